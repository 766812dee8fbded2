/*
 * Fires a weapon's projectile from its slot every frame and makes the ship jitter purple as hull
 * hits build up. Each advance call makes sure one damage listener is attached, then spawns a
 * projectile through a fake weapon. The listener tracks a decaying hit score, clamped to 0 to 5,
 * and turns it into jitter copies and range. Jitter is only applied to ships that had a shield
 * when the listener was built.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Registers the jitter damage listener on the ship once, and every frame while the ship is alive,
 * spawns this weapon's projectile from its slot position along the slot's mid-arc angle.
 */
public class Gamma_MBT_ReactiveArmor implements EveryFrameWeaponEffectPlugin{
    public final String FirstWeaponID        = "WS0001";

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

        final ShipAPI ship = weapon.getShip();
        // The class check keeps one listener per ship, even though this runs every frame and
        // possibly from several weapons.
        if (!ship.hasListenerOfClass(Gamma_Armor_DamageToDealListener.class)) {
            ship.addListener(new Gamma_Armor_DamageToDealListener(ship));
        }

        if (ship.isAlive()) {
            WeaponSlotAPI slot = weapon.getSlot();
            VectorUtils.getAngle(ship.getLocation(), MathUtils.getRandomPointInCircle(ship.getLocation(), ship.getCollisionRadius()));
            //Fire the weapon's projectile from its slot every frame
            Vector2f loc = slot.computePosition(ship);
            float dir    = slot.computeMidArcAngle(ship);
            // The projectile takes its weapon id and spec from the fake weapon, so it does not use
            // this weapon's own firing cycle.
            engine.spawnProjectile(ship, engine.createFakeWeapon(ship, weapon.getId()), weapon.getId(), loc, dir, null);
        }

    }
    //Damage listener that makes the ship jitter on hull hits
    class Gamma_Armor_DamageToDealListener implements DamageListener {
        private ShipAPI ship;
        /**
         * Taken once in the constructor; a ship with no shield at that time never jitters.
         */
        private ShieldAPI shield;
        private float hullDamage = 0;
        private float hullHits = 0;
        private float shieldDamage = 0;
        private float shieldHits = 0;
        private float recentShieldHits = 0;
        private float recentHullHits = 0;

        public Gamma_Armor_DamageToDealListener(ShipAPI ship) {
            this.ship = ship;
            if (ship != null && ship.getShield() != null) {
                shield = ship.getShield();
            }
        }

        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            // Per-hit values are overwritten on each report; only hullDamage and shieldDamage add
            // up over time.
            hullHits = result.getTotalDamageToArmor() + result.getDamageToHull();
            shieldHits = result.getDamageToShields();
            shieldDamage += shieldHits;
            hullDamage += hullHits;

            // A normal hit adds at most 1 to the score, and a damage-over-time tick at most 0.1. A
            // 30-damage hit adds min(1, 3) = 1.
            float max = 1f;
            if (result.isDps()) {
                max = 0.1f;
            }
            recentHullHits += Math.min(max, hullHits / 10);

            processHullDamageShown();
        }

        private void processHullDamageShown() {
            if (shield != null) {
                // Every report removes 0.5 after adding, so a full hit nets +0.5. Damage-over-time
                // ticks, which add at most 0.1, always lower the score.
                recentHullHits -= 0.5f;
                if (recentHullHits < 0) {
                    recentHullHits = 0;
                }
                if (recentHullHits > 5) {
                    recentHullHits = 5;
                }

                float mag = 1;

                float range = 0.5f;
                float maxRangeBonus = 50f;
                maxRangeBonus = 20f;
                // Range is 0.5 × (20 + 40 × score): 10 at score 0, 110 at the cap of 5.
                maxRangeBonus += recentHullHits * 40f;
                range *= maxRangeBonus;

                float maxCopies = 3f;
                // Copies are 3 plus the score, so between 3 and 8 after rounding.
                maxCopies += recentHullHits;
                ship.setJitter(this, new Color(168, 128, 255, 116), mag, Math.round(maxCopies), 0f, range);
                ship.setJitterShields(false);
            }
        }
    }
}
