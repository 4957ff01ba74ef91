package client.entities;

import client.SphericalVector;

import org.lwjgl.util.vector.Vector3f;

/**
 * The local player, who is also the camera. The move calls record what is wanted this frame,
 * update moves by it and endFrame clears it.
 */
public class Player extends Entity {
    private static final long serialVersionUID = 42L;

    private static final float SPEED = 10f; // units per second
    private static final float RUN_FACTOR = 2f;
    private static final float MOUSE_SENSITIVITY = 0.005f; // radians per pixel
    private static final float EYE_HEIGHT = 5f;
    // keeps the view away from straight up and down, where gluLookAt's up vector lines up with it
    private static final float MIN_ELEVATION = 0.01f;

    private int forward = 0; // +1 forward, -1 backward
    private int right = 0; // +1 right, -1 left
    private boolean running = false;

    /**
     * Starts at a random point 25 units from the arena's centre, looking at it, so that two players
     * seldom start in the same place.
     */
    public Player() {
        this(SphericalVector.fromSpherical((float) (Math.random() * 2 * Math.PI), (float) Math.PI / 2, 1));
    }

    private Player(Vector3f lookDirection) {
        super(new Vector3f(-25 * lookDirection.x, 0, -25 * lookDirection.z), lookDirection);
    }

    public void moveForward() {
        forward++;
    }

    public void moveBackward() {
        forward--;
    }

    public void moveLeft() {
        right--;
    }

    public void moveRight() {
        right++;
    }

    public void run() {
        running = true;
    }

    /**
     * Moving the mouse right turns right, moving it up looks up.
     */
    public void look(int dx, int dy) {
        SphericalVector s = new SphericalVector(lookDirection);
        float azimuth = s.azimuth() + dx * MOUSE_SENSITIVITY;
        float elevation = s.elevation() - dy * MOUSE_SENSITIVITY;
        elevation = Math.max(MIN_ELEVATION, Math.min((float) Math.PI - MIN_ELEVATION, elevation));
        lookDirection = SphericalVector.fromSpherical(azimuth, elevation, 1);
    }

    @Override
    public void update(float delta) {
        float azimuth = new SphericalVector(lookDirection).azimuth();
        Vector3f ahead = SphericalVector.fromSpherical(azimuth, (float) Math.PI / 2, 1);
        Vector3f across = SphericalVector.fromSpherical(azimuth + (float) Math.PI / 2, (float) Math.PI / 2, 1);
        ahead.scale(forward);
        across.scale(right);
        Vector3f step = Vector3f.add(ahead, across, null);
        step.y = 0;
        step.scale(SPEED * delta * (running ? RUN_FACTOR : 1));
        Vector3f.add(position, step, position);
    }

    @Override
    public void draw() {
        // the player is the camera: nothing to draw in first person
    }

    @Override
    public boolean endFrame() {
        forward = 0;
        right = 0;
        running = false;
        return true;
    }

    public Vector3f lookDirection() {
        return getLookDirection();
    }

    public Vector3f eyePos() {
        return getPosition().translate(0, EYE_HEIGHT, 0);
    }
}
