/*
 * Checks the geometry helpers: BoundingBox containment and line collision, and SphericalVector's
 * round trip to Cartesian coordinates.
 */
package client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.collision.BoundingBox;

import org.junit.Test;
import org.lwjgl.util.vector.Vector3f;

public class GeometryTest {
    /**
     * The corners form the square from 0 to 2 in x and z at y = 0. With height 3 the box covers x
     * 0..2, y 0..3 and z 0..2.
     */
    private final BoundingBox box = new BoundingBox(new Vector3f(0, 0, 2), new Vector3f(0, 0, 0),
            new Vector3f(2, 0, 0), new Vector3f(2, 0, 2), 3);

    @Test
    public void boundingBoxBoundsAreInclusiveAndReachTheHeight() {
        assertTrue(box.contains(new Vector3f(0, 0, 0)));
        // (2,3,2) is the far top corner, so all bounds, including the top at the height, are
        // inclusive.
        assertTrue(box.contains(new Vector3f(2, 3, 2)));
        assertFalse(box.contains(new Vector3f(1, 3.1f, 1)));
        assertFalse(box.contains(new Vector3f(1, -0.1f, 1)));
        assertFalse(box.contains(new Vector3f(2.1f, 1, 1)));
    }

    @Test
    public void boundingBoxCollidesWithLinesThatReachIt() {
        // From x = -5 a line of length 6 reaches x = 1, inside the box. Length 4 stops at x = -1,
        // short of the box face at x = 0.
        assertTrue(box.collide(new Vector3f(-5, 1, 1), new Vector3f(1, 0, 0), 6));
        assertFalse(box.collide(new Vector3f(-5, 1, 1), new Vector3f(1, 0, 0), 4));
        // A zero-length line counts as no collision, even though its start (1,1,1) lies inside the
        // box.
        assertFalse(box.collide(new Vector3f(1, 1, 1), new Vector3f(1, 0, 0), 0));
    }

    @Test
    public void sphericalVectorRoundTrips() {
        Vector3f v = new Vector3f(1, 2, -3);
        v.normalise();
        SphericalVector s = new SphericalVector(v);
        Vector3f back = SphericalVector.fromSpherical(s.azimuth(), s.elevation(), s.length());
        assertEquals(v.x, back.x, 1e-5);
        assertEquals(v.y, back.y, 1e-5);
        assertEquals(v.z, back.z, 1e-5);
        // Straight up has elevation 0, so elevation is measured from +y. That is why a horizontal
        // view uses PI/2.
        assertEquals(0, new SphericalVector(new Vector3f(0, 1, 0)).elevation(), 1e-6);
    }
}
