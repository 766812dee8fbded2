package data.utils.iirt_omega;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lwjgl.util.vector.Vector2f;

/**
 * Shared helpers for the weapon effects: a zero vector, and GraphicsLib ripple distortions.
 */
public class I18nUtil {

    // 零向量，不要修改 / A zero vector; nobody changes it
    public static final Vector2f nv = new Vector2f();

    /**
     * Adds one ripple at loc moving with vel. The arc of arcWidth degrees is centred on angle; its
     * edges are smoothed over edgeSmooth. The ripple grows in for growthTime, keeps its intensity
     * for fadeIn + last seconds, fades out over fadeOut, and shrinks over shrinkTime.
     */
    public static void CustomRippleDistortion(Vector2f loc, Vector2f vel, float size, float intensity, boolean flip,
                                              float angle, float arcWidth, float edgeSmooth, float fadeIn, float last,
                                              float fadeOut, float growthTime, float shrinkTime) {
        RippleDistortion ripple = new RippleDistortion(loc, vel);
        ripple.setSize(size);
        ripple.setIntensity(intensity);
        if (flip) ripple.flip(true);
        // The arc is centred on angle, e.g. angle 90 with arcWidth 60 spans 60 to 120.
        ripple.setArc(angle - arcWidth / 2f, angle + arcWidth / 2f);
        ripple.setArcAttenuationWidth(edgeSmooth);
        // e.g. fadeIn 0.1, last 0.5 and fadeOut 0.4 give a life of 1 second; growthTime and
        // shrinkTime add nothing to it.
        ripple.setLifetime(fadeIn + last + fadeOut);
        ripple.fadeInIntensity(fadeIn);
        ripple.setAutoFadeIntensityTime(fadeOut);
        ripple.fadeInSize(growthTime);
        ripple.setAutoFadeSizeTime(shrinkTime);
        // The ripple shows only once it has been added to the shader.
        DistortionShader.addDistortion(ripple);
    }
}
