/*
 * Loads the game and runs the mission definition through a loader that builds each member from a
 * bare frigate hull named by its variant id. The tests check the goals, taglines, briefing, map
 * layout, fleets and flagships the definition records. They also check the music, sound loops,
 * lights and post effects the mission's combat plugin produces, all read back as log lines or
 * recorded fields. The static game is set by each define call and reused by startMission in the
 * same test.
 */
package data.missions.IIRT_Gamma_Robbery;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.mission.FleetSide;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.CombatEngine;
import standin.FleetMember;
import standin.Game;
import standin.HullSpec;
import standin.Log;
import standin.Person;
import standin.Variant;

import static org.junit.jupiter.api.Assertions.*;

class MissionDefinitionTest {

    /**
     * Holds the game from the latest define call, which every test makes before starting the
     * mission.
     */
    private static Game game;

    /** The mission defined as the game's mission list would: each member made from its variant id. */
    private static standin.MissionDefinition define() throws Exception {
        game = new Game(Paths.get("."));
        game.applicationLoad();
        // The log is cleared after application load so that only the definition's own calls are
        // counted.
        Log.clear();
        return game.defineMission(new MissionDefinition(), (type, variantId) -> {
            Variant variant = new Variant(new HullSpec(variantId, variantId, variantId, ShipAPI.HullSize.FRIGATE));
            // The variant id is copied onto the variant so the flagship's variant can be checked
            // by id later.
            variant.variantId = variantId;
            return new FleetMember(type, variant);
        });
    }

    @Test
    void missionSetsGoalsBriefingMapAndMusicAndItsPluginLightsTheBattle() throws Exception {
        standin.MissionDefinition mission = define();
        assertEquals(FleetGoal.ESCAPE, mission.goals.get(FleetSide.PLAYER));
        assertEquals(FleetGoal.ATTACK, mission.goals.get(FleetSide.ENEMY));
        assertEquals("伽马野战军", mission.taglines.get(FleetSide.ENEMY));
        assertEquals(3, mission.briefing.size());
        List<String> log = Log.lines();
        assertTrue(log.contains("playCustomMusic Gamma_Boundor_Draw true"));
        assertTrue(log.contains("initMap -5000.0 5000.0 -15000.0 15000.0"));
        assertTrue(log.contains("addObjective -500.0 7500.0 comm_relay"));
        // Exactly one asteroid field is added.
        assertEquals(1, Log.count("addAsteroidField"));
        assertTrue(log.contains("addPlanet 0.0 3000.0 3000.0 star_orange_giant 100.0"));
        // no rolled nebula in the central lane; the one placed by hand is at x = -400
        assertTrue(log.stream().filter(l -> l.startsWith("addNebula ")).map(l -> Float.parseFloat(l.split(" ")[1]))
                .allMatch(x -> x <= -3000 || x >= 3000 || x == -400f));
        // and every nebula is on the map
        assertTrue(log.stream().filter(l -> l.startsWith("addNebula ")).map(l -> Float.parseFloat(l.split(" ")[2]))
                .allMatch(y -> y >= -15000 && y <= 15000));

        CombatEngine engine = game.startMission(mission);
        // The log is cleared again so only the plugin's combat-time calls are counted.
        Log.clear();
        engine.advance(0.1f);
        // The first tick starts the looped sound at the origin but adds no light yet.
        assertTrue(Log.lines().contains("playLoop Gamma_Boundor_LS 1.0 0.5 Vector2f[0.0, 0.0]"));
        assertEquals(0, Log.count("addLight"));
        engine.advance(0.1f);
        engine.advance(0.1f);
        // By the third tick two lights exist, saturation and noise have each been set once, and
        // the loop has been played once per tick, three times in all.
        assertEquals(2, Log.count("addLight"));
        assertEquals(1, Log.count("setSaturation"));
        assertEquals(1, Log.count("setNoise"));
        assertEquals(3, Log.count("playLoop"));
    }

    @Test
    void fleetsAndFlagshipsAreAsDefined() throws Exception {
        standin.MissionDefinition mission = define();
        // The player side has 19 members and the enemy side 37.
        assertEquals(19, mission.fleets.get(FleetSide.PLAYER).size());
        assertEquals(37, mission.fleets.get(FleetSide.ENEMY).size());

        FleetMemberAPI flagship = mission.flagships.get(FleetSide.PLAYER);
        assertEquals("神父-奥斯摩特", flagship.getShipName());
        assertEquals("Gamma_Boundor_LoyaltySham_Tapson_Assault", ((Variant) flagship.getVariant()).variantId);
        // The definition makes losing the player flagship a defeat, logged under the flagship's
        // ship name.
        assertTrue(Log.lines().contains("defeatOnShipLoss " + flagship.getShipName()));
        Person leader = (Person) flagship.getCaptain();
        assertEquals("Gamma_Legion", leader.factionId);
        assertEquals("cautious", leader.personality);
        assertEquals("graphics/portraits/Gamma_Boundor_LS.png", leader.portraitSprite);
        // The second player member's captain has combat_endurance at level 2.
        assertEquals(2f, ((Person) mission.fleets.get(FleetSide.PLAYER).get(1).getCaptain()).stats.getSkillLevel("combat_endurance"));

        FleetMemberAPI enemyFlagship = mission.flagships.get(FleetSide.ENEMY);
        assertEquals("肯尼·莫伦艾", enemyFlagship.getShipName());
        assertEquals("graphics/portraits/Gamma_Reanforce_FieldArmy.png", ((Person) enemyFlagship.getCaptain()).portraitSprite);
        // The enemy flagship's captain also commands the second enemy member, while the third has
        // a default captain.
        assertSame(enemyFlagship.getCaptain(), mission.fleets.get(FleetSide.ENEMY).get(1).getCaptain());
        assertTrue(mission.fleets.get(FleetSide.ENEMY).get(2).getCaptain().isDefault());

        CombatEngine engine = game.startMission(mission);
        // The player controls the flagship, and the other 18 player members wait in reserve.
        assertSame(flagship, engine.getPlayerShip().getFleetMember());
        assertEquals(18, engine.getFleetManager(0).reserves.size());
    }
}
