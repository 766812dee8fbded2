/*
 * Hull mod that changes no stats and exists for its tooltip: a news-style section with an
 * illustration, then a weapon inspection section. The text uses this class's own colors and one
 * color from Gamma_Boundor. Both stat hooks do nothing beyond reading the ship's stats. Its fields
 * repeat Gamma_Boundor's names and values.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class Gamma_Boundor_Bomate extends BaseHullMod{

	/**
	 * This map has no static initializer here, so unlike Gamma_Boundor's it holds no entries.
	 */
	private static Map mag = new HashMap ();

	private ShipAPI ship;
	private ShipSystemAPI system;

	private ShipEngineControllerAPI engines;

	private boolean isVenting = false;
	private boolean runOnce=false;
	private boolean dead=false;
	public final static float Gamma_Boundor_Eccm = 0.5f;
	
	/**
	 * The same slot id literals as in Gamma_Boundor, kept as separate copies; a change in one
	 * class does not reach the other.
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
	

	
	
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
	}
	
	
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
		MutableShipStatsAPI stats = ship.getMutableStats();

	}

    /**
     * These colors repeat Gamma_Boundor's values under the same names; the news header instead
     * takes Gamma_Boundor.Gamma_Goverment_Color directly.
     */
    public static final Color Word_Color = new Color(141, 132, 109,255);
    public static final Color Bad_Word_Color = new Color(182, 146, 133,255);
    public static final Color Interesting_Word_Color = new Color(103, 132, 133,255);
	
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
		// stats stays null for a null ship, as in the mod spec tooltip; no text below needs it.
		MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;
		float pad = 10f;
        float padS = 2f;

		
		tooltip.addSectionHeading("今日政治-警方新秀武器？", Alignment.MID, pad);
		TooltipMakerAPI text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor_Bomate.png", 111f);
        // The %s slot holds the news source name, drawn in Gamma_Boundor's government color; the
        // rest of the line uses the default text color.
        text.addPara("由{%s}独家报道", 0f, Gamma_Boundor.Gamma_Goverment_Color, "今日政治");
        text.addPara("近日，伽马巡逻队已经购入了一批新型武器，用以应对日益猖獗的赤梦匪帮活动，警方披露，此新型枪械名称为 - 伯迈塔G21；虽然伯迈塔G21冲锋枪本身并没有什么独创的革命性设计，但出众的性能、低廉的价格与可靠的操作仍旧让它打下了巡逻队的订单：它易于操控、自然指向性好，而且最重要的 - 其结构紧凑、维护简单。", Word_Color, padS);
		// Closes the image block begun above, so the paragraph after it goes directly into the
		// main tooltip, below the image.
		tooltip.addImageWithText(pad);
		tooltip.addPara("此枪械在最开始时将会优先装备于特种部队，而普通步兵仍使用旧的伯迈塔G38/49冲锋枪，但据悉，官方层面打算很快让伯迈塔G21成为近期伽马野战军的制式装备。", Word_Color, padS);
		// The second heading begins the weapon inspection part; its paragraphs use padS, so they
		// sit close together under the heading.
		tooltip.addSectionHeading("武器检视", Alignment.MID, pad);
		tooltip.addPara("这支冲锋枪并非原装，而是经过了其所有者的一定改造，比起原型号，这支冲锋枪的弹仓和枪膛被更改为适配现有弹药的大小，其他则是很多细枝末节的小改动 - 毕竟伯迈塔G12本身就很可靠；", Interesting_Word_Color, padS);
		tooltip.addPara("武器常年接受着良好的维护，钢制部件虽没有任何锈迹，但依旧游走很大的磨损程度，似乎已经被使用了很久，不过你相信它的使用手感绝对不会差；", Interesting_Word_Color, padS);
		tooltip.addPara("木制护把上雕刻着赤梦队的队标。", Bad_Word_Color, padS);
		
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
