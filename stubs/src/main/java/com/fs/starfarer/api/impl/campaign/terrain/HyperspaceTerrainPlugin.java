// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;

/** Hyperspace's nebula, laid out in square tiles. */
public class HyperspaceTerrainPlugin implements CampaignTerrainPlugin {

    private final float tileSize;

    public HyperspaceTerrainPlugin(float tileSize) {
        this.tileSize = tileSize;
    }

    public float getTileSize() {
        return tileSize;
    }
}
