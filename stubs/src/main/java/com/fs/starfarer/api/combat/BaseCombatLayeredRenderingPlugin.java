// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {

    public void advance(float amount) {
    }

    public boolean isExpired() {
        return false;
    }

    /** No layers unless the plugin names some. */
    public EnumSet<CombatEngineLayers> getActiveLayers() {
        return EnumSet.noneOf(CombatEngineLayers.class);
    }

    /** How far from its center the plugin draws; 0 unless the plugin says. */
    public float getRenderRadius() {
        return 0f;
    }

    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
    }
}
