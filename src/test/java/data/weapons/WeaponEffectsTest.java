/*
 * Runs weapon effects that act on firing, on hits, on beams or each frame against a fresh combat
 * engine, and checks them through Log lines and the state of ships, beams and sprites. Each test
 * starts with a 1000 hull cruiser, the shooter, at the origin. Helpers add more cruisers straight
 * to the engine's ship list, mount weapons on the shooter in slot WS0001 with a 40 high barrel,
 * and register weapon specs carrying damage and on-fire or on-hit effects.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.weapons.Alpha_MicrowaveBeamEffect;
import data.scripts.weapons.Alpha_Soldier_LaserR_everyFrame;
import data.scripts.weapons.Gamma_AL_UltraBeamEveryFrameEffect;
import data.scripts.weapons.Gamma_Gun_Glow;
import data.scripts.weapons.Gamma_Kratogen_HydrateOnFireEffect;

import java.awt.Color;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.ArmorGrid;
import standin.Beam;
import standin.CombatEngine;
import standin.Damage;
import standin.Game;
import standin.HullSpec;
import standin.Log;
import standin.Missile;
import standin.Shield;
import standin.Ship;
import standin.Sprite;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSlot;
import standin.WeaponSpec;

import static org.junit.jupiter.api.Assertions.*;

class WeaponEffectsTest {

    private Game game;
    private CombatEngine engine;
    private Ship shooter;

    @BeforeEach
    void battle() throws Exception {
        game = new Game(Paths.get("."));
        engine = game.startBattle();
        // Every weapon built by the helpers belongs to this ship.
        shooter = ship("shooter", 1000f, 0f);
        Log.clear();
    }

    private Ship ship(String id, float hitpoints, float x) {
        // Added to the ship list directly rather than spawned, so no fleet manager is involved;
        // every such ship has a collision radius of 100.
        Ship ship = new Ship(id, new Variant(new HullSpec(id, id, id, ShipAPI.HullSize.CRUISER)));
        ship.hitpoints = hitpoints;
        ship.collisionRadius = 100f;
        ship.location.set(x, 0f);
        engine.ships.add(ship);
        return ship;
    }

    private Weapon weapon(String id, EveryFrameWeaponEffectPlugin plugin) {
        Weapon weapon = new Weapon(shooter, new WeaponSlot("WS0001", true), id);
        weapon.effectPlugin = plugin;
        // A 40 high barrel rests with its centre at 20, which is the base of the recoil checks.
        weapon.barrelSprite = new Sprite("barrel");
        ((Sprite) weapon.barrelSprite).height = 40f;
        shooter.weapons.add(weapon);
        return weapon;
    }

    /** A weapon file with its damage and effects; the weapon on the shooter fires it. */
    private Weapon weaponWithFile(String id, boolean missile, float damage, OnFireEffectPlugin onFire, OnHitEffectPlugin onHit) {
        WeaponSpec spec = new WeaponSpec(id);
        spec.missile = missile;
        spec.damage = damage;
        spec.onFireEffect = onFire;
        spec.onHitEffect = onHit;
        engine.weaponSpecs.put(id, spec);
        // The weapon gets no every-frame plugin; its effects come from the registered spec.
        return weapon(id, null);
    }

    private static long lines(String text) {
        return Log.lines().stream().filter(l -> l.contains(text)).count();
    }

    @Test
    void onFireEffectsRunWhenTheWeaponFires() {
        Weapon rifle = weaponWithFile("Gamma_Soldier_RF", false, 50f, new Gamma_Soldier_RF_FireEffect(), null);
        engine.fire(rifle);
        // The rifle's fire effect alone writes 15 smoke and 30 hit particles, two explosions and a
        // reload sound.
        assertEquals(15, Log.count("addSmokeParticle"));
        assertEquals(30, Log.count("addHitParticle"));
        assertEquals(2, Log.count("spawnExplosion"));
        assertEquals(1, lines("playSound Gamma_Sniper_Reload"));

        Weapon kratogen = weaponWithFile("Gamma_Kratogen", true, 200f, new Gamma_Kratogen_HydrateOnFireEffect(), null);
        DamagingProjectileAPI missile = engine.fire(kratogen);
        assertInstanceOf(Missile.class, missile);
        // Firing the Kratogen adds a listener of its effect class to the shooter, and the 200
        // shield hit comes out at 170.
        assertTrue(shooter.hasListenerOfClass(Gamma_Kratogen_HydrateOnFireEffect.class));
        Ship target = ship("target", 1000f, 300f);
        assertEquals(170f, engine.hit(missile, target, new Vector2f(200f, 0f), true).getDamageToShields(), 1e-3);
        assertEquals(170f, target.fluxTracker.hardFlux, 1e-3);
    }

    @Test
    void kratogenCutsOnlyItsOwnMissilesOnShieldsOrArmourAbove8() {
        Weapon kratogen = weaponWithFile("Gamma_Kratogen", true, 200f, new Gamma_Kratogen_HydrateOnFireEffect(), null);
        Weapon otherMissile = weaponWithFile("other_missile", true, 200f, null, null);
        Weapon gun = weaponWithFile("gun", false, 200f, null, null);
        engine.fire(kratogen);
        Ship target = ship("target", 10000f, 300f);
        // Two armour cells 50 wide, holding 10 and 8, one on each side of the limit of 8.
        ArmorGrid grid = new ArmorGrid(target, 2, 1, 50f);
        grid.armor[0][0] = 10f;
        grid.armor[1][0] = 8f;
        target.armorGrid = grid;

        // Only the hit at 275 is cut to 170; the one at 325 and the one 100 off the axis keep 200.
        assertEquals(170f, engine.hit(engine.fire(kratogen), target, new Vector2f(275f, 0f), false).getDamageToHull(), 1e-3);
        assertEquals(200f, engine.hit(engine.fire(kratogen), target, new Vector2f(325f, 0f), false).getDamageToHull(), 1e-3);
        assertEquals(200f, engine.hit(engine.fire(kratogen), target, new Vector2f(300f, 100f), false).getDamageToHull(), 1e-3);
        // Other missiles and guns keep their full 200 on shields, although the shooter already
        // carries the listener from the first Kratogen shot.
        assertEquals(200f, engine.hit(engine.fire(otherMissile), target, new Vector2f(200f, 0f), true).getDamageToShields(), 1e-3);
        assertEquals(200f, engine.hit(engine.fire(gun), target, new Vector2f(200f, 0f), true).getDamageToShields(), 1e-3);
    }

    @Test
    void onHitEffectsRunWhenAShotLands() {
        Ship target = ship("target", 10000f, 300f);
        Weapon glow = weaponWithFile("glow", false, 10f, null, new Gamma_Gun_Glow());
        DamagingProjectileAPI shot = engine.fire(glow);
        // Cleared after firing so that only the hit's lines are counted.
        Log.clear();
        engine.hit(shot, target, new Vector2f(200f, 0f), false);
        assertEquals(7, Log.count("addHitParticle"));
        assertEquals(2, Log.count("spawnExplosion"));
        assertFalse(engine.projectiles.contains(shot));

        Weapon mbt = weaponWithFile("mbt", false, 0f, null, new Gamma_MBT_OnHitEffect());
        Log.clear();
        engine.hit(engine.fire(mbt), target, new Vector2f(200f, 0f), false);
        // All six MBT blasts on a hull hit are the same high-explosive blast.
        assertEquals(6, Log.count("spawnDamagingExplosion"));
        assertEquals(6, lines("HIGH_EXPLOSIVE damage 50.0-250.0 radius 50.0/100.0 0.1s PROJECTILE_NO_FF/PROJECTILE_FIGHTER color java.awt.Color[r=255,g=136,b=116] graphic true detailed"));
        // 10 from the glow shot, then the MBT hit rolls 100 to 500 more
        assertTrue(target.hitpoints >= 9490f && target.hitpoints <= 9890f, "hull " + target.hitpoints);
        Log.clear();
        // A shield hit yields a fragmentation blast instead.
        engine.hit(engine.fire(mbt), target, new Vector2f(200f, 0f), true);
        assertEquals(1, lines("spawnDamagingExplosion [FRAGMENTATION"));
    }

    @Test
    void heRocketChainGrowsWithItsStepsAndShavesHullOnlyAbove500() {
        Weapon rocket = weaponWithFile("rocket", false, 0f, null, new Gamma_HE_Rocket_OnHitEffect());
        // 0, 100 and 200 units from the centre: 1, 3 and (capped) 5 steps, step i firing i blasts.
        float[] distances = {0f, 100f, 200f};
        // Steps 1 to n fire 1+2+...+n blasts: 1, then 1+2+3 = 6, then 1+2+3+4+5 = 15.
        int[] blasts = {1, 6, 15};
        for (int k = 0; k < distances.length; k++) {
            Ship target = ship("target" + k, 10000f, 1000f);
            Log.clear();
            Vector2f impact = new Vector2f(1000f - distances[k], 0f);
            engine.hit(engine.fire(rocket), target, impact, false);
            // The impact point passed in is checked to be unchanged after the hit.
            assertEquals(new Vector2f(1000f - distances[k], 0f), impact);
            assertEquals(blasts[k], Log.count("addFloatingDamageText"));
            // Every damaging explosion is a detailed one.
            assertEquals(Log.count("spawnDamagingExplosion"), lines(" detailed "));
            // Each blast takes 25 to 50 hull, so 15 blasts take 375 to 750.
            assertTrue(target.hitpoints <= 10000f - 25f * blasts[k] && target.hitpoints >= 10000f - 50f * blasts[k], "hull " + target.hitpoints);
        }
        Ship weak = ship("weak", 400f, 1000f);
        engine.hit(engine.fire(rocket), weak, new Vector2f(900f, 0f), false);
        // A 400 hull target, below 500, loses nothing.
        assertEquals(400f, weak.hitpoints);
        Ship shielded = ship("shielded", 10000f, 1000f);
        Log.clear();
        engine.hit(engine.fire(rocket), shielded, new Vector2f(900f, 0f), true);
        // A shield hit shows no damage text and takes no hull.
        assertEquals(0, Log.count("addFloatingDamageText"));
        assertEquals(10000f, shielded.hitpoints);
    }

    private Beam beam(WeaponAPI weapon, BeamEffectPlugin plugin) {
        Beam beam = new Beam(weapon);
        beam.effectPlugin = plugin;
        beam.damage.damage = 100f;
        beam.damage.dpsDuration = 0.1f;
        beam.width = 10f;
        beam.brightness = 1f;
        engine.beams.add(beam);
        return beam;
    }

    @Test
    void beamEffectsRunEachFrame() {
        Weapon microwave = weapon("Alpha_Microwave", null);
        microwave.size = WeaponAPI.WeaponSize.MEDIUM;
        Beam heat = beam(microwave, new Alpha_MicrowaveBeamEffect());
        Ship target = ship("target", 1000f, 100f);
        // A raised shield with a 360 arc covers every angle, so the heat beam's hit counts as a
        // shield hit.
        target.shield = new Shield(target);
        ((Shield) target.shield).on = true;
        ((Shield) target.shield).arc = 360f;
        heat.damageTarget = target;
        heat.to.set(60f, 0f);
        heat.didDamageThisFrame = true;

        Beam rainbow = beam(weapon("Rainbow", null), new GammaLegion_RainbowBoltGunBeam());
        // Three frames of 0.5 s: the microwave adds 60 hard flux, its width falls to 0, and three
        // EMP arc visuals are drawn.
        for (int i = 0; i < 3; i++) engine.advance(0.5f);

        assertEquals(60f, target.fluxTracker.hardFlux, 1e-3);
        assertEquals(0f, heat.width, 1e-6);
        assertEquals(3, Log.count("spawnEmpArcVisual"));
        assertEquals(2f, rainbow.damage.modifier.getModifiedValue(), 1e-5);
        // Green faded in, then red out while blue comes in: 0.5 s of its 0.7 s.
        assertEquals(new Color(0, 255, 182, 204), rainbow.fringeColor);
    }

    /** One frame of the microwave beam on a target at the distance; the hard flux it got. */
    private float microwaveFlux(float distance, boolean shieldOn, float shieldFacing) {
        Ship target = ship("target", 1000f, distance);
        Shield shield = new Shield(target);
        shield.on = shieldOn;
        shield.facing = shieldFacing;
        shield.arc = 90f;
        target.shield = shield;
        Weapon weapon = weapon("Alpha_Microwave", null);
        weapon.size = WeaponAPI.WeaponSize.MEDIUM;
        // Cleared so that only this call's beam runs in the frame.
        engine.beams.clear();
        Beam beam = beam(weapon, new Alpha_MicrowaveBeamEffect());
        beam.damageTarget = target;
        // The beam ends 50 short of the target's centre, on the side that faces the shooter at the
        // origin.
        beam.to.set(distance - 50f, 0f);
        beam.didDamageThisFrame = true;
        engine.advance(0.1f);
        return target.fluxTracker.hardFlux;
    }

    @Test
    void microwaveAddsHardFluxOnlyOnShieldHitsInsideTheArcLessWithDistance() {
        // 20 flux at 100 falls to 5 at 750; a lowered shield takes none, nor does one facing 0,
        // which points away from a hit coming from the 180 side with a 90 arc.
        assertEquals(20f, microwaveFlux(100f, true, 180f), 1e-3);
        assertEquals(5f, microwaveFlux(750f, true, 180f), 1e-3);
        assertEquals(0f, microwaveFlux(100f, false, 180f));
        assertEquals(0f, microwaveFlux(100f, true, 0f));
    }

    @Test
    void everyFrameEffectsRunOnTheirWeapons() {
        game.settings.getModManager().enable("shaderLib");
        Weapon laser = weapon("Alpha_Soldier_LaserR", new Alpha_Soldier_LaserR_everyFrame());
        // The laser fires at half ammo, 5 of 10, and its barrel ends up grey (128).
        laser.firing = true;
        laser.ammo = 5;
        laser.maxAmmo = 10;
        Weapon mbt = weapon("Gamma_MBT", new Gamma_MBT_FireEffect());
        // The armour slot sits at (20, 0), which is where its projectiles spawn.
        Weapon armor = weapon("Gamma_MBT_ReactiveArmor", new Gamma_MBT_ReactiveArmor());
        ((WeaponSlot) armor.slot).location.set(20f, 0f);
        Weapon rocket = weapon("Gamma_HE_Rocket", new Gamma_HE_Rocket_FireEffect());
        // Four rounds loaded; the drop to 3 later stands for a shot.
        rocket.maxAmmo = rocket.ammo = 4;

        engine.advance(0.1f);
        mbt.firing = true;
        // Frame two: the MBT fires at full charge, turned to 30, and the rocket is fully charged.
        mbt.chargeLevel = rocket.chargeLevel = 1f;
        mbt.currAngle = 30f;
        engine.advance(0.1f);
        mbt.chargeLevel = 0.2f;
        // Frame three: the MBT's charge falls to 0.2 and the rocket shows one round spent.
        rocket.ammo = 3;
        engine.advance(0.1f);

        // Weapon health is doubled: 100 becomes 200.
        assertEquals(200f, shooter.stats.getWeaponHealthBonus().computeEffective(100f), 1e-4);
        assertEquals(new Color(128, 128, 128, 255), ((Sprite) laser.barrelSprite).color);
        assertEquals(3, lines("addSmokeParticle Vector2f[0.0, 0.0]"));
        assertEquals(1, lines("playSound Gamma_MBT_Reco"));
        assertEquals(1, lines("playLoop Gamma_MBT_Turn"));
        assertEquals(1, lines("playSound Gamma_MBT_Turn"));
        assertEquals(2, Log.count("addDistortion"));
        // The reactive armour spawns three projectiles at its slot facing 0, and they are the only
        // projectiles in play.
        assertEquals(3, lines("spawnProjectile Gamma_MBT_ReactiveArmor Vector2f[20.0, 0.0] 0.0"));
        assertEquals(3, engine.projectiles.size());
        assertEquals(1, lines("spawnDamagingExplosion [FRAGMENTATION damage 50.0-250.0 radius 50.0/150.0"));
        // The rocket's kick has not decayed, so it came on the last frame, when its ammo dropped
        // from 4 to 3.
        assertEquals(20f + 0.33f * 15f, ((Sprite) rocket.barrelSprite).centerY, 1e-4);
        // The MBT kicked once, on its charged frame, and has since decayed for two 0.1 s frames.
        assertEquals(20f + 0.29f * 15f, ((Sprite) mbt.barrelSprite).centerY, 1e-4);

        // The reactive armour makes a shielded ship jitter on a hull hit, a shield-less one not.
        Ship shielded = ship("shielded", 1000f, 300f);
        shielded.shield = new Shield(shielded);
        // A reactive armour weapon goes on the shielded ship, the only one of the two with a
        // shield.
        Weapon shieldedArmor = new Weapon(shielded, new WeaponSlot("WS0001", true), "Gamma_MBT_ReactiveArmor");
        shieldedArmor.effectPlugin = new Gamma_MBT_ReactiveArmor();
        shielded.weapons.add(shieldedArmor);
        engine.advance(0.1f);
        // Each ship takes a 100 energy hit directly through applyHit.
        for (Ship hit : new Ship[]{shooter, shielded}) engine.applyHit(null, null, hit, new Damage(100f, DamageType.ENERGY), hit.location, false);
        assertEquals(1, lines("setJitter shielded"));
        assertEquals(0, lines("setJitter shooter"));
    }

    /** Draws of the fake beams in one frame. */
    private long fakeBeamsDrawn(Weapon weapon, float chargeLevel) {
        // Counts only the fake-beam draws from this one frame.
        weapon.chargeLevel = chargeLevel;
        Log.clear();
        engine.advance(0.1f);
        return lines("renderAtCenter fx:Gamma_AL_trail_zap_fringe");
    }

    @Test
    void ultraBeamChargeUpMakesAndThenDropsItsFakeBeams() {
        Weapon ultra = weapon("Gamma_AL_UltraBeam", new Gamma_AL_UltraBeamEveryFrameEffect());
        ultra.firing = true;
        ultra.range = 500f;
        assertEquals(6, fakeBeamsDrawn(ultra, 0.1f));
        assertEquals(1, lines("playSound Gamma_AL_ultrabeam_charge"));
        // Made unseen, 20 wide and as long as the range; they fade in while the charge rises.
        assertEquals(6, Log.lines().stream().filter(l -> l.contains(" 20.0 500.0 ") && l.endsWith(" 0.0")).count());
        // Each step from 0.2 while below 0.9 keeps all six beams.
        for (float charge = 0.2f; charge < 0.9f; charge += 0.1f) assertEquals(6, fakeBeamsDrawn(ultra, charge));
        // This checks only the last frame, since each call clears the Log: no beam there is drawn
        // fully faded.
        assertEquals(0, Log.lines().stream().filter(l -> l.startsWith("renderAtCenter") && l.endsWith(" 0.0")).count());
        // Past 0.9 they are no longer prolonged: 0.1 s more, then a 0.1 s fade.
        assertEquals(6, fakeBeamsDrawn(ultra, 0.95f));
        assertEquals(6, fakeBeamsDrawn(ultra, 0.99f));
        // At full charge the beams are gone, while the charge sound is still running.
        assertEquals(0, fakeBeamsDrawn(ultra, 1f));
        assertEquals(0, lines("stopSound Gamma_AL_ultrabeam_charge"));
        // One more frame at full charge stops the charge sound.
        assertEquals(0, fakeBeamsDrawn(ultra, 1f));
        assertEquals(1, lines("stopSound Gamma_AL_ultrabeam_charge"));
    }
}
