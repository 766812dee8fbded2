// Stand-in game: the mod manager, the ids of the enabled mods.
package standin;

import com.fs.starfarer.api.ModManagerAPI;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModManager implements ModManagerAPI {

    public final Set<String> enabled = new LinkedHashSet<>();

    public void enable(String modId) {
        enabled.add(modId);
    }

    @Override
    public boolean isModEnabled(String modId) {
        return enabled.contains(modId);
    }
}
