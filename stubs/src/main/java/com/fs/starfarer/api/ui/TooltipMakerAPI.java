// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.ui;

import java.awt.Color;

public interface TooltipMakerAPI {

    LabelAPI addPara(String text, float pad);

    LabelAPI addPara(String text, Color color, float pad);

    /** Each %s in the format is filled with the next highlight, drawn in the highlight colour. */
    LabelAPI addPara(String format, float pad, Color highlight, String... highlights);

    /** As above, with the colour of the rest of the text first. */
    LabelAPI addPara(String format, float pad, Color color, Color highlight, String... highlights);

    void addSectionHeading(String text, Alignment align, float pad);

    /** Starts a block of text beside an image; the block is added by addImageWithText. */
    TooltipMakerAPI beginImageWithText(String spriteName, float imageSize);

    void addImageWithText(float pad);
}
