/*
 * Tests the mod plugin's application load, new-game setup, campaign fleet manager and missile AI
 * choice. Application load reads CSV tables under data/config/gamma_config into officer, portrait
 * and animation data that later lookups query. A new game then builds two star systems with their
 * markets, persons, fleet managers and faction relations. Two tests point the settings at a
 * temporary directory holding their own mod_info.json, to check how rows are skipped and what
 * happens when a table is absent.
 */
package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.ProcgenUsedNames;
import com.fs.starfarer.api.impl.campaign.shared.SharedData;

import data.scripts.everyframe.Gamma_SpecialPersonManager;
import data.scripts.everyframe.gammaShopRender.Gamma_SpriteRender;
import data.scripts.weapons.Gamma_Airbox;
import data.scripts.world.systems.Gamma_BoundorHouseFleetManager;
import data.scripts.world.systems.Gamma_GammaHome;
import data.scripts.world.systems.Gamma_Instructor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;
import standin.Market;
import standin.Missile;
import standin.Person;
import standin.Sector;
import standin.SectorEntity;
import standin.StarSystem;

import static org.junit.jupiter.api.Assertions.*;

class IIRT_Gamma_ModPluginTest {

    /**
     * Builds a game at the working directory and runs application load, which must happen before
     * any CSV-backed lookup.
     */
    private static Game load() throws Exception {
        Game game = new Game(Paths.get("."));
        game.applicationLoad();
        return game;
    }

    @Test
    void applicationLoadFillsOfficersPortraitsAndAnimations() throws Exception {
        Game game = load();
        game.newGame();
        // A random officer from the loaded table is a Gamma_Legion person with a numbered officer
        // portrait, one of four personalities, and at least one skill.
        Person officer = (Person) Gamma_Instructor.pickRandomOfficer().creatPerson();
        assertEquals("Gamma_Legion", officer.factionId);
        assertTrue(officer.portraitSprite.startsWith("graphics/portraits/Gamma_Officer_0"), officer.portraitSprite);
        assertTrue(List.of("cautious", "steady", "aggressive", "reckless").contains(officer.personality), officer.personality);
        assertFalse(officer.stats.skills.isEmpty());

        PersonAPI instructor = Gamma_SpecialPersonManager.getInstance().getPerson(Gamma_GammaHome.GAMMA_Instructor_01);
        assertEquals("graphics/portraits/Gamma_inst_Shell_Normal.png", ((Person) instructor).portraitSprite);
        // changePortrait with happy swaps the instructor's portrait from the Normal file to the
        // Happy file.
        Gamma_SpecialPersonManager.getInstance().changePortrait(instructor, "happy");
        assertEquals("graphics/portraits/Gamma_inst_Shell_Happy.png", ((Person) instructor).portraitSprite);

        // The Gamma_Shop_Smoke animation has 16 frames in total, drawn from its own fx sprite.
        Gamma_SpriteRender.GammaAnimSpec spec = Gamma_SpriteRender.getAnimSpec("Gamma_Shop_Smoke");
        assertEquals(16, spec.total);
        assertEquals("graphics/fx/Gamma_Shop_Smoke.png", ((standin.Sprite) spec.sprite).path);
    }

    @Test
    void rowsWithBlankOrHashIdAreSkipped(@TempDir Path root) throws Exception {
        // A minimal mod_info.json naming the plugin is enough for settings rooted at the temporary
        // directory.
        Files.writeString(root.resolve("mod_info.json"), "{\"id\":\"t\",\"modPlugin\":\"data.scripts.IIRT_Gamma_ModPlugin\"}");
        Path config = Files.createDirectories(root.resolve("data/config/gamma_config"));
        // Three data rows: one whose id starts with #, one with a blank id, and one that must be
        // kept.
        Files.writeString(config.resolve("gamma_animation.csv"), "id,row num,column num,total frame,height,width,rate,angle\n"
                + "#Skip_Me,1,1,1,8,8,1,0\n,1,1,1,8,8,1,0\nKept_Row,1,1,1,8,8,1,0\n");
        Global.setSettings(new standin.Settings(root));
        // loadCSV is called directly, without application load, after the settings are switched to
        // the temporary root.
        Gamma_SpriteRender.loadCSV();
        assertNotNull(Gamma_SpriteRender.getAnimSpec("Kept_Row"));
        assertNull(Gamma_SpriteRender.getAnimSpec("#Skip_Me"));
        assertNull(Gamma_SpriteRender.getAnimSpec(""));
    }

    @Test
    void missingCsvStopsTheLoadWithItsMessage(@TempDir Path root) throws Exception {
        Files.writeString(root.resolve("mod_info.json"), "{\"id\":\"t\",\"modPlugin\":\"data.scripts.IIRT_Gamma_ModPlugin\"}");
        Game game = new Game(root);
        // With no CSV files present, the load stops on gamma_officer_data.csv, the first table it
        // reads, and the exception message carries that path.
        RuntimeException e = assertThrows(RuntimeException.class, game::applicationLoad);
        assertEquals("找不到对应CSV文件 / Cannot Find CSV file :data/config/gamma_config/gamma_officer_data.csv", e.getMessage());
    }

    @Test
    void newGameBuildsBothSystemsAndRelations() throws Exception {
        Sector sector = load().newGame();
        // A new game sets the plugin's CLASS_MARK flag in persistent data to true.
        assertEquals(true, sector.persistentData.get(IIRT_Gamma_ModPlugin.CLASS_MARK));
        // It also reserves the procedural name GalonDin and adds Gamma_Legion to the person-bounty
        // factions.
        assertTrue(ProcgenUsedNames.isUsed("GalonDin"));
        assertTrue(SharedData.getData().getPersonBountyEventData().getParticipatingFactions().contains("Gamma_Legion"));
        // Gamma Camp is created before West Village, so indices 0 and 1 below refer to them.
        assertEquals(List.of("Gamma Camp", "West Village"), sector.starSystems.stream().map(s -> s.name).toList());

        Market gammafuin = market(sector.starSystems.get(0), "= Gammafuin =");
        assertEquals("Gamma_Legion", gammafuin.factionId);
        // Gammafuin belongs to Gamma_Legion with a 35% tariff and is the instructor's market.
        assertEquals(0.35f, gammafuin.tariff.getModifiedValue(), 1e-6);
        assertEquals(((Person) Gamma_SpecialPersonManager.getInstance().getPerson(Gamma_GammaHome.GAMMA_Instructor_01)).market, gammafuin);
        Market tavern = (Market) entity(sector.starSystems.get(0), "Gamma_Hotel_station").getMarket();
        // The hotel station's storage submarket starts with 27 mothballed ships.
        assertEquals(27, tavern.getSubmarket("storage").getCargo().mothballedShips.size());

        StarSystem west = sector.starSystems.get(1);
        SectorEntity sheriff = entity(west, "Gamma_SectorWest_Sheriff");
        // The sheriff station is the primary entity of its own market.
        assertSame(sheriff, ((Market) sheriff.getMarket()).primaryEntity);
        // West Village carries three house fleet managers, counted across all of its entities'
        // scripts.
        assertEquals(3, west.entities.stream().flatMap(e -> e.scripts.stream()).filter(s -> s instanceof Gamma_BoundorHouseFleetManager).count());
        // Gamma_Legion is vengeful toward Gamma_Boundor, Gamma_Boundor sits at −1 with tritachyon,
        // and no relation is set with KRM.
        assertEquals(RepLevel.VENGEFUL, sector.getFaction("Gamma_Legion").relationships.get("Gamma_Boundor"));
        assertEquals(-1f, sector.getFaction("Gamma_Boundor").relationships.get("tritachyon"));
        assertFalse(sector.getFaction("Gamma_Legion").relationships.containsKey("KRM"));
    }

    @Test
    void withNexerelinTheSystemsAreMadeAndRelationsLeftAlone() throws Exception {
        Game game = load();
        // When nexerelin is enabled, both systems are still built but neither faction gets any
        // relationship entries.
        game.settings.getModManager().enable("nexerelin");
        Sector sector = game.newGame();
        assertEquals(2, sector.starSystems.size());
        assertTrue(sector.getFaction("Gamma_Legion").relationships.isEmpty());
        assertTrue(sector.getFaction("Gamma_Boundor").relationships.isEmpty());
    }

    @Test
    void fleetManagerKeepsFleetsOnlyNearThePlayerAndReplacesALostOneAfterItsDelay() throws Exception {
        Sector sector = load().newGame();
        StarSystem west = sector.starSystems.get(1);
        SectorEntity house = entity(west, "Gamma_SectorWest_House_00_1");
        Gamma_BoundorHouseFleetManager manager = (Gamma_BoundorHouseFleetManager) house.scripts.get(0);

        // With the player 51 × 2000 units east of the system, the manager keeps no fleets.
        sector.playerFleet.setLocation(west.location.x + 51f * 2000f, west.location.y);
        sector.advance(1f);
        assertTrue(manager.getFleets().isEmpty());

        sector.playerFleet.setLocation(west.location.x, west.location.y);
        // At the system's centre, one second spawns one or two Gamma_Boundor fleets of 3 to 7
        // ships each, placed at the house in West Village.
        sector.advance(1f);
        List<standin.Fleet> fleets = new ArrayList<>();
        manager.getFleets().forEach(f -> fleets.add((standin.Fleet) f));
        int count = fleets.size();
        assertTrue(count >= 1 && count <= 2, "fleets " + count);
        for (standin.Fleet fleet : fleets) {
            assertEquals("Gamma_Boundor", fleet.factionId);
            int ships = fleet.getFleetData().getMembersListCopy().size();
            assertTrue(ships >= 3 && ships <= 7, "ships " + ships);
            assertSame(west, fleet.getContainingLocation());
            assertEquals(house.location, fleet.location);
        }

        // A fleet marked dead is gone after 29 s and replaced by 31.1 s, so the replacement delay
        // lies between those two times.
        fleets.get(0).alive = false;
        sector.advance(29f);
        assertEquals(count - 1, manager.getFleets().size());
        sector.advance(2f);
        sector.advance(0.1f);
        assertEquals(count, manager.getFleets().size());
    }

    @Test
    void onlyTheAirboxMissileGetsAnAiPick() throws Exception {
        Game game = load();
        // Only a missile of the Gamma_Airbox weapon gets a Gamma_Airbox AI at mod-specific
        // priority; any other weapon id, such as harpoon, gets null.
        PluginPick<MissileAIPlugin> pick = game.plugin.pickMissileAI(new Missile(null, null, "Gamma_Airbox"), null);
        assertInstanceOf(Gamma_Airbox.class, pick.plugin);
        assertEquals(CampaignPlugin.PickPriority.MOD_SPECIFIC, pick.priority);
        assertNull(game.plugin.pickMissileAI(new Missile(null, null, "harpoon"), null));
    }

    private static SectorEntity entity(StarSystem system, String id) {
        // Finds an entity by id, throwing NoSuchElementException when the system has none.
        return system.entities.stream().filter(e -> id.equals(e.id)).findFirst().orElseThrow();
    }

    private static Market market(StarSystem system, String planetName) {
        // Finds an entity by display name and returns its market, throwing when no entity has that
        // name.
        return (Market) system.entities.stream().filter(e -> planetName.equals(e.name)).findFirst().orElseThrow().getMarket();
    }
}
