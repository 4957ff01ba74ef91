/*
 * Owns the 2D overlay: one shared font plus a crosshair, an FPS counter and a free text line, all
 * drawn by draw after it resets the projection to screen coordinates. setGameOver hides the
 * crosshair and counter but leaves the text visible, and setExtraText replaces that text.
 */
package client.ui;

import client.Renderer;

import java.awt.Font;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.TrueTypeFont;

public class UI {
    private final Crosshair crosshair;
    private final FPSCounter fpsCounter;
    private final TrueTypeFont font;
    private final ExtraText extraText;
    private String text = "";
    private boolean gameOver = false;
    public final static int FONT_SIZE = 24;

    public UI(){
        crosshair = new Crosshair();
        fpsCounter = new FPSCounter();
        Font awtFont = new Font("Times New Roman", Font.BOLD, FONT_SIZE);
        font = new TrueTypeFont(awtFont, false);
        extraText = new ExtraText();
    }

    public void draw(float deltaTime){
        // Must come first, because the children draw in screen coordinates that depend on this
        // projection.
        resetMatrices();
        if (!gameOver){
            crosshair.draw();
            fpsCounter.draw(font, deltaTime);
        }
        extraText.draw(font, text);
    }

    private void resetMatrices(){
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // Top 0 and bottom HEIGHT put the origin at the top-left, with y growing downward.
        GL11.glOrtho(0, Renderer.WIDTH, Renderer.HEIGHT, 0, 1, -1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    public void setExtraText(String text){
        this.text = text;
    }

    public void setGameOver(boolean gameOver){
        this.gameOver = gameOver;
    }
}
