/*
 * Polls keyboard and mouse state once per frame and turns it into player movement, looking, firing
 * and quitting on the world captured at construction.
 */
package client;

import client.entities.Player;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class InputHandler {
    private World world;
    private Player player;
    
    public InputHandler(World world) {
        this.world = world;
        player = world.getPlayer();
        
        // A grabbed mouse stays inside the window, so getDX/getDY report relative motion that can
        // drive looking.
        Mouse.setGrabbed(true);
    }
    
    public void handle() {
        if (Keyboard.isKeyDown(Keyboard.KEY_W)) {
            player.moveForward();
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_S)) {
            player.moveBackward();
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_A)) {
            player.moveLeft();
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_D)) {
            player.moveRight();
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_Q)) {
            world.gameQuit();
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
            player.run();
        }
        // getDX/getDY return movement since the previous call, so calling handle once per frame
        // yields per-frame look deltas.
        player.look(Mouse.getDX(), Mouse.getDY());
        
        if (Mouse.isButtonDown(0)) {
            world.personFires(player);
        }
        // Mouse button 0 and space are checked separately, so holding both calls personFires twice
        // in one frame.
        if (Keyboard.isKeyDown(Keyboard.KEY_SPACE)) {
            world.personFires(player);
        }
    }
    
    
}
