/*
 * A shot from either player. It keeps the start and direction it inherits from Entity and counts
 * down its lifetime in update. endFrame reports it expired once that time is used up, and draw
 * shows a line LENGTH long, coloured by owner.
 */
package client.entities;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector3f;

/**
 * A shot: a straight line from its start along its direction, shown for about a second.
 */
public class Rail extends Entity {
    private static final long serialVersionUID = 42L;

    public enum RailOwner { PLAYER, ENEMY }

    public static final float LENGTH = 100; // crosses the arena
    private static final float LIFETIME = 1; // seconds

    private final RailOwner owner;
    /**
     * Example: updates of 0.5 and then 0.6 seconds leave -0.1, so endFrame returns false and the
     * rail is dropped.
     */
    private float timeLeft = LIFETIME;

    public Rail(Vector3f start, Vector3f direction, RailOwner owner) {
        super(start, direction);
        this.owner = owner;
    }

    public RailOwner getOwner() {
        return owner;
    }

    @Override
    public void update(float delta) {
        timeLeft -= delta;
    }

    @Override
    public boolean endFrame() {
        return timeLeft > 0;
    }

    @Override
    public void draw() {
        Vector3f end = new Vector3f(lookDirection);
        // Normalising first makes the drawn line LENGTH long however long the stored direction is.
        end.normalise();
        end.scale(LENGTH);
        Vector3f.add(position, end, end);

        GL11.glBegin(GL11.GL_LINES);
        // Player shots are green and enemy shots orange.
        if (owner == RailOwner.PLAYER) {
            GL11.glColor3f(0.2f, 1.0f, 0.2f);
        } else {
            GL11.glColor3f(1.0f, 0.6f, 0.0f);
        }
        GL11.glVertex3f(position.x, position.y, position.z);
        GL11.glVertex3f(end.x, end.y, end.z);
        GL11.glEnd();
    }
}
