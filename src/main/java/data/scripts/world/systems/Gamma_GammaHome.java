/*
 * Builds one custom star system when generate is called with the sector, placing every object by
 * hand rather than procedurally. A fixed-position star core with an outline body around it anchors
 * asteroid belts, ring bands and an accretion-ring terrain. Three populated faction planets plus
 * an unclaimed moon orbit the core, and the instructor character is attached to one of those
 * planets' markets. A warning beacon serves as the orbit focus for a gate and three relay
 * structures. Jump points are generated before a neutral station is added, and the station's
 * storage is then stocked with mothballed ships.
 */
package data.scripts.world.systems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CustomCampaignEntityAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.WarningBeaconEntityPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.StarAge;
import com.fs.starfarer.api.impl.campaign.terrain.BaseRingTerrain;
import com.fs.starfarer.api.util.Misc;

import data.scripts.everyframe.Gamma_SpecialPersonManager;
import data.scripts.world.Gamma_NormalGenerate;

import org.apache.log4j.Logger;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Has no fields besides the constant and keeps no state between calls, so each call to generate
 * adds a whole new system to the sector it receives.
 */
public class Gamma_GammaHome {

    /**
     * Key under which the instructor is registered with Gamma_SpecialPersonManager; other code
     * looking up this person needs the same string.
     */
    public static final String GAMMA_Instructor_01 = "GAMMA_Instructor_01";

    public void generate(SectorAPI sector) {
        StarSystemAPI system = sector.createStarSystem("Gamma Camp");
        Global.getSector().getHyperspace();
        // Places the system at (18040, -2950) on the hyperspace map, which sets where its jump
        // points and hyperspace anchor appear.
        system.getLocation().set(18040, -2950);
        system.setBackgroundTextureFilename("graphics/backgrounds/background4.jpg");
        system.setLightColor(new Color(23, 22, 45, 192));
        // The nebula terrain is built from the PNG image and uses the "terrain" / "nebula_blue"
        // sprite, with the system's stellar age given as young.
        Misc.addNebulaFromPNG("graphics/backgrounds/Gamma_Gamma.png", 0, 0, system, "terrain", "nebula_blue",4, 4, StarAge.YOUNG);

        // The system has no star of its own here, so a center entity is created first to give the
        // outline body something to orbit until it is pinned below.
        SectorEntityToken center = system.initNonStarCenter();
        // The outline body has radius 2800, which is 200 more than the core's 2600, so it
        // surrounds the core once both are pinned nearly on top of each other.
        PlanetAPI Gamma_star_outLine = system.addPlanet("Gamma_star_outLine", center, "=OutSide=", "Gamma_BIG_star_outLine", 12, 2800, 300, 30);
        Gamma_star_outLine.getSpec().setGlowColor(new Color(126,84,84));
        Misc.initConditionMarket(Gamma_star_outLine);
        // The condition market has to exist from the line above before this helper gives the
        // outline body its ore-heavy, hazardous conditions.
        Gamma_NormalGenerate.addNurtureMarketplace(Gamma_star_outLine, new ArrayList<>(Arrays.asList("irradiated", "no_atmosphere", "ore_ultrarich", "rare_ore_ultrarich", "extreme_tectonic_activity", "high_gravity")));
        // The orbit is cleared before the position is set, so the circular orbit around the center
        // cannot move the body away from its fixed point.
        Gamma_star_outLine.setOrbit(null);
        // The outline is pinned at (10000, -3910), 90 units above the core's (10000, -4000), which
        // puts the two bodies slightly off-centre.
        Gamma_star_outLine.setLocation(10000,-3910);

        PlanetAPI Gamma_star_core = system.initStar("Gamma_star_core", "Gamma_BIG_star", 2600, 800, 1.5f, 0.75f, 1.25f);
        // The core is pinned the same way, and every later orbit in the system is measured from
        // this fixed point.
        Gamma_star_core.setOrbit(null);
        Gamma_star_core.setLocation(10000,-4000);
        // Linking the core to the outline's market ties the star to the market that carries the
        // outline's conditions.
        Gamma_star_outLine.getMarket().getConnectedEntities().add(Gamma_star_core);

        Gamma_star_outLine.setCustomDescriptionId("Gamma_BIG_G_OutSide_description");
        Gamma_star_core.setCustomDescriptionId("Gamma_BIG_G_description");

        // This is only an alias: every belt, ring and planet below orbits the core.
        PlanetAPI Gamma_star = Gamma_star_core;

        final Logger log = Global.getLogger(getClass());
        log.info("== Gamma_star ==");

        // Three belts at orbit radii 3300, 3700 and 4150 all lie outside the core's 2600 radius
        // and lap the ring bands at 3200–4200.
        system.addAsteroidBelt(Gamma_star, 100, 3300, 256, 150, 250, "asteroid_belt", null);
        system.addAsteroidBelt(Gamma_star, 100, 3700, 256, 150, 250, "asteroid_belt", null);
        system.addAsteroidBelt(Gamma_star, 100, 4150, 128, 200, 300, "asteroid_belt", null);

        //加星环
        system.addRingBand(Gamma_star, "misc", "rings_dust0", 256, 0, Color.white, 256, 3200, 80);
        system.addRingBand(Gamma_star, "misc", "rings_dust0", 256, 1, Color.white, 256, 3400, 100);
        system.addRingBand(Gamma_star, "misc", "rings_dust0", 256, 2, Color.white, 256, 3600, 130);
        system.addRingBand(Gamma_star, "misc", "rings_dust0", 256, 1, Color.white, 256, 3800, 80);
        // The ring terrain has a band width of 856 (256 + 600) around a middle radius of 3500, so
        // it covers about 3072 to 3928 and overlaps the first four dust bands.
        SectorEntityToken ring = system.addTerrain("ring", new BaseRingTerrain.RingParams(256 + 600, 3500, null, "吸积盘"));
        // An orbit radius of 0 keeps the ring terrain centred on the core. The 100-day period only
        // turns it in place.
        ring.setCircularOrbit(Gamma_star, 0, 0, 100);
        // The bands at 4000–4200 lie beyond the ring terrain, so they are visual only and have no
        // terrain effect.
        system.addRingBand(Gamma_star, "misc", "rings_dust0", 256, 0, Color.white, 256, 4000, 80);
        system.addRingBand(Gamma_star, "misc", "rings_dust0", 256, 1, Color.white, 256, 4100, 120);
        system.addRingBand(Gamma_star, "misc", "rings_dust0", 256, 2, Color.white, 256, 4200, 160);

        // The beacon has no id or name and belongs to "neutral". It sits at (2000, -700), far from
        // the core, and acts as the orbit focus for the gate and the relays.
        CustomCampaignEntityAPI warningSin = system.addCustomEntity(null, null, "warning_beacon", "neutral");
        warningSin.setLocation(2000, -700);
        // The memory keys read by WarningBeaconEntityPlugin set this beacon's ping type, its
        // 2-second frequency, the ping colour and the glow colour.
        warningSin.getMemoryWithoutUpdate().set(WarningBeaconEntityPlugin.PING_ID_KEY,"warning_beacon3");
        warningSin.getMemoryWithoutUpdate().set(WarningBeaconEntityPlugin.PING_FREQ_KEY,2f);
        warningSin.getMemoryWithoutUpdate().set(WarningBeaconEntityPlugin.PING_COLOR_KEY,new Color(210,77,132,255));
        warningSin.getMemoryWithoutUpdate().set(WarningBeaconEntityPlugin.GLOW_COLOR_KEY,new Color(107,143,201,255));


        // This planet orbits the core at radius 11200, well outside every belt and ring, and takes
        // 400 days per orbit. Its two moons orbit it below.
        PlanetAPI Gamma_f3 = system.addPlanet("Gamma_f3", Gamma_star, "= Gammasutn =", "rocky_metallic", 215, 738, 11200, 400);
        Gamma_NormalGenerate.addStarRingWithPlanet(Gamma_f3, true, false, false, 256, Color.white, Color.white);
        Gamma_NormalGenerate.addSpecPlanet(Gamma_f3, new Color(86,94,105,255), new Color(121,134,148,255), new Color(85,95,96,255), new Color(132,162,185,255), true);
        Misc.initConditionMarket(Gamma_f3);
        Gamma_f3.setCustomDescriptionId("Gamma_f3_description");
        // This is a faction market for "Gamma_Legion" with population 4, three submarkets and an
        // industry-heavy set, including orbital works and a military base.
        Gamma_NormalGenerate.addMarketplace("Gamma_Legion", Gamma_f3, null,
                new ArrayList<>(Arrays.asList("population_4", "high_gravity", "rare_ore_rich", "ore_rich", "pollution", "dense_atmosphere", "tectonic_activity", "ruins_widespread")),
                new ArrayList<>(Arrays.asList("open_market", "storage", "black_market")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "starfortress", "grounddefenses", "orbitalworks", "refining", "militarybase")),
                0.3f, false);


        // This moon orbits Gamma_f3 in 15 days. Its market below pairs the same submarkets with
        // high command and a waystation instead of production industries.
        PlanetAPI Gamma_f3_2 = system.addPlanet("Gamma_f3_2", Gamma_f3, "= Gammoby =", "tundra", 215, 500, 250, 15);
        // These ice bands at radii 750, 850 and 900 are centred on Gamma_f3, not on the core.
        system.addRingBand(Gamma_f3, "misc", "rings_ice0", 256, 0, Color.white, 256, 750, 10);
        system.addRingBand(Gamma_f3, "misc", "rings_ice0", 256, 1, Color.white, 256, 850, 31);
        system.addRingBand(Gamma_f3, "misc", "rings_ice0", 256, 2, Color.white, 256, 900, 20);
        Gamma_NormalGenerate.addSpecPlanet(Gamma_f3_2, new Color(86,105,103,255), new Color(128,143,136,255), new Color(107,114,115,255), new Color(101,132,143,255), true);
        Misc.initConditionMarket(Gamma_f3_2);
        Gamma_f3_2.setCustomDescriptionId("Gamma_f3_2_description");
        Gamma_NormalGenerate.addMarketplace("Gamma_Legion", Gamma_f3_2, null,
                new ArrayList<>(Arrays.asList("population_4", "free_market", "low_gravity", "farmland_adequate", "ore_sparse", "pollution", "poor_light", "mild_climate", "thin_atmosphere")),
                new ArrayList<>(Arrays.asList("open_market", "storage", "black_market")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "starfortress", "grounddefenses", "highcommand", "waystation")),
                0.5f, true);


        // This smaller moon orbits Gamma_f3 at 1750 every 30 days. It gets a conditions-only
        // market with no faction, and the station is placed around it later.
        PlanetAPI Gamma_f3_3 = system.addPlanet("Gamma_f3_3", Gamma_f3, "= Gammaneten =", "barren_venuslike", 100, 150, 1750, 30);
        Gamma_f3_3.getSpec().setGlowColor(new Color(156,193,229));
        Gamma_NormalGenerate.addSpecPlanet(Gamma_f3_3, new Color(130,159,156,255), new Color(103,87,83,255), new Color(187,166,154,255), new Color(114,140,147,255), false);
        Gamma_f3_3.setCustomDescriptionId("Gamma_f3_3_description");
        Misc.initConditionMarket(Gamma_f3_3);
        Gamma_NormalGenerate.addNurtureMarketplace(Gamma_f3_3, new ArrayList<>(Arrays.asList("poor_light", "no_atmosphere", "organics_common", "rare_ore_moderate", "tectonic_activity", "low_gravity")));


        // The water world orbits farthest out, at radius 13800, and its 60-day period is much
        // shorter than Gamma_f3's 400 days.
        PlanetAPI Gamma_f4 = system.addPlanet("Gamma_f4", Gamma_star, "= Gammafuin =", "water", 215, 338, 13800, 60);
        Gamma_NormalGenerate.addStarRingWithPlanet(Gamma_f4, true, true, true, 512, Color.white, Color.white);
        Gamma_NormalGenerate.addSpecPlanet(Gamma_f4, new Color(162,186,189,255), new Color(112,127,171,255), new Color(191,213,213,255), new Color(13,122,132,255), true);
        // The aurora glow texture, the 0.75 atmosphere thickness and the -48° tilt are set on this
        // planet's spec after addSpecPlanet has run, so they override whatever that helper set.
        Gamma_f4.getSpec().setGlowTexture(Global.getSettings().getSpriteName("hab_glows", "aurorae"));
        Gamma_f4.getSpec().setAtmosphereThickness(0.75f);
        Gamma_f4.getSpec().setTilt(-48f);
        Misc.initConditionMarket(Gamma_f4);
        Gamma_f4.setCustomDescriptionId("Gamma_f4_description");
        // The returned market is kept because the instructor is attached to it below.
        MarketAPI Gamma_f4Market = Gamma_NormalGenerate.addMarketplace("Gamma_Legion", Gamma_f4, null,
                new ArrayList<>(Arrays.asList("population_4", "water_surface", "inimical_biosphere", "poor_light", "thin_atmosphere", "meteor_impacts", "organics_plentiful")),
                new ArrayList<>(Arrays.asList("open_market", "storage", "black_market")),
                new ArrayList<>(Arrays.asList("population", "spaceport", "orbitalstation", "heavyindustry", "patrolhq", "aquaculture")),
                0.35f, false);

        // A random faction person is reshaped into a fixed character: the memory flags mark the
        // instructor and the first meeting, and the post, name and portrait are set explicitly.
        PersonAPI instructor = Global.getSector().getFaction("Gamma_Legion").createRandomPerson();
        instructor.getMemoryWithoutUpdate().set("$Gamma_Legion_Instructor", true);
        instructor.getMemoryWithoutUpdate().set("$Gamma_Legion_Instructor_FirstMeeting", true);
        instructor.setPostId("gamma_instructor");
        instructor.setName(new FullName("Iron", "Shell", FullName.Gender.MALE));
        instructor.setPortraitSprite("Gamma_inst_Shell_Normal");
        // The market is set on the person before registration, so the manager receives a person
        // that already belongs to the market.
        instructor.setMarket(Gamma_f4Market);
        Gamma_SpecialPersonManager.getInstance().initPerson(GAMMA_Instructor_01, instructor, "instructor");
        // The person is attached in three separate places: the market's people, its comm directory
        // and the sector's important people. Each of these is a separate list.
        Gamma_f4Market.addPerson(instructor);
        Gamma_f4Market.getCommDirectory().addPerson(instructor);
        Global.getSector().getImportantPeople().addPerson(instructor);

        SectorEntityToken gate = system.addCustomEntity("Gamma_gate", "不稳定星门", "inactive_gate", null);
        // The gate orbits the beacon at radius 3080 with a 1500-day period, so it drifts much more
        // slowly than the relays.
        gate.setCircularOrbit(warningSin, 5, 3080, 1500);

        //通讯中继口
        SectorEntityToken A = system.addCustomEntity("Gamma_A", "通讯稳定信道设施", "comm_relay", "Gamma_Legion");
        // Relays A and C share radius 2900 and a 365-day period, so they keep their 60° gap (180°
        // vs 240°) as they orbit. B runs inside them at 2500.
        A.setCircularOrbit(warningSin, 180, 2900, 365);

        //导航中继口
        SectorEntityToken B = system.addCustomEntity("Gamma_B", "导航中继系统浮标", "nav_buoy", "Gamma_Legion");
        B.setCircularOrbit(warningSin, 220, 2500, 365);

        //探测中继口
        SectorEntityToken C = system.addCustomEntity("Gamma_C", "隐秘波段探测阵列", "sensor_array", "Gamma_Legion");
        C.setCircularOrbit(warningSin, 240, 2900, 365);

        // Jump points are generated after all planets exist and before the station is added, so
        // the station is left out of this generation.
        system.autogenerateHyperspaceJumpPoints(true, true);
        system.generateAnchorIfNeeded();

        //STR站点
        SectorEntityToken STR = system.addCustomEntity("Gamma_Hotel_station", "伽马佣兵酒馆", "Gamma_Hotel", "neutral");
        // The station circles the moon Gamma_f3_3 at radius 350, starting at angle 75 with a
        // 50-day period, and its orientation follows the orbit.
        STR.setCircularOrbitPointingDown(Gamma_f3_3, 75, 350, 50);
        STR.setCustomDescriptionId("Gamma_Bar_Des");
        STR.setInteractionImage("illustrations", "Gamma_Bar");
        // The abandoned-station market gets its storage, and a black market is added to it.
        Misc.setAbandonedStationMarket("corvus_abandoned_station_market", STR);
        STR.getMarket().addSubmarket("black_market");
        // Every addMothballedShip call below fetches the "storage" submarket by name, so this code
        // relies on the abandoned-station market setup having created it.
        MarketAPI STRmarket = STR.getMarket();

        // Each call stores one mothballed ship with a hull or variant id and a display name. The
        // ten ships in this first block include four of the same id under different names.
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Cat_Kantech", "地质学家");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Y_ApL", "欧伽截门");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Potato_Only", "土豆");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_Rainbow_Pencil", "彩虹");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Soldier_AR_Field", "奥勒下士");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Gamma_Soldier_Commando_AI", "肯尼上校");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Alpha_Soldier_LR", "艾勒斯上等兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Alpha_Soldier_LR", "奥斯尔上等兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Alpha_Soldier_LR", "凯亚特下尉");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "IIRT_Alpha_Soldier_LR", "莫莱丝中士");

        // Two ships share the "Alpha_MBT_MBT" id but have different names.
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Alpha_MBT_MBT", "莫斯号");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Alpha_MBT_MBT", "新特号");

        // This block and the two after it each add three Rangers, one Soldat and one Hummer. Only
        // the Hummer names differ (HM-27, HM-14, HM-35), giving 15 ships over the three blocks.
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Soldat_Assault", "A.L.G.尖兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Hummer_Assault", "HM-27");

        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Soldat_Assault", "A.L.G.尖兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Hummer_Assault", "HM-14");

        // This is the last of the three groups. With it, the storage holds 27 mothballed ships in
        // total.
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Ranger_Assault", "A.L.G.游骑兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Soldat_Assault", "A.L.G.尖兵");
        STRmarket.getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Gamma_ALG_Hummer_Assault", "HM-35");
    }
}
