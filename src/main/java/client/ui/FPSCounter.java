/*
 * Shows frames per second, derived from one frame's duration, at (100, 100).
 */
package client.ui;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.TrueTypeFont;

public class FPSCounter {
    public FPSCounter(){

    }

    public void draw(TrueTypeFont font, float deltaTime){
        GL11.glEnable(GL11.GL_BLEND);
        // E.g. deltaTime 0.016 gives 62.5, shown as 62; zero gives Infinity, which the int cast
        // turns into Integer.MAX_VALUE.
        float fps = 1 / deltaTime;
        font.drawString(100.0f, 100.0f, "FPS: " + Integer.toString((int) fps));
        GL11.glDisable(GL11.GL_BLEND);
    }
}
