// The example: plays the game's part through the stand-in game and prints what the mod did.
package example;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

import data.scripts.everyframe.Gamma_SpecialPersonManager;
import data.scripts.everyframe.gammaShopRender.Gamma_SpriteRender;
import data.scripts.world.systems.Gamma_BoundorHouseFleetManager;
import data.scripts.world.systems.Gamma_GammaHome;
import data.scripts.world.systems.Gamma_Instructor;
import data.weapons.Gamma_Soldier_Engine;
import data.weapons.Gamma_Soldier_Eye_Effect;

import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.lwjgl.util.vector.Vector2f;

import standin.CombatEngine;
import standin.Faction;
import standin.FleetMember;
import standin.Game;
import standin.HullMods;
import standin.HullSpec;
import standin.Log;
import standin.Market;
import standin.Person;
import standin.Sector;
import standin.SectorEntity;
import standin.Ship;
import standin.StarSystem;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSlot;

/**
 * Drives the mod through a whole session in one run: it loads the mod, starts a new game, prints
 * the officers, animations, systems, markets and spawned fleets, then fights three short frames of
 * battle and prints what the hull mods and weapon effects changed. Each section reads state that
 * the one before it left behind, so the steps must keep this order.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        // The game is rooted at the working directory, and the mod's info and CSV files are read
        // from there; modInfo is already filled in by the constructor, since it is read before
        // applicationLoad runs.
        Game game = new Game(Paths.get("."));
        System.out.println("== mod " + game.modInfo.getString("id") + ": onApplicationLoad ==");
        game.applicationLoad();
        // The sector must exist for a person to be made.
        Sector sector = game.newGame();

        System.out.println("\n== officers picked from gamma_officer_data.csv ==");
        for (int i = 0; i < 3; i++) {
            // pickRandomOfficer is called three times; each pick builds a fresh person through
            // creatPerson and is printed next to the officer's own text.
            Gamma_Instructor.GammaOfficerData officer = Gamma_Instructor.pickRandomOfficer();
            System.out.println(describe(officer.creatPerson()) + "  \"" + officer.getText() + "\"");
        }
        System.out.println("\n== animations of gamma_animation.csv ==");
        // The ids come from the CSV itself, yet getAnimSpec can still return null for one, and
        // such rows are skipped instead of printed.
        JSONArray animations = game.settings.loadCSV("data/config/gamma_config/gamma_animation.csv");
        for (int i = 0; i < animations.length(); i++) {
            String id = animations.getJSONObject(i).getString("id");
            Gamma_SpriteRender.GammaAnimSpec spec = Gamma_SpriteRender.getAnimSpec(id);
            if (spec == null) continue;
            // The sprite is cast to the game-side Sprite class to read its path, so this line
            // relies on every spec holding that class.
            System.out.println(id + ": " + spec.row + "x" + spec.column + " cells of " + spec.width + "x" + spec.height
                    + ", " + spec.total + " frames at " + spec.rate + "/s, sprite " + ((standin.Sprite) spec.sprite).path);
        }

        System.out.println("\n== new game ==");
        System.out.println("persistent data: " + sector.persistentData);
        for (StarSystem system : sector.starSystems) {
            System.out.println("system " + system.name + " at " + system.location + ", " + system.entities.size() + " entities");
            for (SectorEntity entity : system.entities) {
                // Only named planets are printed; an unnamed Planet entity is passed over.
                if (entity instanceof standin.Planet planet && planet.name != null) {
                    System.out.println("  planet " + planet.name + " (" + planet.type + ")");
                }
                MarketAPI market = entity.getMarket();
                // A market is printed only at its primary entity and only if it is not a
                // planet-condition-only market, so a market shared by several entities prints
                // once.
                if (market instanceof Market m && m.primaryEntity == entity && !m.planetConditionMarketOnly) {
                    System.out.println("  market " + m.name + ": owner " + m.factionId + ", size " + m.size
                            + ", tariff " + m.tariff.getModifiedValue() + ", submarkets " + m.submarkets.keySet()
                            + ", industries " + m.industries);
                }
                // Scripts are scanned by type to show which entities got a Boundor fleet manager
                // when the system was generated.
                for (Object script : entity.scripts) {
                    if (script instanceof Gamma_BoundorHouseFleetManager) System.out.println("  fleet manager at " + entity.name);
                }
            }
        }
        // The instructor is fetched by Gamma_GammaHome's id constant; the cast to Person is needed
        // to read its post id and memory values.
        PersonAPI instructor = Gamma_SpecialPersonManager.getInstance().getPerson(Gamma_GammaHome.GAMMA_Instructor_01);
        System.out.println("instructor: " + describe(instructor) + ", post " + ((Person) instructor).postId
                + ", memory " + ((Person) instructor).memory.values);

        System.out.println("\n== the player comes to West Village: the fleet managers spawn their fleets ==");
        // Index 1 is the second system created, which the header calls West Village. Moving the
        // player fleet onto it brings the managers there within their maxRangeLY, so the single
        // advance of 1 lets each one top its list up to fleetCount.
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
        // Only factions with at least one relationship set are printed.
        for (Faction faction : sector.factions.values()) {
            if (!faction.relationships.isEmpty()) System.out.println(faction.id + ": " + faction.relationships);
        }

        System.out.println("\n== battle: a Gamma soldier with a core, a main weapon, a head and a back ==");
        CombatEngine engine = game.startBattle();
        // The frigate gets the six slot ids the hull mods work with. Each slot is first filled
        // with a weapon id built from its name, for example IIRT_Gamma_Soldier_WS0001. Gamma_Core
        // goes in before the refit checks so that the mods needing a core can see it.
        HullSpec hull = new HullSpec("IIRT_Gamma_Soldier_LMG", "IIRT_Gamma_Soldier", "Gamma Soldier", ShipAPI.HullSize.FRIGATE);
        hull.hitpoints = 300f;
        Variant variant = new Variant(hull);
        for (String slot : new String[]{"WS0001", "Front_Dec", "Back_Dec", "Wp_Dec", "Gamma_Body", "Gamma_Eye"}) {
            hull.slots.add(new WeaponSlot(slot, true));
            variant.addWeapon(slot, "IIRT_Gamma_Soldier_" + slot);
        }
        variant.addMod("Gamma_Core");
        // The refit screen (a ship of no side): each mod is asked whether it fits, in this order; the ones that fit
        // go on, and the ship is built again with them, which dresses the slots.
        Ship refit = new Ship("refit", variant);
        refit.originalOwner = -1;
        // Each mod that fits is added to the variant at once, so later checks see the earlier
        // ones. Going by the refusals the tests expect, the LMG leaves no room for the HMG, and
        // the Radio leaves no room for the Medic.
        for (String id : new String[]{"Gamma_Soldier_LMG", "Gamma_Soldier_HMG", "Gamma_Soldier_Helmet", "Gamma_Soldier_Radio", "Gamma_Soldier_Medic"}) {
            BaseHullMod mod = HullMods.effect(id);
            boolean fits = mod.isApplicableToShip(refit);
            System.out.println("refit " + id + ": " + (fits ? "fits" : "refused") + " (" + mod.getUnapplicableReason(refit) + ")");
            if (fits) variant.addMod(id);
        }
        // Rebuilding the refit ship applies the installed mods, and this writes the mods' weapon
        // ids into the variant's slots, as printed at the slots line below.
        refit.applyHullMods();
        // The soldier is deployed from the same variant, so in battle it carries the mods and the
        // dressed slots; the ally and the enemy get bare variants of the same hull.
        FleetMember member = new FleetMember(FleetMemberType.SHIP, variant);
        member.shipName = "Gamma 1";
        Ship soldier = (Ship) engine.getFleetManager(0).spawnFleetMember(member, new Vector2f(0f, 0f), 90f, 0f);
        Ship ally = (Ship) engine.getFleetManager(0).spawnFleetMember(new FleetMember(FleetMemberType.SHIP, new Variant(hull)), new Vector2f(400f, 0f), 90f, 0f);
        Ship enemy = (Ship) engine.getFleetManager(1).spawnFleetMember(new FleetMember(FleetMemberType.SHIP, new Variant(hull)), new Vector2f(0f, 600f), 270f, 0f);
        engine.playerShip = soldier;
        // Base values are set after spawning, so the printed modified values show each mod's
        // effect against round bases: 100 for speed and armor, 1000 for flux capacity.
        for (Ship ship : new Ship[]{soldier, ally, enemy}) ship.stats.getMaxSpeed().setBaseValue(100f);
        soldier.stats.getFluxCapacity().setBaseValue(1000f);
        System.out.println("slots " + variant.weapons);
        System.out.println("stats: max speed " + soldier.getMaxSpeed() + " (base 100), flux capacity " + soldier.getMaxFlux()
                + " (base 1000), armor " + soldier.stats.getArmorBonus().computeEffective(100f) + " (base 100), HE damage taken x"
                + soldier.stats.getHighExplosiveDamageTakenMult().getModifiedValue() + ", deployment points +"
                + soldier.stats.getDynamic().getMod("deployment_points_mod").computeEffective(0f));
        // The weapon files would name these effects: the soldier's body rig and its eye.
        soldierWeapon(soldier, "Gamma_Body").effectPlugin = new Gamma_Soldier_Engine();
        // The plugins are attached after spawning, so they act only from the first engine.advance
        // below.
        soldierWeapon(soldier, "Gamma_Eye").effectPlugin = new Gamma_Soldier_Eye_Effect();
        // logStart marks how much of the log has already been shown, so each frame prints only its
        // own new lines. The LinkedHashMap folds repeated lines into "n x line" and keeps the
        // order in which each line first appeared.
        int logStart = Log.lines().size();
        for (int frame = 1; frame <= 3; frame++) {
            engine.advance(0.5f);
            List<String> lines = Log.lines();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String line : lines.subList(logStart, lines.size())) counts.merge(line, 1, Integer::sum);
            System.out.println("frame " + frame + " log:");
            counts.forEach((line, n) -> System.out.println("  " + n + "x " + line));
            // The mark moves to the end of the log, so the next frame starts counting after these
            // lines.
            logStart = lines.size();
        }
        // WS0001 is the main-weapon slot, which the refit filled with the LMG; its ammo tracker
        // shows the reload settings the mod set during the frames.
        Weapon lmg = soldierWeapon(soldier, "WS0001");
        System.out.println("weapon effects: body at " + soldierWeapon(soldier, "Gamma_Body").currAngle + " degrees, eye frame "
                + soldierWeapon(soldier, "Gamma_Eye").animation.frame);
        // Prints what the three 0.5 s frames left behind. The ally at 400 units shares the
        // soldier's side and the enemy does not, so the three max speeds show whom the radio
        // boosted.
        System.out.println("after 3 frames: tags " + variant.tags + ", collision " + soldier.collisionClass + ", command point rate +"
                + soldier.stats.getDynamic().getMod("command_point_rate_flat").computeEffective(0f) + ", max speed: soldier "
                + soldier.getMaxSpeed() + ", ally " + ally.getMaxSpeed() + ", enemy " + enemy.getMaxSpeed()
                + "; " + lmg.getId() + " with " + lmg.getAmmo() + " ammo reloads " + lmg.ammoTracker.reloadSize + " at " + lmg.ammoTracker.ammoPerSecond + "/s");
    }

    private static Weapon soldierWeapon(Ship ship, String slotId) {
        // orElseThrow raises NoSuchElementException when no weapon sits in the named slot, instead
        // of returning null.
        return (Weapon) ship.getAllWeapons().stream().filter(w -> slotId.equals(w.getSlot().getId())).findFirst().orElseThrow();
    }

    private static String describe(PersonAPI person) {
        Person p = (Person) person;
        // The first and last names are joined and then trimmed, so an empty last name leaves no
        // trailing space before the faction.
        return (p.getName().getFirst() + " " + p.getName().getLast()).trim() + " [" + p.factionId + "] portrait " + p.portraitSprite + ", " + p.personality
                + ", skills " + p.stats.skills;
    }
}
