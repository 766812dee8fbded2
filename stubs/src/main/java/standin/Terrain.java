// Stand-in game: a terrain (ring, asteroid belt, hyperspace nebula), with its parameters and plugin.
package standin;

import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;

public class Terrain extends SectorEntity implements CampaignTerrainAPI {

    public final String terrainId;
    public final Object params;
    public final CampaignTerrainPlugin plugin;

    public Terrain(String terrainId, Object params, CampaignTerrainPlugin plugin) {
        super(null, null, null);
        this.terrainId = terrainId;
        this.params = params;
        this.plugin = plugin;
    }

    @Override
    public CampaignTerrainPlugin getPlugin() {
        // Null for terrain that StarSystem adds, unlike the game's terrain.
        return plugin;
    }
}
