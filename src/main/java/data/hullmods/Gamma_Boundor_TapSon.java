/*
 * Supplies a hull mod whose only output is its tooltip: a headed section with an illustration
 * beside two paragraphs, a note under it, and a second section of colored paragraphs, plus fixed
 * border and title colors for the popup. Both applyEffects hooks change no stats.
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

public class Gamma_Boundor_TapSon extends BaseHullMod {

    private static Map mag = new HashMap();

    //base
    private ShipAPI ship;
    private ShipSystemAPI system;
    private ShipEngineControllerAPI engines;

    //一些变量
    private boolean isVenting = false;
    private boolean runOnce = false;
    private boolean dead = false;

    //常数与id
    public static final float Gamma_Boundor_Eccm = 0.5f;
    public final String MainBodyID = ("Gamma_Body"); //本体槽ID
    public final String EyeID = ("Gamma_Eye"); //眼睛槽ID
    public final String FirstWeaponID = ("WS0001"); //第一个武器槽ID
    public final String Dec_F = ("Front_Dec"); //前装饰槽ID
    public final String Dec_B = ("Back_Dec"); //后装饰槽ID
    public final float Bound_RepairPer = 8f;
    private WeaponAPI Body;
    WeaponAPI Eye;
    float BodyHeight;
    float BodyWidth;
    WeaponAPI NormalEye;
    WeaponAPI CryingEye;
    WeaponAPI DeadingEye;

    WeaponAPI WeaponForLook;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
    }

    //额外说明
    public static final Color Word_Color = new Color(141, 132, 109, 255);
    /**
     * Together with Word_Color above, these tint the tooltip text: Interesting_Word_Color for the
     * first two inspection lines, Bad_Word_Color for the last line.
     */
    public static final Color Bad_Word_Color = new Color(182, 146, 133, 255);
    public static final Color Interesting_Word_Color = new Color(103, 132, 133, 255);

    /**
     * The tooltip reads stats from the ship parameter when there is one; the mod spec view passes
     * a null ship.
     */
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;
        float pad = 10f;
        // pad spaces the section headings and the block after the image; padS spaces paragraphs
        // within a section.
        float padS = 2f;

        tooltip.addSectionHeading("武器快报-塔普森G1921", Alignment.MID, pad);
        // Opens an image-plus-text block with the illustration sized by 111. The paragraphs added
        // to text appear only once addImageWithText is called below, so that call must come after
        // them.
        TooltipMakerAPI text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor_Tapson.png",
                111);
        // The placeholder in the format string is filled with the single highlight string, which
        // is drawn in Gamma_Boundor.Gamma_Weapons_Color.
        text.addPara("由{%s}独家报道", 0f, Gamma_Boundor.Gamma_Weapons_Color, new String[]{"伽武前报"});
        text.addPara("前一段时间发生的惨无核道的伽门比屠杀案之中，一名赤梦队成员伪装成警察，用塔普森G1928一个人干掉了7个敌对帮派成员，塔普森系列冲锋枪也由此进入了大众目光之中；而我们这次要讲到的并不是塔普森G1928，而是塔普森G1921；", Word_Color, padS);
        text.addPara("由于其价格昂贵，报方只能联系收藏家，获取了量产版本的塔普森G1921，此枪械具有惊人的实际射速，足以将目标迅速打成筛子，在近距离作战时，后坐力导致的枪械不稳绝对不会影响它的实际杀伤效果。", Word_Color, padS);

        // Closes the block opened above and places it in the tooltip with pad spacing.
        tooltip.addImageWithText(pad);

        tooltip.addPara("伽武前报不对本报任何言论付出法律代价，报方具有所有最终责任解释权。", Word_Color, pad);

        tooltip.addSectionHeading("武器检视", Alignment.MID, pad);
        tooltip.addPara("这支冲锋枪并非原装，而是经过了其所有者的一定改造，比起原型号，这支冲锋枪采用了弹鼓，并且更改了内部枪机机构，进一步提升了它的射速水准；", Interesting_Word_Color, padS);
        tooltip.addPara("武器常年接受着良好的维护，钢制部件虽没有任何锈迹，但依旧游走很大的磨损程度，似乎已经被使用了很久，不过你相信它的使用手感绝对不会差；", Interesting_Word_Color, padS);
        tooltip.addPara("木制护把上雕刻着赤梦队的队标。", Bad_Word_Color, padS);
    }

    /**
     * 在弹出悬浮时将边框设置为自定的颜色
     */
    public Color getBorderColor() {
        // A new Color is built on each call, but its value is fixed, so every popup gets the same
        // border.
        return new Color(126, 104, 88, 255);
    }

    /**
     * 修改弹出悬浮时的标题颜色
     */
    public Color getNameColor() {
        return new Color(185, 163, 137, 255);
    }
}
