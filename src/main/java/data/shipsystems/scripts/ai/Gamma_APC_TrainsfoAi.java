/*
 * Ship system AI that, on each unpaused frame while the ship lives and the system is inactive and
 * usable, turns the system on when enemies crowd the ship or its hull is at half or below.
 */
package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_APC_TrainsfoAi implements ShipSystemAIScript {
	private CombatEngineAPI engine;
	private ShipAPI ship;
	private ShipSystemAPI system;
    private final IntervalUtil TICK = new IntervalUtil(1.5f, 2.5f);
	@Override
	public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
		this.ship = ship;
		this.engine = engine;
		this.system = system;
	}
	private final float RANGE = 1750f;
	@Override
	public void advance(float amount, Vector2f missileDangerDir,
			 Vector2f collisionDangerDir, ShipAPI target) {
		if (engine.isPaused() || !ship.isAlive()) {
			return;
		}
		TICK.advance(amount);
		if (!system.isActive()){
			if (AIUtils.canUseSystemThisFrame(ship)) {
				int nearby = 0;
				Float hullLevel = ship.getHitpoints() / ship.getMaxHitpoints();
				// Each enemy within RANGE adds 2, so nearby > 3 needs two enemies: one enemy gives
				// 2 and triggers nothing unless hull is at or under 0.5.
				nearby += AIUtils.getNearbyEnemies(ship, RANGE).size()*2;
				if (nearby > 3 || hullLevel <= 0.5){
					ship.useSystem();
				}
			}
		}
	}
}
