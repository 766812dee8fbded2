/*
 * Makes a weapon launch one of its ship's deployed drones riding on the missile it fires. Each
 * frame, advance keeps the weapon from firing until an unmarked drone has been chosen. On firing,
 * onFire marks that drone with the "GAMMA_RAINBOW_PICKED" custom data key, which also hides it
 * from later candidate lists, draws an arc and hands drone and projectile to a controller plugin.
 * The controller rolls a color, may swap the missile for another projectile and buff the drone,
 * and then pins the drone to the missile every frame. When the missile ends, the controller
 * removes both and may leave a fresh FX copy of the drone behind.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.GuidedMissileAI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class GammaLegion_RainbowWeaponEffect implements OnFireEffectPlugin, EveryFrameWeaponEffectPlugin {

    public static enum COLOR {
        RED, ORANGE, YELLOW, GREEN, CYAN, BLUE, PURPLE,
    }

    /**
     * Shared by every controller. The weights total 55, so ORANGE comes up about 36% of the time
     * and PURPLE about 4%. GREEN is never added, so it is never rolled.
     */
    private static WeightedRandomPicker<COLOR> typePicker = new WeightedRandomPicker<>();

    static {
        typePicker.add(COLOR.ORANGE, 20f);
        typePicker.add(COLOR.YELLOW, 15f);
        typePicker.add(COLOR.RED, 10f);
        typePicker.add(COLOR.CYAN, 5f);
        typePicker.add(COLOR.BLUE, 3f);
        typePicker.add(COLOR.PURPLE, 2f);

    }

    /**
     * The drone chosen for the next shot. Null means none is chosen, which keeps the weapon from
     * firing; onFire clears it after each shot.
     */
    private ShipAPI picked = null;

    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {

        // Holds fire for this frame unless there is both an unmarked drone and a chosen one.
        if (getSmallRainbows(weapon).isEmpty() || picked == null) {
            weapon.setForceNoFireOneFrame(true);
        }

        // A new drone is chosen only while the weapon is fully uncharged, so the choice cannot
        // change during a charge-up.
        if (picked == null && weapon.getChargeLevel() <= 0) {
            if (getSmallRainbows(weapon).isEmpty()) {
                return;
            }

            WeightedRandomPicker<ShipAPI> picker = new WeightedRandomPicker<>();
            picker.addAll(getSmallRainbows(weapon));
            //pick a random drone that is not already picked
            do {
                picked = picker.pickAndRemove();
            } while (picked.getCustomData().containsKey("GAMMA_RAINBOW_PICKED"));
        }

        if (weapon.getChargeLevel() > 0 && picked != null) {
            // Jitter grows with charge: at charge 0.5 the alpha is 50 and the jitter range runs
            // from 1 to 6.
            picked.setJitter(this, new Color(255, 100, 100, (int) (25f + 50f * weapon.getChargeLevel())),
                    1f, 10, 1f, 1f + 10f * weapon.getChargeLevel());
        }


    }

    public ShipAPI getPicked() {
        return picked;
    }

    /**
     * Builds a new list on each call from the ship's deployed drones that carry no pick mark, so a
     * launched drone is not offered again; the list is empty when there are none.
     */
    public List<ShipAPI> getSmallRainbows(WeaponAPI weapon) {
        List<ShipAPI> drones = new ArrayList<>();

        for (ShipAPI drone : weapon.getShip().getDeployedDrones()) {
            if (drone.getCustomData().containsKey("GAMMA_RAINBOW_PICKED")) {
                continue;
            }
            drones.add(drone);
        }
        return drones;
    }

    public void onFire(DamagingProjectileAPI proj, WeaponAPI weapon, CombatEngineAPI engine) {

        // Reads the chosen drone through the weapon's registered effect plugin, which is the
        // instance whose advance made the choice.
        GammaLegion_RainbowWeaponEffect effect = (GammaLegion_RainbowWeaponEffect) weapon.getEffectPlugin();
        ShipAPI ship = effect.getPicked();

        if (ship != null) {
            ship.setCustomData("GAMMA_RAINBOW_PICKED", true);

            engine.spawnEmpArcVisual(new Vector2f(proj.getLocation()), weapon.getShip(),
                    new Vector2f(ship.getLocation()), weapon.getShip(), 15f, new Color(255, 255, 255, 255),
                    new Color(255, 100, 100, 200));
            Global.getCombatEngine().addLayeredRenderingPlugin(
                    new GammaLegion_RainbowController(ship, (MissileAPI) proj));
        }
        // Clearing the choice makes advance hold fire until a fresh drone is picked, even when no
        // drone was launched.
        effect.picked = null;
    }

    /**
     * Carries one drone on one missile until the missile ends, then removes both and reports
     * itself expired.
     */
    public static class GammaLegion_RainbowController extends BaseCombatLayeredRenderingPlugin {
        protected ShipAPI drone;
        protected MissileAPI missile;
        protected boolean done;
        protected COLOR type;
        protected Color color;

        public GammaLegion_RainbowController(ShipAPI drone, MissileAPI missile) {
            this.drone = drone;
            this.missile = missile;

            type = typePicker.pick();

            // The parameter missile shadows the field. Each replaceMissile call therefore receives
            // the launched projectile, while this.missile afterwards points to the replacement.
            switch (type) {
                case RED:
                    color = Color.RED;
                    replaceMissile(missile, "reaper");
                    break;
                case ORANGE:
                    color = Color.ORANGE;
                    replaceMissile(missile, "swarmer");
                    this.missile.getDamage().setType(DamageType.FRAGMENTATION);
                    break;
                case YELLOW:
                    color = Color.YELLOW;
                    replaceMissile(missile, "atropos");
                    break;
                case GREEN:
                    color = Color.GREEN;
                    break;
                case CYAN:
                    color = Color.CYAN;
                    replaceMissile(missile, "gazer");
                    break;
                case BLUE:
                    color = Color.BLUE;
                    replaceMissile(missile, "heatseeker");
                    // BLUE scales hull, armor and shield damage taken by 0.66 and energy and
                    // ballistic weapon damage by 1.75; PURPLE below uses 0.5 and 2.
                    drone.getMutableStats().getHullDamageTakenMult().modifyMult("BLUE_GAMMA_BUFF", 0.66F);
                    drone.getMutableStats().getArmorDamageTakenMult().modifyMult("BLUE_GAMMA_BUFF", 0.66F);
                    drone.getMutableStats().getShieldDamageTakenMult().modifyMult("BLUE_GAMMA_BUFF", 0.66F);
                    drone.getMutableStats().getEnergyWeaponDamageMult().modifyMult("BLUE_GAMMA_BUFF", 1.75F);
                    drone.getMutableStats().getBallisticWeaponDamageMult().modifyMult("BLUE_GAMMA_BUFF", 1.75F);
                    break;
                case PURPLE:
                    color = Color.MAGENTA;
                    replaceMissile(missile, "rifttorpedo");
                    drone.getMutableStats().getHullDamageTakenMult().modifyMult("PURPLE_GAMMA_BUFF", 0.5F);
                    drone.getMutableStats().getArmorDamageTakenMult().modifyMult("PURPLE_GAMMA_BUFF", 0.5F);
                    drone.getMutableStats().getShieldDamageTakenMult().modifyMult("PURPLE_GAMMA_BUFF", 0.5F);
                    drone.getMutableStats().getEnergyWeaponDamageMult().modifyMult("PURPLE_GAMMA_BUFF", 2.0F);
                    drone.getMutableStats().getBallisticWeaponDamageMult().modifyMult("PURPLE_GAMMA_BUFF", 2.0F);
                    break;
            }
            // Applies to whichever missile the controller now tracks: the replacement, or the
            // launched missile for GREEN.
            this.missile.setNoFlameoutOnFizzling(true);
        }

        /**
         * Spawns the projectile named by id from the original's source and weapon, at its location
         * and facing and with its velocity. It copies the guided target when both have a guided
         * AI, then removes the original.
         */
        private void replaceMissile(MissileAPI orig, String id) {
            DamagingProjectileAPI np = (DamagingProjectileAPI) Global.getCombatEngine().spawnProjectile(
                    orig.getSource(), orig.getWeapon(), id, orig.getLocation(), orig.getFacing(), orig.getVelocity());
            // The field is switched only when the new projectile is a missile.
            if (np instanceof MissileAPI) {
                missile = (MissileAPI) np;
            }

            if (missile.getMissileAI() != null && orig.getMissileAI() != null) {
                if (missile.getMissileAI() instanceof GuidedMissileAI && orig.getMissileAI() instanceof GuidedMissileAI) {
                    ((GuidedMissileAI) missile.getMissileAI()).setTarget(((GuidedMissileAI) orig.getMissileAI()).getTarget());
                }
            }
            Global.getCombatEngine().removeEntity(orig);
        }

        @Override
        public void advance(float amount) {
            super.advance(amount);
            if (done) {
                return;
            }

            CombatEngineAPI engine = Global.getCombatEngine();

            // Full ECCM chance and the drone's original owner are reapplied every frame.
            missile.setEccmChanceOverride(1f);
            missile.setOwner(drone.getOriginalOwner());

            drone.getLocation().set(missile.getLocation());
            drone.getVelocity().set(missile.getVelocity());
            drone.setCollisionClass(CollisionClass.FIGHTER);
            drone.setFacing(missile.getFacing());
            // Fades the drone's engine flames to fully transparent, and the missile sprite is
            // hidden below, so only the drone is seen in flight.
            drone.getEngineController().fadeToOtherColor(this, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), 1f, 1f);

            float dist = Misc.getDistance(missile.getLocation(), missile.getStart());

            // Jitter follows whichever is further along, range or flight time. For example, 300 of
            // 1000 range after 2 of 4 seconds gives max(0.3, 0.5) = 0.5, so the alpha is 50 and
            // the jitter range reaches 6.
            float jitterFraction = dist / missile.getMaxRange();
            jitterFraction = Math.max(jitterFraction, missile.getFlightTime() / missile.getMaxFlightTime());

            missile.setSpriteAlphaOverride(0f);

            float jitterMax = 1f + 10f * jitterFraction;
            drone.setJitter(this, new Color(color.getRed(), color.getGreen(), color.getBlue(),
                            Math.min(255, Math.max(0, (int) (25f + 50f * jitterFraction)))),
                    1f, 10, 1f, jitterMax);

            boolean droneDestroyed = drone.isHulk() || drone.getHitpoints() <= 0;

            // Ends without a hit when the missile fizzles, is shot down before dealing damage, or
            // the drone is dead. Only a live drone is swapped for an FX copy before both entities
            // are removed and the missile explodes.
            if (missile.isFizzling() || (missile.getHitpoints() <= 0 && !missile.didDamage())
                    || droneDestroyed) {
                if (!droneDestroyed) {
                    replaceGamma();
                }
                drone.getVelocity().set(0, 0);
                missile.getVelocity().set(0, 0);
                missile.interruptContrail();
                engine.removeEntity(drone);
                engine.removeEntity(missile);
                missile.explode();
                done = true;
                return;
            }

            // On a hit, shouldDroneDestroyed decides between two outcomes. Either the drone takes
            // 1,000,000 energy damage from a point within 20 units of its center, or it is swapped
            // for an FX copy. Both paths remove the drone and the missile.
            if (missile.didDamage()) {
                drone.getVelocity().set(0, 0);
                missile.getVelocity().set(0, 0);
                if (shouldDroneDestroyed()) {
                    Vector2f damageFrom = new Vector2f(drone.getLocation());
                    damageFrom = Misc.getPointWithinRadius(damageFrom, 20f);
                    engine.applyDamage(drone, damageFrom, 1000000, DamageType.ENERGY, 0, true, false, drone, false);

                    missile.interruptContrail();
                    engine.removeEntity(drone);
                    engine.removeEntity(missile);
                    done = true;
                    return;
                }
                replaceGamma();
                engine.removeEntity(drone);
                engine.removeEntity(missile);
                done = true;
            }

        }

        private void replaceGamma() {
            // Copies the drone from its variant, with its position, velocity, owner and ally flag,
            // and gives the copy a reckless default AI that always strafes offensively.
            ShipAPI s = Global.getCombatEngine().createFXDrone(drone.getVariant());
            s.getLocation().set(new Vector2f(drone.getLocation()));
            s.getVelocity().set(new Vector2f(drone.getVelocity()));
            // Hull size is FRIGATE while the AI is built and FIGHTER afterwards.
            s.setHullSize(ShipAPI.HullSize.FRIGATE);
            s.setOwner(drone.getOwner());
            s.setAlly(drone.isAlly());


            ShipAIConfig config = new ShipAIConfig();
            config.alwaysStrafeOffensively = true;
            config.personalityOverride = "reckless";
            s.setShipAI(Global.getSettings().createDefaultShipAI(s, config));
            s.setHullSize(ShipAPI.HullSize.FIGHTER);
            Global.getCombatEngine().addEntity(s);
        }

        /**
         * RED always kills the drone on a hit, YELLOW does so half the time, and every other color
         * keeps it.
         */
        private boolean shouldDroneDestroyed() {
            switch (type) {
                case RED:
                    return true;
                case YELLOW:
                    return Math.random() >= 0.5;
                default:
                    return false;
            }
        }

        /**
         * Once this is true the plugin counts as expired, and advance also returns at once.
         */
        public boolean isExpired() {
            return done;
        }

    }
}
