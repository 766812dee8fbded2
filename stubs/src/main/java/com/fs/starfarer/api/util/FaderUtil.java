// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.util;

/** A brightness between 0 and 1 that moves toward faded in or out as it is advanced. */
public class FaderUtil {

    private float brightness;
    private float durationIn;
    private float durationOut;
    // +1 fading in, -1 fading out, 0 holding
    private int direction;

    public FaderUtil(float brightness, float duration) {
        this.brightness = brightness;
        this.durationIn = duration;
        this.durationOut = duration;
    }

    public void setDurationOut(float durationOut) {
        this.durationOut = durationOut;
    }

    public void fadeIn() {
        direction = 1;
    }

    public void fadeOut() {
        direction = -1;
    }

    public void advance(float amount) {
        if (direction > 0) {
            brightness = durationIn <= 0f ? 1f : Math.min(1f, brightness + amount / durationIn);
        } else if (direction < 0) {
            brightness = durationOut <= 0f ? 0f : Math.max(0f, brightness - amount / durationOut);
        }
    }

    public boolean isFadedIn() {
        return brightness >= 1f;
    }

    public boolean isFadedOut() {
        return brightness <= 0f;
    }

    public float getBrightness() {
        return brightness;
    }
}
