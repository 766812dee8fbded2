// Stand-in for GraphicsLib, written from the mod's calls; not GraphicsLib's code.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

/** A ripple in the screen's distortion: its settings are kept for the log. */
public class RippleDistortion {

    private final Vector2f location;
    private final Vector2f velocity;
    private float size, intensity, arcStart, arcEnd, arcAttenuationWidth, lifetime;
    private float intensityFadeIn, intensityFadeOut, sizeFadeIn, sizeFadeOut;
    private boolean flipped;

    public RippleDistortion(Vector2f location, Vector2f velocity) {
        this.location = new Vector2f(location);
        this.velocity = new Vector2f(velocity);
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void flip(boolean flipped) {
        this.flipped = flipped;
    }

    public void setArc(float start, float end) {
        arcStart = start;
        arcEnd = end;
    }

    public void setArcAttenuationWidth(float width) {
        arcAttenuationWidth = width;
    }

    /**
     * Only stored for the log. Nothing here counts the lifetime down or fades the ripple, whereas
     * GraphicsLib ages such a ripple and ends it as its shader advances.
     */
    public void setLifetime(float lifetime) {
        this.lifetime = lifetime;
    }

    public void fadeInIntensity(float time) {
        intensityFadeIn = time;
    }

    public void setAutoFadeIntensityTime(float time) {
        intensityFadeOut = time;
    }

    public void fadeInSize(float time) {
        sizeFadeIn = time;
    }

    public void setAutoFadeSizeTime(float time) {
        sizeFadeOut = time;
    }

    @Override
    public String toString() {
        return "ripple at " + location + " vel " + velocity + " size " + size + " intensity " + intensity
                + (flipped ? " flipped" : "") + " arc " + arcStart + ".." + arcEnd + " edge " + arcAttenuationWidth
                + " life " + lifetime + " intensity in/out " + intensityFadeIn + "/" + intensityFadeOut
                + " size in/out " + sizeFadeIn + "/" + sizeFadeOut;
    }
}
