// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.procgen;

import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;

/** Edits a nebula's tiles; the stand-in only logs each edit. */
public class NebulaEditor {

    public NebulaEditor(HyperspaceTerrainPlugin plugin) {
    }

    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle) {
        standin.Log.add("clearArc", x, y, innerRadius, outerRadius, startAngle, endAngle);
    }

    public void clearArc(float x, float y, float innerRadius, float outerRadius, float startAngle, float endAngle, float noise) {
        standin.Log.add("clearArc", x, y, innerRadius, outerRadius, startAngle, endAngle, noise);
    }
}
