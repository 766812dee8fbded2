// Stand-in for LazyLib, written from the mod's calls; not LazyLib's code.
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

/** Angles in degrees, counter-clockwise from the x axis; arguments are left alone except dest. */
public class VectorUtils {

    /** The direction of the vector, 0 to 360. */
    public static float getFacing(Vector2f v) {
        float angle = (float) Math.toDegrees(Math.atan2(v.y, v.x));
        return angle < 0f ? angle + 360f : angle;
    }

    /** The direction from one point to another, 0 to 360. */
    public static float getAngle(Vector2f from, Vector2f to) {
        return getFacing(new Vector2f(to.x - from.x, to.y - from.y));
    }

    /** A unit vector pointing from one point to the other (zero if they are the same point). */
    public static Vector2f getDirectionalVector(Vector2f from, Vector2f to) {
        return resize(new Vector2f(to.x - from.x, to.y - from.y), 1f);
    }

    /** A new vector in the same direction with the given length (zero stays zero). */
    public static Vector2f resize(Vector2f v, float length) {
        float len = v.length();
        if (len == 0f) return new Vector2f();
        return new Vector2f(v.x * length / len, v.y * length / len);
    }

    /** A new vector: v turned by the angle. */
    public static Vector2f rotate(Vector2f v, float angle) {
        return rotate(v, angle, new Vector2f());
    }

    /** Writes v turned by the angle into dest (which may be v) and returns dest. */
    public static Vector2f rotate(Vector2f v, float angle, Vector2f dest) {
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        dest.set(v.x * cos - v.y * sin, v.x * sin + v.y * cos);
        return dest;
    }
}
