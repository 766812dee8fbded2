/*
 * Hull mod with no combat behavior: both stat hooks leave the ship unchanged. Its visible effect
 * is a tooltip section styled as a weapon news report, shown with custom border and name colors.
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

public class Gamma_Boundor_RF extends com.fs.starfarer.api.combat.BaseHullMod{
    private static Map mag = new HashMap();
    private ShipAPI ship;
    private ShipSystemAPI system;
    private ShipEngineControllerAPI engines;
    private boolean isVenting = false;
    private boolean runOnce = false;
    private boolean dead = false;

    public final static float Gamma_Boundor_Eccm = 0.5f;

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

    public static final Color Word_Color = new Color(141,132,109,255);
    public static final Color Bad_Word_Color = new Color(182,146,133,255);
    public static final Color Interesting_Word_Color = new Color(103,132,133,255);

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // The stats are fetched but not used; they stay null for a null ship.
        MutableShipStatsAPI stats = ship != null ? ship.getMutableStats() : null;

        float pad = 10f;
        float padS = 2f;
        // Section heading centered with the larger pad above it.
        tooltip.addSectionHeading("武器快报-伽尔马德Mk.I步枪", Alignment.MID, pad);

        // The text beside the 111-size illustration is collected here and placed into the tooltip
        // at addImageWithText below.
        TooltipMakerAPI text = tooltip.beginImageWithText("graphics/illustrations/Gamma_Boundor_RF.png",111);
        // The {%s} placeholder gets the source name, highlighted in
        // Gamma_Boundor.Gamma_Weapons_Color.
        text.addPara("由{%s}独家报道",0,Gamma_Boundor.Gamma_Weapons_Color,"伽武前报");
        text.addPara("就在昨日，伽尔马军工突然宣布发布他们的全新产品 - 伽尔马德Mk.I步枪；据悉，此步枪具备着大弹容的优势，并且使用手感极佳。但由于其制造工艺略显复杂，似乎导致其价格居高不下，伽尔马军工推出了纯钢铸造和木雕工艺等诸多选择，根据诸多收藏家的行动而言，或许迅速入手收藏也是不错的选择。",Word_Color,padS);

        tooltip.addImageWithText(pad);
        // Added after the image block with the full pad, so these lines run across the whole
        // tooltip width.
        tooltip.addPara("联合给了伽马自由，伽尔马德让伽马获得了平等。",Word_Color,pad);
        tooltip.addPara("只需27501伽马币，您即可获取到最新出厂的伽尔马德Mk.I步枪。",Word_Color,padS);

        tooltip.addSectionHeading("武器检视", Alignment.MID, pad);
        // The inspection notes use the interesting-text color, and only the final line switches to
        // the warning color.
        tooltip.addPara("这支步枪并非原装，而是经过了其所有者的一定改造，比起原型号，这支额外优化了膛线的步枪或许在诸多方面都会更为强力；",Interesting_Word_Color,padS);
        tooltip.addPara("武器常年接受着良好的维护，钢制部件虽没有任何锈迹，但依旧游走很大的磨损程度，似乎已经被使用了很久，不过你相信它的使用手感绝对不会差；",Interesting_Word_Color,padS);
        tooltip.addPara("木制护把上雕刻着赤梦队的队标。",Bad_Word_Color,padS);
    }

    /**
     * Returns the same border and name color values as the Monggat mod.
     */
    public Color getBorderColor() {
        return new Color(126,104,88,255);
    }

    public Color getNameColor() {
        return new Color(185,163,137,255);
    }
}
