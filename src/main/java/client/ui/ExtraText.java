/*
 * Draws a caller-supplied string at (200, 100), with blending switched on only for that draw call.
 */
package client.ui;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.TrueTypeFont;

public class ExtraText {
    public ExtraText(){

    }

    public void draw(TrueTypeFont font, String text){
        GL11.glEnable(GL11.GL_BLEND);
        font.drawString(200.0f, 100.0f, text);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
