// Stand-in game: a beam from a weapon, with the effect plugin that its weapon file would name.
package standin;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Beam implements BeamAPI {

    public final WeaponAPI weapon;
    public final Vector2f from = new Vector2f();
    public final Vector2f to = new Vector2f();
    public CombatEntityAPI damageTarget;
    public final Damage damage = new Damage(0f, null);
    /**
     * The run sets this and brightness by hand, and no collision check ever changes them, whereas
     * the game's engine works both out each frame.
     */
    public boolean didDamageThisFrame;
    public float brightness;
    public float width;
    public Color fringeColor;
    public BeamEffectPlugin effectPlugin;

    public Beam(WeaponAPI weapon) {
        this.weapon = weapon;
    }

    @Override
    public ShipAPI getSource() {
        return weapon.getShip();
    }

    @Override
    public WeaponAPI getWeapon() {
        return weapon;
    }

    @Override
    public Vector2f getFrom() {
        return from;
    }

    @Override
    public Vector2f getTo() {
        return to;
    }

    @Override
    public CombatEntityAPI getDamageTarget() {
        return damageTarget;
    }

    @Override
    public Damage getDamage() {
        return damage;
    }

    @Override
    public boolean didDamageThisFrame() {
        return didDamageThisFrame;
    }

    @Override
    public float getBrightness() {
        return brightness;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public void setFringeColor(Color color) {
        fringeColor = color;
    }
}
