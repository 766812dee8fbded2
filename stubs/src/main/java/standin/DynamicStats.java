// Stand-in game: the stats kept by id (deployment points, explosion radius, ...), made on first use.
package standin;

import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;

import java.util.HashMap;
import java.util.Map;

public class DynamicStats implements DynamicStatsAPI {

    private final Map<String, StatBonus> mods = new HashMap<>();
    private final Map<String, MutableStat> stats = new HashMap<>();

    @Override
    public StatBonus getMod(String id) {
        return mods.computeIfAbsent(id, k -> new StatBonus());
    }

    /** A multiplier ("..._mult") starts at 1, any other stat at 0 until the run sets its base value. */
    @Override
    public MutableStat getStat(String id) {
        return stats.computeIfAbsent(id, k -> new MutableStat(k.endsWith("_mult") ? 1f : 0f));
    }

    void copyFrom(DynamicStats other) {
        other.mods.forEach((id, mod) -> getMod(id).copyFrom(mod));
        other.stats.forEach((id, stat) -> getStat(id).copyFrom(stat));
    }
}
