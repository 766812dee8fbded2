// Stand-in game: a ship in battle, built from a variant; the run and the mod set the rest.
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ship extends Entity implements ShipAPI {

    public final String id;
    public String name;
    public final ShipVariantAPI variant;
    public HullSize hullSize;
    public final ShipStats stats;
    public PersonAPI captain;
    public int originalOwner;
    public boolean ally;
    public boolean hulk;
    public boolean shuttlePod;
    public ShipAPI parentStation;
    public ShipAPI shipTarget;
    public final List<ShipAPI> modules = new ArrayList<>();
    public final List<ShipAPI> drones = new ArrayList<>();
    public final List<WeaponAPI> weapons = new ArrayList<>();
    public ShieldAPI shield;
    public final FluxTracker fluxTracker = new FluxTracker();
    public final EngineController engineController = new EngineController();
    public ArmorGridAPI armorGrid;
    public final ShipwideAIFlags aiFlags = new ShipwideAIFlags();
    public ShipAIPlugin shipAI;
    public final Map<String, Object> customData = new HashMap<>();
    public final List<Object> listeners = new ArrayList<>();
    public float maxHitpoints;
    public float currentCR;
    public float deployCost;
    public float angularVelocity;
    public Color ventFringeColor;
    public Color ventCoreColor;
    public Color explosionFlashColorOverride;

    public Ship(String id, ShipVariantAPI variant) {
        this.id = id;
        this.variant = variant;
        this.hullSize = variant.getHullSpec().getHullSize();
        this.stats = new ShipStats(variant);
        stats.entity = this;
        if (variant.getHullSpec() instanceof HullSpec spec) maxHitpoints = hitpoints = spec.hitpoints;
    }

    /** Applies the variant's hull mods as the game does when it builds the ship: all "before", then all "after". */
    public void applyHullMods() {
        List<String> ids = new ArrayList<>(variant.getHullMods());
        HullMods.applyBeforeShipCreation(variant, hullSize, stats);
        mountWeapons();
        for (String modId : ids) {
            BaseHullMod mod = HullMods.effect(modId);
            if (mod != null) mod.applyEffectsAfterShipCreation(this, modId);
        }
    }

    public void setFleetMember(FleetMemberAPI member) {
        stats.fleetMember = member;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public HullSize getHullSize() {
        return hullSize;
    }

    @Override
    public void setHullSize(HullSize hullSize) {
        this.hullSize = hullSize;
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return variant.getHullSpec();
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public ShipStats getMutableStats() {
        return stats;
    }

    @Override
    public FleetMemberAPI getFleetMember() {
        return stats.fleetMember;
    }

    @Override
    public PersonAPI getCaptain() {
        return captain;
    }

    @Override
    public void setCaptain(PersonAPI captain) {
        this.captain = captain;
    }

    @Override
    public int getOriginalOwner() {
        return originalOwner;
    }

    @Override
    public void setOriginalOwner(int owner) {
        originalOwner = owner;
    }

    /** The original owner becomes the side the ship is on now. */
    @Override
    public void resetOriginalOwner() {
        originalOwner = owner;
    }

    @Override
    public boolean isAlly() {
        return ally;
    }

    @Override
    public void setAlly(boolean ally) {
        this.ally = ally;
    }

    @Override
    public boolean isAlive() {
        return !hulk && hitpoints > 0;
    }

    @Override
    public boolean isHulk() {
        return hulk;
    }

    @Override
    public boolean isFighter() {
        return hullSize == HullSize.FIGHTER;
    }

    @Override
    public boolean isShuttlePod() {
        return shuttlePod;
    }

    @Override
    public boolean isStationModule() {
        return parentStation != null;
    }

    @Override
    public boolean isShipWithModules() {
        return !modules.isEmpty();
    }

    @Override
    public ShipAPI getParentStation() {
        return parentStation;
    }

    @Override
    public ShipAPI getShipTarget() {
        return shipTarget;
    }

    @Override
    public List<ShipAPI> getChildModulesCopy() {
        return new ArrayList<>(modules);
    }

    @Override
    public List<ShipAPI> getDeployedDrones() {
        return drones;
    }

    @Override
    public List<WeaponAPI> getAllWeapons() {
        return weapons;
    }

    @Override
    public ShieldAPI getShield() {
        return shield;
    }

    @Override
    public FluxTracker getFluxTracker() {
        return fluxTracker;
    }

    @Override
    public EngineController getEngineController() {
        return engineController;
    }

    @Override
    public ArmorGridAPI getArmorGrid() {
        return armorGrid;
    }

    @Override
    public ShipwideAIFlags getAIFlags() {
        return aiFlags;
    }

    @Override
    public void setShipAI(ShipAIPlugin ai) {
        shipAI = ai;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public void setCustomData(String key, Object value) {
        customData.put(key, value);
    }

    @Override
    public float getMaxHitpoints() {
        return maxHitpoints;
    }

    @Override
    public float getCurrFlux() {
        return fluxTracker.currFlux;
    }

    /** Flux capacity, from the stats. */
    @Override
    public float getMaxFlux() {
        return stats.getFluxCapacity().getModifiedValue();
    }

    @Override
    public float getFluxLevel() {
        return getMaxFlux() > 0 ? fluxTracker.currFlux / getMaxFlux() : 0f;
    }

    @Override
    public float getHardFluxLevel() {
        return getMaxFlux() > 0 ? fluxTracker.hardFlux / getMaxFlux() : 0f;
    }

    @Override
    public float getCurrentCR() {
        return currentCR;
    }

    @Override
    public float getDeployCost() {
        return deployCost;
    }

    @Override
    public float getMaxSpeed() {
        return stats.getMaxSpeed().getModifiedValue();
    }

    @Override
    public float getAcceleration() {
        return stats.getAcceleration().getModifiedValue();
    }

    @Override
    public float getMaxTurnRate() {
        return stats.getMaxTurnRate().getModifiedValue();
    }

    @Override
    public float getAngularVelocity() {
        return angularVelocity;
    }

    @Override
    public void setAngularVelocity(float angularVelocity) {
        this.angularVelocity = angularVelocity;
    }

    /** The system, if the ship has one, becomes active. */
    @Override
    public void useSystem() {
        Log.add("useSystem", id);
        // Only a flag is set and a log entry added; in the game, a system won't activate while it
        // is on cooldown, out of charges or blocked by flux or overload.
        if (system != null) system.active = true;
    }

    @Override
    public void addListener(Object listener) {
        listeners.add(listener);
    }

    @Override
    public <T> List<T> getListeners(Class<T> listenerClass) {
        List<T> found = new ArrayList<>();
        for (Object l : listeners) {
            if (listenerClass.isInstance(l)) found.add(listenerClass.cast(l));
        }
        return found;
    }

    @Override
    public boolean hasListenerOfClass(Class<?> listenerClass) {
        return !getListeners(listenerClass).isEmpty();
    }

    @Override
    public void removeListenerOfClass(Class<?> listenerClass) {
        listeners.removeIf(listenerClass::isInstance);
    }

    @Override
    public void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range) {
        // Only logged; in the game the ship is drawn with jitter copies in this color.
        Log.add("setJitter", id, color, intensity, copies, minRange, range);
    }

    @Override
    public void setJitterShields(boolean jitterShields) {
        // Only logged, with no effect on how the shield is drawn.
        Log.add("setJitterShields", id, jitterShields);
    }

    @Override
    public void setNextHitHullDamageThresholdMult(float threshold, float multBeyondThreshold) {
        nextHitThreshold = threshold;
        nextHitMultBeyondThreshold = multBeyondThreshold;
    }

    @Override
    public Color getVentFringeColor() {
        return ventFringeColor;
    }

    @Override
    public void setVentFringeColor(Color color) {
        ventFringeColor = color;
    }

    @Override
    public void setVentCoreColor(Color color) {
        ventCoreColor = color;
    }

    @Override
    public Color getExplosionFlashColorOverride() {
        return explosionFlashColorOverride;
    }

    /**
     * The ship's weapons, made between the two passes of applyHullMods: one in each slot of the hull that the
     * variant fills, at the slot's place, its sprite known by the weapon id. A slot that holds a weapon keeps it.
     */
    public void mountWeapons() {
        if (!(variant.getHullSpec() instanceof HullSpec spec)) return;
        for (WeaponSlot slot : spec.slots) {
            String weaponId = variant.getWeaponId(slot.id);
            if (weaponId == null || weapons.stream().anyMatch(w -> w.getSlot() != null && slot.id.equals(w.getSlot().getId()))) continue;
            Weapon weapon = new Weapon(this, slot, weaponId);
            weapon.location.set(slot.computePosition(this));
            weapon.sprite = new Sprite(weaponId);
            weapons.add(weapon);
        }
    }

    /** The hull damage of the next hit beyond this threshold is multiplied by the mult; none is set while the threshold is null. */
    public Float nextHitThreshold;
    public float nextHitMultBeyondThreshold;

    /** The hull damage that a hit deals after the next-hit threshold, which the hit uses up. */
    float hullDamageAfterThreshold(float damage) {
        if (nextHitThreshold == null) return damage;
        if (damage > nextHitThreshold) damage = nextHitThreshold + (damage - nextHitThreshold) * nextHitMultBeyondThreshold;
        nextHitThreshold = null;
        return damage;
    }

    /** The ship's system and the AI script of its system file, as the run gives them. */
    public ShipSystem system;
    public ShipSystemAIScript systemAI;

    /** Fits the system with its AI script, which the game then inits with the ship, its flags and the engine. */
    public void giveSystem(ShipSystem system, ShipSystemAIScript ai, CombatEngineAPI engine) {
        this.system = system;
        systemAI = ai;
        if (ai != null) ai.init(this, system, aiFlags, engine);
    }
}
