// Stand-in for LazyLib, written from the mod's calls; not LazyLib's code.
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lazywizard.lazylib.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class AIUtils {

    /** The combat engine's ships of another side that are not hulks, within range of the entity. */
    public static List<ShipAPI> getNearbyEnemies(CombatEntityAPI entity, float range) {
        List<ShipAPI> found = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship.getOwner() != entity.getOwner() && !ship.isHulk()
                    && MathUtils.getDistance(entity, ship) <= range) {
                found.add(ship);
            }
        }
        return found;
    }

    /** A ship can use its system while it is alive and not overloaded. */
    public static boolean canUseSystemThisFrame(ShipAPI ship) {
        // LazyLib also checks venting, cooldown, ammo and flux; not here.
        return ship.isAlive() && !ship.getFluxTracker().isOverloaded();
    }
}
