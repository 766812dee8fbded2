// Stand-in game: loads the mod from mod_info.json and calls its plugin as the game does at launch and new game.
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionPlugin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiFunction;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

public class Game {

    /** The game's own factions that the mod names; the mod's come from data/world/factions/. */
    public static final String[] GAME_FACTIONS = {"player", "neutral", "independent", "pirates", "luddic_church",
            "luddic_path", "tritachyon", "persean", "lions_guard", "remnant", "omega"};
    /** Campaign seconds in one day, and the side of a hyperspace nebula tile: the stand-in's own choices. */
    public static final float SECONDS_PER_DAY = 10f;
    public static final float HYPERSPACE_TILE_SIZE = 200f;

    public final Path modRoot;
    public final JSONObject modInfo;
    public final Settings settings;
    public final BaseModPlugin plugin;
    public Sector sector;

    /** Reads mod_info.json, sets the settings and creates the mod plugin it names. */
    public Game(Path modRoot) throws IOException, ReflectiveOperationException {
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) BasicConfigurator.configure();
        this.modRoot = modRoot;
        modInfo = new JSONObject(Files.readString(modRoot.resolve("mod_info.json"), StandardCharsets.UTF_8));
        settings = new Settings(modRoot);
        Global.setSettings(settings);
        plugin = (BaseModPlugin) Class.forName(modInfo.getString("modPlugin")).getDeclaredConstructor().newInstance();
    }

    public void applicationLoad() {
        plugin.onApplicationLoad();
    }

    /** A new sector with the game's and the mod's factions, a hyperspace nebula and the player's fleet, then the plugin's new-game calls. */
    public Sector newGame() throws IOException {
        sector = newSector();
        sector.hyperspace.addTerrain(new Terrain("hyperspace", null, new HyperspaceTerrainPlugin(HYPERSPACE_TILE_SIZE)));
        sector.playerPerson = new Person();
        Fleet playerFleet = sector.hyperspace.add(new Fleet("player", "Player Fleet"));
        playerFleet.setCommander(sector.playerPerson);
        sector.playerFleet = playerFleet;
        Global.setSector(sector);
        // This stub calls only these three hooks. The game also calls onNewGameAfterProcGen before
        // the economy load and onNewGameAfterTimePass after it.
        plugin.onNewGame();
        plugin.onNewGameAfterEconomyLoad();
        plugin.onGameLoad(true);
        return sector;
    }

    /** A new battle: the combat engine, with the combat plugins that settings.json's "plugins" names. */
    public CombatEngine startBattle() throws IOException, ReflectiveOperationException {
        CombatEngine engine = new CombatEngine();
        engine.modPlugin = plugin;
        Global.setCombatEngine(engine);
        JSONObject settingsJson = new JSONObject(Files.readString(modRoot.resolve("data/config/settings.json"), StandardCharsets.UTF_8));
        JSONObject plugins = settingsJson.optJSONObject("plugins");
        if (plugins != null) {
            for (String key : plugins.keySet()) {
                engine.addPlugin((EveryFrameCombatPlugin) Class.forName(plugins.getString(key)).getDeclaredConstructor().newInstance());
            }
        }
        return engine;
    }

    /** A sector with the game's and the mod's factions (data/world/factions/*.faction). */
    private Sector newSector() throws IOException {
        Sector sector = new Sector(SECONDS_PER_DAY);
        for (String id : GAME_FACTIONS) sector.addFaction(id);
        Path factions = modRoot.resolve("data/world/factions");
        if (Files.isDirectory(factions)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(factions, "*.faction")) {
                for (Path file : files) {
                    sector.addFaction(new JSONObject(Files.readString(file, StandardCharsets.UTF_8)).getString("id"));
                }
            }
        }
        return sector;
    }

    /**
     * A mission picked from the mission list: its definition sets up the stand-in definition, whose fleet
     * members the maker makes from their variant ids, as the game's data would. Without a campaign, a sector
     * holding the factions stands in.
     */
    public MissionDefinition defineMission(MissionDefinitionPlugin mission,
                                           BiFunction<FleetMemberType, String, FleetMemberAPI> memberMaker) throws IOException {
        if (sector == null) {
            sector = newSector();
            Global.setSector(sector);
        }
        MissionDefinition definition = new MissionDefinition(memberMaker);
        mission.defineMission(definition);
        return definition;
    }

    /**
     * The mission's battle: the settings' combat plugins, the fleets in reserve, the player's flagship
     * deployed as the player's ship, then the plugins that the mission added.
     */
    public CombatEngine startMission(MissionDefinition definition) throws IOException, ReflectiveOperationException {
        CombatEngine engine = startBattle();
        engine.mission = true;
        for (FleetSide side : definition.fleets.keySet()) {
            FleetManager manager = engine.getFleetManager(side.ordinal());
            for (FleetMemberAPI member : definition.fleets.get(side)) {
                member.setOwner(side.ordinal());
                if (side == FleetSide.PLAYER && member == definition.flagships.get(side)) {
                    engine.playerShip = manager.spawnFleetMember(member, new Vector2f(), 90f, 0f);
                } else {
                    manager.addToReserves(member);
                }
            }
        }
        for (EveryFrameCombatPlugin plugin : definition.plugins) engine.addPlugin(plugin);
        return engine;
    }
}
