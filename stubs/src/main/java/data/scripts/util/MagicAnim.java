// Stand-in for MagicLib (its old package), written from the mod's calls; not MagicLib's code.
package data.scripts.util;

public class MagicAnim {

    /** Eases x in [0, 1] (clamped) in and out. */
    public static float smooth(float x) {
        return smoothStep(x);
    }

    /** x mapped from [min, max] onto [0, 1] (clamped), eased, then onto [rangeMin, rangeMax]. */
    public static float smoothToRange(float x, float min, float max, float rangeMin, float rangeMax) {
        float t = max == min ? (x >= max ? 1f : 0f) : (x - min) / (max - min);
        return rangeMin + (rangeMax - rangeMin) * smoothStep(t);
    }

    // eases in and out: slope 0 at both ends
    private static float smoothStep(float x) {
        float t = Math.max(0f, Math.min(1f, x));
        return t * t * (3f - 2f * t);
    }
}
