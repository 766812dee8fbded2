/*
 * Drives weapon, ship-system and rig effects through a fresh combat engine per test, and checks
 * them by the lines the engine writes to the shared Log together with ship, weapon and sprite
 * fields. Helpers build a frigate variant whose slots are given as "slot=weapon" strings, register
 * it with a side's fleet manager and spawn it, find weapons by slot id, register weapon specs, and
 * step the engine a set number of frames. Log is cleared after setup and again before each
 * measured stretch, so counts cover only the frames that follow.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;

import data.hullmods.testHarpoonGunEffect;
import data.scripts.weapons.Gamma_Airbox;
import data.shipsystems.scripts.ai.Gamma_APC_TrainsfoAi;
import data.weapons.ai.Gamma_Artillery_Effect_AI;

import java.awt.Color;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.CombatEngine;
import standin.Game;
import standin.HullSpec;
import standin.InputEvent;
import standin.Log;
import standin.Missile;
import standin.Person;
import standin.Projectile;
import standin.Ship;
import standin.ShipSystem;
import standin.Sprite;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSlot;
import standin.WeaponSpec;

import static org.junit.jupiter.api.Assertions.*;

class WeaponEffectsIITest {

    /**
     * Replaced before every test, so no ship, projectile or plugin carries over between tests.
     */
    private CombatEngine engine;

    @BeforeEach
    void battle() throws Exception {
        engine = new Game(Paths.get(".")).startBattle();
        Log.clear();
    }

    /** The variant of this hull; each "slot=weapon" is a slot of the hull, filled when a weapon is named. */
    private Variant variant(String hullId, ShipAPI.HullSize size, String... slots) {
        // Each call makes its own hull, so the slots added below never reach another variant.
        // Hitpoints are fixed at 100, which puts half hull at exactly 50 in the APC test.
        HullSpec hull = new HullSpec(hullId, hullId, hullId, size);
        hull.hitpoints = 100f;
        Variant variant = new Variant(hull);
        for (String slot : slots) {
            // "WS0001=Gamma_Airbox" gives slot WS0001 holding Gamma_Airbox; a bare "Gamma_Body"
            // gives an empty slot, because split returns a single element.
            String[] s = slot.split("=");
            hull.slots.add(new WeaponSlot(s[0], true));
            if (s.length > 1) variant.addWeapon(s[0], s[1]);
        }
        return variant;
    }

    /** A ship of the variant that the side spawns at (x, 0), facing 0. */
    private Ship spawn(int owner, Variant variant, float x) {
        // spawnShipOrWing looks the variant up by this hull id, so the put has to come first.
        engine.getFleetManager(owner).variants.put(variant.getHullSpec().getHullId(), variant);
        return (Ship) engine.getFleetManager(owner).spawnShipOrWing(variant.getHullSpec().getHullId(), new Vector2f(x, 0f), 0f, 0f);
    }

    private Ship ship(String hullId, int owner, float x, String... slots) {
        return spawn(owner, variant(hullId, ShipAPI.HullSize.FRIGATE, slots), x);
    }

    private static Weapon slot(Ship ship, String slotId) {
        // Throws NoSuchElementException when no weapon sits in that slot.
        return (Weapon) ship.weapons.stream().filter(w -> w.getSlot().getId().equals(slotId)).findFirst().orElseThrow();
    }

    private void frames(int n, float amount) {
        // Each call is one engine frame of amount seconds, so frames(9, 0.1f) covers 0.9 s.
        for (int i = 0; i < n; i++) engine.advance(amount);
    }

    private WeaponSpec spec(String id, boolean missile) {
        WeaponSpec spec = new WeaponSpec(id);
        spec.missile = missile;
        // Registered under the id it was built with; a second call with the same id replaces the
        // entry.
        engine.weaponSpecs.put(id, spec);
        return spec;
    }

    private static long lines(String text) {
        // Matches anywhere in a line, so a fragment such as "radius 50.0/150.0" counts every blast
        // of that size whatever its damage.
        return Log.lines().stream().filter(l -> l.contains(text)).count();
    }

    @Test
    void dropPodAcceleratesThenLandsOneSilencedSquadAfterItsDelayAndIsRemoved() {
        Ship carrier = ship("carrier", 0, 0f, "WS0001=Gamma_Airbox");
        // The pod may land any of five soldier variants, so every id it could ask for is
        // registered for side 0.
        for (String gun : List.of("LMG", "AR", "SG", "SMG", "RF")) {
            engine.getFleetManager(0).variants.put("IIRT_Gamma_Soldier_" + gun + "_Field", variant("soldier_" + gun, ShipAPI.HullSize.FIGHTER));
        }
        spec("Gamma_Airbox", true);
        // Firing a missile spec yields a Missile whose AI is the drop pod itself.
        Missile pod = (Missile) engine.fire(slot(carrier, "WS0001"));
        assertInstanceOf(Gamma_Airbox.class, pod.getMissileAI());
        // Moved to 400 so the soldier's landing spot can be told apart from the carrier at the
        // origin.
        pod.location.set(400f, 0f);
        Log.clear();

        // One ACCELERATE command per frame for the first 0.9 s, and no soldier yet.
        frames(9, 0.1f);
        assertEquals(9, Log.count("giveCommand Gamma_Airbox ACCELERATE"));
        assertEquals(1, engine.ships.size());
        // By 3.1 s the pod is gone and exactly one soldier has joined; 100 more frames add none.
        frames(22, 0.1f);
        assertFalse(engine.isEntityInPlay(pod));
        assertEquals(2, engine.ships.size());
        frames(100, 0.1f);
        assertEquals(2, engine.ships.size());
        Ship soldier = (Ship) engine.ships.get(1);
        assertTrue(soldier.id.startsWith("IIRT_Gamma_Soldier_"));
        assertEquals(new Vector2f(400f, 0f), soldier.location);
        assertEquals(List.of(0, 0), List.of(soldier.owner, soldier.originalOwner));
        assertEquals("graphics/portraits/Gamma_Reanforce_FieldArmy.png", ((Person) soldier.captain).portraitSprite);
        // The landing also spawns three Gamma_APC_Trainsfo_0 projectiles, logs no deployment
        // message, and leaves the fleet manager with deployment messages not suppressed.
        assertEquals(3, lines("spawnProjectile Gamma_APC_Trainsfo_0"));
        assertEquals(0, Log.count("deployed"));
        assertFalse(engine.getFleetManager(0).isSuppressDeploymentMessages());
    }

    @Test
    void apcUsesItsSystemWithTwoEnemiesWithin1750OrAtHalfHull() {
        Ship apc = ship("apc", 0, 0f);
        apc.giveSystem(new ShipSystem(), new Gamma_APC_TrainsfoAi(), engine);
        // Only the ship at 1700 is within 1750 here; the one at 1760 is outside, and one enemy is
        // not enough.
        Ship near = ship("enemy", 1, 1700f);
        Ship second = ship("enemy", 1, 1760f);
        engine.advance(0.1f);
        assertEquals(0, Log.count("useSystem"));
        // At exactly 1750 the second enemy counts, so the distance limit is inclusive.
        second.location.set(-1750f, 0f);
        engine.advance(0.1f);
        assertEquals(1, Log.count("useSystem"));
        assertTrue(apc.system.active);
        // No second use while the system is still active.
        engine.advance(0.1f);
        assertEquals(1, Log.count("useSystem"));

        apc.system.active = false;
        engine.removeEntity(near);
        engine.removeEntity(second);
        // With no enemies left, 51 of 100 hull is above half and does nothing; 50 triggers the
        // system.
        apc.hitpoints = 51f;
        engine.advance(0.1f);
        assertEquals(1, Log.count("useSystem"));
        apc.hitpoints = 50f;
        engine.advance(0.1f);
        assertEquals(2, Log.count("useSystem"));
    }

    @Test
    void soldierRigSnapsItsPartsShowsItsEyeAndRecoilKicksTheGun() {
        // Body, eye and both decorations are the parts the rig turns; WA is the attachment that
        // follows the gun in WS0001.
        Ship soldier = ship("IIRT_Gamma_Soldier_AR", 0, 0f, "Gamma_Body=body", "Gamma_Eye=eye", "Front_Dec=hat", "Back_Dec=pack",
                "WS0001=Gamma_Soldier_SG", "WA=attach");
        soldier.variant.addTag("in_Combat");
        slot(soldier, "Gamma_Body").effectPlugin = new Gamma_Soldier_Engine();
        Weapon eye = slot(soldier, "Gamma_Eye");
        eye.effectPlugin = new Gamma_Soldier_Eye_Effect();
        Weapon gun = slot(soldier, "WS0001");
        gun.effectPlugin = new GammaGunsRecoilEffect();
        ((Sprite) gun.sprite).height = 20f;
        gun.currAngle = 30f;
        engine.advance(0.1f);
        // The ship faces 0, and every rig part is set to 90 whatever the gun's 30.
        for (String part : List.of("Gamma_Body", "Gamma_Eye", "Front_Dec", "Back_Dec")) assertEquals(90f, slot(soldier, part).currAngle);
        assertEquals(30f, slot(soldier, "WA").currAngle);
        assertEquals(0, eye.animation.frame);

        engine.fire(gun);
        // Firing kicks the gun one degree past its 30.
        assertEquals(31f, gun.currAngle);
        engine.advance(0.02f);
        // Half the 20 high sprite, plus 1 for the kick, less 20 times the 0.02 s frame.
        assertEquals(10f + 1f - 20f * 0.02f, ((Sprite) gun.sprite).centerY, 1e-4);
        // The attachment follows the kicked angle.
        assertEquals(31f, slot(soldier, "WA").currAngle);
        assertTrue(gun.forceNoFire);
        // Fire stays held for 38 frames of 0.02 s (0.76 s) after the shot and is released on the
        // 39th.
        frames(37, 0.02f);
        assertTrue(gun.forceNoFire);
        engine.advance(0.02f);
        assertFalse(gun.forceNoFire);

        // The eye shows frame 1 at 29 of 100 hull and frame 2 once the hull reaches 0.
        soldier.hitpoints = 29f;
        engine.advance(0.1f);
        assertEquals(1, eye.animation.frame);
        soldier.hitpoints = 0f;
        engine.advance(0.1f);
        assertEquals(2, eye.animation.frame);

        Ship ranger = ship("Gamma_ALG_Ranger", 0, 0f, "Gamma_Body", "Gamma_Eye=eye");
        ranger.variant.addTag("in_Combat");
        // The ranger's body slot is empty; its engine, run from the eye slot, fills it with
        // Gamma_ALG_Common.
        slot(ranger, "Gamma_Eye").effectPlugin = new Gamma_Soldier_Engine();
        Ship unarmed = ship("unarmed", 0, 0f, "Gamma_Body=body", "Gamma_Eye=eye", "WA=attach");
        unarmed.variant.addTag("in_Combat");
        slot(unarmed, "Gamma_Body").effectPlugin = new Gamma_Soldier_Engine();
        engine.advance(0.1f);
        assertEquals("Gamma_ALG_Common", ranger.variant.getWeaponId("Gamma_Body"));
        // With no gun in WS0001 the attachment stays at 0, while the body still turns to 90.
        assertEquals(List.of(90f, 0f), List.of(slot(unarmed, "Gamma_Body").currAngle, slot(unarmed, "WA").currAngle));
    }

    @Test
    void emptyMagazineHoldsFireAndRefillsInTheReloadTimeThenPassiveRefillStops() {
        Ship alg = ship("Gamma_ALG_Ranger", 0, 0f, "WS0001=Gamma_ALG_SAR", "Ammo=Gamma_ALG_SAR_Mag");
        alg.variant.addTag("in_Combat");
        Weapon sar = slot(alg, "WS0001");
        sar.effectPlugin = new GammaGunsRecoilEffect();
        // A full magazine is 30, which becomes the reload size once it runs dry.
        sar.maxAmmo = 30;
        ((Sprite) sar.sprite).height = 20f;
        // The magazine sprite's 8 height drops to 0 while reloading and comes back afterwards.
        Weapon mag = slot(alg, "Ammo");
        ((Sprite) mag.sprite).height = 8f;
        engine.advance(0.1f);
        Log.clear();

        // After 1.5 s the magazine is empty: fire is held, refill is set to 30 rounds over 1.47 s,
        // the magazine is hidden and one spent-magazine effect appears.
        frames(15, 0.1f);
        assertTrue(sar.forceNoFire);
        assertEquals(List.of(30f, 30f / 1.47f), List.of(sar.ammoTracker.reloadSize, sar.ammoTracker.ammoPerSecond));
        assertEquals(0f, ((Sprite) mag.sprite).height);
        assertEquals(1, lines("battlespace fx:Gamma_ALG_SAR_Mag"));
        assertEquals(0, sar.ammo);
        // The next frame brings the full 30 back and releases fire; a reload size of 9999 at 0 per
        // second leaves no passive refill.
        engine.advance(0.1f);
        assertEquals(30, sar.ammo);
        assertFalse(sar.forceNoFire);
        assertEquals(List.of(9999f, 0f), List.of(sar.ammoTracker.reloadSize, sar.ammoTracker.ammoPerSecond));

        // One round short, 5 s pass with no refill and no second magazine effect.
        sar.ammo = 29;
        frames(50, 0.1f);
        assertEquals(29, sar.ammo);
        assertFalse(sar.forceNoFire);
        assertEquals(8f, ((Sprite) mag.sprite).height);
        assertEquals(1, lines("battlespace fx:Gamma_ALG_SAR_Mag"));
    }

    @Test
    void vehicleRigsSteerTheirWheelsAndSlowDownWhenSpinning() {
        String[] slots = {"Gamma_Body=body", "Gamma_Eye=eye", "WS0001=gun", "FLR=w", "FRR=w", "BLR=w", "BRR=w", "FrontLight=l", "BackLight=l"};
        // Both vehicles share one slot layout: four wheels FLR, FRR, BLR and BRR, plus two lights.
        Ship jackol = ship("jackol", 0, 0f, slots);
        Ship hummer = ship("hummer", 0, 500f, slots);
        engine.playerShip = jackol;
        slot(jackol, "Gamma_Body").effectPlugin = new Gamma_Jackol_Effect();
        slot(hummer, "Gamma_Body").effectPlugin = new Gamma_ALG_Hummer_Effect();
        for (Ship s : List.of(jackol, hummer)) s.stats.getMaxSpeed().setBaseValue(100f);
        engine.advance(0.1f);
        // Both rigs set engine damage taken to 0 on their first frame.
        assertEquals(List.of(0f, 0f), List.of(jackol.stats.getEngineDamageTakenMult().getModifiedValue(), hummer.stats.getEngineDamageTakenMult().getModifiedValue()));

        jackol.engineController.turningLeft = true;
        hummer.engineController.strafingLeft = true;
        jackol.angularVelocity = 50f;
        hummer.angularVelocity = 55f;
        frames(10, 0.1f);
        // After ten frames both of the jackol's front wheels point 5 one way, and the hummer's
        // front left wheel points 5 the other way.
        assertEquals(5f, slot(jackol, "FLR").currAngle, 1e-4);
        assertEquals(5f, slot(jackol, "FRR").currAngle, 1e-4);
        assertEquals(-5f, slot(hummer, "FLR").currAngle, 1e-4);
        // At a spin of 50 the jackol drops to 55 of 100; at 55 the hummer drops to 75 and takes
        // 0.75 hull damage.
        assertEquals(55f, jackol.getMaxSpeed(), 1e-4);
        assertEquals(75f, hummer.getMaxSpeed(), 1e-4);
        assertEquals(0.75f, hummer.stats.getHullDamageTakenMult().getModifiedValue(), 1e-6);
        assertEquals(10, lines("playLoop Gamma_Jackol_BGM"));
        assertEquals(20, lines("playLoop Gamma_Jackol_Zrrr"));

        // One below each threshold (49 and 54) the slowdowns end; the hummer's 55 then comes only
        // from the -45% modifier.
        jackol.angularVelocity = 49f;
        hummer.angularVelocity = 54f;
        hummer.stats.getMaxSpeed().modifyPercent("Gamma_ALG_Soldier_Cloth_Common", -45f);
        engine.advance(0.1f);
        assertEquals(List.of(100f, 55f), List.of(jackol.getMaxSpeed(), hummer.getMaxSpeed()));
        assertEquals(List.of(1f, 1f), List.of(hummer.stats.getHullDamageTakenMult().getModifiedValue(), hummer.stats.getArmorDamageTakenMult().getModifiedValue()));
        assertEquals(0, slot(jackol, "Gamma_Body").animation.frame);
    }

    /** An artillery piece on its four feet, with no modules: it stands still; its shells are plain shots. */
    private Weapon artillery() {
        Ship gunner = ship("artillery", 0, 0f, "WS0001=Gamma_Artillery", "WS0002=f", "WS0003=f", "WS0004=f", "WS0005=f");
        Weapon gun = slot(gunner, "WS0001");
        gun.effectPlugin = new Gamma_Artillery_Effect();
        // A 40 high barrel rests with its centre at 20, which is the base of the recoil checks.
        gun.barrelSprite = new Sprite("barrel");
        ((Sprite) gun.barrelSprite).height = 40f;
        gun.maxAmmo = gun.ammo = 10;
        spec("Gamma_Artillery", false).damage = 1000f;
        engine.advance(0.1f);
        return gun;
    }

    @Test
    void artilleryBlastsBackAtFullChargeRecoilsOnEachShotAndItsAutofireNeverFires() {
        Weapon gun = artillery();
        Ship gunner = (Ship) gun.ship;
        // The autofire AI is installed only to check that it never fires on its own.
        gun.autofireAI = new Gamma_Artillery_Effect_AI();
        gunner.stats.getMaxSpeed().setBaseValue(100f);
        engine.advance(0.1f);
        assertEquals(0, Log.count("spawnDamagingExplosion"));
        // Without modules the piece cannot move: its max speed is 0 despite the base of 100.
        assertEquals(0f, gunner.getMaxSpeed());

        engine.fire(gun);
        // Full charge on the frame after firing sets off both back-blasts, pushes the gunner 1
        // along x and kicks the barrel by 0.33 of 15.
        gun.chargeLevel = 1f;
        engine.advance(0.1f);
        assertEquals(1, lines("spawnDamagingExplosion [FRAGMENTATION damage 50.0-250.0 radius 50.0/150.0"));
        assertEquals(1, lines("spawnDamagingExplosion [FRAGMENTATION damage 50.0-250.0 radius 50.0/90.0"));
        assertEquals(1f, gunner.velocity.x, 1e-4);
        assertEquals(20f + 0.33f * 15f, ((Sprite) gun.barrelSprite).centerY, 1e-4);
        // The shot also registers one every-frame effect with the engine.
        assertEquals(1, engine.plugins.stream().filter(p -> p instanceof Gamma_Artillery_Effect.Gamma_Artillery_EveryFrameEffect).count());

        // One 0.1 s frame takes the kick from 0.33 down to 0.31.
        gun.chargeLevel = 0.2f;
        engine.advance(0.1f);
        assertEquals(20f + 0.31f * 15f, ((Sprite) gun.barrelSprite).centerY, 1e-4);
        // A second full-charge frame adds another 150 blast but no second 90 blast.
        gun.chargeLevel = 1f;
        engine.advance(0.1f);
        assertEquals(2, lines("radius 50.0/150.0"));
        assertEquals(1, lines("radius 50.0/90.0"));
        // Over 2 s more, the autofire AI spawns no projectile and no further blast occurs.
        frames(20, 0.1f);
        assertEquals(1, Log.count("spawnProjectile"));
        assertEquals(2, lines("radius 50.0/150.0"));
    }

    @Test
    void artilleryTurningSlowdownEndsAfterAShipBeforeItLeavesTheBattle() {
        Ship gone = ship("gone", 0, 500f);
        Ship gunner = (Ship) artillery().ship;
        // A module lets the piece move, so turning can slow it.
        gunner.modules.add(new Ship("module", variant("module", ShipAPI.HullSize.FRIGATE)));
        gunner.stats.getMaxSpeed().setBaseValue(100f);
        gunner.angularVelocity = 20f;
        engine.advance(0.1f);
        // At a turn rate of 20 the speed is cut to 25 of 100.
        assertEquals(25f, gunner.getMaxSpeed(), 1e-4);
        // The other ship leaves in the same frame that the turning stops; the full 100 still comes
        // back.
        engine.removeEntity(gone);
        gunner.angularVelocity = 0f;
        engine.advance(0.1f);
        assertEquals(100f, gunner.getMaxSpeed(), 1e-4);
    }

    @Test
    void artilleryHoldsFireWhileMovingAndItsShellBurstsOnlyNearATarget() {
        Weapon gun = artillery();
        Ship gunner = (Ship) gun.ship;
        // Fire is held at speed 30 with a Moving status, and allowed again at 29.
        gunner.velocity.set(30f, 0f);
        engine.advance(0.1f);
        assertTrue(gun.forceNoFire);
        assertEquals(1, Log.count("addInterfaceStatusText " + gunner.id + " Moving"));
        gunner.velocity.set(29f, 0f);
        engine.advance(0.1f);
        assertFalse(gun.forceNoFire);

        DamagingProjectileAPI shell = engine.fire(gun);
        Ship enemy = ship("enemy", 1, 0f);
        // A cruiser target: the shell stays in play with the target 90 away and bursts at 70.
        enemy.hullSize = ShipAPI.HullSize.CRUISER;
        ((Projectile) shell).location.set(1000f, 0f);
        enemy.location.set(1090f, 0f);
        frames(3, 0.1f);
        assertTrue(engine.isEntityInPlay(shell));
        assertEquals(0, lines("radius 200.0/250.0"));
        enemy.location.set(1070f, 0f);
        engine.advance(0.1f);
        assertFalse(engine.isEntityInPlay(shell));
        assertEquals(1, lines("spawnDamagingExplosion [HIGH_EXPLOSIVE damage 100.0-500.0 radius 200.0/250.0"));
        assertEquals(1, lines("spawnDamagingExplosion [ENERGY damage 10.0-500.0 radius 100.0/275.0"));
        // One frame after the burst, the every-frame effect is gone from the engine's plugins.
        engine.advance(0.1f);
        assertTrue(engine.plugins.stream().noneMatch(p -> p instanceof Gamma_Artillery_Effect.Gamma_Artillery_EveryFrameEffect));
    }

    /** A harpoon gun on the player's ship at the origin, its effects as its weapon file names them; an enemy at 300. */
    private Weapon harpoon(EveryFrameWeaponEffectPlugin effect, OnHitEffectPlugin onHit) {
        Ship shooter = ship("shooter", 0, 0f, "WS0001=harpoon");
        Ship enemy = ship("enemy", 1, 300f);
        // Masses of 100 let the tests turn forces straight into velocities.
        shooter.mass = enemy.mass = 100f;
        shooter.collisionRadius = enemy.collisionRadius = 50f;
        shooter.stats.getAcceleration().setBaseValue(100f);
        engine.playerShip = shooter;
        Weapon gun = slot(shooter, "WS0001");
        gun.effectPlugin = effect;
        spec("harpoon", false).onHitEffect = onHit;
        engine.advance(0.1f);
        return gun;
    }

    private static long chainsDrawn() {
        // Counts chain sprites drawn since the last clear, then clears, so the next call sees only
        // the frames that follow.
        long n = lines("renderAtCenter graphics/weapons/ctb_harpoon_chain.png");
        Log.clear();
        return n;
    }

    @Test
    void wireHooksAShipPullsItsShooterReelsWithTheWheelAndDrawsItsChain() {
        Weapon gun = harpoon(new Gamma_Wire(), new Gamma_Wire());
        Ship shooter = (Ship) gun.ship;
        Ship enemy = (Ship) engine.ships.get(1);
        DamagingProjectileAPI shot = engine.fire(gun);
        ((Projectile) shot).location.set(120f, 0f);
        Log.clear();
        // A shot 120 out draws its head there and 11 chain links back to the gun.
        engine.advance(1f / 60);
        assertEquals(1, lines("renderAtCenter graphics/weapons/ctb_harpoon.png 120.0 0.0"));
        assertEquals(11, chainsDrawn());

        // Hooked at 250, the chain grows to 19 links and only the shooter moves, by 4/60 in one
        // 1/60 s frame.
        engine.hit(shot, enemy, new Vector2f(250f, 0f), false);
        engine.advance(1f / 60);
        assertEquals(19, chainsDrawn());
        assertEquals(new Vector2f(4f / 60, 0f), shooter.velocity);
        assertEquals(new Vector2f(0f, 0f), enemy.velocity);

        // Three wheel-up events are all consumed but lengthen the chain by two links, and the
        // shooter's pull stays the same; one wheel-down then shortens it by one.
        List<InputEvent> wheel = List.of(new InputEvent(true, 1), new InputEvent(true, 1), new InputEvent(true, 1));
        engine.events.addAll(wheel);
        engine.advance(1f / 60);
        assertTrue(wheel.stream().allMatch(e -> e.consumed));
        assertEquals(21, chainsDrawn());
        assertEquals(new Vector2f(4f / 60, 0f), shooter.velocity);
        engine.events.add(new InputEvent(true, -1));
        engine.advance(1f / 60);
        assertEquals(20, chainsDrawn());

        // A shot fired while hooked never enters play; the hooked head then draws at 250 with
        // 0.9916667 as its last value.
        assertFalse(engine.isEntityInPlay(engine.fire(gun)));
        engine.advance(1f / 60);
        assertEquals(1, lines("renderAtCenter graphics/weapons/ctb_harpoon.png 250.0 0.0 0.0 0.0 -90.0 0.9916667"));
        // After 130 more frames nothing of the wire is drawn.
        frames(130, 1f / 60);
        Log.clear();
        engine.advance(1f / 60);
        assertEquals(0, Log.count("renderAtCenter"));
    }

    @Test
    void wireCutInFlightNeverHooksAndAHitCloseByKeepsOneSegment() {
        Weapon gun = harpoon(new Gamma_Wire(), new Gamma_Wire());
        Ship shooter = (Ship) gun.ship;
        CombatEntityAPI enemy = engine.ships.get(1);
        // The second shot cuts the wire while the first flies on; the first then lands.
        DamagingProjectileAPI first = engine.fire(gun);
        engine.fire(gun);
        engine.hit(first, enemy, new Vector2f(250f, 0f), false);
        engine.advance(1f / 60);
        // The first shot landing after the cut pulls nothing.
        assertEquals(new Vector2f(0f, 0f), shooter.velocity);

        shooter.velocity.set(-10f, 0f);
        // A hit just 5 ahead leaves the shooter's -10 velocity almost untouched and adds nothing
        // sideways.
        engine.hit(engine.fire(gun), enemy, new Vector2f(5f, 0f), false);
        engine.advance(1f / 60);
        assertEquals(-10f, shooter.velocity.x, 0.01f);
        assertEquals(0f, shooter.velocity.y);
    }

    @Test
    void harpoonPullsBothShipsAndTheNextShotReleasesIt() {
        Weapon gun = harpoon(new testHarpoonGunEffect(), new testHarpoonGunEffect());
        Ship shooter = (Ship) gun.ship;
        Ship enemy = (Ship) engine.ships.get(1);
        engine.hit(engine.fire(gun), enemy, new Vector2f(250f, 0f), false);
        engine.advance(1f / 60);
        // 10 past the 240 of 20 links: 200 force on 100 mass for 1/60 s
        assertEquals(new Vector2f(2f / 60, 0f), shooter.velocity);
        assertEquals(new Vector2f(-2f / 60, 0f), enemy.velocity);

        // The next shot releases the hook and never enters play; the ships then coast at the same
        // speeds.
        DamagingProjectileAPI release = engine.fire(gun);
        assertFalse(engine.isEntityInPlay(release));
        frames(10, 1f / 60);
        assertEquals(new Vector2f(2f / 60, 0f), shooter.velocity);
        assertEquals(new Vector2f(-2f / 60, 0f), enemy.velocity);
        // With nothing hooked, a shot stays in play as a new hook.
        DamagingProjectileAPI hook = engine.fire(gun);
        assertTrue(engine.isEntityInPlay(hook));

        // a hook 10 behind the gun keeps one link (12): the drag is half the acceleration times 10/12
        shooter.velocity.set(0f, 0f);
        engine.hit(hook, enemy, new Vector2f(-10f, 0f), false);
        engine.advance(1f / 60);
        assertEquals(-50f * 10 / 12 / 60 / 100, shooter.velocity.x, 1e-6f);
    }

    @Test
    void rainbowDroneRidesItsMissileWithItsColourAndIsReplacedWhenTheMissileFizzles() {
        Ship mother = ship("mother", 0, 0f, "WS0001=rainbow");
        // The drone is spawned as a fighter and listed as the mother's drone.
        Ship drone = spawn(0, variant("rainbow_drone", ShipAPI.HullSize.FIGHTER), 50f);
        mother.drones.add(drone);
        Weapon gun = slot(mother, "WS0001");
        gun.effectPlugin = new GammaLegion_RainbowWeaponEffect();
        // Each missile the drone may ride needs a spec, here with 100 hitpoints.
        for (String id : List.of("rainbow", "reaper", "swarmer", "atropos", "gazer", "heatseeker", "rifttorpedo")) spec(id, true).hitpoints = 100f;
        engine.advance(0.1f);
        // At zero charge fire is held; at 0.5 charge it is allowed and the drone jitters.
        assertTrue(gun.forceNoFire);
        gun.chargeLevel = 0.5f;
        Log.clear();
        engine.advance(0.1f);
        assertFalse(gun.forceNoFire);
        assertEquals(1, Log.count("setJitter " + drone.id));

        // The fired shot is swapped for one missile picked from the registered ids, and the drone
        // is marked as picked.
        DamagingProjectileAPI shot = engine.fire(gun);
        assertTrue(drone.customData.containsKey("GAMMA_RAINBOW_PICKED"));
        assertFalse(engine.isEntityInPlay(shot));
        Missile ride = (Missile) engine.projectiles.get(0);
        ride.location.set(300f, 40f);
        ride.facing = 10f;
        ride.maxRange = 1000f;
        ride.maxFlightTime = 5f;
        // The drone sits at the missile's location and facing, and the missile's own sprite is
        // hidden.
        engine.advance(0.1f);
        assertEquals(new Vector2f(300f, 40f), drone.location);
        assertEquals(10f, drone.facing);
        assertEquals(1, Log.count("setSpriteAlphaOverride " + ride.specId + " 0.0"));
        // The expected colour depends on which missile was picked; rainbow and rifttorpedo fall to
        // magenta.
        Color colour = switch (ride.specId) {
            case "reaper" -> Color.RED;
            case "swarmer" -> Color.ORANGE;
            case "atropos" -> Color.YELLOW;
            case "gazer" -> Color.CYAN;
            case "heatseeker" -> Color.BLUE;
            default -> Color.MAGENTA;
        };
        assertEquals(1, Log.count("setJitter " + drone.id + " " + colour));
        // Blue and magenta also cut the drone's hull damage taken, to 0.66 and 0.5.
        float buff = colour == Color.BLUE ? 0.66f : colour == Color.MAGENTA ? 0.5f : 1f;
        assertEquals(buff, drone.stats.getHullDamageTakenMult().getModifiedValue(), 1e-6);
        if (colour == Color.ORANGE) assertEquals(DamageType.FRAGMENTATION, ride.damage.type);
        engine.advance(0.1f);
        assertTrue(engine.isEntityInPlay(drone) && engine.isEntityInPlay(ride));

        // When the missile fizzles, both it and the drone leave play, a copy of the drone's
        // variant spawns where the missile was, the missile explodes, and no layered plugin is
        // left.
        ride.fizzling = true;
        engine.advance(0.1f);
        assertFalse(engine.isEntityInPlay(drone) || engine.isEntityInPlay(ride));
        Ship copy = (Ship) engine.ships.get(engine.ships.size() - 1);
        assertEquals(List.of(drone.variant, new Vector2f(300f, 40f), ShipAPI.HullSize.FIGHTER), List.of(copy.variant, copy.location, copy.hullSize));
        assertEquals(1, Log.count("explode " + ride.specId));
        assertTrue(engine.layeredPlugins.isEmpty());
    }
}
