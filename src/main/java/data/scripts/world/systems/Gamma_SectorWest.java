/*
 * Builds the West Village star system in the campaign sector. One call to generate creates the
 * system, its orange giant star with a belt and ring, a warning beacon with a relay and buoy, and
 * a jump point linked to hyperspace, then fills the system with decorative custom entities. Most
 * entities first get a circular orbit and are then pinned to fixed coordinates. Three building
 * entities get fleet manager scripts, two of them get free-port markets registered with the sector
 * economy, and an abandoned-station market on the cart holds stored ships and goods. The helper
 * methods place one decoration or a random scatter around a center, reading the center's position
 * at call time, so each center must be positioned before it is decorated.
 */
package data.scripts.world.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CustomCampaignEntityAPI;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.MusicPlayerPluginImpl;
import com.fs.starfarer.api.impl.campaign.WarningBeaconEntityPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.NebulaEditor;
import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Has no fields; everything generate builds is kept in the sector through the API calls it makes.
 */
public class Gamma_SectorWest {
    
     public void generate(SectorAPI sector) {
        // Kept in a local so that both markets created near the end are registered with the same
        // economy object.
        EconomyAPI globalEconomy=Global.getSector().getEconomy();

       StarSystemAPI system = sector.createStarSystem("West Village");
         
        Global.getSector().getHyperspace();
        
        //我们的星域坐标为(-25040, 5000)
        //如果你要用别的星域坐标的话，就把这里换了
        system.getLocation().set(-25040, 5000);

        // Stores a music set id in the system's memory under the music player's key, which is
        // where the music plugin looks for a per-system music set.
        system.getMemoryWithoutUpdate().set(MusicPlayerPluginImpl.MUSIC_SET_MEM_KEY,
			  "Gamma_Boundor_West_of_Loathing");
       
        system.setBackgroundTextureFilename("graphics/backgrounds/background4.jpg");
        //星系的光照颜色
        system.setLightColor(new Color(94, 90, 83, 192));
        
        Misc.addNebulaFromPNG("graphics/backgrounds/Gamma_Sector_West.png",
                0, 0,// 位置，可调整
                system, // 星系
                "terrain",// 默认的地形
                "nebula_amber", //琥珀色调
                4, 4,// 尺寸，4×4
                StarAge.YOUNG);

          // The star's radius is 2750, so the ring at 3200 and the belt at 3300 sit only 450 and
          // 550 units beyond its surface.
          PlanetAPI Gamma_SectorWest_star = system.initStar(
        		"Gamma_SectorWest_Star",// 行星id,这里是在游戏内、代码内使用的id
                "star_orange_giant",         // 行星类型,这里的意思是“使用恒星类”，也就是说，在这里只能写恒星类别的id
                2750f,                   // 恒星半径
                1000,              // 日冕半径,又名耀星体范围
                0.750f,
                0.85f,
                0
        );
          // Each log line like this one marks a finished stage, so if generation fails the last
          // message printed shows which step was reached.
          Global.getLogger(this.getClass()).info("== Gamma_SectorWest =="); 
          // These four color edits change only the star's spec object; they reach the rendered
          // star through applySpecChanges below, which must come after all of them.
          Gamma_SectorWest_star.getSpec().setPlanetColor(new Color(231, 193, 179, 255));
          Gamma_SectorWest_star.getSpec().setAtmosphereColor(new Color(255,180,120,150));
          Gamma_SectorWest_star.getSpec().setCloudColor(new Color(239,210,199,200));
          //这里是在星图图标里显示的颜色,第四个是透明度
          Gamma_SectorWest_star.getSpec().setIconColor(new Color(250,121,66,255));
          // The star is taken off any orbit and fixed at (10000, -4000) rather than the system
          // origin, and the belt and ring added below are centered on it there.
          Gamma_SectorWest_star.setOrbit(null);
          Gamma_SectorWest_star.setLocation(10000, -4000);
          Gamma_SectorWest_star.applySpecChanges();
          
          Global.getLogger(this.getClass()).info("== Gamma_SectorWest_Sun_Done ==");
         // 小行星带
        system.addAsteroidBelt(
        		Gamma_SectorWest_star,  // 主体,说的就是这个行星带围绕的行星/恒星等
                100,            // 小行星数量 
                3300,             // 轨道半径
                256,            // 带宽
                750f/4,        // 轨道周期min
                1500/4,        // 轨道周期max
                "asteroid_belt", // 数据文件里面id因为行星带有多种渲染类型,可以参考data\campaign\terrain\asteroid_belt.json
                null                //可选名称
        );
        // Belt periods above work out to 750f/4 = 187.5 and 1500/4 = 375; the second is integer
        // division but exact. The dust ring at 3200 lies just inside the 3300 belt.
        system.addRingBand(
                Gamma_SectorWest_star,              // 主体
                "misc",                         // 贴图类别
                "rings_dust0",                  // 贴图id
                256f,                           // 贴图中的带宽
                0,                             // 贴图中的带序号
                Color.white,                   // 颜色
                256f,                           // 游戏内的带宽
                3200,                            // 轨道半径
                80f                             // 周期
        );
         Global.getLogger(this.getClass()).info("== Gamma_SectorWest_SunRing_Done ==");
        // The beacon gets no id or name; the memory keys below give it ping id warning_beacon3, a
        // ping frequency of 2 and its ping and glow colors, which the warning beacon plugin reads
        // from entity memory.
        CustomCampaignEntityAPI warningSin = system.addCustomEntity(null, null, "warning_beacon", "neutral");
        warningSin.setLocation(2000, -700);
        warningSin.getMemoryWithoutUpdate().set(WarningBeaconEntityPlugin.PING_ID_KEY, "warning_beacon3");
        warningSin.getMemoryWithoutUpdate().set(WarningBeaconEntityPlugin.PING_FREQ_KEY, 2f);
        warningSin.getMemoryWithoutUpdate().set(WarningBeaconEntityPlugin.PING_COLOR_KEY, new Color(210,132,77,255));
        warningSin.getMemoryWithoutUpdate().set(WarningBeaconEntityPlugin.GLOW_COLOR_KEY, new Color(201,179,107,255));
        Global.getLogger(this.getClass()).info("== Gamma_SectorWest_warningSin_Done ==");

             //这只是生成一个行星，你可以继续用这个代码块生成行星
           PlanetAPI Gamma_SectorWest_GalonDin = system.addPlanet("Gamma_SectorWest_GalonDin",
        		 Gamma_SectorWest_star, // 主体
               "= GalonDin =", // 名字
                "rocky_metallic", // 种类，去看planets.json从中或自行添加
                215, //  初始角度
                738, // 半径
                11200, // 轨道半径
                400 // 轨道周期
        );
          // The 215 angle and 11200 orbit radius passed above do not decide the final spot; the
          // planet ends at (1200, 300), which is also the center for the 325 cacti and 50 planks
          // scattered later.
          Gamma_SectorWest_GalonDin.setOrbit(null);
          Gamma_SectorWest_GalonDin.setLocation(1200, 300);
          Global.getLogger(this.getClass()).info("== Gamma_SectorWest_GalonDin_Done ==");
        
        // The comm relay and the nav buoy below both circle the beacon, not the star, at radii
        // 2900 and 4900 with period 365, starting at angles 180 and 250.
        SectorEntityToken A = system.addCustomEntity("Gamma_SectorWest_A",// 在游戏内、代码内使用的id
                "通讯稳定信道设施", // 在游戏内显示的名称
                "comm_relay",// 实体类型id
                "neutral"
        );
                A.setCircularOrbit(warningSin, 180, 2900, 365);
        SectorEntityToken B = system.addCustomEntity("Gamma_SectorWest_B",// 在游戏内、代码内使用的id
                "导航中继系统浮标", // 在游戏内显示的名称
                "nav_buoy",// 实体类型id
                "neutral"
        );
                B.setCircularOrbit(warningSin, 250, 4900, 365);
        
            // The jump point first orbits the star at 5000, is added to the system, and is then
            // pinned at (4210, -3100); no planet is related to it.
            JumpPointAPI jumpPointstar = Global.getFactory().createJumpPoint("inside_point", "星域之西 入口");
            jumpPointstar.setOrbit(Global.getFactory().createCircularOrbit(Gamma_SectorWest_star, 0, 5000, 360));
            jumpPointstar.setRelatedPlanet(null);
            jumpPointstar.setStandardWormholeToHyperspaceVisual();
            // It has to be in the system before autogenerateHyperspaceJumpPoints runs further
            // down, since that call works from the jump points the system holds.
            system.addEntity(jumpPointstar);
	     jumpPointstar.setOrbit(null);
	     jumpPointstar.setLocation(4210, -3100);
	     
	      Global.getLogger(this.getClass()).info("== Gamma_SectorWest_jumpPoint_Done ==");
              // The sign ends at (3390, -3250), about 830 units from the jump point at (4210,
              // -3100): dx 820, dy 150.
              SectorEntityToken Gamma_SectorWest_WoodTab_nearJumpPoint = system.addCustomEntity(
        		"Gamma_SectorWest_WoodTab_nearJumpPoint",// 在游戏内、代码内使用的id
                "告示牌",// 在游戏内显示的名称
                "Gamma_SectorWest_WoodTab",
       
                "neutral" // 所属势力
        ); 
                  Gamma_SectorWest_WoodTab_nearJumpPoint.setCircularOrbitPointingDown(Gamma_SectorWest_star, 75, 1350, 50);
                  Gamma_SectorWest_WoodTab_nearJumpPoint.setOrbit(null);
                Gamma_SectorWest_WoodTab_nearJumpPoint.setLocation(3390, -3250);
             // Called after every in-system jump point exists; generateAnchorIfNeeded then gives
             // the system its hyperspace anchor if it lacks one.
             system.autogenerateHyperspaceJumpPoints(false, false);
             system.generateAnchorIfNeeded();
        Global.getLogger(this.getClass()).info("== Gamma_SectorWest_jumpPointAnchor_Done ==");
        
        //清理超空间中星系周围的星云
        HyperspaceTerrainPlugin plugin = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        // The editor changes the shared hyperspace terrain, so the clearing is centered on the
        // system's hyperspace location (-25040, 5000), not on anything inside the system.
        NebulaEditor editor1 = new NebulaEditor(plugin);
        // With a tile size of 200, minRadius is 300, so the first arc clears out to 600 and the
        // second, with the 0.25 factor, out to 300.
        float minRadius = plugin.getTileSize() * 1.5f;
        editor1.clearArc(system.getLocation().x, system.getLocation().y, 0, minRadius * 2f + 0, 8, 360);
        editor1.clearArc(system.getLocation().x, system.getLocation().y, 0, minRadius + 0, 0, 360, 0.25f);
         Global.getLogger(this.getClass()).info("== Gamma_SectorWest_Hyperspace_Done ==");
	   
         /*++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
         //腐烂车	 
       SectorEntityToken Sector_West_STR =system.addCustomEntity(
      		 "Gamma_SectorWest_BrokeCart_STC",// 在游戏内、代码内使用的id
               "有棚子的废弃马车",// 在游戏内显示的名称
               "Gamma_SectorWest_BrokeCart",
      
               "neutral" // 所属势力
       ); 

       // Only the fixed point (5000, -2300) set two lines below decides where the cart ends up;
       // its cacti are also placed with absolute coordinates.
       Sector_West_STR .setCircularOrbitPointingDown(Gamma_SectorWest_star, -10, 1350, 50);
      Sector_West_STR.setOrbit(null);
     Sector_West_STR.setLocation(5000, -2300);
     // The description id equals the entity id, so the description data must hold an entry under
     // that same id.
     Sector_West_STR.setCustomDescriptionId("Gamma_SectorWest_BrokeCart_STC");
       // Gives the cart an abandoned-station market; the storage cargo filled further down is
       // reached through this market, so this call must come before those lines.
       Misc.setAbandonedStationMarket("corvus_abandoned_station_market", Sector_West_STR);   
     
       Global.getLogger(this.getClass()).info("== Gamma_SectorWest_STR_Done ==");
       
       SectorEntityToken Sector_West_Cactus_01=system.addCustomEntity(
      		 "Gamma_SectorWest_BrokeCart_STC_Cactus_01",// 在游戏内、代码内使用的id
               "仙人掌",// 在游戏内显示的名称
               "Gamma_SectorWest_Cactus_01",
    
               "neutral" // 所属势力
       ); 
       // Set up by hand with the same steps the AddCustomEntity helper performs; the final spot
       // (4500, 3300) is absolute, not an offset from the cart.
       Sector_West_Cactus_01 .setCircularOrbitPointingDown(Sector_West_STR, 0, 250, 50);
       Sector_West_Cactus_01.setOrbit(null);
       Sector_West_Cactus_01.setLocation(4500, 3300);
       
       // Places the third cactus at (6250, -2500); the cart and angle 0 only feed the orbit that
       // the helper replaces with this fixed point.
       Gamma_SectorWest_AddCustomEntity(
       system,
       Sector_West_STR,
       0,
       "Gamma_SectorWest_BrokeCart_STC_Cactus_03",
       "仙人掌",
       "Gamma_SectorWest_Cactus_03",
"neutral",
6250,
-2500);

Gamma_SectorWest_AddCustomEntity(
system,
Sector_West_STR,
0,
"Gamma_SectorWest_BrokeCart_STC_Cactus_02",
"仙人掌",
"Gamma_SectorWest_Cactus_02",
"neutral",
4800,
-2850);
// Each addMothballedShip call stores one ship from a variant id under the given ship name, so the
// three identical lines below add three separate ships.
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_Monggat_Boss", "梦假特");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Pirate", "伽马海盗水手");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Pirate", "伽马海盗水手");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Pirate", "伽马海盗水手");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Pirate_Boss", "伽马海盗船长");
//任务满分时额外放入的舰船和物资
if (Global.getSettings().getMissionScore("IIRT_Gamma_Robbery")==100) {
   // Reached only when the saved score for that mission is exactly 100; any other score skips
   // these ten ships, the 600 fuel and the 1500 supplies.
   Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_Tapson_Assault", "神父-奥斯摩特");
   Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_Tapson_Assault", "桑恩墨");
   
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_RF_Rifle", "拉斯特");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_RF_Rifle", "小安妮");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_RFK_Rifle", "墨里尼");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_RFK_Rifle", "卡蒂娅特");

Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_SG_ShotGun", "莫尔蒂");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_SG_ShotGun", "凯尔特");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_Bomate_Assault", "汉斯");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Boundor_LoyaltySham_Bomate_Assault", "奥德拉斯");
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addFuel(600f);
   Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addSupplies(1500f);
       }
// Drugs 100 and heavy machinery 50 are added outside the score check, so they are stored on every
// run.
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "drugs", 100);
Sector_West_STR.getMarket().getSubmarket("storage").getCargo().addItems(CargoAPI.CargoItemType.RESOURCES, "heavy_machinery", 50);

Global.getLogger(this.getClass()).info("== Gamma_SectorWest_STR_things_Done ==");

       // GalonDin is already fixed at (1200, 300), so 325 cacti land within 25000 of it and 50
       // planks within 20000.
       Gamma_SectorWest_setCactus(system, Gamma_SectorWest_GalonDin,
       25000, 325, "仙人掌");
       Gamma_SectorWest_setWoodPlanks(system, Gamma_SectorWest_GalonDin,
       20000, 50, "木板");
       Global.getLogger(this.getClass()).info("== Gamma_SectorWest_Dec_Done ==");
       // The house, ale house and sheriff all end close together near (1300 to 1800, 3000 to
       // 3350); their orbit calls around the star are replaced by those fixed points.
       SectorEntityToken Gamma_SectorWest_House_00_1 = system.addCustomEntity(
                "Gamma_SectorWest_House_00_1",// 在游戏内、代码内使用的id
                "民房",// 在游戏内显示的名称
                "Gamma_SectorWest_House_00",
       
                "neutral" // 所属势力
        ); 	
         /*++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
        Gamma_SectorWest_House_00_1.setCircularOrbitPointingDown(Gamma_SectorWest_star, 90, 250, 50);
        Gamma_SectorWest_House_00_1.setOrbit(null);
       Gamma_SectorWest_House_00_1.setLocation(1800, 3237);
       Global.getLogger(this.getClass()).info("== Gamma_SectorWest_House00_1_Done ==");
       
       // Must run after the house is pinned at (1800, 3237) because the scatter reads the center's
       // current location; 18 planks fall within 1000 of it.
       Gamma_SectorWest_setWoodPlanks(system, Gamma_SectorWest_House_00_1,
       1000, 18, "木板");
       Global.getLogger(this.getClass()).info("== Gamma_SectorWest_House00_1_Planks_Done ==");
       // The manager script is attached to the house and built from it plus six numbers; the ale
       // house and sheriff use the same constructor with other values.
       Gamma_SectorWest_House_00_1.addScript(new Gamma_BoundorHouseFleetManager(Gamma_SectorWest_House_00_1, 50,1,2,30,3,7));
       Global.getLogger(this.getClass()).info("== Gamma_SectorWest_House00_1_Squad_Done ==");
       

       SectorEntityToken Gamma_SectorWest_aleHouse = system.addCustomEntity("Gamma_SectorWest_aleHouse",// 在游戏内、代码内使用的id
                "星域之西 酒馆",// 在游戏内显示的名称
                "Gamma_SectorWest_Bar",
    
        	        "neutral" // 所属势力
            
            );
            Gamma_SectorWest_aleHouse.setCircularOrbitPointingDown(Gamma_SectorWest_star, 90, 250, 50);
            Gamma_SectorWest_aleHouse.setOrbit(null);
            Gamma_SectorWest_aleHouse.setLocation(1500, 3350);
            Gamma_SectorWest_aleHouse.addScript(new Gamma_BoundorHouseFleetManager(Gamma_SectorWest_aleHouse, 50,1,4,15,3,11));
            // The description id matches the entity id, as on the cart.
            Gamma_SectorWest_aleHouse.setCustomDescriptionId("Gamma_SectorWest_aleHouse");
            Global.getLogger(this.getClass()).info("== Gamma_SectorWest_aleHouse_Done ==");
        //Gamma_SectorWest_aleHouse
         MarketAPI Gamma_SectorWest_aleHouse_Market = Global.getFactory().
                 createMarket("Gamma_SectorWest_aleHouse_Market", 
                         "SectorWest aleHouse", 6);

 
        //市场内包含所有的数据（人口、星港、建筑等）  
        Gamma_SectorWest_aleHouse_Market.setFreePort(true);
         Gamma_SectorWest_aleHouse_Market.setFactionId("Gamma_Boundor");
        //设定初始派系
        Gamma_SectorWest_aleHouse_Market.setPrimaryEntity(Gamma_SectorWest_aleHouse);
        //关联到Gamma_SectorWest_aleHouse上
        Gamma_SectorWest_aleHouse_Market.getTariff().modifyFlat("generator", 0.35f);
        //关税35%
        Gamma_SectorWest_aleHouse.setMarket(Gamma_SectorWest_aleHouse_Market);
        //Gamma_SectorWest_aleHouse 与此市场连起来才是一个完整的自由港
        Global.getLogger(this.getClass()).info("== Gamma_SectorWest_aleHouse_Market_Done ==");
        

        // The market is linked to the entity in both directions before it is registered; the
        // conditions, submarkets and industries below go through aleHouse.getMarket(), which
        // returns this market after setMarket. Size 6 given to createMarket matches population_6.
        globalEconomy.addMarket(Gamma_SectorWest_aleHouse_Market, false);    
         
        Gamma_SectorWest_aleHouse.getMarket().addCondition("population_6");
        Gamma_SectorWest_aleHouse.getMarket().addCondition("free_market");
        Gamma_SectorWest_aleHouse.getMarket().addCondition("farmland_bountiful");
            
        // Storage here belongs to this market only; it is a separate storage from the cart's
        // abandoned-station storage.
        Gamma_SectorWest_aleHouse.getMarket().addSubmarket("open_market");//自由市集
        Gamma_SectorWest_aleHouse.getMarket().addSubmarket("storage");//仓库
        Gamma_SectorWest_aleHouse.getMarket().addSubmarket("black_market");//黑市
        Gamma_SectorWest_aleHouse.getMarket().addIndustry("population");//人群
        Gamma_SectorWest_aleHouse.getMarket().addIndustry("spaceport");//星港

        Gamma_SectorWest_aleHouse.getMarket().addIndustry("lightindustry");//轻工业
        Gamma_SectorWest_aleHouse.getMarket().addIndustry("fuelprod");//燃料生产
        Gamma_SectorWest_aleHouse.getMarket().addIndustry("militarybase");//军事基地
        Gamma_SectorWest_aleHouse.getMarket().addIndustry("farming");//农业
        Global.getLogger(this.getClass()).info("== Gamma_SectorWest_aleHouse_Market_addList_Done ==");
/*++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
        //警局
       SectorEntityToken Gamma_SectorWest_Sheriff =system.addCustomEntity(
      		 "Gamma_SectorWest_Sheriff",// 在游戏内、代码内使用的id
               "警局",// 在游戏内显示的名称
               "Gamma_SectorWest_Sheriff",
      
               "Gamma_Boundor" // 所属势力
       ); 
       Gamma_SectorWest_Sheriff.setCircularOrbitPointingDown(Gamma_SectorWest_star, 90, 250, 50);
       Gamma_SectorWest_Sheriff.setOrbit(null);
       Gamma_SectorWest_Sheriff.setLocation(1300, 2998);
       Gamma_SectorWest_setWoodPlanks(system, Gamma_SectorWest_Sheriff,
       800, 6, "木板");
       
       // Same manager as the other buildings, with larger numbers for this entity.
       Gamma_SectorWest_Sheriff.addScript(new Gamma_BoundorHouseFleetManager(Gamma_SectorWest_Sheriff, 50,1,6,15,6,18));
       Gamma_SectorWest_Sheriff.setCustomDescriptionId("Gamma_SectorWest_Sheriff");
       
       Global.getLogger(this.getClass()).info("== Gamma_SectorWest_Sheriff_Done ==");
       
         // Size 5 matches the population_5 condition added after registration; the 0.75 flat
         // tariff is more than twice the ale house's 0.35.
         MarketAPI Gamma_SectorWest_Sheriff_Market = Global.getFactory().
                 createMarket("Gamma_SectorWest_Sheriff_Market",
                         "SectorWest Sheriff", 5);

 
        //市场内包含所有的数据（人口、星港、建筑等）  
        Gamma_SectorWest_Sheriff_Market.setFreePort(true);
         Gamma_SectorWest_Sheriff_Market.setFactionId("Gamma_Boundor");
        //设定初始派系
        Gamma_SectorWest_Sheriff_Market.setPrimaryEntity(Gamma_SectorWest_Sheriff);
        //关联到Gamma_SectorWest_Sheriff上
        Gamma_SectorWest_Sheriff_Market.getTariff().modifyFlat("generator", 0.75f);
        //关税75%
        Gamma_SectorWest_Sheriff.setMarket(Gamma_SectorWest_Sheriff_Market);
        Global.getLogger(this.getClass()).info("== Gamma_SectorWest_Sheriff_Market_Done ==");
      

        // Same order as the ale house: link both ways, register, then add contents. This market
        // gets only the population condition and adds a military submarket.
        globalEconomy.addMarket(Gamma_SectorWest_Sheriff_Market, false);    
         
         Gamma_SectorWest_Sheriff.getMarket().addCondition("population_5");

            
        Gamma_SectorWest_Sheriff.getMarket().addSubmarket("open_market");//自由市集
        Gamma_SectorWest_Sheriff.getMarket().addSubmarket("generic_military");//军用市场
        Gamma_SectorWest_Sheriff.getMarket().addSubmarket("storage");//仓库
        Gamma_SectorWest_Sheriff.getMarket().addSubmarket("black_market");//黑市
        Gamma_SectorWest_Sheriff.getMarket().addIndustry("population");//人群
        Gamma_SectorWest_Sheriff.getMarket().addIndustry("spaceport");//星港

        // Unlike the ale house, this market has no light industry, fuel or farming; its industries
        // are heavy industry, high command and heavy batteries.
        Gamma_SectorWest_Sheriff.getMarket().addIndustry("heavyindustry");//重工业
        Gamma_SectorWest_Sheriff.getMarket().addIndustry("highcommand");//最高指挥部
        Gamma_SectorWest_Sheriff.getMarket().addIndustry("heavybatteries");//重型炮台

        Global.getLogger(this.getClass()).info("== Gamma_SectorWest_Sheriff_Market_addList_Done ==");
         Global.getLogger(this.getClass()).info("== Gamma_SectorWest_Done ==");
		  
    }
     
     
  /**
   * Adds one custom entity with the given id, display name, type and faction, briefly orbiting
   * Center at angle with radius 250 and period 50, then sets the orbit to null and pins it at (x,
   * y), so angle and Center do not change the final position.
   */
  public void Gamma_SectorWest_AddCustomEntity(
          StarSystemAPI system,
          SectorEntityToken Center, 
          float angle,
          String entityInGameId,// 在游戏内、代码内使用的id
           String nameForEntity,// 在游戏内显示的名称
          String entity,
          String faction,// 所属势力
          float x,
          float y){
       SectorEntityToken Sector_West_AddCustomEntity =system.addCustomEntity(
              entityInGameId,
               nameForEntity,
              entity,
              faction 
       ); 

       Sector_West_AddCustomEntity.setCircularOrbitPointingDown(Center, angle, 250, 50);
       Sector_West_AddCustomEntity.setOrbit( null);
       Sector_West_AddCustomEntity.setLocation(x, y);

  }
     
     
     
  /**
   * Scatters numberForCactus entities of one type at random points within rangeFormCenterCircle of
   * Center; a count of zero or less adds nothing. Each id joins Center's string form, the radius,
   * the count, the type and the loop index, so ids made in one call differ by index, for example
   * index 3 ends in _3.
   */
  public void Gamma_SectorWest_AddRandomCustomEntity( 
          StarSystemAPI system,
          SectorEntityToken Center, 
          float rangeFormCenterCircle,
          int numberForCactus,
          float angle,
          String entity,
          String nameForEntity,
          String faction
          
  )
  {
      
      system.getCustomEntities();
  
      for(int i=0;i<numberForCactus;i++)
      { 
           // The point is drawn around the center's location at this moment, so moving the center
           // later leaves the scattered entities where they were placed.
           Vector2f RandomLoc = MathUtils.getRandomPointInCircle(Center.getLocation(), rangeFormCenterCircle);
         
           String id=Center+"_"+rangeFormCenterCircle+"_"+numberForCactus+"_"+entity+"_"+i;
          SectorEntityToken  CustomEntity = system.addCustomEntity(
                      id,
              nameForEntity,
              entity,
              faction 
       );  
            CustomEntity.setCircularOrbit(Center, angle, 0, 0);
             CustomEntity.setOrbit( null);
             CustomEntity.setLocation(RandomLoc.x, RandomLoc.y);
      }
      
      
  }
/**
 * Same scatter as above, but each entity's type id is entityNoLastNumber followed by a number
 * drawn from firstNum to lastNum: with Gamma_SectorWest_Cactus_0 and a drawn 2, the type is
 * Gamma_SectorWest_Cactus_02.
 */
public void Gamma_SectorWest_AddRandomCustomEntity( 
          StarSystemAPI system,
          SectorEntityToken Center, 
          float rangeFormCenterCircle,
          int numberForCactus,
          float angle,
          String entityNoLastNumber,
          String nameForEntity,
          String faction, 
          int firstNum,
          int lastNum          
  )
  {
      
      system.getCustomEntities();
  
      for(int i=0;i<numberForCactus;i++)
      { 
           Vector2f RandomLoc = MathUtils.getRandomPointInCircle(Center.getLocation(), rangeFormCenterCircle);
         
           // The id uses the prefix without the drawn number, so it does not change with whichever
           // variant is picked.
           String id=Center+"_"+rangeFormCenterCircle+"_"+numberForCactus+"_"+entityNoLastNumber+"_"+i;
           // 在类型id末尾拼上随机编号，得到不同外观的变体
String zeroTo =  String.valueOf(MathUtils.getRandomNumberInRange(firstNum,lastNum));
          SectorEntityToken  CustomEntity = system.addCustomEntity(
                      id,
              nameForEntity,
              entityNoLastNumber+zeroTo,
              faction
       );  

            CustomEntity.setCircularOrbit(Center, angle, 0, 0);
             CustomEntity.setOrbit( null);
             CustomEntity.setLocation(RandomLoc.x, RandomLoc.y);
      }
      
      
  }
  
  
/**
 * Like the previous overload but takes no angle; each entity draws its own angle from 0 to 360,
 * used for its orbit and set again as its circular orbit angle after it is pinned.
 */
public void Gamma_SectorWest_AddRandomCustomEntity( 
          StarSystemAPI system,
          SectorEntityToken Center, 
          float rangeFormCenterCircle,
          int numberForCactus,
          String entityNoLastNumber,
          String nameForEntity,
          String faction, 
          int firstNum,
          int lastNum          
  )
  {
      
      system.getCustomEntities();
  
      for(int i=0;i<numberForCactus;i++)
      { 
           Vector2f RandomLoc = MathUtils.getRandomPointInCircle(Center.getLocation(), rangeFormCenterCircle);
         
           String id=Center+"_"+rangeFormCenterCircle+"_"+numberForCactus+"_"+entityNoLastNumber+"_"+i;
String zeroTo =  String.valueOf(MathUtils.getRandomNumberInRange(firstNum,lastNum));
           Float angleInSide =MathUtils.getRandomNumberInRange(0f, 360f);
          SectorEntityToken  CustomEntity = system.addCustomEntity(
                  id,
              nameForEntity,
              entityNoLastNumber+zeroTo,
              faction
       );  

            CustomEntity.setCircularOrbit(Center, angleInSide, 0, 0);
             CustomEntity.setOrbit( null);
             CustomEntity.setLocation(RandomLoc.x, RandomLoc.y);
             CustomEntity.setCircularOrbitAngle(angleInSide);
      }
      
      
  }
  
  /**
   * Calls the overload that takes an angle, passing 0 for every cactus, with type numbers drawn
   * from 0 to 3 on Gamma_SectorWest_Cactus_0, all neutral.
   */
  public void Gamma_SectorWest_setCactus(  
          StarSystemAPI system,
          SectorEntityToken Center, 
          float rangeFormCenterCircle,
          int numberForCactus,
          String nameForEntity){
         Gamma_SectorWest_AddRandomCustomEntity(
                system,
                Center,
        rangeFormCenterCircle,
                 numberForCactus,
                0,
                "Gamma_SectorWest_Cactus_0",
                nameForEntity,
               "neutral",
                0,
                3);
  }
  
   /**
    * Calls the overload without an angle, so each plank gets a random angle; type numbers are
    * drawn from 0 to 2 on Gamma_SectorWest_Wood_0. For the sheriff call, 6 planks land within 800
    * of (1300, 2998).
    */
   public void Gamma_SectorWest_setWoodPlanks(  
          StarSystemAPI system,
          SectorEntityToken Center, 
          float rangeFormCenterCircle,
          int numberForCactus,
          String nameForEntity){
         Gamma_SectorWest_AddRandomCustomEntity(
                system,
                Center,
        rangeFormCenterCircle,
                 numberForCactus,
                 "Gamma_SectorWest_Wood_0",
                nameForEntity,
               "neutral",
                0,
                2);
  }
  
   
 
}
