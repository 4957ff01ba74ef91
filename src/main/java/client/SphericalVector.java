/*
 * Converts between a unit Cartesian vector and azimuth/elevation angles, which the renderer uses
 * to turn a direction about the vertical axis. Elevation is measured from +y, so (0,1,0) has
 * elevation 0 and any horizontal vector has π/2.
 */
package client;

import org.lwjgl.util.vector.Vector3f;

public class SphericalVector {
    private float azimuth; // angle from the x axis in the xz plane
    private float elevation; // angle from the y axis
    private float length;
    
    private Vector3f v; // store a copy of the original vector

    public SphericalVector(Vector3f v) {
        // The vector is copied so that later changes to the caller's vector cannot shift the
        // stored angles.
        this.v = new Vector3f(v);
        
        calculate();
    }
    
    private void calculate() {
        length = v.length();
        assert Math.abs(length - 1) < 0.0001;
        
        // atan2 gives an azimuth in (-π, π]; for example, (0,0,1) gives π/2.
        azimuth = (float) Math.atan2(v.z, v.x);

        elevation = (float) Math.acos(v.y / length);
    }

    public float azimuth() {
        return azimuth;
    }
    
    public float elevation() {
        return elevation;
    }
    
    public float length() {
        return length;
    }
    
    public static Vector3f fromSpherical(float azimuth, float elevation, float length) 
    {
        assert(Math.abs(length - 1) < 0.001);
        
        // This is the inverse of calculate: sin(elevation) is the horizontal radius, which azimuth
        // splits into x and z. For example, azimuth 0 and elevation π/2 give (1,0,0).
        float x = (float) (length * Math.sin(elevation) * Math.cos(azimuth));
        float y = (float) (length * Math.cos(elevation));
        float z = (float) (length * Math.sin(elevation) * Math.sin(azimuth));
        
        return new Vector3f(x, y, z);
    }
}
