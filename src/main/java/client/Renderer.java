/*
 * Owns the LWJGL window and a main loop capped at 60 frames per second. Each frame it polls input
 * and measures elapsed seconds. Until a GameOver arrives, it drains queued server messages,
 * updates entities, sends the player's position about every 0.4 seconds and draws from the
 * player's eyes. After game over it stops reading the network and updating entities, and instead
 * orbits a camera around the player's eye. The loop ends when the window is closed or the world
 * reports quit.
 */
package client;

import client.network.Network;
import client.ui.UI;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.vector.Vector3f;

import shared.Fire;
import shared.GameOver;
import shared.MoveEvent;

public class Renderer {
    private final InputHandler inputHandler;
    private final World world;
    private final UI ui;
    private final Network network;
    
    public static final int WIDTH = 1024;
    public static final int HEIGHT = 768;
    /**
     * The cast comes before the division: 1024/768 in integer math would be 1, but as a float it
     * is about 1.333.
     */
    public static final float ASPECT = (float) WIDTH / HEIGHT;
    
    private long frame = 0;
    
    private boolean gameOver = false; // keeps track of whether the client has declared a game over

    public Renderer(World newWorld, Network network) {
        this.world = newWorld;
        this.network = network;
        
        try {
            Display.setDisplayMode(new DisplayMode(WIDTH, HEIGHT));
            Display.create();
        } catch (LWJGLException e) {
            e.printStackTrace();
            System.exit(1);
        }        
        
        ui = new UI();
        // The display is created before the InputHandler, whose constructor grabs the mouse.
        inputHandler = new InputHandler(newWorld);
    }

    private void initGL() {        
        GL11.glClearColor(0.3f, 0.3f, 0.6f, 1f);
        
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        // GL_LESS keeps a fragment only if it is nearer than the depth already stored.
        GL11.glDepthFunc(GL11.GL_LESS);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void start() {        
        initGL();
        
        long time = Sys.getTime(); // store the time for use in deltas
        // Starting at 1.0 is already past the 0.4 threshold, so the very first frame sends a
        // position.
        float timeSinceLastNetworkUpdate = 1.0f; // keeps track of how long ago we sent the last update to the server
        
        while(!Display.isCloseRequested() && !world.hasQuit())
		{
            Display.sync(60);
            inputHandler.handle();

            long newTime = Sys.getTime();
            // Ticks divided by ticks per second gives seconds; for example, 16 ticks at a
            // resolution of 1000 gives a delta of 0.016.
            float delta = (float)(newTime - time) / Sys.getTimerResolution(); // the number of seconds since the last update
            time = newTime;
            
            Vector3f eye;
            
            if (!gameOver) {
                processServerUpdates();

                world.updateEntities(delta);

                timeSinceLastNetworkUpdate += delta;
                // This limits updates to about 2.5 per second at any frame rate. Resetting to zero
                // instead of subtracting 0.4 drops any leftover time.
                if (timeSinceLastNetworkUpdate > 0.4) {
                    sendNetworkUpdate();

                    timeSinceLastNetworkUpdate = 0f;
                }

                GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

                resetMatrices();

                eye = world.getPlayer().eyePos();
                Vector3f dir = world.getPlayer().lookDirection();
                // gluLookAt takes a point to look at rather than a direction, so the centre is the
                // eye plus the look direction.
                Vector3f centre = Vector3f.add(eye, dir, new Vector3f());

                GLU.gluLookAt(eye.x, eye.y, eye.z, centre.x, centre.y, centre.z, 0, 1, 0);
            } else {
                eye = world.getPlayer().eyePos();
                // The orbit start is set only once, on the first game-over frame, 19 units along x
                // and 7 up from the eye.
                if (rotatingCameraPosition == null) {
                    rotatingCameraPosition = new Vector3f();
                    Vector3f.add(eye, new Vector3f(19, 7, 0), rotatingCameraPosition);
                }
                Vector3f v = new Vector3f();
                // Normalising the eye-to-camera offset satisfies SphericalVector's unit-length
                // assertion. The azimuth then advances 0.01 radians per frame with elevation kept,
                // and the result is scaled to 10. From (19,7,0) the camera keeps elevation
                // acos(7/20.25), about 1.22 rad, and circles at radius 10, taking about 10.5 s per
                // lap at 60 fps.
                Vector3f.sub(rotatingCameraPosition, eye, v);
                v.normalise();
                
                SphericalVector s = new SphericalVector(v);
                Vector3f newDirection = SphericalVector.fromSpherical(s.azimuth() + 0.01f, s.elevation(), 1);
                newDirection.scale(10);
                Vector3f.add(eye, newDirection, rotatingCameraPosition);
                
                GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

                resetMatrices();

                GLU.gluLookAt(rotatingCameraPosition.getX(), rotatingCameraPosition.getY(), rotatingCameraPosition.getZ(), 
                        eye.getX(), eye.getY(), eye.getZ(), 0, 1, 0);
            }

            
            // Both branches reach this point after setting the camera, so entities are still
            // drawn, frozen in place, after game over.
            world.drawEntities();

            ui.draw(delta);
            
            Display.update();
            frame++;
		}
        
        System.out.println("frames rendered: " + frame);
        Display.destroy();
    }
    
    private void resetMatrices() {
        GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// Vertical field of view is 67 degrees, with the near plane at 0.1 and the far plane at
		// 10000. Both matrices are reloaded from identity each frame, so transforms never pile up.
		GLU.gluPerspective(67, ASPECT, 0.1f, 10000);
		
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
    }

    private void processServerUpdates() {
        // Every queued message is handled within the frame; a null from receive means the queue is
        // empty.
        while (true) {
            Object message = network.receive();
            if (message == null) break;
            
            handleMessage(message);
        }
    }

    private void handleMessage(Object message) {
        if (message instanceof MoveEvent) {
            handleMove((MoveEvent) message);
        } else if (message instanceof GameOver) {
            // Messages after a GameOver in the same drain are still handled, but from the next
            // frame on the queue is no longer read.
            this.gameOver = true;
            ui.setExtraText(((GameOver) message).getMessage());
            ui.setGameOver(true);
        } else if (message instanceof Fire) {
            handleFire((Fire) message);
        } else {
            // Unknown message types are logged and dropped, so the loop keeps running.
            System.err.println("got unknown message from server: " + message);
        }
    }

    private void handleMove(MoveEvent move) {
        world.moveEnemy(move.getPosition());
    }

    private void handleFire(Fire fire) {
        world.enemyFired(fire);
    }

    private void sendNetworkUpdate() {
        // Only the player's position is sent; the look direction is not part of the update.
        MoveEvent move = new MoveEvent(world.getPlayer().getPosition());
        network.send(move);
    }
    
    /**
     * Stays null until the first game-over frame in start.
     */
    private Vector3f rotatingCameraPosition = null;
}
