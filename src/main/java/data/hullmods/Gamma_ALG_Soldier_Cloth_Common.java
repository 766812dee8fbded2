/*
 * Lightens an A.L.G. soldier by cutting its monthly supplies and its deployment cost, and lists
 * these effects in a tooltip with custom border and name colours. Eligibility goes through
 * ALG_Core.ALG_Dec_isApToShip with the ALG_Cloth category, the same check the other clothing mods
 * here use.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;

@SuppressWarnings("unchecked")


public class Gamma_ALG_Soldier_Cloth_Common extends BaseHullMod {
    	
    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
    	
        // Cuts monthly supplies to a third.
        stats.getSuppliesPerMonth().modifyMult(id, 1f / 3f);
        // A negative flat entry under the deployment_points_mod key lowers deployment cost by two
        // points. Sibling mods add positive entries under the same key, and flat entries sum.
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, -2f);//部署费用降低
    }
    
    public String getUnapplicableReason(ShipAPI ship) {
    	// The same fixed text is returned for every ship, whatever made the applicability check
    	// fail.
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
        
        tooltip.addPara("轻型战术衣", new Color(203,83,83,255), pad);
        tooltip.addPara("!= 减2费", ALG_Core.ALG_Interesting_Word_Color, padS);
        tooltip.addPara("= 减少自身每月维护需求", ALG_Core.Word_Color, padS);
        tooltip.addSectionHeading("备注", Alignment.MID, pad); 
        tooltip.addPara("减少了很多不必要的部分 - 同时也没有对作战造成负面影响", ALG_Core.Word_Color, padS);
        tooltip.addPara("但的确会导致没法再挂载那么多东西", ALG_Core.Word_Color, padS);
        tooltip.addPara("轻装上阵，很酷", ALG_Core.Word_Color, padS);
        tooltip.addPara("只能安装在A.L.G.步兵上", new Color(210,66,66,255), padS);
    }

    public Color getBorderColor() {
        // A new Color object is built on each call. The other clothing mods and the hat return the
        // same values.
        return new Color(19,4,4,255);
    }

    public Color getNameColor() {
        return new Color(245,87,87,255);
    }
}
