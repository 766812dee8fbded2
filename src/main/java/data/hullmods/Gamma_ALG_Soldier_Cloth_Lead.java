/*
 * Makes an A.L.G. soldier act as a squad leader. Before the ship is built it raises recovery
 * supplies and deployment cost. Then, on every combat frame, it decides whether the ship counts as
 * the fleet's leader and adds or removes a flat command point rate bonus to match. The tooltip
 * states this condition, and eligibility uses the shared ALG_Cloth check.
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

import java.awt.Color;

public class Gamma_ALG_Soldier_Cloth_Lead extends BaseHullMod 
{
    /**
     * A fixed key, because advanceInCombat receives no id. Using one key lets each frame overwrite
     * the same entry instead of stacking, and lets unmodify remove exactly that entry.
     */
    public final static String MOD_ID = "Gamma_Soldier_ALG_Cloth_Lead";
	public static final float ALG_Command = 5f;
	
	
    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
    	
        // A two-percent rise in the supplies needed to recover, plus five deployment points below.
        stats.getSuppliesToRecover().modifyPercent(id, 2f);
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 5f);//部署费用提升
    }
    
    /**
     * The engine calls this on every combat frame. Each early return below skips the update when
     * the engine, stats, fleet manager or deployment record is missing, so the bonus from the last
     * successful frame stays as it was.
     */
    public void advanceInCombat(ShipAPI ship, float amount) 
    {
		
		CombatEngineAPI engine = Global.getCombatEngine();
		
		if (engine == null) {
			return;
		}
		
		MutableShipStatsAPI stats = ship.getMutableStats();
		if (stats == null) {
			return;
		}
		
		// The original owner selects the fleet manager of the side the ship was deployed for.
		CombatFleetManagerAPI combatFleetManager = engine.getFleetManager(ship.getOriginalOwner());
		
		if (combatFleetManager == null) {
			return;
		}
		
        DeployedFleetMemberAPI member = combatFleetManager.getDeployedFleetMember(ship);
        if (member == null) return;
        
        boolean canGet = false;
        // The ship the player is piloting qualifies no matter who its captain is.
        if (ship == engine.getPlayerShip()) canGet =true;
        
        PersonAPI captain = null;
        
        if (member.getMember()!=null) {
        	
        	captain = member.getMember().getFleetCommander();
        	
        	// When a commander-for-stats is present, it replaces the plain fleet commander in the
        	// comparison below.
        	if (member.getMember().getFleetCommanderForStats()!=null) captain = member.getMember().getFleetCommanderForStats();
        	
        }
        
        // A reference comparison: the ship's captain must be the very same PersonAPI object as the
        // commander found above.
        if (captain != null && ship.getCaptain() == captain) canGet =true;
        
        // Adds 5 flat to the command point rate; the tooltip calls this roughly five times. The
        // bonus is removed once the condition fails.
        if (canGet)ship.getMutableStats().getDynamic().getMod("command_point_rate_flat").modifyFlat(MOD_ID, ALG_Command);
        else ship.getMutableStats().getDynamic().getMod("command_point_rate_flat").unmodify(MOD_ID);

    }
    
    
    
    
    public String getUnapplicableReason(ShipAPI ship) {
    	return "Must Be A.L.G. Soldier";
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
		
		return ALG_Core.ALG_Dec_isApToShip(ship, 1f, spec,ALG_Core.ALG_Cloth);
    }
    
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float padS = 2f;
        
        tooltip.addPara("中枢节点服", new Color(203,83,83,255), pad);
        tooltip.addPara("!= 加5费", ALG_Core.ALG_Bad_Word_Color, padS);
        
        
        tooltip.addPara("= 当且仅当此士兵为舰队领队时，令其具备约五倍的命令点恢复速度", ALG_Core.Word_Color, padS);
                
        tooltip.addSectionHeading("备注", Alignment.MID, pad); 
        
        String remark = "行动小队长专属的服装";

        tooltip.addPara(remark, ALG_Core.Word_Color, padS);

        tooltip.addPara("只能安装在A.L.G.步兵上", new Color(210,66,66,255), padS);
    }

    public Color getBorderColor() {
        return new Color(19,4,4,255);
    }

    public Color getNameColor() {
        return new Color(245,87,87,255);
    }
}
