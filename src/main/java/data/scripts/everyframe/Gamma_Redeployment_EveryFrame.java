/*
 * Returns ships carrying the Gamma_Redeployment hullmod to their side's reserves some time after
 * they leave combat. Once a second, a scan finds living hullmod ships and restarts a timer for
 * each one's fleet member, so a timer only lapses once its ship has gone unseen for the whole
 * cooldown. Roughly every half second, each recorded member whose timer has lapsed gets a fresh
 * copy placed in reserves and is dropped from the record.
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

public class Gamma_Redeployment_EveryFrame extends BaseEveryFrameCombatPlugin {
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
        // The clocks advance only on unpaused frames, so paused time never counts toward a
        // cooldown.
        gammaInfantryDeployedCooldown.advance(amount);


        // 掃描部隊是否存在
        if (gammaScanInterval.intervalElapsed()){
            for (ShipAPI ship : engine.getShips()){
                if (isGammaInfantry(ship) && ship.getCaptain()!=null){
                    MutableCharacterStatsAPI Cha = (ship.getCaptain().getStats() == null) ? Global.getFactory().createPerson().getStats() : ship.getCaptain().getStats();
                    // Cooldown = COOLDOWN_OVER + COOLDOWN_OP × (OP used ÷ hull OP) + deploy cost;
                    // a variant using 80 of 100 OP with deploy cost 10 gets 0.8 × COOLDOWN_OP + 10
                    // on top of the base.
                    COOLDOWN = Gamma_Redeployment.COOLDOWN_OVER +  Gamma_Redeployment.COOLDOWN_OP*ship.getVariant().computeOPCost(Cha)/(ship.getVariant().getHullSpec().getOrdnancePoints(Cha))+ship.getDeployCost();
                    // Rescanning a known member restarts its timer, so the timer cannot lapse
                    // while the ship lives; the last branch re-arms a member whose timer has
                    // lapsed but that has not yet been returned.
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
					// A copy, not the original member, goes into the reserves of the fleet manager
					// chosen by the member's owner.
					engine.getFleetManager(gammaSoldier.getOwner()).addToReserves(copyFleetMemberFrom(gammaSoldier));
					returnedSoldiers.add(gammaSoldier);
				}
			}
			// Removal waits until after the loop, since removing from gammaInfantry while
			// iterating over it would throw.
			gammaInfantry.removeAll(returnedSoldiers);
		}
    }

    // Checks whether a living ship with a fleet member carries the Gamma_Redeployment hullmod
    public static boolean isGammaInfantry(ShipAPI ship) {
        return ship.getVariant().getHullMods().contains("Gamma_Redeployment") && ship.getFleetMember() != null && ship.isAlive();
    }

    public static FleetMemberAPI copyFleetMemberFrom(FleetMemberAPI member) {
        // Beyond what the factory derives from the variant, only the captain, owner and ship name
        // are set on the new member.
        FleetMemberAPI nmember = Global.getFactory().createFleetMember(FleetMemberType.SHIP, member.getVariant());
        nmember.setCaptain(member.getCaptain());
        nmember.setOwner(member.getOwner());
        nmember.setShipName(member.getShipName());
        return nmember;
    }
}
