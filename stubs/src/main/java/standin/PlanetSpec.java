// Stand-in game: a planet's looks (colors, glow, tilt).
package standin;

import com.fs.starfarer.api.campaign.PlanetSpecAPI;

import java.awt.Color;

public class PlanetSpec implements PlanetSpecAPI {

    public Color planetColor;
    public Color atmosphereColor;
    public Color cloudColor;
    public Color iconColor;
    public Color glowColor;
    public String glowTexture;
    public boolean useReverseLightForGlow;
    public float atmosphereThickness;
    public float tilt;

    @Override
    public void setPlanetColor(Color color) {
        planetColor = color;
    }

    @Override
    public void setAtmosphereColor(Color color) {
        atmosphereColor = color;
    }

    @Override
    public void setCloudColor(Color color) {
        cloudColor = color;
    }

    @Override
    public void setIconColor(Color color) {
        iconColor = color;
    }

    @Override
    public void setGlowColor(Color color) {
        glowColor = color;
    }

    @Override
    public void setGlowTexture(String texture) {
        glowTexture = texture;
    }

    @Override
    public void setUseReverseLightForGlow(boolean reverse) {
        useReverseLightForGlow = reverse;
    }

    @Override
    public void setAtmosphereThickness(float thickness) {
        atmosphereThickness = thickness;
    }

    @Override
    public void setTilt(float tilt) {
        this.tilt = tilt;
    }
}
