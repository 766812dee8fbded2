/*
 * Applies a shield-focused stat package to a ship and describes it in a tooltip: a wider shield
 * arc and lower shield absorption, paid for with higher recovery supplies, monthly upkeep and
 * deployment cost. The stats are set once, before the ship is built. Whether a ship may take it,
 * and the refusal text, both come from IIRT_AI_Core_Base helpers given the same ship, a weight of
 * 1 and the MAIN_WEAPON category, so the two answers stay in step.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Alpha_Soldier_Microwave extends BaseHullMod {
	public static String Alpha_Soldier_Microwave;
	
	public static final float Microwave_ShieldArcPercent = 75f;
	public static final float Microwave_ShieldAbsorptionMult = 10f;
	
	
    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {	       	
        // A percent bonus on the arc: a 180-degree shield becomes 180 × 1.75 = 315 degrees.
        stats.getShieldArcBonus().modifyPercent(id, Microwave_ShieldArcPercent);
        // Negated so the absorption multiplier drops by ten percent, for example from 1.0 to 0.9,
        // so each hit on the shield costs less flux.
        stats.getShieldAbsorptionMult().modifyPercent(id, -Microwave_ShieldAbsorptionMult);
        stats.getSuppliesToRecover().modifyFlat(id, 2);
        // Multiplicative, so it scales whatever monthly cost the hull and other mods already set:
        // 10 becomes 15.
        stats.getSuppliesPerMonth().modifyMult(id, 1.5f);
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 2f);//部署费用提升
    }
        
    public String getUnapplicableReason(ShipAPI ship) {
    	return IIRT_AI_Core_Base.AIcore_getUnapReason(ship,null,1f,IIRT_AI_Core_Base.MAIN_WEAPON);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
		
		return IIRT_AI_Core_Base.AIcore_isApToShip(ship, 1f, spec,IIRT_AI_Core_Base.MAIN_WEAPON);
    }
    
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float padS = 2f;
        tooltip.addPara("微波兵", new Color(151,116,204,255), pad);

        tooltip.addPara("= 加2费", Alpha_Core.Alpha_Word_Color, padS);
        
        // Concatenating the float prints "75.0%", so the line follows the constant if it changes.
        tooltip.addPara("= 盾角提升 %s ", padS, Alpha_Core.Alpha_Word_Color, ""+Microwave_ShieldArcPercent+"%");
        tooltip.addPara("= 盾效提升 %s , 其实际效果为额外伤害吸收",padS, Alpha_Core.Alpha_Word_Color, ""+Microwave_ShieldAbsorptionMult+"%");
        
        tooltip.addSectionHeading("备注", Alignment.MID, pad); 
        tooltip.addPara("微波兵，善于使用微波枪袭扰敌人，并依靠优秀的护盾配合战术迅速突入敌人", Alpha_Core.Alpha_Word_Color, padS);
        
        tooltip.addPara("只能安装在核心步兵上", new Color(145,175,204,255), padS);
    }

    
}
