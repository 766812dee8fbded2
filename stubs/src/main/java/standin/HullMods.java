// Stand-in game: the hull mods of data/hullmods/hull_mods.csv (id, name, script), each script made once and given its spec.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HullMods {

    private static final String CSV = "data/hullmods/hull_mods.csv";
    private static final Map<String, HullModSpec> SPECS = new LinkedHashMap<>();
    private static final Map<String, String> SCRIPTS = new HashMap<>();
    private static final Map<String, BaseHullMod> EFFECTS = new HashMap<>();
    private static boolean loaded;

    private HullMods() {
    }

    /** The spec of this hull mod, or null when the CSV has no such row. */
    public static HullModSpecAPI spec(String id) {
        load();
        return SPECS.get(id);
    }

    /** The script of this hull mod, made once on first use and given its spec; null when it has none (or no row). */
    public static BaseHullMod effect(String id) {
        load();
        String script = SCRIPTS.get(id);
        if (script == null) return null;
        return EFFECTS.computeIfAbsent(id, k -> {
            try {
                BaseHullMod effect = (BaseHullMod) Class.forName(script).getDeclaredConstructor().newInstance();
                effect.init(SPECS.get(id));
                return effect;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make hull mod " + id, e);
            }
        });
    }

    /** The before-creation effects of the variant's hull mods, on these stats. */
    static void applyBeforeShipCreation(ShipVariantAPI variant, ShipAPI.HullSize hullSize, MutableShipStatsAPI stats) {
        for (String modId : new ArrayList<>(variant.getHullMods())) {
            BaseHullMod mod = effect(modId);
            if (mod != null) mod.applyEffectsBeforeShipCreation(hullSize, stats, modId);
        }
    }

    /** Reads the CSV through the settings on first use; rows with a blank id or one starting with # are skipped. */
    private static void load() {
        if (loaded) return;
        try {
            JSONArray csv = Global.getSettings().loadCSV(CSV);
            for (int i = 0; i < csv.length(); i++) {
                JSONObject row = csv.getJSONObject(i);
                String id = row.optString("id", "");
                if (id.isEmpty() || id.startsWith("#")) continue;
                HullModSpec spec = new HullModSpec(id, row.optString("name", ""));
                SPECS.put(id, spec);
                String script = row.optString("script", "");
                if (!script.isEmpty()) SCRIPTS.put(id, script);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + CSV, e);
        }
        loaded = true;
    }
}
