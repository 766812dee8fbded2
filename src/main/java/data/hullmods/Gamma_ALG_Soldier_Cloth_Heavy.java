/*
 * Turns an A.L.G. soldier into a heavily armoured unit. Before the ship is built it halves
 * high-explosive and armour damage taken and adds a large flat armour bonus. In exchange, flux
 * dissipation falls, monthly supplies double and deployment rises by five points. The tooltip
 * lines are built from the same constants, and eligibility uses the shared ALG_Cloth check.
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


public class Gamma_ALG_Soldier_Cloth_Heavy extends BaseHullMod {
	public static final float ALG_CH_ArmorDamageTakenMult = 0.5f;
	public static final float ALG_CH_ArmorBonusAdd = 150f;
	public static final float ALG_CH_Expod_UnFaird = 50f;
	/**
	 * Percent by which flux dissipation falls.
	 */
	public static final float ALG_CH_FluxDown = 35f;
		
    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
    	
    	// A negative percent on a damage-taken multiplier lowers it: 1.0 becomes 0.5 for
    	// high-explosive hits.
    	stats.getHighExplosiveDamageTakenMult().modifyPercent(id, -ALG_CH_Expod_UnFaird);//高爆伤害减免
    	// A multiplicative entry, so it scales armour damage taken together with any other
    	// multipliers rather than adding to them.
    	stats.getArmorDamageTakenMult().modifyMult(id, ALG_CH_ArmorDamageTakenMult, "反卢局重甲");
    	stats.getArmorBonus().modifyFlat(id, ALG_CH_ArmorBonusAdd, "反卢局重甲");
    	// A negative percent: a dissipation of 300 falls to 195.
    	stats.getFluxDissipation().modifyPercent(id, -ALG_CH_FluxDown);//幅耗能力降低
    	// Doubles monthly upkeep on top of the hull's base value.
    	stats.getSuppliesPerMonth().modifyMult(id, 2);
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 5f);//部署费用提升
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
        
        tooltip.addPara("反卢局重甲", new Color(203,83,83,255), pad);
        tooltip.addPara("!= 加5费", ALG_Core.ALG_Bad_Word_Color, padS);
        
        

        // Prints 0.5 × 100 = "50.0%", the share of armour damage the multiplier removes.
        tooltip.addPara("= 护甲抗性提升 %s ", padS, ALG_Core.Word_Color, ""+(ALG_CH_ArmorDamageTakenMult*100f)+"%");
        tooltip.addPara("= 护甲额外提升 %s ", padS, ALG_Core.Word_Color, ""+(ALG_CH_ArmorBonusAdd)+"点");
        
        
        tooltip.addPara("= 高爆抗性提升 %s ", padS, ALG_Core.Word_Color, ""+(ALG_CH_Expod_UnFaird)+"%");
        tooltip.addPara("= 幅耗能力降低 %s ", padS, ALG_Core.ALG_Bad_Word_Color, ""+ALG_CH_FluxDown+"%");
                
        tooltip.addSectionHeading("备注", Alignment.MID, pad); 
        
        String remark = "超级防暴兵，让我们来愉悦的暴力镇压那些卢德牲口!";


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
