// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import org.lwjgl.util.vector.Vector2f;

public interface WeaponAPI {

    enum WeaponSize {
        SMALL, MEDIUM, LARGE
    }

    String getId();

    ShipAPI getShip();

    WeaponSlotAPI getSlot();

    WeaponSize getSize();

    Vector2f getLocation();

    Vector2f getFirePoint(int barrel);

    float getCurrAngle();

    void setCurrAngle(float angle);

    float getArcFacing();

    float getRange();

    float getChargeLevel();

    boolean isFiring();

    boolean isDisabled();

    int getAmmo();

    int getMaxAmmo();

    AmmoTrackerAPI getAmmoTracker();

    AnimationAPI getAnimation();

    SpriteAPI getSprite();

    SpriteAPI getBarrelSpriteAPI();

    SpriteAPI getUnderSpriteAPI();

    EveryFrameWeaponEffectPlugin getEffectPlugin();

    void setForceFireOneFrame(boolean force);

    void setForceNoFireOneFrame(boolean force);
}
