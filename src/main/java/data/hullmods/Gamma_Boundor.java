/*
 * Hull mod whose only stat work is handing post-creation setup to IIRT_AI_Core_Base and declaring
 * that it affects OP costs. On each combat frame it tags the variant in_Combat and sets the ship's
 * collision class to FIGHTER. On frames that are not paused, it also scans every weapon by slot id
 * and caches the body, eye and first weapon slots, plus the body sprite's size. These caches are
 * instance fields on the hull mod object and are overwritten by each scan. The tooltip is a set of
 * news-style text blocks with illustrations.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import data.utils.iirt_omega.IIRT_AI_Core_Base;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class Gamma_Boundor extends BaseHullMod{
	public static final String Gamma_Boundor="Gamma_Boundor";
	
	public static Logger log = Global.getLogger(Gamma_Boundor.class);

	/**
	 * Raw Map from ShipAPI.HullSize to a float, filled once by the static block below; reads
	 * return Object and need a cast to Float.
	 */
	private static Map mag = new HashMap ();

	static {
		mag.put(ShipAPI.HullSize.FIGHTER, 10f);
		mag.put(ShipAPI.HullSize.FRIGATE, 10f);
		mag.put(ShipAPI.HullSize.DESTROYER, 15f);
		mag.put(ShipAPI.HullSize.CRUISER, 20f);
		mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 25f);
	}

	private ShipAPI ship;
	private ShipSystemAPI system;

	private ShipEngineControllerAPI engines;

	private boolean isVenting = false;
	private boolean runOnce=false;
	private boolean dead=false;
	public final static float Gamma_Boundor_Eccm = 0.5f;
	
	/**
	 * Slot ids matched in advanceInCombat's switch; they can be case labels only because they are
	 * final Strings with literal initializers, which makes them constants.
	 */
	public final String MainBodyID = "Gamma_Body";
	public final String EyeID = "Gamma_Eye";
	public final String FirstWeaponID = "WS0001";
	public final String Dec_F = "Front_Dec";
	public final String Dec_B = "Back_Dec";
	
	public final float Bound_RepairPer = 8f;
	private WeaponAPI Body;
	WeaponAPI Eye;
	float BodyHeight;
	float BodyWidth;
	
	WeaponAPI NormalEye;
    WeaponAPI CryingEye;
    WeaponAPI DeadingEye;
    WeaponAPI WeaponForLook;
	

	
	
    /**
     * Tooltip text colors; Gamma_Boundor_Bomate reads Gamma_Goverment_Color from here, so renaming
     * it affects that class too.
     */
    public static final Color Word_Color = new Color(141, 132, 109,255);
    public static final Color Bad_Word_Color = new Color(182, 146, 133,255);
    public static final Color Gamma_News_Color = new Color(182, 133, 133,255);
    public static final Color Gamma_Weapons_Color = new Color(139, 178, 133,255);
    public static final Color Gamma_Goverment_Color = new Color(156, 157, 119,255);
    public static final Color Gamma_Police_Color = new Color(119, 125, 157,255);
    public static final Color Interesting_Word_Color = new Color(103, 132, 133,255);	
	
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		
	}
	
	
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {

		// All post-creation setup is delegated to IIRT_AI_Core_Base, passing this mod's id.
		IIRT_AI_Core_Base.AICore_aEafterShipCreation(ship, id);
		MutableShipStatsAPI stats = ship.getMutableStats();
	}

	public boolean affectsOPCosts() {
		return true;
	}




	public void advanceInCombat(ShipAPI ship, float amount) {		
        boolean isUnderTreOfFor = false;
		if(ship!=null){
			MutableShipStatsAPI stats=ship.getMutableStats();
			String id = ship.getId();
		}
		// The tag and the FIGHTER collision class are set before the pause check, so they are
		// applied on paused frames as well.
		ship.getVariant().addTag("in_Combat");
		
		ship.setCollisionClass(CollisionClass.FIGHTER);

		if (Global.getCombatEngine().isPaused()) {
			return;
		}

		if (ship == null) {//不知道有没有，但先加一个免得空指针
			return;
		}

		MutableShipStatsAPI stats = ship.getMutableStats();
		// The engine controller and slot lookups are refreshed on every unpaused frame; if two
		// weapons share a slot id, the last one in the list is kept.
		engines = ship.getEngineController();
        List<WeaponAPI> weapons = ship.getAllWeapons();
        for(WeaponAPI w:weapons){
			switch (w.getSlot().getId()){
				case MainBodyID:
				Body=w;				
				// The body sprite's height and width are recorded together with the body weapon.
				BodyHeight=w.getSprite().getHeight();
    			BodyWidth=w.getSprite().getWidth();				
				break;
				case EyeID:
				Eye=w;
				break;
				case FirstWeaponID:
				WeaponForLook=w;
				break;
			}
		}
		
		// Stops when the body or eye slot has not been found; because the fields persist between
		// calls, a weapon cached by an earlier scan also counts.
		if(Body==null||Eye==null){//不知道有没有，但先加一个免得空指针
			return;
		}
	}

    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		// Reads stats from ship before any use; a tooltip built with a null ship, such as for the
		// bare mod spec, leaves them null.
		MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;
		float pad = 10f;
        float padS = 2f;
		
		tooltip.addSectionHeading("[这块被撕掉了]7日-伽马新闻头条", Alignment.MID, pad);
		// beginImageWithText opens a block whose text goes into the returned sub-tooltip, and
		// addImageWithText closes it with the given padding; each block must be closed before the
		// next one begins.
		TooltipMakerAPI text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor.png", 111f);
        text.addPara("由{%s}独家报道", 0f, Gamma_News_Color, "伽马报社");
        text.addPara("据悉，现如今臭名昭著的快枪手梦伽特和他的赤梦队[Loyalty Sham]已经离开了星域西部，没有伽马知道这位煞星下落何方，这究竟是一时的稳定，还是日后更多灾祸的预告？", Word_Color, padS);
		tooltip.addImageWithText(pad);
		
		text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor_Main.png", 32f);
        text.addPara("梦伽特是全星域最强大的双枪射手，不仅能在眨眼之间打出双枪内的全部子弹，还能在分秒之内更换左轮的弹药；在决斗和区域战方面，从来没有，也很难有任何伽马能与他比拟。", Word_Color, padS);
		tooltip.addImageWithText(pad);
		text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor_Team.png", 32f);
        text.addPara("赤梦队是快枪手梦伽特的亲信部队，也是他手下最凶残的执行部门，他们的武器虽看似老旧，但所有武器都是持有者亲手制作或魔改的；所有武器都被持有者进行了极端良好的保养，每个赤梦队成员都万般熟悉他们的武器，并能在任何时刻发挥出那把武器的最大威力，而这也是他们和伽马巡逻队叫嚣的资本。", Word_Color, padS);
		tooltip.addImageWithText(pad);
		// These closing lines go straight into the main tooltip below the last image block, with
		// the wider pad only before the first of them.
		tooltip.addPara("据说他们会服从于更强大的领袖，但这也只是据说，因为目前为止，大多数伽马还不能战胜他们。", Interesting_Word_Color, pad);
		tooltip.addPara("但在更多的说法中 - 他们只为钱干活。", Bad_Word_Color, padS);
		
    }
	
    @Override
    public Color getBorderColor() {
        return new Color(126,104,88, 255);
    }

    @Override
    public Color getNameColor() {
        return new Color(185,163,137,255);
    }
}
