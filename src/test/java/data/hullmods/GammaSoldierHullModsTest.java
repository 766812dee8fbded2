/*
 * Checks the Gamma, Alpha and ALG soldier hull mods through the game's own objects. Each case
 * builds a frigate variant whose six slots hold the hull's own weapons and installs mods by id. It
 * then either rebuilds the variant as a refit-screen ship with no side, or deploys it into a fresh
 * battle. Refit cases read back stat modifiers, refusal reasons and the weapon ids the mods wrote
 * into the slots. Battle cases advance the engine in steps and read ship stats, flux, ammo
 * trackers and the log. loadTheMod loads the mod once before any case runs.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

import data.scripts.plugins.ChangeAbleFakeBeamPlugin;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.CargoStack;
import standin.CombatEngine;
import standin.Fleet;
import standin.FleetMember;
import standin.Game;
import standin.HullMods;
import standin.HullSpec;
import standin.Log;
import standin.Person;
import standin.Sector;
import standin.Shield;
import standin.Ship;
import standin.ShipStats;
import standin.Tooltip;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSlot;
import standin.WeaponSpec;

import static org.junit.jupiter.api.Assertions.*;

class GammaSoldierHullModsTest {

    /**
     * The slot roles, as the dressing case shows: WS0001 main weapon, Front_Dec head, Back_Dec
     * back, Wp_Dec tool, Gamma_Body body, Gamma_Eye eye.
     */
    private static final String[] SLOTS = {"WS0001", "Front_Dec", "Back_Dec", "Wp_Dec", "Gamma_Body", "Gamma_Eye"};

    @BeforeAll
    static void loadTheMod() throws Exception {
        new Game(Paths.get("."));
    }

    /** A frigate of this hull: each slot holds the hull's own weapon; the hull mods are installed by id. */
    private static Variant soldier(String hullId, String baseHullId, String... mods) {
        // The hull id doubles as the display name. Each slot gets the weapon id hullId_slot, for
        // example IIRT_Gamma_Soldier_AR_Gamma_Body, which is what an undressed slot still holds
        // after a refit.
        HullSpec hull = new HullSpec(hullId, baseHullId, hullId, ShipAPI.HullSize.FRIGATE);
        hull.hitpoints = 100f;
        Variant variant = new Variant(hull);
        for (String slot : SLOTS) {
            hull.slots.add(new WeaponSlot(slot, true));
            variant.addWeapon(slot, hullId + "_" + slot);
        }
        // Mods are added in the given order, which decides what a later applicability check sees
        // as already installed.
        for (String mod : mods) variant.addMod(mod);
        return variant;
    }

    private static Variant gamma(String... mods) {
        // The Gamma soldier here is the AR hull, with the base hull id equal to the hull id.
        return soldier("IIRT_Gamma_Soldier_AR", "IIRT_Gamma_Soldier_AR", mods);
    }

    /** The ship of the refit screen (no side yet), built with its hull mods. */
    private static Ship refit(Variant variant) {
        Ship ship = new Ship("refit", variant);
        // Without applyHullMods the stats carry no modifiers and the slots stay undressed, so
        // every refit-based check depends on it.
        ship.originalOwner = -1;
        ship.applyHullMods();
        return ship;
    }

    private static Ship deploy(CombatEngine engine, int owner, Variant variant, float x, float y) {
        // Every ship here spawns facing 0 with no initial burn; only the owner and the position
        // differ.
        return (Ship) engine.getFleetManager(owner).spawnFleetMember(new FleetMember(FleetMemberType.SHIP, variant), new Vector2f(x, y), 0f, 0f);
    }

    private static String fits(Ship ship, String mod) {
        BaseHullMod effect = HullMods.effect(mod);
        // Applicability and reason are joined into one string, so a single assertEquals checks
        // both, for example a "false " followed by the refusal text.
        return effect.isApplicableToShip(ship) + " " + effect.getUnapplicableReason(ship);
    }

    @Test
    void statEffectsOfEveryModAreReadBackFromTheShipsStats() throws Exception {
        // Each mod goes alone on a fresh ship, so every value measures that mod by itself. The
        // base values are set after the rebuild and the modifiers still apply on top of them; for
        // example, the SMG turns base speed 100 into 175.
        Map<String, ShipStats> s = new HashMap<>();
        for (String mod : List.of("Gamma_Core", "Alpha_Soldier", "ALG_Soldier", "Gamma_Soldier_AR", "Gamma_Soldier_RF", "Gamma_Soldier_SG",
                "Gamma_Soldier_SMG", "Gamma_Soldier_LMG", "Gamma_Soldier_HMG", "Gamma_Soldier_AT_HE", "Alpha_Soldier_LaserR",
                "Alpha_Soldier_Microwave", "Gamma_Soldier_Helmet", "Gamma_Soldier_Beret", "Gamma_Soldier_SOF", "Gamma_Soldier_Field",
                "Gamma_Soldier_Engineer", "Gamma_Soldier_BackPack", "Gamma_Soldier_ShieldPack", "Gamma_Soldier_Radio", "Gamma_Soldier_Medic",
                "Gamma_ALG_Soldier_Cloth_Common", "Gamma_ALG_Soldier_Cloth_Front", "Gamma_ALG_Soldier_Cloth_Heavy",
                "Gamma_ALG_Soldier_Cloth_Lead", "Gamma_ALG_Soldier_Hat", "Gamma_ALG_Soldier_Helment")) {
            ShipStats stats = refit(gamma(mod)).getMutableStats();
            stats.getMaxSpeed().setBaseValue(100f);
            stats.getFluxCapacity().setBaseValue(100f);
            stats.getFluxDissipation().setBaseValue(100f);
            stats.getSuppliesToRecover().setBaseValue(10f);
            stats.getSuppliesPerMonth().setBaseValue(8f);
            s.put(mod, stats);
        }
        // Computed on 0, the deployment point modifier gives just the flat change: none for AR, +5
        // for RF, −2 for the common ALG cloth.
        Function<String, Float> dp = mod -> s.get(mod).getDynamic().getMod("deployment_points_mod").computeEffective(0f);
        // All three core mods share the same two effects: high-explosive damage taken ×1.5 and
        // explosion radius ×0.5.
        for (String core : List.of("Gamma_Core", "Alpha_Soldier", "ALG_Soldier")) {
            assertEquals(1.5f, s.get(core).getHighExplosiveDamageTakenMult().getModifiedValue(), 1e-5f);
            assertEquals(0.5f, s.get(core).getDynamic().getStat("explosion_radius_mult").getModifiedValue(), 1e-5f);
        }
        assertEquals(0f, dp.apply("Gamma_Soldier_AR"));
        assertEquals(2.5f, s.get("Gamma_Soldier_RF").getBallisticProjectileSpeedMult().getModifiedValue(), 1e-5f);
        // Supplies per month go from the base of 8 to 16, so RF doubles them, while LaserR leaves
        // its 8 at 10.
        assertEquals(16f, s.get("Gamma_Soldier_RF").getSuppliesPerMonth().getModifiedValue(), 1e-4f);
        assertEquals(5f, dp.apply("Gamma_Soldier_RF"));
        assertEquals(0.75f, s.get("Gamma_Soldier_SG").getShieldAbsorptionMult().getModifiedValue(), 1e-5f);
        assertEquals(175f, s.get("Gamma_Soldier_SMG").getMaxSpeed().getModifiedValue(), 1e-4f);
        assertEquals(10f, s.get("Gamma_Soldier_SMG").getZeroFluxSpeedBoost().getModifiedValue(), 1e-5f);
        assertEquals(125f, s.get("Gamma_Soldier_LMG").getFluxCapacity().getModifiedValue(), 1e-4f);
        assertEquals(55f, s.get("Gamma_Soldier_HMG").getMaxSpeed().getModifiedValue(), 1e-4f);
        assertEquals(400f, s.get("Gamma_Soldier_HMG").getFluxDissipation().getModifiedValue(), 1e-4f);
        assertEquals(90f, s.get("Gamma_Soldier_AT_HE").getMaxSpeed().getModifiedValue(), 1e-4f);
        assertEquals(10f, s.get("Alpha_Soldier_LaserR").getSuppliesPerMonth().getModifiedValue(), 1e-4f);
        assertEquals(0.9f, s.get("Alpha_Soldier_Microwave").getShieldAbsorptionMult().getModifiedValue(), 1e-5f);
        assertEquals(0.75f, s.get("Gamma_Soldier_Helmet").getArmorDamageTakenMult().getModifiedValue(), 1e-5f);
        assertEquals(175f, s.get("Gamma_Soldier_Helmet").getArmorBonus().computeEffective(100f), 1e-4f);
        assertEquals(1.25f, s.get("Gamma_Soldier_Beret").getMissileWeaponDamageMult().getModifiedValue(), 1e-5f);
        assertEquals(90f, s.get("Gamma_Soldier_Beret").getEnergyWeaponFluxCostMod().computeEffective(100f), 1e-4f);
        assertEquals(120f, s.get("Gamma_Soldier_SOF").getBallisticWeaponRangeBonus().computeEffective(100f), 1e-4f);
        assertEquals(0.75f, s.get("Gamma_Soldier_SOF").getHighExplosiveDamageTakenMult().getModifiedValue(), 1e-5f);
        // corona_resistance has no base until this line sets it to 1, which makes the multiplier
        // visible: 1 becomes 0.05, a 95% cut, the same figure the tooltip case looks for.
        s.get("Gamma_Soldier_SOF").getDynamic().getStat("corona_resistance").setBaseValue(1f);
        assertEquals(0.05f, s.get("Gamma_Soldier_SOF").getDynamic().getStat("corona_resistance").getModifiedValue(), 1e-5f);
        assertEquals(3f, dp.apply("Gamma_Soldier_Field"));
        assertEquals(85f, s.get("Gamma_Soldier_Engineer").getMaxSpeed().getModifiedValue(), 1e-4f);
        assertEquals(400f, s.get("Gamma_Soldier_BackPack").getCargoMod().computeEffective(100f), 1e-4f);
        assertEquals(50f, s.get("Gamma_Soldier_BackPack").getMaxSpeed().getModifiedValue(), 1e-4f);
        assertEquals(130f, s.get("Gamma_Soldier_ShieldPack").getShieldArcBonus().computeEffective(100f), 1e-4f);
        assertEquals(2f, dp.apply("Gamma_Soldier_Radio"));
        assertEquals(9f, s.get("Gamma_Soldier_Medic").getSuppliesToRecover().getModifiedValue(), 1e-5f);
        assertEquals(-2f, dp.apply("Gamma_ALG_Soldier_Cloth_Common"));
        // 8/3 from the base of 8 means the common cloth divides supplies per month by 3.
        assertEquals(8f / 3f, s.get("Gamma_ALG_Soldier_Cloth_Common").getSuppliesPerMonth().getModifiedValue(), 1e-4f);
        assertEquals(135f, s.get("Gamma_ALG_Soldier_Cloth_Front").getMaxSpeed().getModifiedValue(), 1e-4f);
        assertEquals(0.5f, s.get("Gamma_ALG_Soldier_Cloth_Heavy").getArmorDamageTakenMult().getModifiedValue(), 1e-5f);
        assertEquals(65f, s.get("Gamma_ALG_Soldier_Cloth_Heavy").getFluxDissipation().getModifiedValue(), 1e-4f);
        assertEquals(5f, dp.apply("Gamma_ALG_Soldier_Cloth_Lead"));
        assertEquals(1f, dp.apply("Gamma_ALG_Soldier_Hat"));
        assertEquals(200f, s.get("Gamma_ALG_Soldier_Helment").getArmorBonus().computeEffective(100f), 1e-4f);
    }

    @Test
    void aSecondMainWeaponIsRefusedWithItsReason() throws Exception {
        Ship gamma = refit(gamma("Gamma_Core", "Gamma_Soldier_AR"));
        // The Core plus AR ship keeps AR itself applicable but refuses RF, so the refusal targets
        // a second main weapon and not the one already fitted.
        assertEquals("false 伽马脑子装不下辽", fits(gamma, "Gamma_Soldier_RF"));
        assertTrue(HullMods.effect("Gamma_Soldier_AR").isApplicableToShip(gamma));
        assertEquals("true 伽马准备好了", fits(refit(gamma("Gamma_Core")), "Gamma_Soldier_HMG"));
        // This ship is neither given owner −1 nor rebuilt, and it carries Gamma_Boundor instead of
        // a core; the SMG is refused with the reason text that case shows.
        assertEquals("false 赤梦队准备好了", fits(new Ship("refit", gamma("Gamma_Boundor")), "Gamma_Soldier_SMG"));
        // LaserR and Microwave are the Alpha's two main weapons, and each refuses while the other
        // is installed.
        assertFalse(HullMods.effect("Alpha_Soldier_Microwave").isApplicableToShip(refit(gamma("Alpha_Soldier", "Alpha_Soldier_LaserR"))));
        assertEquals("false 阿尔法脑子装不下辽", fits(refit(gamma("Alpha_Soldier", "Alpha_Soldier_Microwave")), "Alpha_Soldier_LaserR"));

        // A Ranger with the ALG core and the front cloth refuses the heavy and common cloths with
        // the same English reason, yet takes the hat. The last two asserts cross families: the
        // Helment fits the Gamma ship, but the front cloth does not.
        Ship ranger = refit(soldier("Gamma_ALG_Ranger", "Gamma_ALG_Ranger", "ALG_Soldier", "Gamma_ALG_Soldier_Cloth_Front"));
        assertEquals("false Must Be A.L.G. Soldier", fits(ranger, "Gamma_ALG_Soldier_Cloth_Heavy"));
        assertEquals("false Must Be A.L.G. Soldier", fits(ranger, "Gamma_ALG_Soldier_Cloth_Common"));
        assertTrue(HullMods.effect("Gamma_ALG_Soldier_Hat").isApplicableToShip(ranger));
        assertTrue(HullMods.effect("Gamma_ALG_Soldier_Helment").isApplicableToShip(gamma));
        assertFalse(HullMods.effect("Gamma_ALG_Soldier_Cloth_Front").isApplicableToShip(gamma));
    }

    @Test
    void aHeadModIsRefusedWithoutACore() throws Exception {
        // gamma() with no mods has no core, so the head mod is refused; each of the three core ids
        // in the loop lets both SOF and Engineer fit.
        assertEquals("false 只能安装在核心步兵上", fits(refit(gamma()), "Gamma_Soldier_Helmet"));
        for (String core : List.of("Gamma_Core", "Gamma_Modder_Core", "Alpha_Soldier")) {
            assertTrue(HullMods.effect("Gamma_Soldier_SOF").isApplicableToShip(refit(gamma(core))), core);
            assertEquals("true ta已经准备好了", fits(refit(gamma(core)), "Gamma_Soldier_Engineer"));
        }
    }

    @Test
    void medicAndRadioAreNotBothOnOneBack() throws Exception {
        assertEquals("false 伽马脑子装不下辽", fits(refit(gamma("Gamma_Core", "Gamma_Soldier_Medic")), "Gamma_Soldier_Radio"));
        assertEquals("false 伽马脑子装不下辽", fits(refit(gamma("Gamma_Core", "Gamma_Soldier_Radio")), "Gamma_Soldier_Medic"));
        assertTrue(HullMods.effect("Gamma_Soldier_Medic").isApplicableToShip(refit(gamma("Gamma_Core", "Gamma_Soldier_Medic"))));
    }

    @Test
    void slotsAreDressedAfterCreationAndSystemWeaponsLeaveTheCargo() throws Exception {
        // Global.setSector puts this sector in place so the refit can reach the player fleet's
        // cargo. The cargo holds an LMG weapon tagged Gamma_System and an untagged stack; only the
        // untagged stack must survive the refit.
        Variant gamma = gamma("Gamma_Core", "Gamma_Soldier_LMG", "Gamma_Soldier_Helmet", "Gamma_Soldier_Engineer", "Gamma_Soldier_Radio");
        Sector sector = new Sector(10f);
        Fleet player = new Fleet("player", "Player Fleet");
        sector.playerFleet = player;
        WeaponSpec system = new WeaponSpec("Gamma_Soldier_LMG");
        system.tags.add("Gamma_System");
        CargoStack kept = new CargoStack(null, null, new WeaponSpec("lightmg"), 2f);
        player.cargo.stacks.addAll(List.of(new CargoStack(null, null, system, 1f), kept));
        Global.setSector(sector);
        refit(gamma);
        // WS0001, Front_Dec and Back_Dec take their mods' ids, Wp_Dec takes the Engineer's _Hammer
        // id, and the body and eye keep the hull's own weapons.
        assertEquals(Map.of("WS0001", "Gamma_Soldier_LMG", "Front_Dec", "Gamma_Soldier_Helmet", "Back_Dec", "Gamma_Soldier_Radio",
                "Wp_Dec", "Gamma_Soldier_Engineer_Hammer", "Gamma_Body", "IIRT_Gamma_Soldier_AR_Gamma_Body",
                "Gamma_Eye", "IIRT_Gamma_Soldier_AR_Gamma_Eye"), gamma.weapons);
        assertEquals(List.of(kept), player.cargo.stacks);

        // For an ALG soldier the body takes the cloth's id, the head the hat's and the back the
        // shield pack's.
        Variant alg = soldier("Gamma_ALG_Ranger", "Gamma_ALG_Ranger", "ALG_Soldier", "Gamma_ALG_Soldier_Cloth_Heavy", "Gamma_ALG_Soldier_Hat", "Gamma_Soldier_ShieldPack");
        refit(alg);
        assertEquals("Gamma_ALG_Soldier_Cloth_Heavy", alg.getWeaponId("Gamma_Body"));
        assertEquals("Gamma_ALG_Soldier_Hat", alg.getWeaponId("Front_Dec"));
        assertEquals("Gamma_Soldier_ShieldPack", alg.getWeaponId("Back_Dec"));
        // With no cloth or hat, the body falls back to the hull id and the head to the hull id
        // plus _Hat.
        Variant plain = soldier("Gamma_ALG_Soldat", "Gamma_ALG_Soldat", "ALG_Soldier");
        refit(plain);
        assertEquals("Gamma_ALG_Soldat", plain.getWeaponId("Gamma_Body"));
        assertEquals("Gamma_ALG_Soldat_Hat", plain.getWeaponId("Front_Dec"));

        // The Modder core also dresses the back slot, here with the Medic's id.
        Variant modder = gamma("Gamma_Modder_Core", "Gamma_Soldier_Medic");
        refit(modder);
        assertEquals("Gamma_Soldier_Medic", modder.getWeaponId("Back_Dec"));
    }

    @Test
    void onlyTheSlotsOfTheShipsOwnHullAreDressed() throws Exception {
        Variant gamma = gamma("Gamma_Core", "Gamma_Soldier_AR");
        refit(gamma);
        // Another hull with the same mods gets no weapons written at all, so dressing is limited
        // to the soldier hulls.
        Variant other = new Variant(new HullSpec("Other", "Other", "Other", ShipAPI.HullSize.FRIGATE));
        List.of("Gamma_Core", "Gamma_Soldier_Engineer", "Gamma_Soldier_Radio").forEach(other::addMod);
        refit(other);
        assertEquals(Map.of(), other.weapons);
        // a slot cleared on an earlier refit is dressed once its mod is added
        gamma.addMod("Gamma_Soldier_Radio");
        // The variant is rebuilt a second time after the mod is added, and this second refit is
        // what fills Back_Dec.
        refit(gamma);
        assertEquals("Gamma_Soldier_Radio", gamma.getWeaponId("Back_Dec"));
    }

    @Test
    void inCombatTheModsActEachFrame() throws Exception {
        // The shield spec is set on the hull before the Shield is made and switched on; flux
        // capacity 100 with 60 hard flux gives a known starting level for the flux asserts.
        Variant gv = gamma("Gamma_Core", "Gamma_Soldier_SMG", "Gamma_Soldier_ShieldPack", "Gamma_Soldier_Medic", "Gamma_Soldier_Field", "Gamma_Soldier_Radio");
        ((HullSpec) gv.getHullSpec()).shieldSpec = new HullSpec.ShieldSpec();
        CombatEngine engine = new Game(Paths.get(".")).startBattle();
        Ship gamma = deploy(engine, 0, gv, 0f, 0f);
        engine.playerShip = gamma;
        gamma.shield = new Shield(gamma);
        ((Shield) gamma.shield).on = true;
        gamma.stats.getFluxCapacity().setBaseValue(100f);
        gamma.fluxTracker.increaseFlux(60f, true);

        Person leader = new Person();
        // The ALG ship gets a real officer, who is both captain and fleet commander for stats; it
        // ends with ×1.25 energy damage, while the Gamma's generated captain leaves it at 1.
        FleetMember am = new FleetMember(FleetMemberType.SHIP, soldier("Gamma_ALG_Ranger", "Gamma_ALG_Ranger", "ALG_Soldier", "Gamma_ALG_Soldier_Hat", "Gamma_ALG_Soldier_Cloth_Lead", "Gamma_Soldier_Field"));
        am.captain = am.fleetCommanderForStats = leader;
        Ship alg = (Ship) engine.getFleetManager(0).spawnFleetMember(am, new Vector2f(5000f, 0f), 0f, 0f);
        Weapon gun = (Weapon) alg.getAllWeapons().get(0);
        // With range 500, the 650 read later means +150. Ammo 10 of 30 gives the 0.33333334 fill
        // in the logged status bar.
        gun.range = 500f;
        gun.maxAmmo = 30;
        gun.ammo = 10;
        // The Modder core ship stands far from the others; its logged bar reads full with progress
        // 50.
        Ship modder = deploy(engine, 0, gamma("Gamma_Modder_Core"), 9000f, 0f);
        // The log is cleared so that the line checks and the renderAtCenter count of 2 + 4 cover
        // only the two frames below.
        Log.clear();
        engine.advance(0.1f);
        engine.advance(0.1f);

        assertTrue(gv.hasTag("in_Combat"));
        assertEquals(CollisionClass.FIGHTER, gamma.collisionClass);
        assertEquals(CollisionClass.FIGHTER, modder.collisionClass);
        assertEquals(1f, gamma.stats.getZeroFluxMinimumFluxLevel().getModifiedValue());
        // After two 0.1 s frames, hard flux is expected to fall from 60 to 46.
        assertEquals(46f, gamma.fluxTracker.hardFlux, 1e-4f);
        assertEquals(4f, gamma.stats.getHullCombatRepairRatePercentPerSecond().getModifiedValue());
        assertEquals("graphics/portraits/Gamma_Reanforce_FieldArmy.png", ((Person) gamma.captain).portraitSprite);
        // the generated captain brings no damage bonus; a real officer (the ALG's) does
        assertEquals(1f, gamma.stats.getEnergyWeaponDamageMult().getModifiedValue(), 1e-5f);
        assertEquals(1.25f, alg.stats.getEnergyWeaponDamageMult().getModifiedValue(), 1e-5f);
        assertEquals(2.5f, gamma.stats.getDynamic().getMod("command_point_rate_flat").computeEffective(0f));
        assertEquals(650f, gun.getRange(), 1e-4f);
        assertEquals(5f, alg.stats.getDynamic().getMod("command_point_rate_flat").computeEffective(0f));
        assertTrue(Log.lines().contains("drawInterfaceStatusBar " + alg.id + " 0.3 0.33333334 弹仓 ]=[ 10"), Log.lines().toString());
        assertTrue(Log.lines().contains("drawInterfaceStatusBar " + modder.id + " 1.0 1.0 进度 50"));
        assertEquals(2 + 4, Log.count("renderAtCenter"));

        // At 20 flux of 100 the minimum zero-flux level goes back to 0 on the next frame, so that
        // setting is recomputed from the current flux each frame.
        gamma.fluxTracker.currFlux = 20f;
        engine.advance(0.1f);
        assertEquals(0f, gamma.stats.getZeroFluxMinimumFluxLevel().getModifiedValue());
        // After the soldier is removed, 2.5 s and one more frame pass, and no fake beam may remain
        // in the plugin's list.
        engine.removeEntity(gamma);
        engine.advance(2.5f);
        engine.advance(0.1f);
        assertTrue(ChangeAbleFakeBeamPlugin.BEAMS.isEmpty());
    }

    @Test
    void machineGunsRefillOnlyAtZeroAmmo() throws Exception {
        CombatEngine engine = new Game(Paths.get(".")).startBattle();
        Weapon lmg = (Weapon) deploy(engine, 0, gamma("Gamma_Soldier_LMG"), 0f, 0f).getAllWeapons().get(0);
        Weapon hmg = (Weapon) deploy(engine, 0, gamma("Gamma_Soldier_HMG"), 0f, 0f).getAllWeapons().get(0);
        // At zero ammo the LMG is set to reload 300 at 50/s and the HMG 600 at 90/s. With 1 round
        // left the next frame gives other values (250 at 2/s, and 9999 at 0/s), so the zero-ammo
        // reload setting lasts only while ammo is 0.
        lmg.ammo = hmg.ammo = 0;
        engine.advance(0.1f);
        assertEquals(List.of(300f, 50f, 600f, 90f), List.of(lmg.ammoTracker.reloadSize, lmg.ammoTracker.ammoPerSecond, hmg.ammoTracker.reloadSize, hmg.ammoTracker.ammoPerSecond));
        lmg.ammo = hmg.ammo = 1;
        engine.advance(0.1f);
        assertEquals(List.of(250f, 2f, 9999f, 0f), List.of(lmg.ammoTracker.reloadSize, lmg.ammoTracker.ammoPerSecond, hmg.ammoTracker.reloadSize, hmg.ammoTracker.ammoPerSecond));
    }

    @Test
    void radioBoostsOnlyItsOwnSideWithinRange() throws Exception {
        CombatEngine engine = new Game(Paths.get(".")).startBattle();
        // A radio at the origin reaches the ally at 900 but not the one at 1100 or the enemy at
        // 500; the second radio at 3000 is 2100 and 1900 units from those two.
        deploy(engine, 0, gamma("Gamma_Core", "Gamma_Soldier_Radio"), 0f, 0f);
        Ship near = deploy(engine, 0, gamma(), 900f, 0f);
        Ship far = deploy(engine, 0, gamma(), 1100f, 0f);
        deploy(engine, 0, gamma("Gamma_Core", "Gamma_Soldier_Radio"), 3000f, 0f);
        Ship enemy = deploy(engine, 1, gamma(), 0f, 500f);
        engine.advance(0.1f);
        // These ships have no base speed set, so the 10 is the radio's bonus alone and the others
        // read 0.
        assertEquals(List.of(10f, 0f, 0f), List.of(near.getMaxSpeed(), far.getMaxSpeed(), enemy.getMaxSpeed()));
        near.location.set(1200f, 0f);
        engine.advance(0.1f);
        // Once the ally moves to 1200 the bonus is gone on the next frame, so it is recomputed
        // every frame and not kept.
        assertEquals(0f, near.getMaxSpeed());
    }

    @Test
    void tooltipsOfEveryModAreWritten() throws Exception {
        // Each mod's tooltip is written for the same Core ship and must contain the remarks
        // header; the second call with a null ship covers the mod spec view.
        Ship ship = refit(gamma("Gamma_Core"));
        StringBuilder all = new StringBuilder();
        for (String mod : List.of("Gamma_Core", "Alpha_Soldier", "ALG_Soldier", "Gamma_Modder_Core", "Gamma_Soldier_AR", "Gamma_Soldier_RF",
                "Gamma_Soldier_SG", "Gamma_Soldier_SMG", "Gamma_Soldier_LMG", "Gamma_Soldier_HMG", "Gamma_Soldier_AT_HE", "Alpha_Soldier_LaserR",
                "Alpha_Soldier_Microwave", "Gamma_Soldier_Helmet", "Gamma_Soldier_Beret", "Gamma_Soldier_SOF", "Gamma_Soldier_Field",
                "Gamma_Soldier_Engineer", "Gamma_Soldier_BackPack", "Gamma_Soldier_ShieldPack", "Gamma_Soldier_Radio", "Gamma_Soldier_Medic",
                "Gamma_ALG_Soldier_Cloth_Common", "Gamma_ALG_Soldier_Cloth_Front", "Gamma_ALG_Soldier_Cloth_Heavy",
                "Gamma_ALG_Soldier_Cloth_Lead", "Gamma_ALG_Soldier_Hat", "Gamma_ALG_Soldier_Helment")) {
            Tooltip tooltip = new Tooltip();
            HullMods.effect(mod).addPostDescriptionSection(tooltip, ShipAPI.HullSize.FRIGATE, ship, 400f, false);
            assertTrue(tooltip.text().contains("== 备注 =="), mod);
            // the mod spec view has no ship
            HullMods.effect(mod).addPostDescriptionSection(new Tooltip(), ShipAPI.HullSize.FRIGATE, null, 400f, true);
            all.append(tooltip.text()).append('\n');
        }
        // Each expected line must appear followed by a newline in the combined text; percentages
        // and distances are printed with one decimal, as in 75.0% and 150.0.
        for (String line : List.of("此插件为 伽马战斗群 的核心插件。", "= 移速减少 25.0% ", "= 射程提升{20.0%};若为光束武器则提升{25.0%}",
                "= 盾角提升 75.0% ", "  = 日冕影响降低 95.0% ", "= 护甲抗性提升 50.0% ", "= 对舰伤害提升 3.0%/5.0%/8.0%/12.0% ", "= 武器射程提升 150.0距离 ")) {
            assertTrue(all.toString().contains(line + "\n"), line);
        }
    }
}
