/*
 * Runs during combat to send ships carrying the Gamma_Redeployment hullmod back to reserves after
 * they have been absent for a computed time. A one-second scan records each living hullmod ship's
 * fleet member and resets its TimeoutTracker entry to that ship's cooldown. A return check every
 * 0.4 to 0.6 seconds adds a fresh copy of each member whose entry has timed out to its owner's
 * reserves and then forgets that member. An entry dropping out of the tracker is the only signal
 * that a member is due.
 */
package data.scripts.everyframe;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.TimeoutTracker;

import data.hullmods.Gamma_Redeployment;

import java.util.ArrayList;
import java.util.List;

public class Gamma_SpecialBuff_EveryFrame extends BaseEveryFrameCombatPlugin {
    /**
     * Static, so each scanned ship overwrites it with its own cooldown just before it is used; the
     * value 30 holds only until the first scan.
     */
    public static float COOLDOWN = 30f;
    private TimeoutTracker<FleetMemberAPI> gammaInfantryDeployedCooldown = new TimeoutTracker<>();

    private List<FleetMemberAPI> gammaInfantry = new ArrayList<>();

    private IntervalUtil gammaScanInterval = new IntervalUtil(1f,1f);
    private IntervalUtil gammaReturnInterval = new IntervalUtil(0.4f, 0.6f);

    // 获得游戏引擎
    public CombatEngineAPI engine = Global.getCombatEngine();

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        // 如果引擎不存在则什么都不要干
        if (engine == null) return;

            // 時停時同樣不要幹活
        if (engine.isPaused()) return;

        // 時間流逝相關函數
        gammaScanInterval.advance(amount);
        gammaReturnInterval.advance(amount);
        gammaInfantryDeployedCooldown.advance(amount);


        // 掃描部隊是否存在
        if (gammaScanInterval.intervalElapsed()){
            for (ShipAPI ship : engine.getShips()){
                if (isGammaInfantry(ship) && ship.getCaptain()!=null){
                    // Captains without stats borrow a newly created person's stats, so the OP cost
                    // and hull OP can still be computed.
                    MutableCharacterStatsAPI Cha = (ship.getCaptain().getStats() == null) ? Global.getFactory().createPerson().getStats() : ship.getCaptain().getStats();
                    // For example, with 50 of 100 OP used and a deploy cost of 8, the result is
                    // COOLDOWN_OVER + 0.5 × COOLDOWN_OP + 8 seconds.
                    COOLDOWN = Gamma_Redeployment.COOLDOWN_OVER +  Gamma_Redeployment.COOLDOWN_OP*ship.getVariant().computeOPCost(Cha)/(ship.getVariant().getHullSpec().getOrdnancePoints(Cha))+ship.getDeployCost();
                    // A member is recorded only once; later scans just reset or re-arm its timer,
                    // so the timer cannot expire while the ship is alive and being seen.
                    if (!gammaInfantry.contains(ship.getFleetMember())){
                        gammaInfantry.add(ship.getFleetMember());
                        gammaInfantryDeployedCooldown.add(ship.getFleetMember(), COOLDOWN);
                    } else if (gammaInfantryDeployedCooldown.contains(ship.getFleetMember())) {
                        gammaInfantryDeployedCooldown.set(ship.getFleetMember(),COOLDOWN);
                    } else {
                        gammaInfantryDeployedCooldown.add(ship.getFleetMember(), COOLDOWN);
                    }
                }
            }
        }

        // The code for returning gamma infantry to the reserves
		if (gammaReturnInterval.intervalElapsed()){
			List<FleetMemberAPI> returnedSoldiers = new ArrayList<>();
			for (FleetMemberAPI gammaSoldier : gammaInfantry){
				if (!gammaInfantryDeployedCooldown.contains(gammaSoldier)){
					engine.getFleetManager(gammaSoldier.getOwner()).addToReserves(copyFleetMemberFrom(gammaSoldier));
					returnedSoldiers.add(gammaSoldier);
				}
			}
			// Returned members leave the record only after the loop, which avoids modifying
			// gammaInfantry while iterating over it.
			gammaInfantry.removeAll(returnedSoldiers);
		}
    }

    // Checks whether a living ship with a fleet member carries the Gamma_Redeployment hullmod
    public static boolean isGammaInfantry(ShipAPI ship) {
        return ship.getVariant().getHullMods().contains("Gamma_Redeployment") && ship.getFleetMember() != null && ship.isAlive();
    }

    public static FleetMemberAPI copyFleetMemberFrom(FleetMemberAPI member) {
        FleetMemberAPI nmember = Global.getFactory().createFleetMember(FleetMemberType.SHIP, member.getVariant());
        nmember.setCaptain(member.getCaptain());
        nmember.setOwner(member.getOwner());
        nmember.setShipName(member.getShipName());
        return nmember;
    }
}
