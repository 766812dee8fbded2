/*
 * Pays credits into the player fleet for kills by ships whose captain has this skill. A
 * damage-dealt listener on the skilled ship records that ship as a recent hitter in a tracker
 * listener held on the target, which is created on the first hit. Each frame the tracker ages its
 * records. Once its ship is dead, it pays every hitter still recorded that passes the campaign
 * checks a bounty equal to the target's mass times 1 or 1.5, then removes itself. Level2 only adds
 * tooltip text; the 1.5 factor is decided at payout from the hitter captain's skill level.
 */
package data.characters.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.TimeoutTracker;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Gamma_Boundor_Bounty_Hunter {

    /**
     * Base multiplier on the target's mass; ELITE_RATIO replaces it when the hitter's captain has
     * this skill above level 1.5, so a 1000-mass kill pays 1000 or 1500 credits.
     */
    public static final float RATIO = 1F;

    public static final float ELITE_RATIO = 1.5f;

    /**
     * A kill counts only for hitters whose latest hit landed within this many seconds before the
     * frame that sees the target dead.
     */
    public static final float COUNTDOWN = 0.1F;   // 命中记录保留的倒计时

    public static final Color TEXT_COLOR = new Color(157, 149, 129);

    public static class Level1 extends BaseSkillEffectDescription implements AfterShipCreationSkillEffect {

        @Override
        public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
            // The class check keeps one damage-dealt listener per ship even if the effect is
            // applied again.
            if (!ship.hasListenerOfClass(Gamma_Boundor_Bounty_DamageDealtModifier.class))
                ship.addListener(new Gamma_Boundor_Bounty_DamageDealtModifier(ship));
        }

        @Override
        public void unapplyEffectsAfterShipCreation(ShipAPI ship, String id) {
            ship.removeListenerOfClass(Gamma_Boundor_Bounty_DamageDealtModifier.class);
        }

        /**
         * The stat hooks are empty; the whole effect comes from the listener added after ship
         * creation.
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
            info.addPara("击毙你的目标，并像鬣狗一样分食你的猎物 - 来获取他们的钱财！", 0, hc, hc);
            info.addPara("每次击杀任意敌人舰船，即可获得 %s 的赏金，并直接入账。", 0, hc, hc, "等于目标实际质量数值");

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

            // Only text here; the 1.5 factor itself is applied in reward by reading this skill's
            // level from the hitter's captain.
            info.addPara("获得的赏金提高到 %s ", 0, hc, hc, String.format("%.1f", ELITE_RATIO) + "倍");

        }

        @Override
        public ScopeDescription getScopeDescription() {
            return ScopeDescription.PILOTED_SHIP;
        }
    }

    /**
     * Attached to the skilled ship; it never alters damage and only reports its own ship to the
     * target's tracker.
     */
    public static class Gamma_Boundor_Bounty_DamageDealtModifier implements DamageDealtModifier {

        private ShipAPI ship;

        public Gamma_Boundor_Bounty_DamageDealtModifier(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            if (
                    target instanceof ShipAPI
            ) {
                ShipAPI t = ((ShipAPI) target);
                // Hits on targets that are already dead are not recorded, so they neither create a
                // new tracker nor extend the window after death.
                if (t.isAlive())
                    Gamma_Boundor_Bounty_AdvancableListener.getInstance(t).addRecentHit(ship);
            }

            // Returning null leaves the damage unchanged.
            return null;
        }
    }

    /**
     * Lives on the target ship, not on the hunter; the modifiers of several hunters can write into
     * the same instance.
     */
    public static class Gamma_Boundor_Bounty_AdvancableListener implements AdvanceableListener {

        /**
         * Maps each hitter to its remaining countdown; entries whose time runs out are dropped as
         * the tracker advances.
         */
        private TimeoutTracker<ShipAPI> recentHit = new TimeoutTracker<>();

        private ShipAPI ship;

        /**
         * Returns the target's existing tracker or attaches a new one, so a target has at most one
         * tracker no matter how many ships hit it.
         */
        public static Gamma_Boundor_Bounty_AdvancableListener getInstance(ShipAPI ship) {
            if (ship.hasListenerOfClass(Gamma_Boundor_Bounty_AdvancableListener.class))
                return ship.getListeners(Gamma_Boundor_Bounty_AdvancableListener.class).get(0);
            Gamma_Boundor_Bounty_AdvancableListener l = new Gamma_Boundor_Bounty_AdvancableListener(ship);
            ship.addListener(l);
            return l;
        }

        public Gamma_Boundor_Bounty_AdvancableListener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            // Aging the records before the death check means only hits within COUNTDOWN of the
            // frame that sees the death get paid.
            recentHit.advance(amount);
            if (!ship.isAlive()) {
                // Paying and then clearing the records and removing the listener stops a dead ship
                // from paying again on later frames.
                reward();
                clear();
            }
        }

        public void addRecentHit(ShipAPI gamma) {
            // A repeated hit from the same ship resets its countdown rather than adding a second
            // entry, so one hitter is paid once per kill.
            recentHit.set(gamma, COUNTDOWN);
        }

        private void reward() {
            // The factor is reset for each hitter, so one elite hitter's 1.5 does not carry over
            // to the next.
            float bounty = ship.getMass();
            float factor = RATIO;

            if (!recentHit.getItems().isEmpty()) {
                // Every qualifying hitter gets the full bounty, so two ships that both hit within
                // the window each earn mass times their own factor.
                for (ShipAPI gamma : recentHit.getItems()) {
                    if (isGammaLegalToGetBounty(gamma)) {
                        Global.getLogger(getClass()).info("1 of " + recentHit.getItems().size() + "Gamma " + gamma.getName() + "is legal to get Bounty.");

                        factor = RATIO;

                        // A level above 1.5 means the captain has the second level of this skill.
                        if (gamma.getCaptain() != null && gamma.getCaptain().getStats().getSkillLevel("Gamma_Boundor_Bounty_Hunter") > 1.5f)
                            factor = ELITE_RATIO;

                        Global.getSector().getPlayerFleet().getCargo().getCredits().add(bounty * factor);
                        Global.getCombatEngine().addFloatingTextAlways(gamma.getLocation(), "获得赏金 " + Misc.getDGSCredits(bounty * factor),
                                20, TEXT_COLOR, gamma, 0, 0, 0.5f, 2, 0.5f, 1);
                    }
                }
            }
        }

        /**
         * Pays only in a campaign battle, not in a simulation, campaign sim or mission, and only
         * to a hitter whose fleet member belongs to a fleet, whose owner is 0 and which is not
         * flagged as an ally.
         */
        private boolean isGammaLegalToGetBounty(ShipAPI gamma) {
            return Global.getSector() != null
                    && gamma.getFleetMember() != null
                    && gamma.getFleetMember().getFleetData() != null
                    && gamma.getFleetMember().getFleetData().getFleet() != null
                    && !Global.getCombatEngine().isSimulation()
                    && !Global.getCombatEngine().isInCampaignSim()
                    && !Global.getCombatEngine().isMission()
                    && !gamma.isAlly()
                    && gamma.getOwner() == 0;
        }

        private void clear() {
            recentHit.clear();
            // Removes this tracker from the target, ending its per-frame updates.
            ship.removeListenerOfClass(getClass());
        }
    }
}
