/*
 * Tints a beam's fringe with a color that cycles from red to green to blue, and adds a flat damage
 * bonus that grows while the beam fires. Each frame three faders pass brightness around a ring,
 * each fading in only after the one before it has fully faded out, while the elapsed time feeds
 * the bonus.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.util.FaderUtil;

import java.awt.Color;

public class GammaLegion_RainbowBoltGunBeam implements BeamEffectPlugin {

    private float elapsed = 0f;

    private FaderUtil red = new FaderUtil(1f, 0.7f);
    private FaderUtil green = new FaderUtil(0f, 0.7f);
    private FaderUtil blue = new FaderUtil(0f, 0.7f);

    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        if (red.isFadedIn()) {
            blue.fadeOut();
            blue.advance(amount);
            if (blue.isFadedOut()) {
                green.fadeIn();
                green.advance(amount);
            }
        }

        if (green.isFadedIn()) {
            red.fadeOut();
            red.advance(amount);
            if (red.isFadedOut()) {
                blue.fadeIn();
                blue.advance(amount);
            }
        }

        if (blue.isFadedIn()) {
            green.fadeOut();
            green.advance(amount);
            if (green.isFadedOut()) {
                red.fadeIn();
                red.advance(amount);
            }
        }

        elapsed += amount;
        // The bonus rises linearly and caps at 2: after 0.75 s it is 0.5, and from 3 s on it stays
        // at 2.
        float damMult = Math.min(2f, elapsed / 1.5f);

        Color c = new Color(red.getBrightness(), green.getBrightness(), blue.getBrightness(), 0.8f);
        beam.setFringeColor(c);

        beam.getDamage().getModifier().modifyFlat("RAINBOW_SIEGE_SIX", damMult);
    }
}
