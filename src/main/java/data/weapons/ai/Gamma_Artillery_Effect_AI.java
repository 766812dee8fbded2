package data.weapons.ai;

import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * Autofire AI that never fires and reports no target.
 */
public class Gamma_Artillery_Effect_AI implements AutofireAIPlugin {

	//Never fires on its own
	public boolean shouldFire() {
		return false;
	}

	/**
	 * There is nothing to switch off, because shouldFire never returns true.
	 */
	public void forceOff() {
	}

	public void advance(float amount) {
	}

	//Where our weapon's target position is
	public Vector2f getTarget() {
		// No target is ever chosen, so every target getter returns null.
		return null;
	}

	//For if we have a specific target ship
	public ShipAPI getTargetShip() {
		return null;
	}

	//If we have a specific weapon to cover/track
	public WeaponAPI getWeapon() {
		return null;
	}

	//If we have a specific target missile
	public MissileAPI getTargetMissile() {
		return null;
	}

}
