/*
 * Static helpers for infantry-style hulls built from weapon slots and hull mods.
 * AICore_aEafterShipCreation clears the main-weapon and decoration slots and refits them from the
 * installed hull mods. AiCore_advanceInCombat tags the variant, sets fighter collision and caches
 * the body, eye and main-weapon slot weapons. The two AIcore methods count how many hull mods from
 * a given set a ship carries against a limit. The slot flags and cached weapons are static, so
 * they are shared by all ships and hold whatever the last processed ship left.
 */
package data.utils.iirt_omega;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IIRT_AI_Core_Base {

    //tag
    //in_Combat(插件标签)



    private static Map mag = new HashMap();
    static
    {
        mag.put(ShipAPI.HullSize.FIGHTER, 10F);
        mag.put(ShipAPI.HullSize.FRIGATE, 10F);
        mag.put(ShipAPI.HullSize.DESTROYER, 15F);
        mag.put(ShipAPI.HullSize.CRUISER, 20F);
        mag.put(ShipAPI.HullSize.CAPITAL_SHIP, 25F);
    }

    /**
     * Hull mod ids that pick the main weapon. The AIcore methods compare their set argument to
     * this exact instance with ==, so only passing MAIN_WEAPON itself triggers its special rules.
     */
    public static final Set<String> MAIN_WEAPON = new HashSet<String>();
    static {
        MAIN_WEAPON.add("Gamma_Soldier_AR");//突击步枪
        MAIN_WEAPON.add("Gamma_Soldier_RF");//猎枪
        MAIN_WEAPON.add("Gamma_Soldier_SG");//泰瑟枪
        MAIN_WEAPON.add("Gamma_Soldier_SMG");//冲锋枪
        MAIN_WEAPON.add("Gamma_Soldier_LMG");//轻机枪
        MAIN_WEAPON.add("Gamma_Soldier_HMG");//重机枪
        MAIN_WEAPON.add("Gamma_Soldier_AT_HE");//反装甲火箭筒
        //海盗
        MAIN_WEAPON.add("Gamma_Pirate_cherryBomb");//加固樱桃炸弹


        //线性步兵以后
        MAIN_WEAPON.add("Alpha_Soldier_LaserR");//激光步枪
        MAIN_WEAPON.add("Alpha_Soldier_Microwave");//粒子束枪

    }

    /**
     * Hull mod ids for head decorations, a set that can be passed as weaponKind to the AIcore
     * counting methods.
     */
    public static final Set<String> TOP_DEC = new HashSet<String>();
    static {
        TOP_DEC.add("Gamma_Soldier_Veteran");//Gamma_Pirate_Boss+Gamma_Pirate_Boss
        TOP_DEC.add("Gamma_Soldier_Helmet");//防暴头盔
        TOP_DEC.add("Gamma_Soldier_SOF");//特战帽
        TOP_DEC.add("Gamma_Soldier_Field");//现场裁决的帽子
        TOP_DEC.add("Gamma_Soldier_Beret");//军绿带绿带(

        
        TOP_DEC.add("Gamma_Pirate_Boss");//海盗的头
        TOP_DEC.add("Gamma_Pirate");//海盗的头
        TOP_DEC.add("Gamma_ALG_Soldier_Hat");
        TOP_DEC.add("Gamma_ALG_Soldier_Helment");



    }

    public static final float TOP_DEC_Nub = 90F;

    /**
     * Hull mod ids for back decorations, the same mods the back-slot block of
     * AICore_aEafterShipCreation turns into weapons.
     */
    public static final Set<String> BACK_DEC = new HashSet<String>();
    static {
        BACK_DEC.add("Gamma_Soldier_ShieldPack");//防爆盾
        BACK_DEC.add("Gamma_Soldier_Radio");//便携式发射器/无线电背包
        BACK_DEC.add("Gamma_Soldier_BackPack");//背包/服务器
        BACK_DEC.add("Gamma_Soldier_Medic");//医疗包

    }

    public static final float BACK_DEC_Nub = 1F;

    /**
     * Overwritten with the current ship's engine controller on each combat advance.
     */
    private static ShipEngineControllerAPI engines;

    private boolean isVenting = false;

    private boolean runOnce = false;

    private boolean dead = false;

    /**
     * Slot ids used as switch case labels, which is why they must stay compile-time constant
     * Strings.
     */
    public static final String MainBodyID = "Gamma_Body";
    public static final String EyeID = "Gamma_Eye";
    public final String CryEyeID = "Gamma_Cry";
    public static final String FirstWeaponID = "WS0001";//主武器
    public static final String DecWeaponID = "Wp_Dec";//副武器
    public static final String Dec_F = "Front_Dec";//头
    public static final String Dec_B = "Back_Dec";//背
    
    
    //是否引用了武器槽
    static boolean having_DecWeaponSlot = false;
    /**
     * Shared by every ship; AICore_aEafterShipCreation sets all four from the hull spec before
     * using them.
     */
    static boolean having_DecFrontSlot = false;
    static boolean having_DecBackSlot = false;
    static boolean having_FirstWeaponSlot = false;


    /**
     * Filled by AiCore_advanceInCombat from the Gamma_Body slot; being static, it keeps the body
     * weapon of the last ship that had that slot.
     */
    private static WeaponAPI Core_Body;
    static WeaponAPI Core_Eye;
    static WeaponAPI Core_DecWeapon;

    /**
     * Sprite sizes taken when the matching weapon is cached.
     */
    static float Core_BodyHeight;
    static float Core_BodyWidth;
    static float Core_DecWeaponHeight;
    static float Core_DecWeaponWidth;
    static WeaponAPI Core_WeaponForLook;



    /**
     * Each block below handles one slot only when the hull has it: the slot is cleared, then
     * filled by checking hull mods in a fixed order, so when several listed mods are installed
     * each is added to the same slot in turn.
     */
    public static void AICore_aEafterShipCreation(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();

        List<WeaponAPI> weapons = ship.getAllWeapons();
        // The flags are static, so they are set anew from this ship's hull: a slot that an earlier
        // pass cleared still counts, and a slot the hull lacks does not.
        having_DecFrontSlot = ship.getHullSpec().getWeaponSlotAPI(Dec_F) != null;
        having_DecBackSlot = ship.getHullSpec().getWeaponSlotAPI(Dec_B) != null;
        having_FirstWeaponSlot = ship.getHullSpec().getWeaponSlotAPI(FirstWeaponID) != null;
        having_DecWeaponSlot = ship.getHullSpec().getWeaponSlotAPI(DecWeaponID) != null;
        // Fitted weapons can also mark a slot as present; the Wp_Dec weapon and its sprite size
        // are cached here.
        for (WeaponAPI w : weapons)
        {
            switch (w.getSlot().getId())
            {
                case Dec_F:
                    having_DecFrontSlot=true;
                    break;
                case Dec_B:
                    having_DecBackSlot=true;
                    break;
                case FirstWeaponID:
                    having_FirstWeaponSlot=true;
                    break;
                case DecWeaponID:
                    having_DecWeaponSlot=true;
                    Core_DecWeapon = w;
                    Core_DecWeaponHeight = w.getSprite().getHeight();
                    Core_DecWeaponWidth = w.getSprite().getWidth();
                    break;
            }
        }
        if(having_FirstWeaponSlot ){
            ship.getVariant().clearSlot(FirstWeaponID);
            // Station modules keep the main slot empty after it is cleared.
            if(!ship.isStationModule()){
                //线性以来
                if(ship.getVariant().hasHullMod("Gamma_Soldier_RF"))ship.getVariant().addWeapon(FirstWeaponID,"Gamma_Soldier_RF");
                if(ship.getVariant().hasHullMod("Gamma_Soldier_AR"))ship.getVariant().addWeapon(FirstWeaponID,"Gamma_Soldier_AR");
                if(ship.getVariant().hasHullMod("Alpha_Soldier_LaserR"))ship.getVariant().addWeapon(FirstWeaponID,"Alpha_Soldier_LaserR");
                if(ship.getVariant().hasHullMod("Gamma_Soldier_SG"))ship.getVariant().addWeapon(FirstWeaponID,"Gamma_Soldier_SG");
                if(ship.getVariant().hasHullMod("Alpha_Soldier_Microwave"))ship.getVariant().addWeapon(FirstWeaponID,"Alpha_Soldier_Microwave");
                if(ship.getVariant().hasHullMod("Gamma_Soldier_SMG"))ship.getVariant().addWeapon(FirstWeaponID,"Gamma_Soldier_SMG");
                if(ship.getVariant().hasHullMod("Gamma_Soldier_LMG"))ship.getVariant().addWeapon(FirstWeaponID,"Gamma_Soldier_LMG");
                if(ship.getVariant().hasHullMod("Gamma_Soldier_HMG"))ship.getVariant().addWeapon(FirstWeaponID,"Gamma_Soldier_HMG");
                if(ship.getVariant().hasHullMod("Gamma_Soldier_AT_HE"))ship.getVariant().addWeapon(FirstWeaponID,"Gamma_Soldier_AT_HE");
                //海盗
                if((ship.getVariant().hasHullMod("Gamma_Pirate_cherryBomb") && ship.getHullSpec().getBaseHullId().equals("IIRT_Gamma_Soldier")) ||
                    ship.getHullSpec().getBaseHullId().equals("IIRT_Gamma_Soldier_Dec")
                ){
                    // Reached when the hull's base id is IIRT_Gamma_Soldier with the
                    // Gamma_Pirate_cherryBomb mod, or for any IIRT_Gamma_Soldier_Dec hull whatever
                    // its mods.
                    ship.getVariant().addWeapon(FirstWeaponID,"Gamma_Pirate_cherryBomb");
                }
            }

        }

        if(having_DecFrontSlot){
            ship.getVariant().clearSlot(Dec_F);
            // && binds tighter than ||, so this reads (a pirate mod and base hull
            // IIRT_Gamma_Soldier) or base hull IIRT_Gamma_Soldier_Dec; a Dec hull takes the pirate
            // branch even with neither pirate mod.
            if((ship.getVariant().hasHullMod("Gamma_Pirate") || ship.getVariant().hasHullMod("Gamma_Pirate_Boss")) && 
                ship.getHullSpec().getBaseHullId().equals("IIRT_Gamma_Soldier") || 
                ship.getHullSpec().getBaseHullId().equals("IIRT_Gamma_Soldier_Dec")
                ){
                // A veteran pirate gets the boss head, and its Gamma_Pirate mod is replaced by
                // Gamma_Pirate_Boss.
                if(ship.getVariant().hasHullMod("Gamma_Soldier_Veteran")){
                    ship.getVariant().addWeapon(Dec_F,"Gamma_Pirate_Boss");
                    if(ship.getVariant().hasHullMod("Gamma_Pirate")){
                        ship.getVariant().addMod("Gamma_Pirate_Boss");
                        ship.getVariant().removeMod("Gamma_Pirate");
                    }
                }else{
                    ship.getVariant().addWeapon(Dec_F,"Gamma_Pirate");
                }
            }
            else{
                // Outside the pirate case the veteran head takes priority; the other hats are only
                // tried when Gamma_Soldier_Veteran is absent.
                if(ship.getVariant().hasHullMod("Gamma_Soldier_Veteran"))ship.getVariant().addWeapon(Dec_F,"Gamma_Soldier_Veteran");
                else{
                    if(ship.getVariant().hasHullMod("Gamma_ALG_Soldier_Hat"))ship.getVariant().addWeapon(Dec_F,"Gamma_ALG_Soldier_Hat");
                    if(ship.getVariant().hasHullMod("Gamma_ALG_Soldier_Helment"))ship.getVariant().addWeapon(Dec_F,"Gamma_ALG_Soldier_Helment");
					if(ship.getVariant().hasHullMod("Gamma_Soldier_Helmet"))ship.getVariant().addWeapon(Dec_F,"Gamma_Soldier_Helmet");
					if(ship.getVariant().hasHullMod("Gamma_Soldier_SOF"))ship.getVariant().addWeapon(Dec_F,"Gamma_Soldier_SOF");
					if(ship.getVariant().hasHullMod("Gamma_Soldier_Field"))ship.getVariant().addWeapon(Dec_F,"Gamma_Soldier_Field");
					if(ship.getVariant().hasHullMod("Gamma_Soldier_Beret"))ship.getVariant().addWeapon(Dec_F,"Gamma_Soldier_Beret");
                    // Only when the Wp_Dec slot exists, and only reached when no veteran head
                    // applies.
                    if(having_DecWeaponSlot){//工程师的工具在前面那个地方
                        if(ship.getVariant().hasHullMod("Gamma_Soldier_Engineer"))ship.getVariant().addWeapon(DecWeaponID,"Gamma_Soldier_Engineer");
                    }
                }
            }
        }
        // Back decoration comes from the BACK_DEC mods, checked in the order medic, shield pack,
        // radio, backpack.
        if(having_DecBackSlot){
            ship.getVariant().clearSlot(Dec_B);
            //线性
            if(ship.getVariant().hasHullMod("Gamma_Soldier_Medic"))ship.getVariant().addWeapon(Dec_B,"Gamma_Soldier_Medic");
            if(ship.getVariant().hasHullMod("Gamma_Soldier_ShieldPack"))ship.getVariant().addWeapon(Dec_B,"Gamma_Soldier_ShieldPack");
            if(ship.getVariant().hasHullMod("Gamma_Soldier_Radio"))ship.getVariant().addWeapon(Dec_B,"Gamma_Soldier_Radio");
            if(ship.getVariant().hasHullMod("Gamma_Soldier_BackPack"))ship.getVariant().addWeapon(Dec_B,"Gamma_Soldier_BackPack");
        }
        // Runs after the head block, so it clears anything that block put in Wp_Dec and leaves
        // only the hammer, and only when Gamma_Soldier_Engineer is installed.
        if(having_DecWeaponSlot){
            ship.getVariant().clearSlot(DecWeaponID);
            if(ship.getVariant().hasHullMod("Gamma_Soldier_Engineer"))ship.getVariant().addWeapon(DecWeaponID,"Gamma_Soldier_Engineer_Hammer");
        }
        
        
        

        
        
        // Only for ships whose original owner value is negative; each null check lets this step
        // pass silently when there is no sector, player fleet or cargo.
        if(ship.getOriginalOwner() < 0){
            if(Global.getSector() != null){
                if(Global.getSector().getPlayerFleet() != null){
                    if(Global.getSector().getPlayerFleet().getCargo() != null){
                        if(Global.getSector().getPlayerFleet().getCargo().getStacksCopy() != null
                            && !Global.getSector().getPlayerFleet().getCargo().getStacksCopy().isEmpty()
                        ){
                            // Every weapon stack whose spec carries the Gamma_System tag is
                            // removed from the player's cargo.
                            for(CargoStackAPI s : Global.getSector().getPlayerFleet().getCargo().getStacksCopy()){
                                if(s.isWeaponStack() && s.getWeaponSpecIfWeapon().getTags().contains("Gamma_System")){
                                    Global.getSector().getPlayerFleet().getCargo().removeStack(s);
                                }
                            }
                        
                        }
                    }
                }
            }
        }
        
        
    }

    /**
     * The variant tag and the collision change are applied before the pause check further down, so
     * they run on every call, paused or not.
     */
    public static void AiCore_advanceInCombat(ShipAPI ship, float amount) {
        ship.getVariant().addTag("in_Combat");
        // Station modules keep their collision class; every other ship collides as a fighter.
        if(!ship.isStationModule()){
            ship.setCollisionClass(CollisionClass.FIGHTER);
        }
        
        
        
        
        
        float CurrentArmor = 50f;//当前装甲
        if(ship.getShield()!=null){
            //hullSpec.getShieldSpec().getArc()通过X轴分布 位于正中间的盾弧角度值 本质上如果是圆盾，本方式获取到的是360 360圆盾的时候

                float shield_arc = ship.getVariant().getHullSpec().getShieldSpec().getArc() + ship.getMutableStats().getShieldArcBonus().getFlatBonus();//盾弧角度
                float shieldUpkeep = ship.getVariant().getHullSpec().getShieldSpec().getFluxPerDamageAbsorbed();//底花
                float shieldDamageTakenMult = ship.getVariant().getHullSpec().getShieldSpec().getFluxPerDamageAbsorbed() * ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue();//圆盾护盾系数

        }
        


        float gona_num = CurrentArmor;

        gona_num = Math.min(1F,Math.max(0F,gona_num));
        
        if(Global.getCombatEngine().isPaused() ){
            return;
        }
        if(ship==null){
            return;
        }
        
        MutableShipStatsAPI stats = ship.getMutableStats();
        engines = ship.getEngineController();


        List<WeaponAPI> weapons = ship.getAllWeapons();

        // Caches the weapons in the body, eye and main-weapon slots into the shared statics; a
        // slot the ship lacks leaves the value from an earlier ship in place.
        for (WeaponAPI w : weapons)
        {
            switch (w.getSlot().getId())
            {
                case MainBodyID:

                    Core_Body = w;
                    Core_BodyHeight = w.getSprite().getHeight();
                    Core_BodyWidth = w.getSprite().getWidth();
                    break;
                case EyeID:
                    Core_Eye = w;

                    break;
                case FirstWeaponID:
                    Core_WeaponForLook = w;
                    break;
            }
        }
        if(Core_Body==null || Core_Eye==null){
            return;
        }

    }

//隐藏显示 脑瓜子的
    public static String AIcore_getUnapReason(ShipAPI ship,String whatCoreIsThis,float numberOfCount,Set<String> 
    weaponKind){
        // Builds the status text for installing a mod from weaponKind. With no label given, one is
        // chosen from the core mod present, Gamma_Core checked first. Ships with none of the three
        // core mods get the core-only message unless weaponKind is the MAIN_WEAPON instance.
        // Otherwise installed mods from the set are counted, including the one being asked about
        // if already present: with numberOfCount 1 and one TOP_DEC mod installed, i is 1, so the
        // over-limit message is returned.
        if(whatCoreIsThis==null){
            whatCoreIsThis = "核心";
            if(ship.getVariant().hasHullMod("Gamma_Core")) whatCoreIsThis = "伽马";
            else if(ship.getVariant().hasHullMod("Alpha_Soldier")) whatCoreIsThis = "阿尔法";
            else if(ship.getVariant().hasHullMod("Gamma_Boundor")) whatCoreIsThis = "赤梦队";
        }
        String msg="OK";
        if(!ship.getVariant().hasHullMod("Gamma_Core") && !ship.getVariant().hasHullMod("Alpha_Soldier") && !ship.getVariant().hasHullMod("Gamma_Boundor") && weaponKind!=MAIN_WEAPON){
            msg = "只能安装在核心步兵上";
            return msg;
        }
        float i=0F;
        for (String weaponId : ship.getVariant().getHullMods()) {
            if (weaponId==null) {
                continue;
            }
            if(weaponKind.contains(weaponId)){
                i = i + 1F;
            }
        }
        if(i>=numberOfCount){
            msg = whatCoreIsThis+"脑子装不下辽";
        } else{
            msg = whatCoreIsThis+"准备好了";
        }

        return msg;
    }
    //给电不给换
    public static boolean AIcore_isApToShip(ShipAPI ship,float numberOfCount,
    HullModSpecAPI spec,Set<String> weaponKind){
        // Counts installed mods from weaponKind other than spec itself, so a mod already fitted
        // does not count against its own limit. Example: limit 2 on a Gamma_Core ship with AR and
        // SMG installed gives i = 2 for LMG, returning false, but i = 1 for AR, returning true.
        float i=0F;

        for (String weaponId : ship.getVariant().getHullMods()) {
            if (weaponId==null) {
                continue;
            }
            if(weaponKind.contains(weaponId)){
                if(!weaponId.equals(spec.getId()))i = i + 1F;
            }
        }

        // Core types are checked in this order, so a ship with more than one core mod follows the
        // first match.
        if(ship.getVariant().hasHullMod("Gamma_Core")){
            
            if(i>=numberOfCount ){
                return false;
            } else return true;
        }
        if(ship.getVariant().hasHullMod("Alpha_Soldier")){
            if(i>=numberOfCount  ){
                return false;
            } else return true;
        }
        if(ship.getVariant().hasHullMod("Gamma_Boundor")){
            // A Gamma_Boundor ship is also refused any mod whose set is the MAIN_WEAPON instance.
            if(i>=numberOfCount || weaponKind==MAIN_WEAPON ){
                return false;
            } else return true;
        }

        
        // A ship with none of the three core mods is never allowed.
        return false;
    }







}
