/*
 * Tests for the client world. Player walking, running, turning and clamping are checked through
 * its per-frame calls. Firing is checked through what World prints, rail expiry through endFrame,
 * and a Rail inside Fire through a serialization round trip.
 */
package client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import client.entities.Player;
import client.entities.Rail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.lwjgl.util.vector.Vector3f;

import shared.Fire;
import shared.ObjectToBytesConverter;

public class WorldTest {
    @Test
    public void playerMovesAlongItsViewFasterWhenRunningAndStopsAtEndOfFrame() {
        Player player = new Player();
        // Moving the mouse 100 pixels at 0.005 rad per pixel lowers the elevation by 0.5 rad, so
        // the view tilts up. The walk must still stay on the floor.
        player.look(0, 100); // looking up a little must not lift the walk off the floor
        Vector3f dir = player.lookDirection();
        // ahead is the horizontal part of the view, made unit length, which every step is compared
        // against.
        Vector3f ahead = new Vector3f(dir.x, 0, dir.z).normalise(null);

        Vector3f walk = step(player, false, player::moveForward);
        assertEquals(0, walk.y, 0);
        // A dot product of 1 between two unit vectors means the walk goes exactly along ahead.
        assertEquals(1, Vector3f.dot(walk.normalise(null), ahead), 1e-4);
        // Running doubles the step. A one-second update moves 10 units walking and 20 running.
        assertTrue(step(player, true, player::moveForward).length() > walk.length());
        Vector3f right = step(player, false, player::moveRight);
        // (-ahead.z, 0, ahead.x) is ahead turned a quarter turn about y. A zero dot with ahead and
        // a positive dot with this vector fix the side that moveRight goes to.
        assertEquals(0, Vector3f.dot(right, ahead), 1e-4);
        assertTrue(Vector3f.dot(right, new Vector3f(-ahead.z, 0, ahead.x)) > 0);
        // endFrame has cleared the previous move, so an update with no move call must not move the
        // player at all.
        assertEquals(0, step(player, false, () -> { }).length(), 0);
    }

    /**
     * Records the position, applies the move and update(1) so that the result is one whole second
     * of movement, then checks that endFrame keeps the player.
     */
    private static Vector3f step(Player player, boolean running, Runnable move) {
        Vector3f before = player.getPosition();
        move.run();
        if (running) player.run();
        player.update(1);
        assertTrue(player.endFrame());
        return Vector3f.sub(player.getPosition(), before, null);
    }

    @Test
    public void lookTurnsTheViewButNeverStraightUpOrDown() {
        Player player = new Player();
        Vector3f before = player.lookDirection();
        player.look(100, 0);
        assertNotEquals(before, player.lookDirection());
        // Turning sideways changes only the azimuth, so the vertical part of the view stays the
        // same.
        assertEquals(before.y, player.lookDirection().y, 1e-4);

        // 100000 pixels is 500 rad, far beyond the range, so the elevation clamps at MIN_ELEVATION
        // and y stays just below 1.
        player.look(0, 100000);
        assertTrue(player.lookDirection().y < 1);
        assertTrue(player.lookDirection().y > 0.99f);
        player.look(0, -100000);
        // The other clamp, PI minus MIN_ELEVATION, keeps the view from pointing straight down.
        assertTrue(player.lookDirection().y > -1);
    }

    @Test
    public void firingHitsTheEnemyUnderTheCrosshairOnly() {
        World world = new World();
        Player player = world.getPlayer();
        Vector3f position = player.getPosition();
        Vector3f dir = player.lookDirection();
        // The target is 20 units ahead along the view, on the floor where the enemy box's base
        // sits.
        Vector3f target = new Vector3f(position.x + 20 * dir.x, 0, position.z + 20 * dir.z);

        world.moveEnemy(target);
        // The hit is detected by capturing what personFires prints.
        assertEquals("hit!", firePrinting(world, player).trim());
        // Firing must leave the shooter's position and view unchanged.
        assertEquals(position, player.getPosition());
        assertEquals(dir, player.lookDirection());

        // This moves the enemy 10 units sideways across the view, well past the box's half-width
        // of 2, so nothing is printed.
        world.moveEnemy(new Vector3f(target.x - 10 * dir.z, 0, target.z + 10 * dir.x));
        assertEquals("", firePrinting(world, player));
    }

    private static String firePrinting(World world, Player player) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes println output reach the buffer at once. The finally block restores
        // System.out even if firing throws.
        System.setOut(new PrintStream(printed, true));
        try {
            world.personFires(player);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void railExpiresAfterItsLifetime() {
        Rail rail = new Rail(new Vector3f(), new Vector3f(1, 0, 0), Rail.RailOwner.PLAYER);
        // 0.5 seconds leaves 0.5 of the 1-second lifetime. The further 0.6 leaves -0.1, so the
        // rail expires.
        rail.update(0.5f);
        assertTrue(rail.endFrame());
        rail.update(0.6f);
        assertFalse(rail.endFrame());
    }

    @Test
    public void railInsideFireSurvivesTheConverter() throws Exception {
        Rail rail = new Rail(new Vector3f(1, 5, 2), new Vector3f(0, 0, 1), Rail.RailOwner.ENEMY);
        // This uses the same converter round trip that Network applies. It works because Entity is
        // Serializable, and it checks that the position, direction and owner all survive.
        Fire fire = (Fire) ObjectToBytesConverter.bytesToObject(ObjectToBytesConverter.objectToByteArray(new Fire(rail)));
        assertEquals(new Vector3f(1, 5, 2), fire.getRail().getPosition());
        assertEquals(new Vector3f(0, 0, 1), fire.getRail().getLookDirection());
        assertEquals(Rail.RailOwner.ENEMY, fire.getRail().getOwner());
    }
}
