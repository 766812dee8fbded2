// Stand-in game: the battle; advance(amount) runs one frame as the game does, calling the mod's combat code.
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class CombatEngine implements CombatEngineAPI {

    public boolean paused;
    public boolean simulation;
    public boolean inCampaignSim;
    public boolean mission;
    public float mapHeight;
    public ShipAPI playerShip;
    public final List<ShipAPI> ships = new ArrayList<>();
    /** Shots and missiles in flight. */
    public final List<DamagingProjectileAPI> projectiles = new ArrayList<>();
    public final List<Beam> beams = new ArrayList<>();
    public final List<EveryFrameCombatPlugin> plugins = new ArrayList<>();
    public final List<CombatLayeredRenderingPlugin> layeredPlugins = new ArrayList<>();
    /** The input of the next frame; handed to the plugins, then cleared. */
    public final List<InputEventAPI> events = new ArrayList<>();
    private final Map<String, Object> customData = new HashMap<>();
    private final Map<Integer, FleetManager> fleetManagers = new HashMap<>();
    private final CombatUI combatUI = new CombatUI();
    private final Viewport viewport = new Viewport();
    private float elapsed;
    private int spawned;

    /**
     * One frame: the plugins take input and advance, layered plugins advance (expired ones go), each
     * ship's hull mods, advanceable listeners and system AI, each weapon's reload, effect plugin and
     * autofire AI, each missile's AI and each beam's effect plugin advance; then the plugins draw.
     */
    public void advance(float amount) {
        elapsed = amount;
        List<InputEventAPI> frameEvents = new ArrayList<>(events);
        events.clear();
        for (EveryFrameCombatPlugin p : new ArrayList<>(plugins)) p.processInputPreCoreControls(amount, frameEvents);
        for (EveryFrameCombatPlugin p : new ArrayList<>(plugins)) p.advance(amount, frameEvents);
        for (CombatLayeredRenderingPlugin p : new ArrayList<>(layeredPlugins)) {
            p.advance(amount);
            if (p.isExpired()) layeredPlugins.remove(p);
        }
        for (ShipAPI ship : new ArrayList<>(ships)) {
            for (String id : new ArrayList<>(ship.getVariant().getHullMods())) {
                BaseHullMod mod = HullMods.effect(id);
                if (mod != null) mod.advanceInCombat(ship, amount);
            }
            for (AdvanceableListener l : ship.getListeners(AdvanceableListener.class)) l.advance(amount);
            if (ship instanceof Ship s && s.systemAI != null) s.systemAI.advance(amount, null, null, s.shipTarget);
            for (WeaponAPI w : new ArrayList<>(ship.getAllWeapons())) {
                if (w instanceof Weapon weapon) {
                    weapon.forceFire = weapon.forceNoFire = false;
                    weapon.ammoTracker.advance(weapon, amount);
                }
                if (w.getEffectPlugin() != null) w.getEffectPlugin().advance(amount, this, w);
                if (w instanceof Weapon weapon && weapon.autofireAI != null) autofire(weapon, amount);
            }
        }
        for (DamagingProjectileAPI p : new ArrayList<>(projectiles)) {
            if (p instanceof MissileAPI m && m.getMissileAI() != null) m.getMissileAI().advance(amount);
        }
        for (Beam beam : new ArrayList<>(beams)) {
            if (beam.effectPlugin != null) beam.effectPlugin.advance(amount, this, beam);
        }
        for (EveryFrameCombatPlugin p : new ArrayList<>(plugins)) {
            p.renderInWorldCoords(viewport);
            p.renderInUICoords(viewport);
        }
        for (CombatLayeredRenderingPlugin p : new ArrayList<>(layeredPlugins)) {
            for (CombatEngineLayers layer : p.getActiveLayers()) p.render(layer, viewport);
        }
    }

    /** A fresh id for a ship that the battle makes. */
    String nextId(String prefix) {
        return prefix + "#" + (++spawned);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public float getElapsedInLastFrame() {
        return elapsed;
    }

    @Override
    public boolean isSimulation() {
        return simulation;
    }

    @Override
    public boolean isInCampaignSim() {
        return inCampaignSim;
    }

    @Override
    public boolean isMission() {
        return mission;
    }

    @Override
    public float getMapHeight() {
        return mapHeight;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public List<ShipAPI> getShips() {
        return ships;
    }

    @Override
    public ShipAPI getPlayerShip() {
        return playerShip;
    }

    /** Side 0 is the player's, 1 the enemy's. */
    @Override
    public FleetManager getFleetManager(int owner) {
        return fleetManagers.computeIfAbsent(owner, o -> new FleetManager(this, o));
    }

    @Override
    public CombatUI getCombatUI() {
        return combatUI;
    }

    @Override
    public boolean isEntityInPlay(CombatEntityAPI entity) {
        return ships.contains(entity) || projectiles.contains(entity);
    }

    @Override
    public void addEntity(CombatEntityAPI entity) {
        if (entity instanceof ShipAPI ship) ships.add(ship);
        else if (entity instanceof DamagingProjectileAPI p) projectiles.add(p);
    }

    @Override
    public void removeEntity(CombatEntityAPI entity) {
        ships.remove(entity);
        projectiles.remove(entity);
    }

    /** Adds the plugin and calls its init, as the game does. */
    @Override
    public void addPlugin(EveryFrameCombatPlugin plugin) {
        plugins.add(plugin);
        plugin.init(this);
    }

    @Override
    public void removePlugin(EveryFrameCombatPlugin plugin) {
        plugins.remove(plugin);
    }

    @Override
    public void addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin) {
        layeredPlugins.add(plugin);
    }

    /** A ship of the variant, not yet in the battle. */
    @Override
    public ShipAPI createFXDrone(ShipVariantAPI variant) {
        return new Ship(nextId("fx_drone"), variant);
    }

    @Override
    public WeaponAPI createFakeWeapon(ShipAPI ship, String weaponId) {
        return new Weapon(ship, null, weaponId);
    }

    /**
     * A projectile of this weapon id at the point, moving with the given velocity (or none), added to the battle; a
     * missile when its weapon file says so, with the file's damage, hitpoints and on-hit effect, and the AI the mod plugin picks.
     */
    @Override
    public CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point,
                                           float angle, Vector2f shipVelocity) {
        WeaponSpec spec = weaponSpecs.get(weaponId);
        Projectile p = spec != null && spec.missile ? new Missile(ship, weapon, weaponId) : new Projectile(ship, weapon, weaponId);
        if (spec != null) {
            if (p instanceof Missile m) {
                m.weaponSpec = spec;
                m.start.set(point);
                m.hitpoints = spec.hitpoints;
            }
            p.damage.damage = spec.damage;
            p.onHitEffect = spec.onHitEffect;
        }
        p.location.set(point);
        p.facing = angle;
        if (shipVelocity != null) p.velocity.set(shipVelocity);
        if (p instanceof Missile m && modPlugin != null) {
            PluginPick<MissileAIPlugin> pick = modPlugin.pickMissileAI(m, ship);
            if (pick != null) m.missileAI = pick.plugin;
        }
        projectiles.add(p);
        Log.add("spawnProjectile", weaponId, point, angle);
        return p;
    }

    @Override
    public void spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location) {
        // Only logged; the game's engine would deal the explosion's damage.
        Log.add("spawnDamagingExplosion", spec, source == null ? null : source.getId(), location);
    }

    @Override
    public void spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location,
                                       boolean canDamageSource) {
        Log.add("spawnDamagingExplosion", spec, source == null ? null : source.getId(), location, canDamageSource);
    }

    @Override
    public void applyDamage(CombatEntityAPI entity, Vector2f point, float damage, DamageType type, float emp,
                            boolean bypassShields, boolean dealsSoftFlux, Object source, boolean playSound) {
        // Only logged: unlike the game's engine, no damage reaches the entity.
        Log.add("applyDamage", name(entity), point, damage, type, emp, bypassShields, dealsSoftFlux);
    }

    @Override
    public void spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI target,
                            DamageType type, float damage, float emp, float maxRange, String impactSoundId,
                            float thickness, Color fringe, Color core) {
        // Only logged: the game's engine would also damage the target; here nothing is hit.
        Log.add("spawnEmpArc", name(damageSource), point, name(target), type, damage, emp, maxRange, thickness);
    }

    @Override
    public void spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor,
                                  float thickness, Color fringe, Color core) {
        Log.add("spawnEmpArcVisual", from, to, thickness, fringe, core);
    }

    @Override
    public void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration) {
        Log.add("spawnExplosion", loc, color, size, duration);
    }

    @Override
    public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) {
        Log.add("addHitParticle", loc, size, brightness, duration, color);
    }

    @Override
    public void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration,
                                  Color color) {
        Log.add("addSmoothParticle", loc, size, brightness, duration, color);
    }

    @Override
    public void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float rampUpFraction,
                                  float totalDuration, Color color) {
        Log.add("addSmoothParticle", loc, size, brightness, totalDuration, color);
    }

    @Override
    public void addSmokeParticle(Vector2f loc, Vector2f vel, float size, float opacity, float duration, Color color) {
        Log.add("addSmokeParticle", loc, size, opacity, duration, color);
    }

    @Override
    public void addFloatingDamageText(Vector2f loc, float damage, Color color, CombatEntityAPI attachedTo,
                                      CombatEntityAPI source) {
        Log.add("addFloatingDamageText", loc, damage, color);
    }

    @Override
    public void addFloatingTextAlways(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo,
                                      float flashFrequency, float flashDuration, float durInPlace,
                                      float durFloatingUp, float durFadingOut, float baseAlpha) {
        Log.add("addFloatingTextAlways", loc, text, size, color);
    }

    /** A ship by its id, anything else by its class. */
    private static String name(Object entity) {
        if (entity == null) return null;
        return entity instanceof ShipAPI ship ? ship.getId() : entity.getClass().getSimpleName();
    }

    /**
     * A hit that the run applies: the source ship's damage-dealt modifiers and the target ship's damage-taken modifiers
     * see it first; then the damage, times its modifier, goes to the shield as hard flux, or comes off the target's
     * hull (a ship's next-hit threshold cutting it), down to 0; the target ship's damage listeners are told what it did.
     */
    public DamageResult applyHit(Object param, ShipAPI source, CombatEntityAPI target, DamageAPI damage, Vector2f point,
                                 boolean shieldHit) {
        if (source != null) {
            for (DamageDealtModifier m : source.getListeners(DamageDealtModifier.class)) m.modifyDamageDealt(param, target, damage, point, shieldHit);
        }
        if (target instanceof ShipAPI ship) {
            for (DamageTakenModifier m : ship.getListeners(DamageTakenModifier.class)) m.modifyDamageTaken(param, target, damage, point, shieldHit);
        }
        float amount = damage.getDamage() * damage.getModifier().getModifiedValue();
        DamageResult result = new DamageResult();
        if (shieldHit && target instanceof ShipAPI ship) {
            ship.getFluxTracker().increaseFlux(amount, true);
            result.damageToShields = amount;
        } else {
            if (target instanceof Ship ship) amount = ship.hullDamageAfterThreshold(amount);
            target.setHitpoints(Math.max(0f, target.getHitpoints() - amount));
            result.damageToHull = amount;
        }
        result.dps = param instanceof BeamAPI;
        if (target instanceof ShipAPI ship) {
            for (DamageListener l : ship.getListeners(DamageListener.class)) l.reportDamageApplied(source, target, result);
        }
        Log.add("hit", param instanceof DamagingProjectileAPI shot ? shot.getProjectileSpecId() : name(source), name(target),
                point, amount, shieldHit ? "shield" : "hull");
        return result;
    }

    /** The weapon files of the battle by weapon id, as the run gives them; other ids make plain projectiles. */
    public final Map<String, WeaponSpec> weaponSpecs = new HashMap<>();

    /**
     * The weapon fires one shot, as the game does: its projectile leaves the first fire point along the weapon's
     * angle, a round of ammo is used, then the on-fire effects are called: the weapon's effect plugin when it is one,
     * and the one its weapon file names.
     */
    public DamagingProjectileAPI fire(Weapon weapon) {
        DamagingProjectileAPI shot = (DamagingProjectileAPI) spawnProjectile(weapon.ship, weapon, weapon.id,
                weapon.getFirePoint(0), weapon.currAngle, weapon.ship.getVelocity());
        if (weapon.maxAmmo > 0) weapon.ammo--;
        if (weapon.effectPlugin instanceof OnFireEffectPlugin plugin) plugin.onFire(shot, weapon, this);
        WeaponSpec spec = weaponSpecs.get(weapon.id);
        if (spec != null && spec.onFireEffect != null && spec.onFireEffect != weapon.effectPlugin) {
            spec.onFireEffect.onFire(shot, weapon, this);
        }
        return shot;
    }

    /**
     * The run lands a shot, as the game does: the hit is applied as above, the shot's on-hit effect is called with
     * what the hit did, and the shot leaves the battle.
     */
    public DamageResult hit(DamagingProjectileAPI shot, CombatEntityAPI target, Vector2f point, boolean shieldHit) {
        DamageResult result = applyHit(shot, shot.getSource(), target, shot.getDamage(), point, shieldHit);
        if (shot instanceof Projectile p && p.onHitEffect != null) p.onHitEffect.onHit(shot, target, point, shieldHit, result, this);
        removeEntity(shot);
        return result;
    }

    /** The mod plugin that the game asks for missile AIs. */
    public BaseModPlugin modPlugin;

    /** The weapon's autofire AI advances, and the weapon fires when it says so and nothing holds its fire. */
    private void autofire(Weapon weapon, float amount) {
        weapon.autofireAI.advance(amount);
        if (weapon.autofireAI.shouldFire() && !weapon.forceNoFire) fire(weapon);
    }
}
