/*
 * Drives a weapon's three-frame animation from the ship's condition each unpaused frame. It scans
 * the ship's weapon slots to cache the parts it tracks, then picks frame 0 for a healthy ship,
 * frame 1 for a distressed one and frame 2 once the ship is no longer alive.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.List;

public class Gamma_Soldier_Eye_Effect implements EveryFrameWeaponEffectPlugin {
    /**
     * These final fields hold compile-time constants, which is what lets the switch below use them
     * as case labels.
     */
    public final String MainBodyID = "Gamma_Body";
    public final String EyeID = "Gamma_Eye";
    public final String FirstWeaponID = "WS0001";
    private WeaponAPI Body;
    WeaponAPI Eye;
    float BodyHeight;
    float BodyWidth;
    WeaponAPI NormalEye;
    WeaponAPI CryingEye;
    WeaponAPI DeadingEye;
    WeaponAPI WeaponForLook;

    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (engine.isPaused()) {
            return;
        }
        ShipAPI ship = weapon.getShip();
        if (ship.isAlive()) {
            List<WeaponAPI> weapons = ship.getAllWeapons();
            // The scan repeats every frame, but a cached reference is never reset, so a slot that
            // has been found once keeps its last value.
            for (WeaponAPI w : weapons) {
                switch (w.getSlot().getId()) {
                    case MainBodyID:
                        Body = w;
                        BodyHeight = w.getSprite().getHeight();
                        BodyWidth = w.getSprite().getWidth();
                        break;
                    case EyeID:
                        Eye = w;
                        break;
                    case FirstWeaponID:
                        WeaponForLook = w;
                        break;
                    default:
                        break;
                }
            }

            if (!ship.getFluxTracker().isOverloaded()) {
                // When overloaded, frame 0 is skipped, because the check below will set frame 1
                // anyway.
                weapon.getAnimation().setFrame(0);
            }

            if (WeaponForLook != null) {
                // Distress means an overload, a disabled weapon in the tracked slot, or hull below
                // 30%; for example 250 of 1000 hitpoints gives 0.25, which sets frame 1.
                if (ship.getFluxTracker().isOverloaded() || WeaponForLook.isDisabled() ||
                        (ship.getHitpoints() / ship.getMaxHitpoints()) < 0.30F) {
                    weapon.getAnimation().setFrame(1);
                }
            }
            // Without the tracked slot weapon, the same test runs minus the disabled check.
            if (WeaponForLook == null) {
                if (ship.getFluxTracker().isOverloaded() ||
                        (ship.getHitpoints() / ship.getMaxHitpoints()) < 0.30F) {
                    weapon.getAnimation().setFrame(1);
                }
            }
            if (ship == Global.getCombatEngine().getPlayerShip()) {

            }
        } else {
            weapon.getAnimation().setFrame(2);
        }
    }
}
