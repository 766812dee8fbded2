/*
 * Kills any ship carrying this mod in combat by setting its hitpoints to zero on every unpaused
 * frame.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class Gamma_Squad_NoOne extends BaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        CombatEngineAPI engine = Global.getCombatEngine();
        // While paused, or with no combat engine, the ship is left alone until the next running
        // frame.
        if( engine == null || engine.isPaused())return;
        String id = ship.getId();
        MutableShipStatsAPI stats = ship.getMutableStats();

        // Repeated on every frame, so any hitpoints restored elsewhere are set back to zero on the
        // next frame.
        ship.setHitpoints(0f);
    }
}
