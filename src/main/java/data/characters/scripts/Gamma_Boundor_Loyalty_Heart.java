/*
 * Gives ships whose base hull id starts with "Gamma_Boundor" a two-level skill. Level1 puts fixed
 * percent bonuses on maneuvering and peak CR time. Level2 attaches a listener that reruns its
 * after-creation effect on every frame. Each run counts dead Gamma allies within range through
 * getAlliesOnMapWhateverIsAlive, scales flux dissipation and mobility by that count on officered
 * ships, and forces a no-retreat AI flag once ten have fallen. All stat changes are keyed by the
 * skill's id, so each run replaces the percentages from the run before instead of adding to them.
 */
package data.characters.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.LevelBasedEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;

public class Gamma_Boundor_Loyalty_Heart {
    /**
     * Percent added to acceleration, deceleration, turn acceleration and max turn rate by Level1.
     */
    public static final float MANUVER_BONUS = 20;
    public static final float MAXTIME_BONUS = 25;
    /**
     * Percent of flux dissipation per counted dead ally, so 4 losses give 4 * 5 = 20%.
     */
    public static final float ANGRY_BONUS = 5;
    /**
     * Percent of each mobility stat per counted dead ally, so 4 losses give 4 * 2.5 = 10%.
     */
    public static final float ANGRY_BONUS_2 = 2.5f;
    public static final float ANGRY_RANGE = 3000;
    /**
     * Serves two roles: the cap on how many losses scale the Level2 bonus, and the loss count at
     * which the no-back-off flag is set.
     */
    public static final float NUMBER_TO_CRAZY = 10;
    /**
     * Fleet-scoped stat effect whose bonuses take hold only on Gamma_Boundor hulls.
     */
    public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {
            // Other hulls in the fleet get the skill too, so this prefix check keeps them
            // unchanged.
            if (stats.getVariant().getHullSpec().getBaseHullId().startsWith("Gamma_Boundor")) {
                stats.getAcceleration().modifyPercent(id, MANUVER_BONUS);
                stats.getTurnAcceleration().modifyPercent(id, MANUVER_BONUS);
                stats.getDeceleration().modifyPercent(id, MANUVER_BONUS);
                stats.getMaxTurnRate().modifyPercent(id, MANUVER_BONUS);
                stats.getPeakCRDuration().modifyPercent(id, MAXTIME_BONUS);
            }
        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {
            // All five stats are cleared by id whatever the hull, because unapply does not repeat
            // the hull check.
            stats.getAcceleration().unmodify(id);
            stats.getTurnAcceleration().unmodify(id);
            stats.getDeceleration().unmodify(id);
            stats.getMaxTurnRate().unmodify(id);
            stats.getPeakCRDuration().unmodify(id);
        }

        @Override
        public String getEffectDescription(float level) {
            return null;
        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            info.addPara("提高 %s 舰队中赤梦队Gamma的机动性", 0, hc, hc, "20%");
            info.addPara("提高 %s 舰队中赤梦队Gamma的峰值时间", 0, hc, hc, "25%");
        }

        @Override
        public String getEffectPerLevelDescription() {
            return null;
        }

        @Override
        public LevelBasedEffect.ScopeDescription getScopeDescription() {
            return LevelBasedEffect.ScopeDescription.FLEET;
        }
    }
    /**
     * Its apply and unapply are empty because all of its work happens once the ship exists in
     * combat.
     */
    public static class Level2 extends BaseSkillEffectDescription implements AfterShipCreationSkillEffect {
        @Override
        public void apply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id, float level) {

        }

        @Override
        public void unapply(MutableShipStatsAPI stats, ShipAPI.HullSize hullSize, String id) {

        }

        @Override
        public void createCustomDescription(MutableCharacterStatsAPI stats, SkillSpecAPI skill, TooltipMakerAPI info, float width) {
            init(stats, skill);
            info.addPara("我能从无线电内听到那孩子的哀嚎，不论对面是谁敢这么做，他都得为此付出十倍的痛苦", 5, Gamma_Boundor_Bounty_Hunter.TEXT_COLOR, hc);
            info.addPara("每当队伍中有一位己方赤梦队成员被瘫痪或是彻底阵亡 - 被摧毁，都会令所有仍旧存活，且具有军官的赤梦队成员增加 %s 散幅速度以及 %s 机动效益,此加成最大叠加 %s 次", 10, hc, hc, "5%", "2%", "10");
            info.addPara("当有 %s 己方赤梦队成员阵亡时，无论有没有搭载军官，所有己方赤梦队成员都会变得极为激进", 5, hc, hc, "10位");
        }

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The listener runs this again every frame of the battle, so later losses raise the
            // bonus and keep the no-retreat flag up.
            if (!ship.hasListenerOfClass(Gamma_Boundor_Loyalty_HeartListener.class))
                ship.addListener(new Gamma_Boundor_Loyalty_HeartListener(this, ship, id));
            // The listener is attached to any ship the skill reaches, but the code below acts only
            // while this ship is alive and is a Gamma hull.
            ShipwideAIFlags flags = ship.getAIFlags();
            Boolean canBeAngry = false;
            if (ship.isAlive() && ship.getVariant().getHullSpec().getBaseHullId().startsWith("Gamma_Boundor")) {
                canBeAngry = true;
            }
            if (canBeAngry) {
                List<ShipAPI> Loyalty_Heart_alliesButDead = new ArrayList<>();
                for (ShipAPI alliesWhateverIsAlive : getAlliesOnMapWhateverIsAlive(ship)) {
                    // Only Gamma allies within ANGRY_RANGE (3000) that are no longer alive are
                    // counted, hulks included.
                    if (MathUtils.isWithinRange(ship, alliesWhateverIsAlive, ANGRY_RANGE) && !alliesWhateverIsAlive.isAlive()
                            && alliesWhateverIsAlive.getVariant().getHullSpec().getBaseHullId().startsWith("Gamma_Boundor")) {
                        Loyalty_Heart_alliesButDead.add(alliesWhateverIsAlive);
                    }
                }
                if (Loyalty_Heart_alliesButDead != null) {
                    Float Loyalty_Heart_deadNum = (float) Loyalty_Heart_alliesButDead.size();
                    if (Loyalty_Heart_alliesButDead.size() >= NUMBER_TO_CRAZY) {
                        // The no-retreat AI flag is set for 0.5 seconds on each frame that has ten
                        // or more losses in range.
                        flags.setFlag(ShipwideAIFlags.AIFlags.DO_NOT_BACK_OFF, 0.5f);
                    }
                    // Clamps the loss count to 0..10: 13 losses give 10, which means 50%
                    // dissipation and 25% on each mobility stat, and 3 losses give 15% and 7.5%.
                    Float Loyalty_Heart_deadNum_final = Math.max(0, Math.min(Loyalty_Heart_deadNum, NUMBER_TO_CRAZY));
                    // Officer-less ships still get the no-retreat flag above but none of these
                    // stat bonuses, and a count of zero leaves the stats untouched.
                    if (Loyalty_Heart_deadNum_final > 0 && isHavingOfficer(ship.getMutableStats())) {
                        // Reusing id on every frame replaces the earlier percentage, so the bonus
                        // follows the current count and does not build up frame after frame.
                        ship.getMutableStats().getFluxDissipation().modifyPercent(id, Loyalty_Heart_deadNum_final * ANGRY_BONUS);
                        ship.getMutableStats().getAcceleration().modifyPercent(id, Loyalty_Heart_deadNum_final * ANGRY_BONUS_2);
                        ship.getMutableStats().getDeceleration().modifyPercent(id, Loyalty_Heart_deadNum_final * ANGRY_BONUS_2);
                        ship.getMutableStats().getMaxTurnRate().modifyPercent(id, Loyalty_Heart_deadNum_final * ANGRY_BONUS_2);
                        ship.getMutableStats().getTurnAcceleration().modifyPercent(id, Loyalty_Heart_deadNum_final * ANGRY_BONUS_2);
                    }
                }
            }
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // Removing the listener ends the per-frame re-evaluation for this ship.
            ship.removeListenerOfClass(Gamma_Boundor_Loyalty_HeartListener.class);
        }
    }

    /**
     * Keeps the Level2 instance, ship and id it was built with, so each frame reapplies the effect
     * to that same ship under that same key.
     */
    public static class Gamma_Boundor_Loyalty_HeartListener implements AdvanceableListener {
        protected final Level2 effect;
        protected final ShipAPI ship;
        protected final String id;

        public Gamma_Boundor_Loyalty_HeartListener(Level2 effect, ShipAPI ship, String id) {
            this.effect = effect;
            this.ship = ship;
            this.id = id;
        }

        @Override
        public void advance(float amount) {
            // The frame time amount is not used, because the effect depends only on the current
            // battle state.
            effect.applyEffectsAfterShipCreation(ship, id);
        }
    }

    /**
     * Returns true when the captain is not a default one: in combat the captain comes from the
     * ship entity, otherwise from the fleet member, and a stats object with neither gives false.
     */
    public static boolean isHavingOfficer(MutableShipStatsAPI stats) {
        if (stats.getEntity() instanceof ShipAPI) {
            ShipAPI ship = (ShipAPI) stats.getEntity();
            return !ship.getCaptain().isDefault();
        }

        FleetMemberAPI member = stats.getFleetMember();
        if (member == null) {
            return false;
        }

        return !member.getCaptain().isDefault();
    }  // 检查战舰是否拥有军官

    public static List<ShipAPI> getAlliesOnMapWhateverIsAlive(CombatEntityAPI entity) {
        List<ShipAPI> alliesWhateverIsAlive = new ArrayList<>();

        for (ShipAPI tmp : Global.getCombatEngine().getShips()) {
            // Leaves the ship itself out, so it never counts its own death.
            if (tmp == entity) {
                continue;
            }

            // Matches on the original owner of each candidate, compared with the entity's current
            // owner.
            if (tmp.getOriginalOwner() == entity.getOwner()) {
                // Shuttle pods are excluded. Other ships, hulks included, are kept even when not
                // alive, and callers filter on isAlive themselves.
                if (!tmp.isShuttlePod()) {
                    alliesWhateverIsAlive.add(tmp);
                }
            }
        }

        return alliesWhateverIsAlive;
    } // 获取场上原属己方的战舰（含残骸，不含逃生舱）
}
