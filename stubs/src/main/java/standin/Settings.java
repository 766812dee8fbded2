// Stand-in game: the settings, reading the mod's files (CSV, settings.json) from the mod's root.
package standin;

import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings implements SettingsAPI {

    private final Path modRoot;
    private final ModManager modManager = new ModManager();
    private final Map<String, Integer> missionScores = new HashMap<>();
    private JSONObject graphics;
    public boolean devMode;
    public float screenWidth;
    public float screenHeight;
    public float screenScaleMult = 1f;

    /** The mod of mod_info.json, if there is one, is enabled. */
    public Settings(Path modRoot) {
        this.modRoot = modRoot;
        // Only the mod named in this mod_info.json is enabled, so isModEnabled gives false for
        // every other mod; in the game, the mod manager also knows every other mod the player has
        // enabled.
        Path info = modRoot.resolve("mod_info.json");
        if (Files.exists(info)) {
            try {
                modManager.enable(new JSONObject(Files.readString(info, StandardCharsets.UTF_8)).getString("id"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Each row after the header becomes an object of the header's columns, every value a string. */
    @Override
    public JSONArray loadCSV(String path) throws IOException, JSONException {
        List<List<String>> rows = parseCSV(Files.readString(modRoot.resolve(path), StandardCharsets.UTF_8));
        JSONArray result = new JSONArray();
        if (rows.isEmpty()) return result;
        List<String> header = rows.get(0);
        for (List<String> row : rows.subList(1, rows.size())) {
            if (row.stream().allMatch(String::isEmpty)) continue;
            JSONObject object = new JSONObject();
            for (int i = 0; i < header.size(); i++) {
                object.put(header.get(i), i < row.size() ? row.get(i) : "");
            }
            result.put(object);
        }
        return result;
    }

    /** Comma-separated fields; a quoted field may hold commas, line breaks and doubled quotes. */
    private static List<List<String>> parseCSV(String text) {
        List<List<String>> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                row.add(field.toString());
                field.setLength(0);
            } else if (c == '\n') {
                row.add(field.toString());
                field.setLength(0);
                rows.add(row);
                row = new ArrayList<>();
            } else if (c != '\r' && c != '\uFEFF') {
                field.append(c);
            }
        }
        if (field.length() > 0 || !row.isEmpty()) {
            row.add(field.toString());
            rows.add(row);
        }
        return rows;
    }

    /** The path under graphics.category.key of data/config/settings.json, or null. */
    @Override
    public String getSpriteName(String category, String key) {
        // Only this mod's data/config/settings.json is read, once, and then cached; the game
        // merges the settings of the core and of every enabled mod, so a key that another mod or
        // the core defines gives null here.
        if (graphics == null) {
            Path file = modRoot.resolve("data/config/settings.json");
            try {
                JSONObject settings = Files.exists(file) ? new JSONObject(Files.readString(file, StandardCharsets.UTF_8)) : new JSONObject();
                graphics = settings.optJSONObject("graphics");
                if (graphics == null) graphics = new JSONObject();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        JSONObject cat = graphics.optJSONObject(category);
        return cat == null ? null : cat.optString(key, null);
    }

    /** A sprite that the settings don't name is known by its category and key. */
    @Override
    public SpriteAPI getSprite(String category, String key) {
        String name = getSpriteName(category, key);
        return new Sprite(name != null ? name : category + ":" + key);
    }

    @Override
    public SpriteAPI getSprite(String path) {
        return new Sprite(path);
    }

    @Override
    public ModManager getModManager() {
        return modManager;
    }

    @Override
    public HullModSpecAPI getHullModSpec(String id) {
        return HullMods.spec(id);
    }

    @Override
    public PersonAPI createPerson() {
        return new Person();
    }

    /** The stand-in has no ship AI of its own: logged, and no AI given. */
    @Override
    public ShipAIPlugin createDefaultShipAI(ShipAPI ship, ShipAIConfig config) {
        Log.add("createDefaultShipAI", ship);
        // The game gives back a working default AI for the ship; here callers get null and must
        // cope with a ship that has no AI.
        return null;
    }

    public void setMissionScore(String missionId, int score) {
        missionScores.put(missionId, score);
    }

    @Override
    public int getMissionScore(String missionId) {
        return missionScores.getOrDefault(missionId, 0);
    }

    @Override
    public boolean isDevMode() {
        return devMode;
    }

    @Override
    public float getScreenWidth() {
        return screenWidth;
    }

    @Override
    public float getScreenHeight() {
        return screenHeight;
    }

    @Override
    public float getScreenWidthPixels() {
        return screenWidth * screenScaleMult;
    }

    @Override
    public float getScreenHeightPixels() {
        return screenHeight * screenScaleMult;
    }

    @Override
    public float getScreenScaleMult() {
        return screenScaleMult;
    }
}
