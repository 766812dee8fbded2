// Stand-in game: a hull mod's spec, one row of data/hullmods/hull_mods.csv.
package standin;

import com.fs.starfarer.api.loading.HullModSpecAPI;

public class HullModSpec implements HullModSpecAPI {

    public final String id;
    public final String name;

    public HullModSpec(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }
}
