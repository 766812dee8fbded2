package data.scripts.weapons;

import java.awt.Color;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

/**
 * Shared helpers of the ultra beam effects: a zero vector, one random generator, random angles,
 * chance rolls and colour blends.
 */
public class Gamma_AL_UltraBeamEffect {

    /**
     * Vector2f is mutable and this one is shared, so writing to it changes it for every user.
     */
    public static final Vector2f ZERO = new Vector2f();
    public static final Random RANDOM = new Random();

    public static float getRandomAngle() {
        // From 0 inclusive to 360 exclusive.
        return RANDOM.nextFloat() * 360f;
    }

    public static boolean rollChance(float chance) {
        // Uses the shared RANDOM, so every roll draws from the same sequence.
        return Alpha_MicrowaveBeamEffect.rollChance(chance, RANDOM);
    }

    /**
     * Blends per channel, alpha included: 0 gives the first colour, 1 the second.
     */
    public static Color colorBlend(Color a, Color b, float amount) {
        // Amounts outside 0..1 give the end colours. e.g. 0.5 between red 0 and 255 gives 127.5,
        // which rounds to 128.
        amount = Math.max(0f, Math.min(1f, amount));
        return new Color(
                Math.round(a.getRed() + (b.getRed() - a.getRed()) * amount),
                Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * amount),
                Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * amount),
                Math.round(a.getAlpha() + (b.getAlpha() - a.getAlpha()) * amount));
    }

    public static Color getRandomBlendColor(Color a, Color b) {
        // nextFloat is in [0, 1), so the result never quite reaches b.
        return colorBlend(a, b, RANDOM.nextFloat());
    }
}
