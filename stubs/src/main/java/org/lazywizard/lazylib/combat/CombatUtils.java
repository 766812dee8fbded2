// Stand-in for LazyLib, written from the mod's calls; not LazyLib's code.
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import java.util.ArrayList;
import java.util.List;

public class CombatUtils {

    /** Every ship in the combat engine whose centre is within range of the location. */
    public static List<ShipAPI> getShipsWithinRange(Vector2f location, float range) {
        List<ShipAPI> found = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (MathUtils.getDistance(location, ship.getLocation()) <= range) {
                found.add(ship);
            }
        }
        return found;
    }
}
