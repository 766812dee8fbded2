/*
 * Gives small Gamma_ hulls a hull-damage cap and, at the second skill level, a time-flow boost
 * scaled by nearby enemies. Level1 attaches one combined listener to the piloted ship, which both
 * takes frame updates and inspects incoming hits. Its sinceProc timer grows each frame and is
 * reset on each proc, which limits the damage cap to once per SECONDS_PER_PROC. The time buff is
 * recomputed every frame from enemies within RANGE. Level2 only adds the tooltip; the elite check
 * reads the captain's skill level.
 */
package data.characters.scripts;

import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.HashMap;
import java.util.Map;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_Boundor_Loyalty_BornForCombat {

	public static final float SECONDS_PER_PROC = 2f;  // 多久可以触发一次伤害修正

	/**
	 * With the 60 percent reduction, a proc'd hit keeps 40 percent of the hull damage above 200,
	 * so a 500-point hit becomes 200 + 300 × 0.4 = 320.
	 */
	public static final float ELITE_DAMAGE_THRESHOLD = 200f;  // 精英修正伤害阈值，超过的伤害会被按照下面的数值进行减免！

	public static final float ELITE_DAMAGE_REDUCTION_PERCENT = 60f;  // 减免比例

	public static final float RANGE = 1200f;

	/**
	 * Percent added to time flow for each nearby enemy, by hull size; fighters add nothing.
	 */
	public static Map<ShipAPI.HullSize, Float> TIME_MULT_MAP = new HashMap<> ();   // 临近敌人给予的时间流速buff数值

	static {
		TIME_MULT_MAP.put(ShipAPI.HullSize.FIGHTER, 0f);
		TIME_MULT_MAP.put(ShipAPI.HullSize.FRIGATE, 5f);
		TIME_MULT_MAP.put(ShipAPI.HullSize.DESTROYER, 10f);
		TIME_MULT_MAP.put(ShipAPI.HullSize.CRUISER, 15f);
		TIME_MULT_MAP.put(ShipAPI.HullSize.CAPITAL_SHIP, 20f);
	}

	public static class Level1 extends BaseSkillEffectDescription implements AfterShipCreationSkillEffect {

		@Override
		public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
			// The class check keeps one listener per ship even if the effect is applied again.
			if (!ship.hasListenerOfClass(Gamma_Boundor_DamageControlDamageTakenMod.class))
				ship.addListener(new Gamma_Boundor_DamageControlDamageTakenMod(ship));
		}

		@Override
		public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
			ship.removeListenerOfClass(Gamma_Boundor_DamageControlDamageTakenMod.class);
		}

		/**
		 * The stat hooks are empty; both effects run inside the listener.
		 */
		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		}

		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		public String getEffectDescription(float level) {
			return null;
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
			init(stats, skill);
			info.addPara("当此舰船为伽马且受到超过 %s 的伤害时，超出部分降低 %s", 0, hc, hc, "" + (int) ELITE_DAMAGE_THRESHOLD, "" + (int) ELITE_DAMAGE_REDUCTION_PERCENT + "%");
		}

		@Override
		public ScopeDescription getScopeDescription() {
			return ScopeDescription.PILOTED_SHIP;
		}
	}

	public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect {

		public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
		}

		public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
		}

		public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info,
				float width) {
			init(stats, skill);

			// Lists the frigate, destroyer, cruiser and capital entries of TIME_MULT_MAP, in that
			// order, separated by slashes.
			info.addPara("附近 %s 范围内有任何敌舰时，每只敌舰为自身提供 %s 的时间流速加成", 0, hc, hc, "" + (int) RANGE, "" + (int) TIME_MULT_MAP.get(ShipAPI.HullSize.FRIGATE).floatValue() * 0.01 + "倍/" + (int) TIME_MULT_MAP.get(ShipAPI.HullSize.DESTROYER).floatValue() * 0.01 + "倍/" + (int) TIME_MULT_MAP.get(ShipAPI.HullSize.CRUISER).floatValue() * 0.01 + "倍/" + (int) TIME_MULT_MAP.get(ShipAPI.HullSize.CAPITAL_SHIP).floatValue() * 0.01 + "倍");

		}

		@Override
		public ScopeDescription getScopeDescription() {
			return ScopeDescription.PILOTED_SHIP;
		}
	}

	public static class Gamma_Boundor_DamageControlDamageTakenMod implements  DamageTakenModifier, AdvanceableListener{

		protected ShipAPI ship;
		/**
		 * Starts above SECONDS_PER_PROC, so the first qualifying hit can proc without waiting.
		 */
		protected float sinceProc = 3f;

		public Gamma_Boundor_DamageControlDamageTakenMod(ShipAPI ship) {
			this.ship = ship;
		}

		@Override
		public void advance(float amount) {
			sinceProc += amount;

			// A level above 1.5 is the second level of this skill; below it no time modifier is
			// set.
			if (ship.getCaptain() != null && ship.getCaptain().getStats().getSkillLevel("Gamma_Boundor_Loyalty_BornForCombat") > 1.5f) {
				float buff = 0;
				// Two frigates and a cruiser within 1200 units give 5 + 5 + 15 = 25 percent.
				for (ShipAPI f: AIUtils.getNearbyEnemies(ship, RANGE)) {
					buff += TIME_MULT_MAP.get(f.getHullSize());
				}
				// The source id is fixed per ship, so each frame's value replaces the last one;
				// the buff follows the current enemy count and drops to 0 when none are near.
				ship.getMutableStats().getTimeMult().modifyPercent(ship.getId() + "_Gamma_Boundor_DamageControl_TimeMultBuff", buff);
			}

		}

		@Override
		public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {

			// Shield hits are skipped and do not start the cooldown; the base hull id must contain
			// Gamma_ and the hull must be a frigate or fighter.
			if (!shieldHit && sinceProc > SECONDS_PER_PROC && ship.getHullSpec().getBaseHullId().contains("Gamma_") && (ship.getHullSize().equals(ShipAPI.HullSize.FRIGATE) || ship.getHullSize().equals(ShipAPI.HullSize.FIGHTER))) {
				float mult = 1f - (ELITE_DAMAGE_REDUCTION_PERCENT / 100f);
				// Arms the threshold for the next hull hit; this call leaves the damage object
				// untouched and returns null.
				ship.setNextHitHullDamageThresholdMult(ELITE_DAMAGE_THRESHOLD, mult);
				// After the reset, another proc needs more than two seconds of accumulated advance
				// time.
				sinceProc = 0;
			}

			return null;
		}
	}
}
