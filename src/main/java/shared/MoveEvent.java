/*
 * Serializable message carrying a position, keeping the vector reference it was given rather than
 * a copy.
 */
package shared;

import java.io.Serializable;

import org.lwjgl.util.vector.ReadableVector3f;

public class MoveEvent implements Serializable {
    private static final long serialVersionUID = 42L;

    /**
     * Typed as an interface, so serialization succeeds only if the runtime vector class is
     * serializable.
     */
    private final ReadableVector3f position;

    public MoveEvent(ReadableVector3f position) {
        this.position = position;
    }

    public ReadableVector3f getPosition(){
        return this.position;
    }

    @Override
    public String toString() {
        return "MoveEvent{" +
                "position=" + position +
                '}';
    }
}
