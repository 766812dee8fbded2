/*
 * Adds a hullmod that only decorates a ship's tooltip and changes no ship stats. The tooltip shows
 * a rifle news blurb beside an illustration, then a disclaimer, then an inspection section, each
 * paragraph in a fixed color tone. When the game builds the tooltip, addPostDescriptionSection
 * opens an image-with-text block, fills it, commits it, and then adds the remaining paragraphs.
 * The border and name colors are fixed shades that are built on each call.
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

public class Gamma_Boundor_RFK extends BaseHullMod {

    private static Map mag = new HashMap();
	private ShipAPI ship;
	private ShipSystemAPI system;
	private ShipEngineControllerAPI engines;

	private boolean isVenting = false;
	private boolean runOnce = false;
    private boolean dead = false;

	public static final float Gamma_Boundor_Eccm = 0.5f;
    public final String MainBodyID = "Gamma_Body";   //本体ID
    public final String EyeID = "Gamma_Eye";
    public final String FirstWeaponID = "WS0001";
    public final String Dec_F = "Front_Dec";   //变装
    public final String Dec_B = "Back_Dec";  //变装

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
	 * Left empty, so no stat is modified before the ship is created.
	 */
	public void applyEffectsBeforeShipCreation(final ShipAPI.HullSize hullSize, final MutableShipStatsAPI stats, final String id) {
    }

	/**
	 * Only fetches the ship's stats object and alters nothing, so installing this hullmod has no
	 * combat effect.
	 */
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.getMutableStats();
    }

    /**
     * Text tones for the tooltip: Word_Color for the news body and disclaimer,
     * Interesting_Word_Color for the inspection notes, Bad_Word_Color for the carved emblem line.
     */
    public static final Color Word_Color = new Color(141, 132, 109, 255);
    public static final Color Bad_Word_Color = new Color(182, 146, 133, 255);
    public static final Color Interesting_Word_Color = new Color(103, 132, 133, 255);


	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Skipped for a null ship, as in the mod spec tooltip; the text below needs no ship.
        if (ship != null) ship.getMutableStats();

        // pad spaces the headings and the committed image block; padS is the tighter gap between
        // paragraphs.
        float pad = 10.0F;
        float padS = 2.0F;

		tooltip.addSectionHeading("武器快报-伽尔马诺Mk.I步枪",Alignment.MID,pad);
		// Opens a nested tooltip laid beside the image at size 111; its paragraphs go into text
		// until addImageWithText commits the block, so that call has to follow them and come
		// before the disclaimer.
		TooltipMakerAPI text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor_RFK.png", 111.0F);
		// The %s placeholder is filled with the source name and drawn in the highlight color taken
		// from Gamma_Boundor; zero padding starts it at the top of the block.
		text.addPara("由{%s}独家报道",0,Gamma_Boundor.Gamma_Weapons_Color,"伽武前报");
		text.addPara("伽尔马军工作为一家老字号军工企业，其设计了诸多远近闻名的枪械，而今日发行的伽尔马诺Mk.I步枪也许也会创造属于它的辉煌；此步枪采用了圆头弹，针对软目标会有相当良好的发挥，其弹道较为平直，但弹头飞行过程中的初速衰减可能会导致弹道的不稳定，再加上其初速本身就不算高，在射击远距离目标时命中率可能不会十分可靠。", Word_Color,padS);
		tooltip.addImageWithText(pad);
		tooltip.addPara("伽武前报不对本报任何言论付出法律代价，报方具有所有最终责任解释权。",Word_Color,pad);

		tooltip.addSectionHeading("武器检视",Alignment.MID,pad);
        tooltip.addPara("这支步枪并非原装，而是经过了其所有者的一定改造，比起原型号，这支步枪的口径以及弹仓都经过了大幅度的修改，而且不再采用圆弹头子弹；",Interesting_Word_Color, padS);
        tooltip.addPara("武器常年接受着良好的维护，钢制部件虽没有任何锈迹，但依旧游走很大的磨损程度，似乎已经被使用了很久，不过你相信它的使用手感绝对不会差；", Interesting_Word_Color,padS);
        tooltip.addPara("木制护把上雕刻着赤梦队的队标。", Bad_Word_Color,padS);
    }

	@Override
	public Color getBorderColor() {
		// A new Color object is returned on each call.
		return new Color(126, 104, 88, 255);
	}

	@Override
	public Color getNameColor() {
		return new Color(185, 163, 137,255);
	}
}
