// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public interface ShipAPI extends CombatEntityAPI {

    enum HullSize {
        FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP
    }

    String getId();

    String getName();

    HullSize getHullSize();

    void setHullSize(HullSize hullSize);

    ShipHullSpecAPI getHullSpec();

    ShipVariantAPI getVariant();

    MutableShipStatsAPI getMutableStats();

    FleetMemberAPI getFleetMember();

    PersonAPI getCaptain();

    void setCaptain(PersonAPI captain);

    int getOriginalOwner();

    void setOriginalOwner(int owner);

    void resetOriginalOwner();

    boolean isAlly();

    void setAlly(boolean ally);

    boolean isAlive();

    boolean isHulk();

    boolean isFighter();

    boolean isShuttlePod();

    boolean isStationModule();

    boolean isShipWithModules();

    ShipAPI getParentStation();

    ShipAPI getShipTarget();

    List<ShipAPI> getChildModulesCopy();

    List<ShipAPI> getDeployedDrones();

    List<WeaponAPI> getAllWeapons();

    ShieldAPI getShield();

    FluxTrackerAPI getFluxTracker();

    ShipEngineControllerAPI getEngineController();

    ArmorGridAPI getArmorGrid();

    ShipwideAIFlags getAIFlags();

    void setShipAI(ShipAIPlugin ai);

    Map<String, Object> getCustomData();

    void setCustomData(String key, Object value);

    float getMaxHitpoints();

    float getCurrFlux();

    float getMaxFlux();

    float getFluxLevel();

    float getHardFluxLevel();

    float getCurrentCR();

    float getDeployCost();

    float getMaxSpeed();

    float getAcceleration();

    float getMaxTurnRate();

    float getAngularVelocity();

    void setAngularVelocity(float angularVelocity);

    void useSystem();

    void addListener(Object listener);

    <T> List<T> getListeners(Class<T> listenerClass);

    boolean hasListenerOfClass(Class<?> listenerClass);

    void removeListenerOfClass(Class<?> listenerClass);

    void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range);

    void setJitterShields(boolean jitterShields);

    void setNextHitHullDamageThresholdMult(float threshold, float multBeyondThreshold);

    Color getVentFringeColor();

    void setVentFringeColor(Color color);

    void setVentCoreColor(Color color);

    Color getExplosionFlashColorOverride();
}
