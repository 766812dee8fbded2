// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import java.awt.Color;

public interface PlanetSpecAPI {
    void setPlanetColor(Color color);
    void setAtmosphereColor(Color color);
    void setCloudColor(Color color);
    void setIconColor(Color color);
    void setGlowColor(Color color);
    void setGlowTexture(String texture);
    void setUseReverseLightForGlow(boolean reverse);
    void setAtmosphereThickness(float thickness);
    void setTilt(float tilt);
}
