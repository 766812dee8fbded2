// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.LabelAPI;

import java.awt.Color;

public interface TextPanelAPI {
    LabelAPI addPara(String text);
    /** With highlights, the color marks each %s; without, it colors the whole paragraph. */
    LabelAPI addPara(String format, Color color, String... highlights);
}
