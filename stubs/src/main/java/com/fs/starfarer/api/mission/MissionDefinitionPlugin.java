// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.mission;

public interface MissionDefinitionPlugin {

    void defineMission(MissionDefinitionAPI api);
}
