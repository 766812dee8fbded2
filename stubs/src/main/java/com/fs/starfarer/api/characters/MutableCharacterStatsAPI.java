// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.characters;

public interface MutableCharacterStatsAPI {
    float getSkillLevel(String skillId);
    void setSkillLevel(String skillId, float level);
}
