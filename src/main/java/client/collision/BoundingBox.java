package client.collision;

import org.lwjgl.util.vector.Vector3f;

/**
 * Axis-aligned box spanned by four base corners and a height above them.
 */
public class BoundingBox {
    private Vector3f topLeft;
    private Vector3f bottomLeft;
    private Vector3f bottomRight;
    private Vector3f topRight;
    
    private float height; // how far the box extends above its base corners

    /**
     * Corners are copied, so later changes to the caller's vectors do not move the box. The
     * asserts require a horizontal base, checked only with assertions enabled.
     */
    public BoundingBox(Vector3f topLeft, Vector3f bottomLeft, Vector3f bottomRight, Vector3f topRight, float height) {
        this.topLeft = new Vector3f(topLeft);
        this.bottomLeft = new Vector3f(bottomLeft);
        this.bottomRight = new Vector3f(bottomRight);
        this.topRight = new Vector3f(topRight);
        this.height = height;
        
        assert(topLeft.y == bottomLeft.y);
        assert(topLeft.y == bottomRight.y);
        assert(topLeft.y == topRight.y);
        assert(bottomLeft.y == bottomRight.y);
    }
    
    
    /**
     * Tests against the inclusive axis-aligned bounds of the corners. y spans from the base up to
     * base + height. For example, with base y 0 and height 3, y 3 is inside and y 3.1 is outside.
     */
    public boolean contains(Vector3f point) {
        // find the lowest x in any of the coords and the highest x
        float min_x = Math.min(topLeft.x, topRight.x);
        min_x = Math.min(min_x, bottomLeft.x);
        min_x = Math.min(min_x, bottomRight.x);
        float max_x = Math.max(topLeft.x, topRight.x);
        max_x = Math.max(max_x, bottomLeft.x);
        max_x = Math.max(max_x, bottomRight.x);
        
        float min_y = Math.min(topLeft.y, topRight.y);
        min_y = Math.min(min_y, bottomLeft.y);
        min_y = Math.min(min_y, bottomRight.y);
        float max_y = Math.max(topLeft.y, topRight.y);
        max_y = Math.max(max_y, bottomLeft.y);
        max_y = Math.max(max_y, bottomRight.y);
        // A negative height leaves max_y below min_y, so no point is contained.
        max_y += height; // assume all points have same y
        
        float min_z = Math.min(topLeft.z, topRight.z);
        min_z = Math.min(min_z, bottomLeft.z);
        min_z = Math.min(min_z, bottomRight.z);
        float max_z = Math.max(topLeft.z, topRight.z);
        max_z = Math.max(max_z, bottomLeft.z);
        max_z = Math.max(max_z, bottomRight.z);
        
        if (point.x > max_x || point.x < min_x) return false;
        if (point.y > max_y || point.y < min_y) return false;
        if (point.z > max_z || point.z < min_z) return false;
        
        return true;
    }
    
    /**
     * Test whether the bounding box collides with the line specified by
     * the start, the direction, and the length.
     */
    public boolean collide(Vector3f start, Vector3f direction, float length) {
        // Marches along the line in steps of 0.001 units and tests each point. Length 50 costs
        // 50000 contains calls.
        Vector3f inc = new Vector3f(direction);
        inc.normalise();
        int granularity = 1000;
        inc.scale(1f / granularity);
                
        Vector3f point = new Vector3f(start);
        // A length of zero or less tests nothing and returns false. The exact end point is never
        // tested.
        for (int i = 0; i < granularity * length; i++) {
            if (contains(point)) return true;
            Vector3f.add(point, inc, point);
        }

        return false;
    }
    
    public void printBox() {
        System.out.println("printing box");
        System.out.println(topLeft);
        System.out.println(bottomLeft);
        System.out.println(bottomRight);
        System.out.println(topRight);
        System.out.println(height);
    }
}
