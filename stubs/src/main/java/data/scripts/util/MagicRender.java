// Stand-in for MagicLib (its old package), written from the mod's calls; not MagicLib's code.
package data.scripts.util;

import com.fs.starfarer.api.graphics.SpriteAPI;
import org.lwjgl.util.vector.Vector2f;
import standin.Log;

import java.awt.Color;

/** Only draws: each sprite is appended to the log. */
public class MagicRender {

    /** The stand-in game has no screen to leave, so every point counts as on screen. */
    public static boolean screenCheck(float distance, Vector2f point) {
        // MagicLib instead tests the point against the viewport.
        return true;
    }

    public static void battlespace(SpriteAPI sprite, Vector2f location, Vector2f velocity, Vector2f size,
                                   Vector2f growth, float angle, float spin, Color color, boolean additive,
                                   float fadeIn, float full, float fadeOut) {
        Log.add("battlespace", sprite, location, velocity, size, angle, color, fadeIn + full + fadeOut);
    }
}
