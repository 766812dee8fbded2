// The example: plays the game's part through the stand-in game and prints what the mod did.
package example;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import data.scripts.everyframe.Gamma_SpecialPersonManager;
import data.scripts.everyframe.gammaShopRender.Gamma_SpriteRender;
import data.scripts.world.systems.Gamma_BoundorHouseFleetManager;
import data.scripts.world.systems.Gamma_GammaHome;
import data.scripts.world.systems.Gamma_Instructor;

import java.nio.file.Paths;

import org.json.JSONArray;

import standin.Faction;
import standin.Game;
import standin.Market;
import standin.Person;
import standin.Sector;
import standin.SectorEntity;
import standin.StarSystem;

public class Main {

    public static void main(String[] args) throws Exception {
        Game game = new Game(Paths.get("."));
        System.out.println("== mod " + game.modInfo.getString("id") + ": onApplicationLoad ==");
        game.applicationLoad();
        // The sector must exist for a person to be made.
        Sector sector = game.newGame();

        System.out.println("\n== officers picked from gamma_officer_data.csv ==");
        for (int i = 0; i < 3; i++) {
            Gamma_Instructor.GammaOfficerData officer = Gamma_Instructor.pickRandomOfficer();
            System.out.println(describe(officer.creatPerson()) + "  \"" + officer.getText() + "\"");
        }
        System.out.println("\n== animations of gamma_animation.csv ==");
        JSONArray animations = game.settings.loadCSV("data/config/gamma_config/gamma_animation.csv");
        for (int i = 0; i < animations.length(); i++) {
            String id = animations.getJSONObject(i).getString("id");
            Gamma_SpriteRender.GammaAnimSpec spec = Gamma_SpriteRender.getAnimSpec(id);
            if (spec == null) continue;
            System.out.println(id + ": " + spec.row + "x" + spec.column + " cells of " + spec.width + "x" + spec.height
                    + ", " + spec.total + " frames at " + spec.rate + "/s, sprite " + ((standin.Sprite) spec.sprite).path);
        }

        System.out.println("\n== new game ==");
        System.out.println("persistent data: " + sector.persistentData);
        for (StarSystem system : sector.starSystems) {
            System.out.println("system " + system.name + " at " + system.location + ", " + system.entities.size() + " entities");
            for (SectorEntity entity : system.entities) {
                if (entity instanceof standin.Planet planet && planet.name != null) {
                    System.out.println("  planet " + planet.name + " (" + planet.type + ")");
                }
                MarketAPI market = entity.getMarket();
                if (market instanceof Market m && m.primaryEntity == entity && !m.planetConditionMarketOnly) {
                    System.out.println("  market " + m.name + ": owner " + m.factionId + ", size " + m.size
                            + ", tariff " + m.tariff.getModifiedValue() + ", submarkets " + m.submarkets.keySet()
                            + ", industries " + m.industries);
                }
                for (Object script : entity.scripts) {
                    if (script instanceof Gamma_BoundorHouseFleetManager) System.out.println("  fleet manager at " + entity.name);
                }
            }
        }
        PersonAPI instructor = Gamma_SpecialPersonManager.getInstance().getPerson(Gamma_GammaHome.GAMMA_Instructor_01);
        System.out.println("instructor: " + describe(instructor) + ", post " + ((Person) instructor).postId
                + ", memory " + ((Person) instructor).memory.values);

        System.out.println("\n== the player comes to West Village: the fleet managers spawn their fleets ==");
        StarSystem west = sector.starSystems.get(1);
        sector.playerFleet.setLocation(west.location.x, west.location.y);
        sector.advance(1f);
        for (SectorEntity entity : west.entities) {
            for (Object script : entity.scripts) {
                if (script instanceof Gamma_BoundorHouseFleetManager manager) {
                    System.out.println(entity.name + ": " + manager.getFleets().size() + " fleets of "
                            + manager.getFleets().stream().map(f -> f.getFleetData().getMembersListCopy().size() + " ships").toList());
                }
            }
        }

        System.out.println("\n== faction relations ==");
        for (Faction faction : sector.factions.values()) {
            if (!faction.relationships.isEmpty()) System.out.println(faction.id + ": " + faction.relationships);
        }
    }

    private static String describe(PersonAPI person) {
        Person p = (Person) person;
        return (p.getName().getFirst() + " " + p.getName().getLast()).trim() + " [" + p.factionId + "] portrait " + p.portraitSprite + ", " + p.personality
                + ", skills " + p.stats.skills;
    }
}
