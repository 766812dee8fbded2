/*
 * Scales down damage from one missile weapon. The first firing registers this plugin as a damage
 * listener on the firing ship and records the weapon id. Each later hit by a missile from that
 * weapon on a ship is cut to 85% when it strikes shields or an armor cell holding more than 8
 * armor.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;

import org.lwjgl.util.vector.Vector2f;

public class Gamma_Kratogen_HydrateOnFireEffect implements OnFireEffectPlugin, DamageDealtModifier{

	public static float DAMAGE_DECREASE_MULT = 0.85f;
	protected String weaponId = null;
	
	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
		// Adds a listener that changes the damage from the missiles
		ShipAPI ship = weapon.getShip();
		// The class check keeps one listener per ship, so later shots reuse the first registered
		// instance and the weaponId it recorded.
		if (!ship.hasListenerOfClass(Gamma_Kratogen_HydrateOnFireEffect.class)) {
			ship.addListener(this);
			weaponId = weapon.getId();
		}
	}

	@Override
	public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage,
			Vector2f point, boolean shieldHit) {
		if (!(param instanceof MissileAPI) || !(target instanceof ShipAPI)) return null;
		
		ShipAPI shipTarget = (ShipAPI) target;
		MissileAPI m = (MissileAPI)param;
		if (m.getWeaponSpec() == null) return null;
		if (!m.getWeaponSpec().getWeaponId().contentEquals(weaponId)) return null;
		
		boolean reduceDamage = shieldHit;
		if (!reduceDamage) {
			ArmorGridAPI grid = shipTarget.getArmorGrid();
			int[] cell = grid.getCellAtLocation(point);
			if (cell != null) {
				float armor = grid.getArmorValue(cell[0], cell[1]);
				reduceDamage = armor > 8;
			}
		}
		
		if (reduceDamage) {
			// The multiplier is stored under weaponId as its modifier key, so 200 damage becomes
			// 170.
			damage.getModifier().modifyMult(weaponId, DAMAGE_DECREASE_MULT);
			return weaponId;
		}
		
		return null;
	}
		

}
