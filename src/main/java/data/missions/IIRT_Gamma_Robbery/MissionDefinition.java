/*
 * Builds a combat mission in which a small player gang must escape a larger attacking army on a
 * tall, narrow map. defineMission sets up both fleets, their shared officers, the map, nebulae, an
 * asteroid field and an objective, and then registers Plugin. Plugin runs every combat frame: on
 * its second frame it installs two permanent lights and post-processing settings. On every
 * unpaused frame that has a player ship, it keeps an engine-sound loop playing on that ship.
 */
package data.missions.IIRT_Gamma_Robbery;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;
import com.fs.starfarer.api.mission.MissionDefinitionPlugin;

import java.awt.Color;
import java.util.List;
import java.util.Random;

import org.dark.shaders.light.LightShader;
import org.dark.shaders.light.StandardLight;
import org.dark.shaders.post.PostProcessShader;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector3f;

public class MissionDefinition implements MissionDefinitionPlugin {

    /**
     * The fleets must be initialised before ships are added to them, and initMap must run before
     * nebulae, asteroids, planets and objectives are placed.
     */
    @Override
    public void defineMission(MissionDefinitionAPI api) {

        // Set up the fleets so we can add ships and fighter wings to them.
        //背景音乐

        Global.getSoundPlayer().playCustomMusic(1, 1,"Gamma_Boundor_Draw",true);

        // The player side's goal is ESCAPE and the enemy's is ATTACK.
        api.initFleet(FleetSide.PLAYER, "L.S.", FleetGoal.ESCAPE, false, 10);
        api.initFleet(FleetSide.ENEMY, "GFB", FleetGoal.ATTACK, true, 30);

        // Set a blurb for each fleet
        api.setFleetTagline(FleetSide.PLAYER, "匪帮赤梦队");
        api.setFleetTagline(FleetSide.ENEMY, "伽马野战军");

        // These show up as items in the bulleted list under
        // "Tactical Objectives" on the mission detail screen
        api.addBriefingItem("提示：赤梦队比普通伽马要强大很多，更别提大伙都身经百战。");
        api.addBriefingItem("到底是留得青山在不怕没柴烧，还是今日事今日毕，一切看您的，头儿。");
        api.addBriefingItem("咱们最好应该给这些笨蛋军校生看看，西部的日子到底是怎么样的。");

        // Each officer is created once and the same person object is then made captain of several
        // ships. Changing one of these officers therefore affects every ship that uses it.
        PersonAPI LS_Officer = OfficerManagerEvent.createOfficer(Global.getSector().getFaction("Gamma_Legion"), 5, OfficerManagerEvent.SkillPickPreference.ANY, true, (CampaignFleetAPI)null, true, true, 1, new Random());
        LS_Officer.setPersonality("cautious");
        LS_Officer.setPortraitSprite(Global.getSettings().getSpriteName("intel","Gamma_Boundor_LS"));

        PersonAPI LS_LeaderOfficer = OfficerManagerEvent.createOfficer(Global.getSector().getFaction("Gamma_Legion"), 10, OfficerManagerEvent.SkillPickPreference.ANY, true, (CampaignFleetAPI)null, true, true, 3, new Random());
        LS_LeaderOfficer.setPersonality("cautious");
        LS_LeaderOfficer.setPortraitSprite(Global.getSettings().getSpriteName("intel","Gamma_Boundor_LS"));

        PersonAPI LS_Soldat = OfficerManagerEvent.createOfficer(Global.getSector().getFaction("Gamma_Legion"), 2, OfficerManagerEvent.SkillPickPreference.ANY, true, (CampaignFleetAPI)null, true, true, 1, new Random());
        // This overwrites whatever level the random skill pick gave this skill, so every ship
        // captained by this officer gets it at level 2.
        LS_Soldat.getStats().setSkillLevel("combat_endurance",2);
        LS_Soldat.setPersonality("cautious");
        LS_Soldat.setPortraitSprite(Global.getSettings().getSpriteName("intel","Gamma_Boundor_LS"));

        PersonAPI LS_Normal = OfficerManagerEvent.createOfficer(Global.getSector().getFaction("Gamma_Legion"), 1, OfficerManagerEvent.SkillPickPreference.ANY, true, (CampaignFleetAPI)null, true, true, 0, new Random());
        LS_Normal.setPersonality("cautious");
        LS_Normal.setPortraitSprite(Global.getSettings().getSpriteName("intel","Gamma_Boundor_LS"));



        // Only the first ship added to each side passes true, which marks it as that side's
        // flagship. Its name must match the string given to defeatOnShipLoss below exactly.
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_Tapson_Assault", FleetMemberType.SHIP,"神父-奥斯摩特", true).setCaptain(LS_LeaderOfficer);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_Tapson_Assault", FleetMemberType.SHIP,"桑恩墨", false).setCaptain(LS_Soldat);

        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_RF_Rifle", FleetMemberType.SHIP,"拉斯特", false).setCaptain(LS_Officer);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_RF_Rifle", FleetMemberType.SHIP,"小安妮", false).setCaptain(LS_Soldat);

        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_RFK_Rifle", FleetMemberType.SHIP,"墨里尼", false).setCaptain(LS_Officer);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_RFK_Rifle", FleetMemberType.SHIP,"卡蒂娅特", false).setCaptain(LS_Soldat);

        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_SG_ShotGun", FleetMemberType.SHIP,"莫尔蒂", false).setCaptain(LS_Officer);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_SG_ShotGun", FleetMemberType.SHIP,"凯尔特", false).setCaptain(LS_Soldat);

        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_Bomate_Assault", FleetMemberType.SHIP,"汉斯", false).setCaptain(LS_Officer);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_Bomate_Assault", FleetMemberType.SHIP,"奥德拉斯", false).setCaptain(LS_Soldat);



        // Many filler ships share one name. That is harmless only because the defeat condition
        // looks up a different, unique name.
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_RF_Rifle", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_RF_Rifle", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);


        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_RFK_Rifle", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_RFK_Rifle", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);


        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_Tapson_Assault", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);


        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_SG_ShotGun", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);

        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_Bomate_Assault", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_Bomate_Assault", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);
        api.addToFleet(FleetSide.PLAYER, "Gamma_Boundor_LoyaltySham_Bomate_Assault", FleetMemberType.SHIP,"匪帮士兵", false).setCaptain(LS_Normal);



        // Losing the ship named here ends the mission in defeat; renaming the flagship without
        // changing this string breaks the condition.
        api.defeatOnShipLoss("神父-奥斯摩特");


        // One enemy officer captains both named enemy ships; the remaining enemy ships get no
        // captain.
        PersonAPI GFB_Officer = OfficerManagerEvent.createOfficer(Global.getSector().getFaction("Gamma_Legion"), 3, OfficerManagerEvent.SkillPickPreference.ANY, true, (CampaignFleetAPI)null, true, true, 1, new Random());
        GFB_Officer.getStats().setSkillLevel("combat_endurance",2);
        GFB_Officer.setPersonality("cautious");
        GFB_Officer.setPortraitSprite(Global.getSettings().getSpriteName("intel","Gamma_Reanforce_FieldArmy"));

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_Commando_AI", FleetMemberType.SHIP,"肯尼·莫伦艾", true).setCaptain(GFB_Officer);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_LMG_Field", FleetMemberType.SHIP,"奥勒·萨伦", false).setCaptain(GFB_Officer);





        api.addToFleet(FleetSide.ENEMY, "Gamma_Jackol_Assault", FleetMemberType.SHIP, "军方吉普", false);
        api.addToFleet(FleetSide.ENEMY, "Gamma_Jackol_Assault", FleetMemberType.SHIP, "军方吉普", false);
        api.addToFleet(FleetSide.ENEMY, "Gamma_Jackol_Assault", FleetMemberType.SHIP, "军方吉普", false);




        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AT_HE_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AT_HE_Field", FleetMemberType.SHIP, "野战军兵", false);


        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_RF_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_RF_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_RF_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_RF_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SMG_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SMG_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SG_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_RF_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_LMG_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SMG_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SMG_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SG_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_RF_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_LMG_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_AR_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SMG_Field", FleetMemberType.SHIP, "野战军兵", false);
        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SMG_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_SG_Field", FleetMemberType.SHIP, "野战军兵", false);

        api.addToFleet(FleetSide.ENEMY, "IIRT_Gamma_Soldier_RF_Field", FleetMemberType.SHIP, "野战军兵", false);

        // The map is centred on the origin, so with these sizes x runs from -5000 to 5000 and y
        // from -15000 to 15000.
        float width = 10000f;
        float height = 30000f;

        // Set up the map.
        //地图大小
        api.initMap(-width / 2f, width / 2f, -height / 2f, height / 2f);

        // These corners serve as the origin for placing the asteroid field and the objective
        // below.
        float minX = -width / 2;
        float minY = -height / 2;


        api.setBackgroundSpriteName("graphics/backgrounds/background4.jpg");

        //迷雾

        for (int i = 0; i < 300; i++) {
            // x and y cover the full map width and height.
            float x = (float) Math.random() * width - width / 2;
            // Each sample is uniform over the whole map, using the same width and height as
            // initMap.
            float y = (float) Math.random() * height - height / 2;


                // Points inside the central band with x between -3000 and 3000 are dropped. That
                // band is 6000 of the 10000 width, so about 60% of the 300 samples are skipped and
                // roughly 120 nebulae end up on the two flanks.
                if (x > -3000 && x < 3000) continue;
                // Each nebula radius falls between 600 and 1600.
                float radius = 600f + (float) Math.random() * 1000f;
                api.addNebula(x, y, radius);


        }


        // The field starts at (-5000, 0), the left edge halfway up the map. Its last argument is
        // drawn anew between 500 and 1000 each time the mission is defined.
        api.addAsteroidField(minX, minY + height/2, 0, 4000, 5, 50, MathUtils.getRandomNumberInRange(500, 1000));
        // the system


        api.addPlanet(0, 3000 , 3000, "star_orange_giant", 100f);
        // The background glow colour is set before hyperspace mode is switched on.
        api.setBackgroundGlowColor(new Color(73,60,60,100));

        api.setHyperspaceMode(true);
        api.addNebula(-400, 2100, 200);

        // With the sizes above, the objective sits at x = -5000 + 10000*0.45 = -500 and y = -15000
        // + 30000*0.75 = 7500.
        api.addObjective(minX + width * 0.45f, minY + height * 0.75f, "comm_relay");

        // the lights, post-processing and sound loop of the battle
        api.addPlugin(new Plugin());


    }

    /**
     * Registered through addPlugin in defineMission, this is called every combat frame with the
     * frame's elapsed time.
     */
    public static final class Plugin extends BaseEveryFrameCombatPlugin {

        /**
         * Together with started, this makes the one-time setup run on the second call to advance
         * rather than the first, and never again.
         */
        private boolean reallyStarted = false;
        private boolean started = false;


        public void advance(float amount, List events) {
            // The first call only flips started, so the light and shader setup is deferred by one
            // frame.
            if (!started) {


                started = true;
            } else if (!reallyStarted) {
                // Setting this flag first ensures the lights are added once; without it a new pair
                // of permanent lights would pile up every frame.
                reallyStarted = true;

                // Both lights use the same type code. This one has zero base intensity and strong
                // specular intensity, coming in at a diagonal. The second light points straight
                // down with only diffuse intensity.
                StandardLight light1 = new StandardLight();
                light1.setType(3);
                light1.setDirection(new Vector3f(-1, -1, -0.2f).normalise(null));
                light1.setIntensity(0f);
                light1.setSpecularIntensity(2f);
                light1.setColor(new Color(54, 42, 42, 100));
                // makePermanent keeps the light for the whole battle instead of letting it expire.
                light1.makePermanent();
                LightShader.addLight(light1);

                StandardLight light2 = new StandardLight();
                light2.setType(3);
                light2.setDirection(new Vector3f(0, 0, -1).normalise(null));
                light2.setIntensity(0.75f);
                light2.setSpecularIntensity(0f);
                light2.setColor(new Color(159, 146, 136, 108));
                light2.makePermanent();
                LightShader.addLight(light2);

                // These four post-processing settings are applied once, in the same one-time block
                // as the lights.
                PostProcessShader.setSaturation(false, 1.1f);
                PostProcessShader.setLightness(false, 0.9f);
                PostProcessShader.setContrast(false, 1.1f);
                PostProcessShader.setNoise(false, 0.1f);
            }


            // The loop is requested on every frame that passes these checks. When the game is
            // paused or there is no player ship, the call is skipped for that frame.
            if(Global.getCombatEngine() != null && !Global.getCombatEngine().isPaused() &&  Global.getCombatEngine().getPlayerShip() != null)
            {
                ShipAPI Yourship = Global.getCombatEngine().getPlayerShip();

                // The sound is attached to the player ship and follows its position and velocity,
                // at pitch 1 and volume 0.5.
                Global.getSoundPlayer().playLoop("Gamma_Boundor_LS", Yourship, 1f, 0.5f, Yourship.getLocation(), Yourship.getVelocity());
            }

        }




    }

    /**
     * Performs the same guarded request as Plugin.advance, but once: a single playLoop call for
     * the engine's current player ship, made only if the engine exists, is unpaused and has a
     * player ship.
     */
    public void init(CombatEngineAPI engine) {



        if(engine != null && !engine.isPaused() &&  engine.getPlayerShip() != null)
        {
            ShipAPI Yourship = engine.getPlayerShip();

            Global.getSoundPlayer().playLoop("Gamma_Boundor_LS", Yourship, 1f, 0.5f, Yourship.getLocation(), Yourship.getVelocity());
        }






    }





}
