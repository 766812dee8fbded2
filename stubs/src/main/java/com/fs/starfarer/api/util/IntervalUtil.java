// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.util;

/** Fires once each time a random interval between min and max has elapsed. */
public class IntervalUtil {

    private final float min;
    private final float max;
    private float interval;
    private float elapsed;
    private boolean fired;

    public IntervalUtil(float min, float max) {
        this.min = min;
        this.max = max;
        interval = pickInterval();
    }

    public void advance(float amount) {
        elapsed += amount;
        fired = elapsed >= interval;
        if (fired) {
            elapsed = 0f;
            interval = pickInterval();
        }
    }

    /** True if the last advance completed an interval. */
    public boolean intervalElapsed() {
        return fired;
    }

    public float getElapsed() {
        return elapsed;
    }

    private float pickInterval() {
        return min + (max - min) * (float) Math.random();
    }
}
