/*
 * Draws a red plus-shaped crosshair as two GL line segments around a fixed point, in whatever
 * projection the caller has set up.
 */
package client.ui;

import org.lwjgl.opengl.GL11;

public class Crosshair {
    /**
     * Half the arm length: each line spans 10 units, e.g. x from 507 to 517.
     */
    private final float length = 5;
    private final float middleX = 512.0f;
    private final float middleY = 384.0f;

    public Crosshair(){

    }

    public void draw(){
        drawVerticalCrosshairLine();
        drawHorizontalCrosshairLine();
    }

    private void drawVerticalCrosshairLine(){
        float topY = middleY + length;
        float bottomY = middleY - length;
        GL11.glBegin(GL11.GL_LINES);
        GL11.glColor3f(1.0f, 0.0f, 0.0f);
        GL11.glVertex2f(middleX, topY);
        GL11.glVertex2f(middleX, bottomY);
        GL11.glEnd();
    }

    private void drawHorizontalCrosshairLine(){
        float leftX = middleX - length;
        float rightX = middleX + length;
        // No colour is set here, so this line uses the red still current from the vertical line.
        GL11.glBegin(GL11.GL_LINES);
        GL11.glVertex2f(leftX, middleY);
        GL11.glVertex2f(rightX, middleY);
        GL11.glEnd();
    }
}
