/*
 * Turns an A.L.G. soldier into a fast, lightly armoured unit. Before the ship is built it adds
 * flat armour, raises top speed and handling, and lengthens the zero-flux speed boost, at the cost
 * of three deployment points and more high-explosive damage taken. The tooltip repeats the
 * constants, so changing one updates both the effect and its text. Eligibility uses the shared
 * ALG_Cloth check.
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


public class Gamma_ALG_Soldier_Cloth_Front extends BaseHullMod {
	public static final float ALG_CF_ArmorBonusAdd = 25f;
	public static final float ALG_CF_SpeedPercent = 35f;
	public static final float ALG_CF_ZeroFluxSpeedBoost = 40f;
	public static final float ALG_CF_Expod_Faird = 50f;
	
	
    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
    	
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 3f);//部署费用提升
        // The third argument is the label shown for this entry in stat breakdowns.
        stats.getArmorBonus().modifyFlat(id, ALG_CF_ArmorBonusAdd, "防弹冲锋衣");
        // A ship with 100 top speed ends at 135 before other mods.
        stats.getMaxSpeed().modifyPercent(id, ALG_CF_SpeedPercent); 
        // Handling stats get twice the speed percent, 70 instead of 35, so an acceleration of 100
        // becomes 170. The three lines below reuse the same doubling.
        stats.getAcceleration().modifyPercent(id, ALG_CF_SpeedPercent*2f);
        stats.getDeceleration().modifyPercent(id, ALG_CF_SpeedPercent*2f);
        stats.getMaxTurnRate().modifyPercent(id, ALG_CF_SpeedPercent*2f);
        stats.getTurnAcceleration().modifyPercent(id, ALG_CF_SpeedPercent*2f);
        // A flat addition, so the extra speed at zero flux grows by 40 units whatever the hull's
        // own boost is.
        stats.getZeroFluxSpeedBoost().modifyFlat(id, ALG_CF_ZeroFluxSpeedBoost);
        
        // A positive percent on a damage-taken multiplier raises it, so high-explosive hits deal
        // 1.5 times their damage.
        stats.getHighExplosiveDamageTakenMult().modifyPercent(id, ALG_CF_Expod_Faird);//高爆伤害提升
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
        
        tooltip.addPara("防弹冲锋衣", new Color(203,83,83,255), pad);
        tooltip.addPara("!= 加3费", ALG_Core.ALG_Bad_Word_Color, padS);
        // Only the base 35.0% is shown, not the doubled handling figure applied above.
        tooltip.addPara("= 机动提升 %s ", padS, ALG_Core.Word_Color, ""+ALG_CF_SpeedPercent+"%");
        tooltip.addPara("= 零赋加速提升额外 %s ", padS, ALG_Core.Word_Color, ""+ALG_CF_ZeroFluxSpeedBoost+"su");
        tooltip.addPara("= 护甲额外提升 %s ", padS, ALG_Core.Word_Color, ""+ALG_CF_ArmorBonusAdd+"点");
        tooltip.addPara("= 高爆抗性进一步降低 %s ", padS, ALG_Core.ALG_Bad_Word_Color, ""+ALG_CF_Expod_Faird+"%");
        
        tooltip.addSectionHeading("备注", Alignment.MID, pad); 
        String remark = "也算是一种轻装上阵，但有着必要的保护和装备";
        String remark2 = "不过轻甲毕竟是轻甲";

        tooltip.addPara(remark, ALG_Core.Word_Color, padS);
        tooltip.addPara(remark2, ALG_Core.Word_Color, padS);
        tooltip.addPara("只能安装在A.L.G.步兵上", new Color(210,66,66,255), padS);
    }

    public Color getBorderColor() {
        return new Color(19,4,4,255);
    }

    public Color getNameColor() {
        return new Color(245,87,87,255);
    }
}
