// Stand-in for LazyLib, written from the mod's calls; not LazyLib's code.
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lwjgl.util.vector.Vector2f;

/** Distances, random numbers and points; every point returned is a new vector. */
public class MathUtils {

    public static float getDistance(Vector2f a, Vector2f b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Distance between the two entities' centres. */
    public static float getDistance(CombatEntityAPI a, CombatEntityAPI b) {
        // LazyLib subtracts both collision radii, so its result can be negative; this stub does
        // not.
        return getDistance(a.getLocation(), b.getLocation());
    }

    public static boolean isWithinRange(CombatEntityAPI a, CombatEntityAPI b, float range) {
        return getDistance(a, b) <= range;
    }

    public static float getRandomNumberInRange(float min, float max) {
        return min + (max - min) * (float) Math.random();
    }

    /** Both bounds included. */
    public static int getRandomNumberInRange(int min, int max) {
        return min + (int) (Math.random() * (max - min + 1));
    }

    /** The point at the given distance from the centre in the direction of the angle (degrees). */
    public static Vector2f getPoint(Vector2f center, float radius, float angle) {
        double rad = Math.toRadians(angle);
        return new Vector2f(center.x + radius * (float) Math.cos(rad), center.y + radius * (float) Math.sin(rad));
    }

    public static Vector2f getPointOnCircumference(Vector2f center, float radius, float angle) {
        return getPoint(center, radius, angle);
    }

    public static Vector2f getRandomPointOnCircumference(Vector2f center, float radius) {
        return getPoint(center, radius, getRandomNumberInRange(0f, 360f));
    }

    /** Uniform over the disc. */
    public static Vector2f getRandomPointInCircle(Vector2f center, float radius) {
        return getPoint(center, radius * (float) Math.sqrt(Math.random()), getRandomNumberInRange(0f, 360f));
    }

    /** Uniform over the part of the disc between the two angles (degrees). */
    public static Vector2f getRandomPointInCone(Vector2f center, float radius, float minAngle, float maxAngle) {
        return getPoint(center, radius * (float) Math.sqrt(Math.random()), getRandomNumberInRange(minAngle, maxAngle));
    }

    /** The signed turn in degrees, between -180 and 180, that takes the first angle to the second. */
    public static float getShortestRotation(float from, float to) {
        float diff = (to - from) % 360f;
        if (diff > 180f) diff -= 360f;
        if (diff < -180f) diff += 360f;
        return diff;
    }
}
