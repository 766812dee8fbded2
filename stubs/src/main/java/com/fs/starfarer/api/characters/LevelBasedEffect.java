// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.characters;

public interface LevelBasedEffect {
    /**
     * Two scopes here; the game's enum has more.
     */
    enum ScopeDescription {
        PILOTED_SHIP,
        FLEET,
    }

    String getEffectDescription(float level);
    String getEffectPerLevelDescription();
    ScopeDescription getScopeDescription();
}
