// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public interface BeamAPI {

    ShipAPI getSource();

    WeaponAPI getWeapon();

    Vector2f getFrom();

    Vector2f getTo();

    CombatEntityAPI getDamageTarget();

    DamageAPI getDamage();

    boolean didDamageThisFrame();

    float getBrightness();

    float getWidth();

    void setWidth(float width);

    void setFringeColor(Color color);
}
