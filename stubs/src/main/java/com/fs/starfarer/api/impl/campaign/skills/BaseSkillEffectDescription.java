// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.skills;

import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

/** Base of a skill effect that writes its own description. */
public abstract class BaseSkillEffectDescription implements LevelBasedEffect {

    /** Highlight color, set by init. */
    protected Color hc;

    protected void init(MutableCharacterStatsAPI stats, SkillSpecAPI skill) {
        hc = Misc.getHighlightColor();
    }

    public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
    }

    public String getEffectDescription(float level) {
        return null;
    }

    public String getEffectPerLevelDescription() {
        return null;
    }

    public ScopeDescription getScopeDescription() {
        return ScopeDescription.PILOTED_SHIP;
    }
}
