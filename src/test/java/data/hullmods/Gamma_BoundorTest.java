/*
 * Exercises the Boundor, Smoke, Redeployment and NoOne hull mods and the three Boundor skills
 * inside a battle engine from a freshly built game. Helpers build a 1000-hitpoint hull carrying
 * the given mods, spawn it for a side, and step the engine in 0.1 s ticks. Each test then sets
 * flux, hitpoints or stat bases directly and reads back modified stats, hitpoints, reserves,
 * credits or logged effect lines. Tooltip behaviour is checked by rendering a description into a
 * Tooltip and matching substrings. Log is read through static calls, so tests that count its lines
 * clear it first.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetMemberType;

import data.scripts.everyframe.Gamma_Redeployment_EveryFrame;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.CombatEngine;
import standin.Damage;
import standin.FleetMember;
import standin.Game;
import standin.HullMods;
import standin.HullSpec;
import standin.Log;
import standin.Person;
import standin.Sector;
import standin.Ship;
import standin.Skills;
import standin.Tooltip;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSlot;

import static org.junit.jupiter.api.Assertions.*;

/** C1 to C5: the Boundor, Smoke, Redeployment and NoOne hull mods and the three Boundor skills. */
class Gamma_BoundorTest {

    /**
     * Every test starts a battle of its own from a Game rooted at the working directory, so no
     * engine state is shared between tests.
     */
    private static CombatEngine battle() throws Exception {
        return new Game(Paths.get(".")).startBattle();
    }

    /** A member of a new 1000-hitpoint hull of that id with the hull mods. */
    private static FleetMember member(String hullId, HullSize size, String... mods) {
        // The one id fills all three naming arguments of the spec. With 1000 hitpoints, the hull
        // numbers in the tests are read as fractions of 1000 (850 is 85%). With 100 ordnance
        // points, a variant opCost of 50 gives the 50/100 term of the redeployment cooldown.
        HullSpec spec = new HullSpec(hullId, hullId, hullId, size);
        spec.hitpoints = 1000f;
        spec.ordnancePoints = 100;
        Variant variant = new Variant(spec);
        for (String mod : mods) variant.addMod(mod);
        FleetMember member = new FleetMember(FleetMemberType.SHIP, variant);
        member.shipName = hullId;
        return member;
    }

    private static Ship deploy(CombatEngine engine, int owner, FleetMember member) {
        // Every ship spawned this way starts at the origin with facing 0, so ships of opposite
        // sides start at the same point.
        return (Ship) engine.getFleetManager(owner).spawnFleetMember(member, new Vector2f(), 0f, 0f);
    }

    private static void run(CombatEngine engine, float seconds) {
        // The tick count is seconds times ten, rounded, so 0.9 s gives 9 ticks and 2.1 s gives 21;
        // zero or negative seconds run no tick.
        for (int i = Math.round(seconds * 10); i > 0; i--) engine.advance(0.1f);
    }

    private static String skillText(String skillId, Person person) {
        Tooltip info = new Tooltip();
        Skills.createDescription(skillId, person.stats, info, 400f);
        return info.text();
    }

    /**
     * The ship is built by hand rather than spawned, so its three weapons are attached to it
     * before applyHullMods runs.
     */
    @Test
    void boundorEmptiesMainSlotAndTagsCombatMonggatEccmAndBountySheetsWithImages() throws Exception {
        CombatEngine engine = battle();
        Variant variant = (Variant) member("Gamma_Boundor_Monggat", HullSize.FRIGATE, "Gamma_Boundor", "Gamma_Boundor_Monggat").variant;
        variant.addWeapon("WS0001", "Gamma_Soldier_RF");
        Ship ship = new Ship("monggat", variant);
        // The main slot WS0001 and the two decorative slots each get a Weapon carrying whatever id
        // the variant holds for that slot.
        for (String slot : List.of("WS0001", "Front_Dec", "Back_Dec")) ship.weapons.add(new Weapon(ship, new WeaponSlot(slot, false), variant.getWeaponId(slot)));
        ship.applyHullMods();
        // Applying the hull mods must clear the main slot in the variant itself.
        assertNull(variant.getWeaponId("WS0001"));
        engine.addEntity(ship);
        // One tick after the ship joins the engine, the mods must have tagged the variant as in
        // combat, switched the ship to fighter collision and raised the ECCM chance to 1.
        engine.advance(0.1f);
        assertTrue(variant.hasTag("in_Combat"));
        assertEquals(CollisionClass.FIGHTER, ship.collisionClass);
        assertEquals(1f, ship.stats.getEccmChance().getModifiedValue());

        // Keys are mod ids and values are illustration file names. Monggat reuses the Boundor
        // image, and the TapSon mod's file is spelled Tapson.
        Map<String, String> images = Map.of("Gamma_Boundor", "Gamma_Boundor", "Gamma_Boundor_Monggat", "Gamma_Boundor",
                "Gamma_Boundor_RF", "Gamma_Boundor_RF", "Gamma_Boundor_RFK", "Gamma_Boundor_RFK", "Gamma_Boundor_SG",
                "Gamma_Boundor_SG", "Gamma_Boundor_TapSon", "Gamma_Boundor_Tapson", "Gamma_Boundor_Bomate", "Gamma_Boundor_Bomate");
        for (Map.Entry<String, String> e : images.entrySet()) {
            Tooltip tooltip = new Tooltip();
            HullMods.effect(e.getKey()).addPostDescriptionSection(tooltip, HullSize.FRIGATE, ship, 400f, false);
            // The mod id is the failure message, so a missing image names the mod it belongs to.
            assertTrue(tooltip.text().contains("[image graphics/illustrations/" + e.getValue() + ".png]\n"), e.getKey());
            // the mod spec view has no ship
            HullMods.effect(e.getKey()).addPostDescriptionSection(new Tooltip(), HullSize.FRIGATE, null, 400f, true);
        }
    }

    @Test
    void monggatRepairsOnlyBelowTenPercentFluxAndAtOrBelow85PercentHull() throws Exception {
        CombatEngine engine = battle();
        Ship ship = deploy(engine, 0, member("Gamma_Boundor_Monggat", HullSize.FRIGATE, "Gamma_Soldier_Medic", "Gamma_Boundor_Monggat"));
        ship.stats.getFluxCapacity().setBaseValue(1000f);
        ship.currentCR = 0.7f;
        // flux, hull, repair rate (Medic's 4 always, and Monggat's own while it repairs)
        for (float[] c : new float[][]{{0f, 850f, 9.6f}, {0f, 851f, 4f}, {99f, 500f, 9.6f}, {100f, 500f, 4f}}) {
            ship.fluxTracker.currFlux = c[0];
            ship.hitpoints = c[1];
            // One tick per case lets the mod recompute the rate. The rate must drop back to 4 when
            // a case fails, so the Monggat bonus does not linger from the previous case.
            engine.advance(0.1f);
            assertEquals(c[2], ship.stats.getHullCombatRepairRatePercentPerSecond().getModifiedValue(), 1e-4f, c[0] + " " + c[1]);
        }
    }

    @Test
    void smokeEatsTheHullWithPuffsUntilTheShipIsDestroyed() throws Exception {
        CombatEngine engine = battle();
        // Two identical ships check that each keeps its own tick timing.
        Ship ship = deploy(engine, 0, member("Gamma_Smoke", HullSize.FRIGATE, "Gamma_Inter_Smoke"));
        Ship other = deploy(engine, 0, member("Gamma_Smoke", HullSize.FRIGATE, "Gamma_Inter_Smoke"));
        // Clearing the log keeps only the puff effects of this run in the count below.
        Log.clear();
        run(engine, 0.9f);
        // each ship's own hull tick comes after 1 s at the soonest
        assertEquals(List.of(1000f, 1000f), List.of(ship.hitpoints, other.hitpoints));
        // The loop is capped at 200 ticks (20 s), so a ship that never dies fails the next
        // assertion instead of hanging the test.
        for (int i = 0; i < 200 && ship.isAlive(); i++) engine.advance(0.1f);
        assertEquals(0f, ship.hitpoints);
        // Puff effects are counted by the log prefix battlespace fx:Gamma_smoke_, and at least 12
        // are required.
        assertTrue(Log.lines().stream().filter(l -> l.startsWith("battlespace fx:Gamma_smoke_")).count() >= 12);
    }

    @Test
    void smokeDestroysAtThirtyPercentHull() throws Exception {
        // advanceInCombat is called directly with a whole second, on a fresh mod instance each
        // time. At 310 hitpoints (31%) the ship survives; at 300 (30%) it is set to 0.
        Ship ship = deploy(battle(), 0, member("Gamma_Smoke", HullSize.FRIGATE));
        // within 1 s a puff tick (every 0.8 to 1 s) comes, a hull tick (1 to 1.77 s) not yet
        ship.hitpoints = 310f;
        new Gamma_Inter_Smoke().advanceInCombat(ship, 1f);
        assertEquals(310f, ship.hitpoints);
        ship.hitpoints = 300f;
        new Gamma_Inter_Smoke().advanceInCombat(ship, 1f);
        assertEquals(0f, ship.hitpoints);
    }

    @Test
    void redeploymentFitsGammasAndALostOneReturnsToReservesOnceAfterItsCooldown() throws Exception {
        CombatEngine engine = battle();
        // Each new battle carries the redeployment every-frame plugin among its plugins.
        assertTrue(engine.plugins.stream().anyMatch(p -> p instanceof Gamma_Redeployment_EveryFrame));
        Gamma_Redeployment mod = (Gamma_Redeployment) HullMods.effect("Gamma_Redeployment");
        // A hull with no Gamma id is refused with the first reason. A Gamma hull lacking the
        // Gamma_Can_be_Redeploy tag is refused with the second reason, and adding the tag makes it
        // applicable.
        Ship other = new Ship("other", member("Other", HullSize.FRIGATE).variant);
        assertFalse(mod.isApplicableToShip(other));
        assertEquals("只能安装在伽马上", mod.getUnapplicableReason(other));
        Tooltip tooltip = new Tooltip();
        mod.addPostDescriptionSection(tooltip, HullSize.FRIGATE, other, 400f, false);
        assertTrue(tooltip.text().contains("= 公式为 15 + 15*(已用装配点/总装配点) + 部署点"));

        FleetMember member = member("IIRT_Gamma_Soldier", HullSize.FRIGATE, "Gamma_Core", "Gamma_Redeployment");
        ((Variant) member.variant).opCost = 50;
        Ship ship = deploy(engine, 1, member);
        assertFalse(mod.isApplicableToShip(ship));
        assertEquals("此单位无法编制化", mod.getUnapplicableReason(ship));
        member.variant.addTag("Gamma_Can_be_Redeploy");
        assertTrue(mod.isApplicableToShip(ship));
        ship.deployCost = 10f;
        // Two seconds alive let the plugin's scan record the ship before it dies.
        run(engine, 2f);
        ship.hitpoints = 0f;
        // cooldown 15 + 15 * 50/100 + 10 = 32.5 s from the last scan that saw it alive
        run(engine, 31f);
        List<com.fs.starfarer.api.fleet.FleetMemberAPI> reserves = engine.getFleetManager(1).reserves;
        // After 31 s the 32.5 s cooldown has not run out; after 3 s more it has.
        assertTrue(reserves.isEmpty());
        run(engine, 3f);
        assertEquals(1, reserves.size());
        FleetMember back = (FleetMember) reserves.get(0);
        // The returned entry is a new member sharing the variant, captain and ship name of the
        // lost one.
        assertNotSame(member, back);
        assertSame(member.variant, back.variant);
        assertSame(member.captain, back.captain);
        assertEquals("IIRT_Gamma_Soldier", back.shipName);
        // A further 60 s must not add a second copy, and nothing may appear in side 0's reserves.
        run(engine, 60f);
        assertEquals(1, reserves.size());
        assertTrue(engine.getFleetManager(0).reserves.isEmpty());
    }

    @Test
    void noOneIsDestroyedOnceCombatRuns() throws Exception {
        CombatEngine engine = battle();
        Ship ship = deploy(engine, 1, member("Gamma_Squad", HullSize.FRIGATE, "Gamma_Squad_NoOne"));
        // A paused tick must leave the ship alive, and the first unpaused tick destroys it.
        engine.paused = true;
        engine.advance(0.1f);
        assertTrue(ship.isAlive());
        engine.paused = false;
        engine.advance(0.1f);
        assertFalse(ship.isAlive());
    }

    @Test
    void loyaltyHeartSpeedsUpTheFleetsBoundorHullsAndLengthensTheirPeakTime() throws Exception {
        // The commander's level-1 skill reaches fleet members with a Boundor hull
        // (Gamma_Boundor_RF) but not the Other hull.
        CombatEngine engine = battle();
        Person boss = new Person();
        boss.stats.setSkillLevel("Gamma_Boundor_Loyalty_Heart", 1);
        standin.Fleet fleet = new standin.Fleet("Gamma_Boundor", "Loyalty Sham");
        fleet.setCommander(boss);
        FleetMember boundor = member("Gamma_Boundor_RF", HullSize.FRIGATE), other = member("Other", HullSize.FRIGATE);
        fleet.getFleetData().addFleetMember(boundor);
        fleet.getFleetData().addFleetMember(other);
        Ship b = deploy(engine, 0, boundor), o = deploy(engine, 0, other);
        // Base values are set after spawning and read back without a tick, so the skill's
        // multipliers are already attached to the stats. 100 becomes 120 (+20%) for acceleration
        // and 125 (+25%) for peak time.
        for (Ship s : List.of(b, o)) {
            s.stats.getAcceleration().setBaseValue(100f);
            s.stats.getPeakCRDuration().setBaseValue(100f);
        }
        assertEquals(120f, b.stats.getAcceleration().getModifiedValue(), 1e-3f);
        assertEquals(125f, b.stats.getPeakCRDuration().getModifiedValue(), 1e-3f);
        assertEquals(100f, o.stats.getAcceleration().getModifiedValue());
        // Unapplying the skills removes the bonus, and acceleration returns to its base of 100.
        Skills.unapply(b);
        assertEquals(100f, b.stats.getAcceleration().getModifiedValue());
        assertTrue(skillText("Gamma_Boundor_Loyalty_Heart", boss).startsWith("提高 20% 舰队中赤梦队Gamma的机动性\n提高 25% 舰队中赤梦队Gamma的峰值时间"));
    }

    @Test
    void loyaltyHeartGrowsWithEachGammaLostDuringTheBattle() throws Exception {
        CombatEngine engine = battle();
        Person officer = new Person();
        // At level 2, held by the ship's own officer, each destroyed allied Gamma adds 5 flat
        // dissipation, so ten losses give 100 + 50 = 150.
        officer.stats.setSkillLevel("Gamma_Boundor_Loyalty_Heart", 2);
        FleetMember m = member("Gamma_Boundor_RF", HullSize.FRIGATE);
        m.captain = officer;
        Ship gamma = deploy(engine, 0, m);
        gamma.stats.getFluxDissipation().setBaseValue(100f);
        for (int lost = 1; lost <= 10; lost++) {
            // a destroyed ally becomes a hulk
            Ship ally = deploy(engine, 0, member("Gamma_Boundor_SG", HullSize.FRIGATE));
            ally.hitpoints = 0f;
            ally.hulk = true;
            // One tick after each loss lets the skill count the new hulk before the check.
            engine.advance(0.1f);
            assertEquals(100f + 5f * lost, gamma.stats.getFluxDissipation().getModifiedValue(), 1e-3f);
        }
        // The skill also sets the DO_NOT_BACK_OFF AI flag on the Gamma.
        assertTrue(gamma.aiFlags.flags.containsKey(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF));
    }

    @Test
    void bornForCombatCutsABigHitOncePer2sOnGammaFrigatesAndSpeedsTimeNearEnemies() throws Exception {
        CombatEngine engine = battle();
        Person captain = new Person();
        captain.stats.setSkillLevel("Gamma_Boundor_Loyalty_BornForCombat", 2);
        Ship gamma = null;
        // The cases are a Gamma frigate, the same hull as a destroyer, and a non-Gamma frigate;
        // only the first gets the cut and is kept as gamma.
        for (Object[] c : new Object[][]{{"Gamma_Boundor_RF", HullSize.FRIGATE}, {"Gamma_Boundor_RF", HullSize.DESTROYER}, {"Other", HullSize.FRIGATE}}) {
            FleetMember m = member((String) c[0], (HullSize) c[1]);
            m.captain = captain;
            Ship ship = deploy(engine, 0, m);
            engine.applyHit(null, null, ship, new Damage(300f, DamageType.ENERGY), ship.location, false);
            // 200 + 100 * 0.4 = 240 on a Gamma frigate, all 300 on the others
            assertEquals(gamma == null ? 760f : 700f, ship.hitpoints, 1e-3f);
            if (gamma == null) gamma = ship;
        }
        // A second hit with no time passed takes the full 300 (760 − 300 = 460), because the cut
        // is limited to once per 2 s.
        engine.applyHit(null, null, gamma, new Damage(300f, DamageType.ENERGY), gamma.location, false);
        assertEquals(460f, gamma.hitpoints, 1e-3f);
        // With an enemy deployed and 2.1 s gone, the cut is available again: 460 − 240 = 220. The
        // Gamma's time multiplier is then 1.15.
        deploy(engine, 1, member("Enemy", HullSize.CRUISER));
        run(engine, 2.1f);
        engine.applyHit(null, null, gamma, new Damage(300f, DamageType.ENERGY), gamma.location, false);
        assertEquals(220f, gamma.hitpoints, 1e-3f);
        assertEquals(1.15f, gamma.stats.getTimeMult().getModifiedValue(), 1e-4f);
        assertTrue(skillText("Gamma_Boundor_Loyalty_BornForCombat", captain).contains("当此舰船为伽马且受到超过 200 的伤害时，超出部分降低 60%"));
    }

    @Test
    void bountyHunterIsPaidForAKillOnlyInACampaignBattle() throws Exception {
        Game game = new Game(Paths.get("."));
        // A loaded game and a new sector supply the player fleet whose credits are measured.
        game.applicationLoad();
        Sector sector = game.newGame();
        Person hunter = new Person();
        hunter.stats.setSkillLevel("Gamma_Boundor_Bounty_Hunter", 2);
        // a campaign battle, a simulation, a mission
        for (int mode = 0; mode < 3; mode++) {
            CombatEngine engine = game.startBattle();
            engine.simulation = mode == 1;
            engine.mission = mode == 2;
            FleetMember m = member("Gamma_Boundor_RF", HullSize.FRIGATE);
            m.captain = hunter;
            sector.playerFleet.getFleetData().addFleetMember(m);
            Ship gamma = deploy(engine, 0, m), target = deploy(engine, 1, member("Enemy", HullSize.DESTROYER));
            // The 1500 damage exceeds the target's 1000 hitpoints, so the hit is a kill credited
            // to the Gamma, and the campaign payout expected is 1500.
            target.mass = 1000f;
            float before = sector.playerFleet.getCargo().getCredits().get();
            engine.applyHit(null, gamma, target, new Damage(1500f, DamageType.ENERGY), target.location, false);
            // A half tick gives the engine a frame to process the kill before the credits are
            // compared.
            engine.advance(0.05f);
            assertEquals(mode == 0 ? 1500f : 0f, sector.playerFleet.getCargo().getCredits().get() - before);
        }
        assertTrue(skillText("Gamma_Boundor_Bounty_Hunter", hunter).endsWith("获得的赏金提高到 1.5倍 "));
    }
}
