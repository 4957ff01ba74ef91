/*
 * Keeps the other player's position as reported and stands a red box on it, 4 units wide and deep
 * and 6 tall. The same box is used to test whether a rail hits. update does nothing and endFrame
 * always returns true, so the enemy stays in the world and moves only through setPosition.
 */
package client.entities;

import client.collision.BoundingBox;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.ReadableVector3f;
import org.lwjgl.util.vector.Vector3f;

/**
 * The other player, drawn as a box standing where the server last reported it.
 */
public class Enemy extends Entity {
    private static final long serialVersionUID = 42L;

    /**
     * The box spans from position minus 2 to position plus 2 in x and z, so it is centred on the
     * position.
     */
    private static final float HALF_WIDTH = 2;
    /**
     * Height is measured up from position.y, so the position marks the base of the box, not its
     * middle.
     */
    private static final float HEIGHT = 6;

    public Enemy() {
        super(new Vector3f(0, 0, 0), new Vector3f(1, 0, 0)); // the arena's centre, until the server reports
    }

    public void setPosition(ReadableVector3f newPosition) {
        // The vector's components are copied in, because position is final in Entity and cannot be
        // swapped for newPosition.
        position.set(newPosition);
    }

    public boolean collide(Rail rail) {
        Vector3f p = position;
        // The four corners run round the base square at y = p.y. For position (10, 0, 5) they are
        // (8,0,7), (8,0,3), (12,0,3) and (12,0,7), and the box rises HEIGHT from there.
        BoundingBox box = new BoundingBox(
                new Vector3f(p.x - HALF_WIDTH, p.y, p.z + HALF_WIDTH),
                new Vector3f(p.x - HALF_WIDTH, p.y, p.z - HALF_WIDTH),
                new Vector3f(p.x + HALF_WIDTH, p.y, p.z - HALF_WIDTH),
                new Vector3f(p.x + HALF_WIDTH, p.y, p.z + HALF_WIDTH),
                HEIGHT);
        // The shot is a line Rail.LENGTH long from the rail's start along its direction.
        // GeometryTest shows that a line which stops short of the box does not hit.
        return box.collide(rail.getPosition(), rail.getLookDirection(), Rail.LENGTH);
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public boolean endFrame() {
        return true;
    }

    @Override
    public void draw() {
        // These bounds match the collision box above, so what is drawn is what can be hit.
        float x0 = position.x - HALF_WIDTH, x1 = position.x + HALF_WIDTH;
        float y0 = position.y, y1 = position.y + HEIGHT;
        float z0 = position.z - HALF_WIDTH, z1 = position.z + HALF_WIDTH;

        GL11.glBegin(GL11.GL_QUADS);
        // GL keeps the current colour, so this one call colours all four side quads below.
        GL11.glColor3f(0.8f, 0.1f, 0.1f);
        // sides
        GL11.glVertex3f(x0, y0, z0); GL11.glVertex3f(x1, y0, z0); GL11.glVertex3f(x1, y1, z0); GL11.glVertex3f(x0, y1, z0);
        GL11.glVertex3f(x0, y0, z1); GL11.glVertex3f(x1, y0, z1); GL11.glVertex3f(x1, y1, z1); GL11.glVertex3f(x0, y1, z1);
        GL11.glVertex3f(x0, y0, z0); GL11.glVertex3f(x0, y0, z1); GL11.glVertex3f(x0, y1, z1); GL11.glVertex3f(x0, y1, z0);
        GL11.glVertex3f(x1, y0, z0); GL11.glVertex3f(x1, y0, z1); GL11.glVertex3f(x1, y1, z1); GL11.glVertex3f(x1, y1, z0);
        // top, in a darker shade so the box's shape shows
        GL11.glColor3f(0.5f, 0.05f, 0.05f);
        GL11.glVertex3f(x0, y1, z0); GL11.glVertex3f(x1, y1, z0); GL11.glVertex3f(x1, y1, z1); GL11.glVertex3f(x0, y1, z1);
        GL11.glEnd();
    }
}
