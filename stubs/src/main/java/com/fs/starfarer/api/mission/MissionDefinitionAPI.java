// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.mission;

import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

import java.awt.Color;

public interface MissionDefinitionAPI {

    void initFleet(FleetSide side, String shipNamePrefix, FleetGoal goal, boolean useDefaultAI, int commandPoints);

    void setFleetTagline(FleetSide side, String tagline);

    void addBriefingItem(String item);

    FleetMemberAPI addToFleet(FleetSide side, String variantId, FleetMemberType type, String shipName,
                              boolean isFlagship);

    void defeatOnShipLoss(String shipName);

    void initMap(float minX, float maxX, float minY, float maxY);

    void setBackgroundSpriteName(String spriteName);

    void setBackgroundGlowColor(Color color);

    void setHyperspaceMode(boolean hyperspaceMode);

    void addNebula(float x, float y, float radius);

    void addAsteroidField(float x, float y, float angle, float width, float minSpeed, float maxSpeed, int quantity);

    void addPlanet(float x, float y, float radius, String type, float gravity);

    void addObjective(float x, float y, String type);

    void addPlugin(EveryFrameCombatPlugin plugin);
}
