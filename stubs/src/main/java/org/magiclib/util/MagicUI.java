// Stand-in for MagicLib, written from the mod's calls; not MagicLib's code.
package org.magiclib.util;

import com.fs.starfarer.api.combat.ShipAPI;
import standin.Log;

import java.awt.Color;

/** Only draws: each call is appended to the log. */
public class MagicUI {

    public static void drawInterfaceStatusBar(ShipAPI ship, float fill, Color innerColor, Color borderColor,
                                              float secondFill, String text, int number) {
        Log.add("drawInterfaceStatusBar", ship == null ? null : ship.getId(), fill, secondFill, text, number);
    }
}
