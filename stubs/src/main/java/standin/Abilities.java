// Stand-in game: the abilities of data/campaign/abilities.csv (id, name, plugin), each plugin made once; the player activates one by id.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.impl.campaign.abilities.BaseDurationAbility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Abilities {

    private static final String CSV = "data/campaign/abilities.csv";
    private static final Map<String, BaseDurationAbility> PLUGINS = new HashMap<>();

    private Abilities() {
    }

    /** The player uses the ability, as its button or key would. */
    public static void activate(String id) {
        plugin(id).activate();
    }

    /** The plugin of this ability, made on first use from its CSV row. */
    public static BaseDurationAbility plugin(String id) {
        return PLUGINS.computeIfAbsent(id, k -> {
            try {
                JSONArray csv = Global.getSettings().loadCSV(CSV);
                for (int i = 0; i < csv.length(); i++) {
                    JSONObject row = csv.getJSONObject(i);
                    if (!id.equals(row.optString("id", ""))) continue;
                    return (BaseDurationAbility) Class.forName(row.getString("plugin")).getDeclaredConstructor().newInstance();
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot make ability " + id, e);
            }
            throw new IllegalArgumentException("no ability " + id + " in " + CSV);
        });
    }
}
