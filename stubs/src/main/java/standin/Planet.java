// Stand-in game: a planet or star, with its spec.
package standin;

import com.fs.starfarer.api.campaign.PlanetAPI;

public class Planet extends SectorEntity implements PlanetAPI {

    public final String type;
    public final float radius;
    public final PlanetSpec spec = new PlanetSpec();

    public Planet(String id, String name, String type, float radius) {
        super(id, name, null);
        this.type = type;
        this.radius = radius;
    }

    @Override
    public PlanetSpec getSpec() {
        return spec;
    }

    /** The spec's looks take effect on screen: logged. */
    @Override
    public void applySpecChanges() {
        Log.add("applySpecChanges", id);
    }
}
