/*
 * Adds a hullmod that only decorates a ship's tooltip and applies no stat changes. The tooltip
 * shows a shotgun news article beside an illustration, two follow-up paragraphs, and an inspection
 * section in fixed color tones. When the game builds the tooltip, addPostDescriptionSection fills
 * an image-with-text block and commits it before adding the rest, so the article body sits beside
 * the picture while the protest paragraph and disclaimer run full width below it. Border and name
 * colors are fixed shades.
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

public class Gamma_Boundor_SG extends BaseHullMod {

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
	 * Empty, so the hullmod leaves every stat untouched before the ship exists.
	 */
	public void applyEffectsBeforeShipCreation(final ShipAPI.HullSize hullSize, final MutableShipStatsAPI stats, final String id) {
    }

	/**
	 * Reads the stats object without modifying it; no effect is applied after creation either.
	 */
	@Override
	public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.getMutableStats();
    }

    /**
     * Word_Color tints the article and disclaimer, Interesting_Word_Color the inspection notes,
     * and Bad_Word_Color the emblem line.
     */
    public static final Color Word_Color = new Color(141, 132, 109, 255);
    public static final Color Bad_Word_Color = new Color(182, 146, 133, 255);
    public static final Color Interesting_Word_Color = new Color(103, 132, 133, 255);


	@Override
	public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // Skipped for a null ship, as in the mod spec tooltip; only static text follows.
        if (ship != null) ship.getMutableStats();

        // pad separates headings and the image block from what follows; padS spaces consecutive
        // paragraphs.
        float pad = 10.0F;
        float padS = 2.0F;

		tooltip.addSectionHeading("今日政治-温彻斯伽G1897战壕枪",Alignment.MID,pad);
		// Paragraphs added to text stay inside this image block until addImageWithText on the
		// outer tooltip commits it at the given padding.
		TooltipMakerAPI text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor_SG.png", 111.0F);
		// The source name replaces %s and uses the Gamma_Boundor highlight color; the rest of the
		// line keeps the default color.
		text.addPara("由{%s}独家报道",0,Gamma_Boundor.Gamma_Weapons_Color,"今日政治");
		text.addPara("两年前，温彻斯伽公司推出了一款全新的霰弹枪，其采用无烟能量辅助发射技术 - 即不再采用大量火药推动；其不仅为伽马军工系统制造了颠覆性的科技革新，也依靠其稳健的近距离搏斗能力，帮助野战军赢得了在Magec星系的打击行动。在战斗中，我军依靠大量部署的此类武器，迅速击溃了速子方面依靠护盾的大量舰船。", Word_Color,padS);
		tooltip.addImageWithText(pad);
		// Added to the outer tooltip after the commit, so it spans the full width under the image
		// rather than beside it.
		tooltip.addPara("速子方面强烈抗议伽马军方违反人权公约，使用此种无人道的杀伤兵器；并且，速子方面声称凡是携带堑壕枪的伽马士兵被逮捕后会被立即处决。伽马方面正式反驳了速子的抗议，还针锋相对地声明，速子方面若敢处死1名携带堑壕枪的伽马士兵，伽马方面将执行一次星球方面的针对性屠杀报复行动。最后的结果是，速子方面的抗议无效，双方均未采取报复行动。", Word_Color,padS);
		tooltip.addPara("伽武前报不对本报任何言论付出法律代价，报方具有所有最终责任解释权。",Word_Color,padS);

		tooltip.addSectionHeading("武器检视",Alignment.MID,pad);
        tooltip.addPara("这支霰弹枪并非原装，而是经过了其所有者的一定改造，比起原型号，这支霰弹枪的筒状供弹仓得到了一定的合理延伸，略微增大了供弹量；", Interesting_Word_Color,padS);
        tooltip.addPara("武器常年接受着良好的维护，钢制部件虽没有任何锈迹，但依旧游走很大的磨损程度，似乎已经被使用了很久，不过你相信它的使用手感绝对不会差；", Interesting_Word_Color,padS);
        tooltip.addPara("木制护把上雕刻着赤梦队的队标。", Bad_Word_Color,padS);
    }

	@Override
	public Color getBorderColor() {
		// Constructs a fresh Color on each call; the lighter shade from getNameColor is returned
		// for the name.
		return new Color(126, 104, 88, 255);
	}

	@Override
	public Color getNameColor() {
		return new Color(185, 163, 137,255);
	}
}
