// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;

import java.awt.Color;

/** What one damaging explosion does; the engine logs it when the mod spawns it. */
public class DamagingExplosionSpec {

    private final float duration;
    private float radius;
    private float coreRadius;
    private float maxDamage;
    private final float minDamage;
    private final CollisionClass collisionClass;
    private final CollisionClass collisionClassByFighter;
    private final Color explosionColor;
    private DamageType damageType;
    private boolean showGraphic = true;
    private boolean useDetailedExplosion;
    private String soundSetId;
    private Color flashColorCore;
    private Color flashColorFringe;
    private float flashRadius;

    /**
     * In this stub the constructor ignores the particle size, size range, duration, count and
     * colour arguments and keeps no particle settings, unlike the game's spec, which stores them
     * for the explosion's particles.
     */
    public DamagingExplosionSpec(float duration, float radius, float coreRadius, float maxDamage, float minDamage,
                                 CollisionClass collisionClass, CollisionClass collisionClassByFighter,
                                 float particleSizeMin, float particleSizeRange, float particleDuration,
                                 int particleCount, Color particleColor, Color explosionColor) {
        this.duration = duration;
        this.radius = radius;
        this.coreRadius = coreRadius;
        this.maxDamage = maxDamage;
        this.minDamage = minDamage;
        this.collisionClass = collisionClass;
        this.collisionClassByFighter = collisionClassByFighter;
        this.explosionColor = explosionColor;
    }

    public void setDamageType(DamageType damageType) {
        this.damageType = damageType;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setCoreRadius(float coreRadius) {
        this.coreRadius = coreRadius;
    }

    public void setMaxDamage(float maxDamage) {
        this.maxDamage = maxDamage;
    }

    public void setShowGraphic(boolean showGraphic) {
        this.showGraphic = showGraphic;
    }

    public void setUseDetailedExplosion(boolean useDetailedExplosion) {
        this.useDetailedExplosion = useDetailedExplosion;
    }

    public void setSoundSetId(String soundSetId) {
        this.soundSetId = soundSetId;
    }

    public void setDetailedExplosionFlashColorCore(Color color) {
        flashColorCore = color;
    }

    public void setDetailedExplosionFlashColorFringe(Color color) {
        flashColorFringe = color;
    }

    public void setDetailedExplosionFlashRadius(float radius) {
        flashRadius = radius;
    }

    @Override
    public String toString() {
        return "[" + damageType + " damage " + minDamage + "-" + maxDamage + " radius " + coreRadius + "/" + radius
                + " " + duration + "s " + collisionClass + "/" + collisionClassByFighter + " color " + explosionColor
                + " graphic " + showGraphic + (useDetailedExplosion ? " detailed" : "") + " sound " + soundSetId + " flash " + flashRadius + " " + flashColorCore
                + " " + flashColorFringe + "]";
    }
}
