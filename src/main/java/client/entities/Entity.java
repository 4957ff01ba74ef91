package client.entities;

import java.io.Serializable;

import org.lwjgl.util.vector.Vector3f;

/**
 * Something in the world with a position and a look direction, updated and drawn once per frame.
 * Serializable because a Rail travels inside shared.Fire.
 */
public abstract class Entity implements Serializable {
    private static final long serialVersionUID = 42L;

    protected final Vector3f position;
    protected Vector3f lookDirection;

    protected Entity(Vector3f position, Vector3f lookDirection) {
        this.position = new Vector3f(position);
        this.lookDirection = new Vector3f(lookDirection);
    }

    public abstract void update(float delta);

    public abstract void draw();

    /**
     * Returns false when the entity is to be dropped from the world.
     */
    public abstract boolean endFrame();

    /**
     * Returns a copy, so callers may change it without moving the entity.
     */
    public Vector3f getPosition() {
        return new Vector3f(position);
    }

    /**
     * Returns a copy, so callers may change it without turning the entity.
     */
    public Vector3f getLookDirection() {
        return new Vector3f(lookDirection);
    }
}
