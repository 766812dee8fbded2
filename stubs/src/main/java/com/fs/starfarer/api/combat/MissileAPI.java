// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.WeaponSpecAPI;

import org.lwjgl.util.vector.Vector2f;

public interface MissileAPI extends DamagingProjectileAPI {

    MissileAIPlugin getMissileAI();

    WeaponSpecAPI getWeaponSpec();

    Vector2f getStart();

    float getFlightTime();

    float getMaxFlightTime();

    float getMaxRange();

    boolean isFizzling();

    boolean didDamage();

    void giveCommand(ShipCommand command);

    void explode();

    void interruptContrail();

    void setEccmChanceOverride(float chance);

    void setNoFlameoutOnFizzling(boolean noFlameout);

    void setSpriteAlphaOverride(float alpha);
}
