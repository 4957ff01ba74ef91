package client.renderables;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.TextureImpl;

/**
 * The arena: a floor at y = 0, 100 units across, with four walls around it.
 */
public class WorldBox {
    private static final float HALF_SIZE = 50;
    private static final float WALL_HEIGHT = 15;

    public void draw() {
        // slick's TrueTypeFont, drawn after the world, leaves texturing on. bindNone turns it off
        // and makes the font's next bind turn it on again.
        TextureImpl.bindNone();

        float s = HALF_SIZE, h = WALL_HEIGHT;
        GL11.glBegin(GL11.GL_QUADS);
        // floor
        GL11.glColor3f(0.35f, 0.35f, 0.35f);
        GL11.glVertex3f(-s, 0, -s); GL11.glVertex3f(s, 0, -s); GL11.glVertex3f(s, 0, s); GL11.glVertex3f(-s, 0, s);
        // walls
        GL11.glColor3f(0.6f, 0.5f, 0.3f);
        GL11.glVertex3f(-s, 0, -s); GL11.glVertex3f(s, 0, -s); GL11.glVertex3f(s, h, -s); GL11.glVertex3f(-s, h, -s);
        GL11.glColor3f(0.5f, 0.6f, 0.3f);
        GL11.glVertex3f(-s, 0, s); GL11.glVertex3f(s, 0, s); GL11.glVertex3f(s, h, s); GL11.glVertex3f(-s, h, s);
        GL11.glColor3f(0.3f, 0.5f, 0.6f);
        GL11.glVertex3f(-s, 0, -s); GL11.glVertex3f(-s, 0, s); GL11.glVertex3f(-s, h, s); GL11.glVertex3f(-s, h, -s);
        GL11.glColor3f(0.6f, 0.3f, 0.5f);
        GL11.glVertex3f(s, 0, -s); GL11.glVertex3f(s, 0, s); GL11.glVertex3f(s, h, s); GL11.glVertex3f(s, h, -s);
        GL11.glEnd();
    }
}
