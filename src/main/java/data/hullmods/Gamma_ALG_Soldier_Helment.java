/*
 * Hull mod that adds two deployment points, a flat armor bonus, a large percent damage bonus
 * against fighters and missiles and a smaller bonus against ships that grows with target size. It
 * can be fitted only where ALG_Core's check passes. All modifiers are set once before ship
 * creation under the mod's id. The tooltip restates the same numbers as fixed text.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

public class Gamma_ALG_Soldier_Helment extends BaseHullMod{
	/**
	 * Flat armor added on top of the hull's own armor; the tooltip's "100.0点" is a literal, so it
	 * must be edited by hand when this value changes.
	 */
	public static final float ALG_SH_ArmorBonusAdd =100f;
    public static final float ALG_SH_pdPercent =50f;
    /**
     * Percent damage bonuses by target size, frigate through capital, are 3, 5, 8 and 12, so a
     * capital ship takes 12% more damage from this ship.
     */
    public static final float ALG_SH_DamagePercent_1 =3f;
    public static final float ALG_SH_DamagePercent_2 =5f;
    public static final float ALG_SH_DamagePercent_3 =8f;
    public static final float ALG_SH_DamagePercent_4 =12f;
	
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        //部署点数增加
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 2f);

		//装甲提升
        stats.getArmorBonus().modifyFlat(id, ALG_SH_ArmorBonusAdd,"野战智能盔");		
        //点防
        stats.getDamageToFighters().modifyPercent(id,ALG_SH_pdPercent);
        stats.getDamageToMissiles().modifyPercent(id,ALG_SH_pdPercent);
        //对舰
        stats.getDamageToFrigates().modifyPercent(id,ALG_SH_DamagePercent_1);
        stats.getDamageToDestroyers().modifyPercent(id,ALG_SH_DamagePercent_2);
        stats.getDamageToCruisers().modifyPercent(id,ALG_SH_DamagePercent_3);
        stats.getDamageToCapital().modifyPercent(id,ALG_SH_DamagePercent_4);	
	}
	
    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        return "Must Be A.L.G. Soldier";
    }

    public boolean isApplicableToShip(ShipAPI ship) {
        // Applicability is decided wholly by ALG_Core, called with 1, this mod's spec and
        // IIRT_AI_Core_Base.TOP_DEC; getUnapplicableReason gives one fixed message whatever the
        // cause.
        return ALG_Core.ALG_Dec_isApToShipWithGamma(ship,1,spec,IIRT_AI_Core_Base.TOP_DEC);
    }	
	
	
	
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		float pad = 10f;
		float padS = 2f;
		tooltip.addPara("野战智能盔", new Color(203, 83, 83, 255), pad);
		tooltip.addPara("!= 加2费", ALG_Core.ALG_Bad_Word_Color, padS);
		tooltip.addPara("= 护甲额外提升 %s ", padS, ALG_Core.Word_Color,"100.0点");
		tooltip.addPara("= 点防伤害提升 %s ", padS, ALG_Core.ALG_Bad_Word_Color,"50.0%");
		// The four literal percentages fill the %s slots in order and match ALG_SH_DamagePercent_1
		// to _4; they do not follow those constants.
		tooltip.addPara("= 对舰伤害提升 %s/%s/%s/%s ", padS, ALG_Core.ALG_Bad_Word_Color,"3.0%","5.0%","8.0%","12.0%");
		tooltip.addSectionHeading("备注", Alignment.MID, pad);
		tooltip.addPara("这可是高精尖设备，卢德做得到吗!", ALG_Core.Word_Color, padS);
		tooltip.addPara("虽然在解析目镜的帮助下让头盔有了不小的解析能力，但那必要的防护能力稍微就显得有些不够看了", ALG_Core.Word_Color, padS);
		tooltip.addPara("只能安装在A.L.G.步兵上",new Color(210, 66, 66, 255), padS);
		
    }
	@Override
    public Color getBorderColor() {
        return new Color(19,4,4,255);
    }

    @Override
    public Color getNameColor() {
        return new Color(245, 87, 87,255);
    }	
}
