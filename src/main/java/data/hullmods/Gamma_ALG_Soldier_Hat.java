/*
 * Fits an A.L.G. soldier with a hat that adds one deployment point and lengthens the base range of
 * weapons in matching slots. The stat change happens before the ship is built. Afterwards a range
 * listener is attached to the built ship, and the engine queries it for each weapon. Eligibility
 * uses the Gamma-aware ALG check with the TOP_DEC category instead of the clothing category.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;

@SuppressWarnings("unchecked")


public class Gamma_ALG_Soldier_Hat extends BaseHullMod {
	public static final float ALG_SH_RangeAdd = 150f;
	

	
    @Override
    public void applyEffectsBeforeShipCreation(HullSize hullSize, MutableShipStatsAPI stats, String id) {
    	
        stats.getDynamic().getMod("deployment_points_mod").modifyFlat(id, 1f);//部署费用提升
    }
    
    
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
    	// Added after creation because the listener hangs on the ShipAPI, which does not exist
    	// during applyEffectsBeforeShipCreation.
    	ship.addListener(new SGamma_ALG_Soldier_Hat_Range());
    }
    
    //武器范围控制
    public static class SGamma_ALG_Soldier_Hat_Range implements WeaponBaseRangeModifier {
    	
		/**
		 * Zero percent and a multiplier of 1.0 leave range unchanged, so only the flat method
		 * below has any effect.
		 */
		@Override
		public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
			return 0;
		}
		@Override
		public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
			return 1.0f;
		}
		@Override
		public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) 
		{
			
			ShipAPI owner = weapon.getShip();
			// Restricts the bonus to weapons mounted on the ship this listener was queried for.
			if (owner == ship) {
				// The check below is a substring match, so any slot id containing WS0001
				// qualifies. Such a weapon's base range of 500 becomes 650.
				String slotId = weapon.getSlot().getId();
				//仅限WS0001槽位
				if (slotId.contains("WS0001")) return ALG_SH_RangeAdd;
			}
		
			return 0;
		}
	}
    
    public String getUnapplicableReason(ShipAPI ship) {
    	
    	return "Must Be A.L.G. Soldier";
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
		
		return ALG_Core.ALG_Dec_isApToShipWithGamma(ship, 1f, spec,IIRT_AI_Core_Base.TOP_DEC);
    }
    
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float padS = 2f;
        
        tooltip.addPara("战术鸭舌帽", new Color(203,83,83,255), pad);
        tooltip.addPara("!= 加1费", ALG_Core.ALG_Bad_Word_Color, padS);
        
        tooltip.addPara("= 武器射程提升 %s ", padS, ALG_Core.Word_Color, ""+(ALG_SH_RangeAdd)+"距离");
        tooltip.addSectionHeading("备注", Alignment.MID, pad); 
        String remark = "就像老牌精准射手一样!";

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
