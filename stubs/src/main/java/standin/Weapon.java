// Stand-in game: a weapon on a ship, with the effect plugin that its weapon file would name.
package standin;

import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Holds a mounted weapon's state in plain fields that the getters return and the setters store;
 * only the range and fire point are worked out on each call.
 */
public class Weapon implements WeaponAPI {

    public final ShipAPI ship;
    public final WeaponSlotAPI slot;
    public final String id;
    public WeaponSize size;
    public final Vector2f location = new Vector2f();
    /** Barrel tips; with none, a shot leaves from the weapon's location. */
    public final List<Vector2f> firePoints = new ArrayList<>();
    public float currAngle;
    public float arcFacing;
    public float range;
    public float chargeLevel;
    public boolean firing;
    public boolean disabled;
    public int ammo;
    public int maxAmmo;
    public final AmmoTracker ammoTracker = new AmmoTracker();
    public final Animation animation = new Animation();
    public SpriteAPI sprite;
    public SpriteAPI barrelSprite;
    public SpriteAPI underSprite;
    public EveryFrameWeaponEffectPlugin effectPlugin;
    /** What the mod asked for this frame; the engine clears both before each frame. */
    public boolean forceFire;
    public boolean forceNoFire;

    public Weapon(ShipAPI ship, WeaponSlotAPI slot, String id) {
        this.ship = ship;
        this.slot = slot;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ShipAPI getShip() {
        return ship;
    }

    @Override
    public WeaponSlotAPI getSlot() {
        return slot;
    }

    @Override
    public WeaponSize getSize() {
        return size;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public Vector2f getFirePoint(int barrel) {
        return barrel < firePoints.size() ? firePoints.get(barrel) : location;
    }

    @Override
    public float getCurrAngle() {
        return currAngle;
    }

    @Override
    public void setCurrAngle(float angle) {
        currAngle = angle;
    }

    @Override
    public float getArcFacing() {
        return arcFacing;
    }

    /** The base range, changed by the ship's WeaponBaseRangeModifier listeners: (range + flat) * (1 + percent / 100) * mult. */
    @Override
    public float getRange() {
        float flat = 0f;
        float percent = 0f;
        float mult = 1f;
        if (ship != null) {
            for (WeaponBaseRangeModifier m : ship.getListeners(WeaponBaseRangeModifier.class)) {
                flat += m.getWeaponBaseRangeFlatMod(ship, this);
                percent += m.getWeaponBaseRangePercentMod(ship, this);
                mult *= m.getWeaponBaseRangeMultMod(ship, this);
            }
        }
        return (range + flat) * (1f + percent / 100f) * mult;
    }

    @Override
    public float getChargeLevel() {
        return chargeLevel;
    }

    @Override
    public boolean isFiring() {
        return firing;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public int getAmmo() {
        return ammo;
    }

    @Override
    public int getMaxAmmo() {
        return maxAmmo;
    }

    @Override
    public AmmoTracker getAmmoTracker() {
        return ammoTracker;
    }

    @Override
    public Animation getAnimation() {
        return animation;
    }

    @Override
    public SpriteAPI getSprite() {
        return sprite;
    }

    @Override
    public SpriteAPI getBarrelSpriteAPI() {
        return barrelSprite;
    }

    @Override
    public SpriteAPI getUnderSpriteAPI() {
        return underSprite;
    }

    @Override
    public EveryFrameWeaponEffectPlugin getEffectPlugin() {
        return effectPlugin;
    }

    @Override
    public void setForceFireOneFrame(boolean force) {
        forceFire = force;
    }

    @Override
    public void setForceNoFireOneFrame(boolean force) {
        forceNoFire = force;
    }

    /** The weapon's autofire AI, as the run gives it; the engine asks it each frame whether to fire. */
    public AutofireAIPlugin autofireAI;
}
