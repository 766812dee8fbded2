// Stand-in for MagicLib (its old package), written from the mod's calls; not MagicLib's code.
package data.scripts.util;

import com.fs.starfarer.api.combat.ShipAPI;
import org.lwjgl.util.vector.Vector2f;
import standin.Log;

import java.awt.Color;

/** Only draws: each call is appended to the log. */
public class MagicUI {

    public static void drawInterfaceStatusBar(ShipAPI ship, float fill, Color innerColor, Color borderColor,
                                              float secondFill, String text, int number) {
        Log.add("drawInterfaceStatusBar", ship == null ? null : ship.getId(), fill, secondFill, text, number);
    }

    public static void addInterfaceStatusText(ShipAPI ship, String text, Vector2f location) {
        Log.add("addInterfaceStatusText", ship == null ? null : ship.getId(), text, location);
    }
}
