/*
 * Defines a hull mod that, every combat frame, raises its own ship's command point recovery and
 * boosts the speed and handling of same-side ships within range, drawing a beam to each one. Full
 * strength applies when the ship is the player's ship or is captained by its fleet's commander;
 * otherwise every bonus is scaled by Radio_Soldier_Command_Mult. Boosts on other ships are keyed
 * by this ship's id and removed once those ships are out of Radio_Range, so they follow distance
 * frame by frame. Before ship creation it only adds recovery supplies and deployment cost, and
 * fitting checks go through IIRT_AI_Core_Base with BACK_DEC.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.scripts.plugins.ChangeAbleFakeBeamPlugin;
import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;

public class Gamma_Soldier_Radio extends BaseHullMod {
    //无线电兵
    public static final String MOD_ID = "Gamma_Soldier_Radio";

    /**
     * Flat amount added to the command_point_rate_flat dynamic stat at full strength.
     */
    public static final float Radio_Command = 2.5f;
    /**
     * Scale for every bonus when the ship is not the leader: 2.5 × 0.2 = 0.5 command rate, 50 ×
     * 0.2 = 10 speed, 75 × 0.2 = 15%.
     */
    public static final float Radio_Soldier_Command_Mult = 0.20f;
    /**
     * Compared against MathUtils.getDistance between the two ships; the drawn beam uses that same
     * distance as its length.
     */
    public static final float Radio_Range = 1000f;
    /**
     * Flat top-speed bonus given to nearby allies.
     */
    public static final float Radio_AccSpeed = 50f;
    /**
     * Percent bonus given to allies' acceleration, deceleration, turn rate and turn acceleration.
     */
    public static final float Radio_AccSpeedTurn = 75f;

    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Adds 4 percent of the recovery cost, e.g. 10 supplies become 10.4.
        stats.getSuppliesToRecover().modifyPercent(id, +4f);//★修理补给+4%
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, +2);//★部署+2
    }

    /**
     * Runs each frame for the ship carrying the hull mod. Every modify call reuses the same source
     * id, so each frame replaces the value from the last one instead of adding to it.
     */
    public void advanceInCombat(ShipAPI ship, float amount) {
        CombatEngineAPI engine = Global.getCombatEngine();
        // Returns before any stat change when no engine, stats, fleet manager or deployed member
        // is found, leaving bonuses set in earlier frames in place.
        if (engine == null) return;
        MutableShipStatsAPI stats = ship.getMutableStats();
        if (stats == null) return;
        CombatFleetManagerAPI fleetmanager = engine.getFleetManager(ship.getOriginalOwner());
        if (fleetmanager == null) return;
        DeployedFleetMemberAPI deployedFleetMember = fleetmanager.getDeployedFleetMember(ship);
        if (deployedFleetMember == null) return;
        PersonAPI captain = null;
        // The player's ship always counts as leader; otherwise the captain must match the fleet
        // commander, with getFleetCommanderForStats preferred whenever it is not null.
        boolean areaBuff = ship == engine.getPlayerShip();
        if (deployedFleetMember.getMember() != null) {
            captain = deployedFleetMember.getMember().getFleetCommander();
            if (deployedFleetMember.getMember().getFleetCommanderForStats() != null) {
                captain = deployedFleetMember.getMember().getFleetCommanderForStats();
            }
        }
        areaBuff |= captain != null && ship.getCaptain() == captain;
        if (areaBuff) {
            // Keyed by the shared MOD_ID on this ship's own stats, so each radio ship holds one
            // entry, and the reduced branch overwrites this same entry when the ship stops being
            // the leader.
            ship.getMutableStats().getDynamic().getMod("command_point_rate_flat")
                    .modifyFlat(MOD_ID, Radio_Command);
            // This return comes after the command bonus, so a non-ship entity still gets that
            // bonus but no area effect.
            if (stats.getEntity() == null || !(stats.getEntity() instanceof ShipAPI)) return;
            // The loop includes this ship itself: at distance zero and on its own side, it also
            // receives the boosts.
            for (ShipAPI tship : engine.getShips()) {
                // Bonuses are keyed by this radio ship's id, so each radio ship sets and removes
                // only its own boosts, and boosts from several radio ships in range stack.
                String id = MOD_ID + ship.getId();
                // Range is checked before side, so enemies in range are skipped. Ships beyond 1000
                // units have this radio ship's entries removed whatever their side.
                if (MathUtils.getDistance(ship, tship) <= Radio_Range) {
                    // Same owner means same side; enemy ships in range are left untouched, neither
                    // boosted nor cleared.
                    if (ship.getOwner() == tship.getOwner()) {
                        float Length = MathUtils.getDistance(ship, tship);
                        float Arg = VectorUtils.getAngle(ship.getLocation(), tship.getLocation());
                        // Adds a beam from this ship toward the ally every frame, at the angle
                        // VectorUtils.getAngle returns in degrees and with the range distance as
                        // its length.
                        ChangeAbleFakeBeamPlugin.addBeam(1f, 1f, 50f, ship.getLocation(), Arg,
                                Length, new Color(253, 162, 162, 200), new Color(152, 225, 241, 50),
                                Global.getSettings().getSprite("misc", "slipstream_map"),
                                Global.getSettings().getSprite("beams", "fakeBeamCore"));
                        // Speed gets a flat bonus, e.g. 200 becomes 250, while the handling stats
                        // get a percent, so a base turn rate of 40 becomes 70.
                        tship.getMutableStats().getMaxSpeed().modifyFlat(id, Radio_AccSpeed);
                        tship.getMutableStats().getAcceleration().modifyPercent(id, Radio_AccSpeedTurn);
                        tship.getMutableStats().getDeceleration().modifyPercent(id, Radio_AccSpeedTurn);
                        tship.getMutableStats().getMaxTurnRate().modifyPercent(id, Radio_AccSpeedTurn);
                        tship.getMutableStats().getTurnAcceleration().modifyPercent(id, Radio_AccSpeedTurn);
                    }
                } else {
                    // Clears only the entries under this radio ship's id, so boosts from other
                    // radio ships on the same target stay.
                    tship.getMutableStats().getMaxSpeed().unmodify(id);
                    tship.getMutableStats().getAcceleration().unmodify(id);
                    tship.getMutableStats().getDeceleration().unmodify(id);
                    tship.getMutableStats().getMaxTurnRate().unmodify(id);
                    tship.getMutableStats().getTurnAcceleration().unmodify(id);
                }
            }
        } else {
            // Repeats the leader branch with every value multiplied by Radio_Soldier_Command_Mult;
            // both branches write under the same ids, so switching branch replaces the values
            // rather than stacking them.
            ship.getMutableStats().getDynamic().getMod("command_point_rate_flat")
                    .modifyFlat(MOD_ID, Radio_Command * Radio_Soldier_Command_Mult);
            if (stats.getEntity() == null || !(stats.getEntity() instanceof ShipAPI)) return;
            for (ShipAPI tship : engine.getShips()) {
                String id = MOD_ID + ship.getId();
                if (MathUtils.getDistance(ship, tship) <= Radio_Range) {
                    if (ship.getOwner() == tship.getOwner()) {
                        float Length = MathUtils.getDistance(ship, tship);
                        float Arg = VectorUtils.getAngle(ship.getLocation(), tship.getLocation());
                        ChangeAbleFakeBeamPlugin.addBeam(1f, 1f, 50f, ship.getLocation(), Arg,
                                Length, new Color(253, 162, 162, 200), new Color(152, 225, 241, 50),
                                Global.getSettings().getSprite("misc", "slipstream_map"),
                                Global.getSettings().getSprite("beams", "fakeBeamCore"));
                        // At the 0.2 scale, allies get 10 flat speed and 15% on each handling
                        // stat.
                        tship.getMutableStats().getMaxSpeed().modifyFlat(id, Radio_AccSpeed * Radio_Soldier_Command_Mult);
                        tship.getMutableStats().getAcceleration().modifyPercent(id, Radio_AccSpeedTurn * Radio_Soldier_Command_Mult);
                        tship.getMutableStats().getDeceleration().modifyPercent(id, Radio_AccSpeedTurn * Radio_Soldier_Command_Mult);
                        tship.getMutableStats().getMaxTurnRate().modifyPercent(id, Radio_AccSpeedTurn * Radio_Soldier_Command_Mult);
                        tship.getMutableStats().getTurnAcceleration().modifyPercent(id, Radio_AccSpeedTurn * Radio_Soldier_Command_Mult);
                    }
                } else {
                    tship.getMutableStats().getMaxSpeed().unmodify(id);
                    tship.getMutableStats().getAcceleration().unmodify(id);
                    tship.getMutableStats().getDeceleration().unmodify(id);
                    tship.getMutableStats().getMaxTurnRate().unmodify(id);
                    tship.getMutableStats().getTurnAcceleration().unmodify(id);
                }
            }
        }
    }

    public String getUnapplicableReason(ShipAPI ship) {
        // Uses the same 1 and BACK_DEC as isApplicableToShip, keeping the reason and the check in
        // step.
        return IIRT_AI_Core_Base.AIcore_getUnapReason(ship, null, 1, IIRT_AI_Core_Base.BACK_DEC);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1, spec, IIRT_AI_Core_Base.BACK_DEC);
    }

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float opad = 10f;
        float spad = 2f;
        tooltip.addPara("散幅护盾包", new Color(57, 171, 164),  opad);
        tooltip.addPara("= 加快命令点恢复速度", Gamma_Core.Word_Color, spad);
        tooltip.addPara("= 协调附近1k距离内的伽马机动能力", Gamma_Core.Word_Color, spad);
        // The 20% and the 1k range in these lines are written out by hand and must follow
        // Radio_Soldier_Command_Mult and Radio_Range if they change.
        tooltip.addPara("= 当此插作用于领队时，发挥全部效果，否则只能发挥20%", Gamma_Core.Word_Color, spad);
        tooltip.addPara("= 此恢复堆叠无上限", Gamma_Core.Word_Color, spad);
        tooltip.addPara("!= 加2费", Gamma_Core.Word_Color, spad);
        tooltip.addSectionHeading("备注", Alignment.MID, opad);
        tooltip.addPara("易于携带的护盾调校设施！", Gamma_Core.Word_Color, spad);
        tooltip.addPara("只能安装在伽马步兵上", new Color(204, 145, 145), spad);
    }
}
