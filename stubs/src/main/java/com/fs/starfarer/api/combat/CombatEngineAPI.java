// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEngineAPI {

    boolean isPaused();

    float getElapsedInLastFrame();

    boolean isSimulation();

    boolean isInCampaignSim();

    boolean isMission();

    float getMapHeight();

    Map<String, Object> getCustomData();

    List<ShipAPI> getShips();

    ShipAPI getPlayerShip();

    CombatFleetManagerAPI getFleetManager(int owner);

    CombatUIAPI getCombatUI();

    boolean isEntityInPlay(CombatEntityAPI entity);

    void addEntity(CombatEntityAPI entity);

    void removeEntity(CombatEntityAPI entity);

    void addPlugin(EveryFrameCombatPlugin plugin);

    void removePlugin(EveryFrameCombatPlugin plugin);

    void addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin);

    ShipAPI createFXDrone(ShipVariantAPI variant);

    WeaponAPI createFakeWeapon(ShipAPI ship, String weaponId);

    CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point,
                                    float angle, Vector2f shipVelocity);

    void spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location);

    void spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location, boolean canDamageSource);

    void applyDamage(CombatEntityAPI entity, Vector2f point, float damage, DamageType type, float emp,
                     boolean bypassShields, boolean dealsSoftFlux, Object source, boolean playSound);

    void spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI target,
                     DamageType type, float damage, float emp, float maxRange, String impactSoundId,
                     float thickness, Color fringe, Color core);

    void spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor,
                           float thickness, Color fringe, Color core);

    void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration);

    void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);

    void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);

    void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float rampUpFraction,
                           float totalDuration, Color color);

    void addSmokeParticle(Vector2f loc, Vector2f vel, float size, float opacity, float duration, Color color);

    void addFloatingDamageText(Vector2f loc, float damage, Color color, CombatEntityAPI attachedTo,
                               CombatEntityAPI source);

    void addFloatingTextAlways(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo,
                               float flashFrequency, float flashDuration, float durInPlace,
                               float durFloatingUp, float durFadingOut, float baseAlpha);
}
