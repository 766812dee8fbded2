// Stand-in game: a location holding entities and terrain (hyperspace; a star system is one too).
package standin;

import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

import java.util.ArrayList;
import java.util.List;

public class Location implements LocationAPI {

    public final String name;
    public final List<SectorEntity> entities = new ArrayList<>();

    public Location(String name) {
        this.name = name;
    }

    public <T extends SectorEntity> T add(T entity) {
        entities.add(entity);
        entity.containingLocation = this;
        return entity;
    }

    @Override
    public void addEntity(SectorEntityToken entity) {
        add((SectorEntity) entity);
    }

    /** The run gives hyperspace its terrain this way. */
    public Terrain addTerrain(Terrain terrain) {
        return add(terrain);
    }

    @Override
    public List<CampaignTerrainAPI> getTerrainCopy() {
        List<CampaignTerrainAPI> terrain = new ArrayList<>();
        for (SectorEntity e : entities) {
            if (e instanceof Terrain) terrain.add((Terrain) e);
        }
        return terrain;
    }

    public void advance(float amount, boolean paused) {
        for (SectorEntity e : new ArrayList<>(entities)) e.advance(amount, paused);
    }
}
