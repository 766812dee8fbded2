// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.graphics;

import java.awt.Color;

public interface SpriteAPI {

    float getWidth();

    float getHeight();

    void setSize(float width, float height);

    void setHeight(float height);

    void setCenter(float x, float y);

    void setCenterY(float y);

    void setAngle(float angle);

    void setAlphaMult(float alphaMult);

    void setColor(Color color);

    void setAdditiveBlend();

    void renderAtCenter(float x, float y);

    void renderRegion(float x, float y, float tx, float ty, float tw, float th);
}
