// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.awt.Color;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public interface StarSystemAPI extends LocationAPI {
    Vector2f getLocation();
    MemoryAPI getMemoryWithoutUpdate();
    void setBackgroundTextureFilename(String filename);
    void setLightColor(Color color);
    PlanetAPI initStar(String id, String type, float radius, float coronaSize, float windBurnLevel, float flareProbability, float crLossMult);
    SectorEntityToken initNonStarCenter();
    PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float orbitDays);
    SectorEntityToken addAsteroidBelt(SectorEntityToken focus, int numAsteroids, float orbitRadius, float width, float minOrbitDays, float maxOrbitDays, String terrainId, String optionalName);
    SectorEntityToken addRingBand(SectorEntityToken focus, String category, String key, float bandWidthInTexture, int bandIndex, Color color, float bandWidthInEngine, float middleRadius, float orbitDays);
    CustomCampaignEntityAPI addCustomEntity(String id, String name, String type, String factionId);
    CampaignTerrainAPI addTerrain(String terrainId, Object params);
    List<CustomCampaignEntityAPI> getCustomEntities();
    void autogenerateHyperspaceJumpPoints(boolean generateEntrancesAtGasGiants, boolean generateFringeJumpPoint);
    void generateAnchorIfNeeded();
}
