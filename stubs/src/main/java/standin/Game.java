// Stand-in game: loads the mod from mod_info.json and calls its plugin as the game does at launch and new game.
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.json.JSONObject;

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
        sector = new Sector(SECONDS_PER_DAY);
        for (String id : GAME_FACTIONS) sector.addFaction(id);
        Path factions = modRoot.resolve("data/world/factions");
        if (Files.isDirectory(factions)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(factions, "*.faction")) {
                for (Path file : files) {
                    sector.addFaction(new JSONObject(Files.readString(file, StandardCharsets.UTF_8)).getString("id"));
                }
            }
        }
        sector.hyperspace.addTerrain(new Terrain("hyperspace", null, new HyperspaceTerrainPlugin(HYPERSPACE_TILE_SIZE)));
        sector.playerPerson = new Person();
        Fleet playerFleet = sector.hyperspace.add(new Fleet("player", "Player Fleet"));
        playerFleet.setCommander(sector.playerPerson);
        sector.playerFleet = playerFleet;
        Global.setSector(sector);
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
}
