// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import org.lwjgl.util.vector.Vector2f;

public interface SectorEntityToken {
    String getId();
    String getName();
    Vector2f getLocation();
    void setLocation(float x, float y);
    StarSystemAPI getStarSystem();
    LocationAPI getContainingLocation();
    Vector2f getLocationInHyperspace();
    MemoryAPI getMemoryWithoutUpdate();
    MarketAPI getMarket();
    void setMarket(MarketAPI market);
    void setFaction(String factionId);
    void setCustomDescriptionId(String id);
    void setInteractionImage(String category, String key);
    void addScript(EveryFrameScript script);

    void setOrbit(OrbitAPI orbit);
    void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
    void setCircularOrbitPointingDown(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays);
    void setCircularOrbitAngle(float angle);
    SectorEntityToken getOrbitFocus();
    float getCircularOrbitRadius();
    float getCircularOrbitPeriod();
}
