// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public interface CombatLayeredRenderingPlugin {

    void advance(float amount);

    boolean isExpired();

    EnumSet<CombatEngineLayers> getActiveLayers();

    void render(CombatEngineLayers layer, ViewportAPI viewport);
}
