// Stand-in game: the skills of data/characters/skills/skills.csv (id, name, level, script: one row per effect), their effects on a ship and their description.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Skills {

    /** A skill: its id, name and the effects of each level, each effect made once. */
    public static class Spec implements SkillSpecAPI {
        public final String id;
        public final String name;
        public final TreeMap<Integer, List<LevelBasedEffect>> effects = new TreeMap<>();

        public Spec(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** An effect as one ship gets it: the source id it applies under and the skill's level. */
    private record Given(LevelBasedEffect effect, String id, float level) {
    }

    private static final String CSV = "data/characters/skills/skills.csv";
    private static final Map<String, Spec> SPECS = new LinkedHashMap<>();
    private static boolean loaded;

    private Skills() {
    }

    /** The skill of this id, or null when the CSV has no such row. */
    public static Spec spec(String id) {
        load();
        return SPECS.get(id);
    }

    /**
     * The skill effects a ship gets when it is made: of each skill of its captain, the effects of every level up to the
     * captain's that act on the piloted ship; of each skill of its fleet's commander, those that act on the whole fleet.
     * First apply on the stats, then the after-creation effects (their listeners go on the ship).
     */
    public static void apply(Ship ship) {
        each(ship, true);
    }

    /** Takes back what apply gave: unapply on the stats, then the after-creation effects. */
    public static void unapply(Ship ship) {
        each(ship, false);
    }

    /** The skill's tooltip: each level's effects in order, the description each writes itself or its effect description. */
    public static void createDescription(String skillId, MutableCharacterStatsAPI stats, Tooltip info, float width) {
        Spec spec = spec(skillId);
        for (Map.Entry<Integer, List<LevelBasedEffect>> level : spec.effects.entrySet()) {
            for (LevelBasedEffect effect : level.getValue()) {
                if (effect instanceof BaseSkillEffectDescription d) d.createCustomDescription(stats, spec, info, width);
                else if (effect.getEffectDescription(level.getKey()) != null) info.addPara(effect.getEffectDescription(level.getKey()), 0f);
            }
        }
    }

    private static void each(Ship ship, boolean apply) {
        List<Given> given = new ArrayList<>();
        collect(ship.getCaptain(), false, given);
        if (ship.getFleetMember() != null) collect(ship.getFleetMember().getFleetCommander(), true, given);
        for (Given g : given) {
            if (!(g.effect instanceof ShipSkillEffect e)) continue;
            if (apply) e.apply(ship.stats, ship.hullSize, g.id, g.level);
            else e.unapply(ship.stats, ship.hullSize, g.id);
        }
        for (Given g : given) {
            if (!(g.effect instanceof AfterShipCreationSkillEffect e)) continue;
            if (apply) e.applyEffectsAfterShipCreation(ship, g.id);
            else e.unapplyEffectsAfterShipCreation(ship, g.id);
        }
    }

    /** The person's effects of the one scope or the other, each under the id "skill_level". */
    private static void collect(PersonAPI person, boolean fleet, List<Given> out) {
        if (person == null) return;
        load();
        for (Spec spec : SPECS.values()) {
            float level = person.getStats().getSkillLevel(spec.id);
            for (Map.Entry<Integer, List<LevelBasedEffect>> e : spec.effects.headMap((int) level, true).entrySet()) {
                for (LevelBasedEffect effect : e.getValue()) {
                    if ((effect.getScopeDescription() == LevelBasedEffect.ScopeDescription.FLEET) == fleet) {
                        out.add(new Given(effect, spec.id + "_" + e.getKey(), level));
                    }
                }
            }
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
                Spec spec = SPECS.computeIfAbsent(id, k -> new Spec(k, row.optString("name", "")));
                LevelBasedEffect effect = (LevelBasedEffect) Class.forName(row.getString("script")).getDeclaredConstructor().newInstance();
                spec.effects.computeIfAbsent(Integer.parseInt(row.getString("level")), k -> new ArrayList<>()).add(effect);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + CSV, e);
        }
        loaded = true;
    }
}
