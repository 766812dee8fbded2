// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import java.util.List;

/** A place that holds entities: a star system or hyperspace. */
public interface LocationAPI {
    List<CampaignTerrainAPI> getTerrainCopy();
    void addEntity(SectorEntityToken entity);
}
