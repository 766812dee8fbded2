/*
 * Looks up one trail sprite in the settings' fx category and holds a static logger; no instance is
 * needed.
 */
package data.scripts.ModderUtils.AL.visual;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.graphics.SpriteAPI;

import org.apache.log4j.Logger;

public class SpriteUtils {

    public static final Logger logger = Global.getLogger(SpriteUtils.class);

    public static SpriteAPI getZappy2TrailSprite() {
        return Global.getSettings().getSprite("fx", "Gamma_AL_trail_zap_fringe");
    }
}
