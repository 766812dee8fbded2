/*
 * Tests the Gamma squad dialog and its squad data against a new game built in each test. They move
 * through the dialog by option text, check which ships each squad type accepts and when a squad is
 * full, and check how members' costs are added to the leader. They also cover a campaign tick that
 * repairs members and dissolves leaderless squads, and combat deployment with reinforcements and
 * orders. The ship helper ties every stat to deployment points, so the leader's totals can be
 * checked by adding up its members.
 */
package data.scripts.campaign;

import com.fs.starfarer.api.combat.CombatAssignmentType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

import data.scripts.campaign.Gamma_SquadDialog.Gamma_SquadData;
import data.scripts.campaign.Gamma_SquadDialog.squadType;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.util.vector.Vector2f;

import standin.Abilities;
import standin.CombatEngine;
import standin.Fleet;
import standin.FleetManager;
import standin.FleetMember;
import standin.Game;
import standin.HullMods;
import standin.HullSpec;
import standin.InteractionDialog;
import standin.Log;
import standin.Sector;
import standin.Ship;
import standin.TaskManager;
import standin.Tooltip;
import standin.Variant;

import static org.junit.jupiter.api.Assertions.*;

class Gamma_SquadDialogTest {

    /**
     * Hull mod that lets a ship lead a squad; ships built without it are never offered as leaders.
     */
    private static final String LEADER = "Gamma_Squad_Leader_HullMod";
    /** Each kind of Gamma by its hull mods; Jackol and Hummer are hulls. */
    private static final Map<String, List<String>> KINDS = Map.ofEntries(
            Map.entry("AR", List.of("Gamma_Soldier_AR")), Map.entry("SMG", List.of("Gamma_Soldier_SMG")),
            Map.entry("SG", List.of("Gamma_Soldier_SG")), Map.entry("AT", List.of("Gamma_Soldier_AT_HE")),
            Map.entry("LMG", List.of("Gamma_Soldier_LMG")), Map.entry("HMG", List.of("Gamma_Soldier_HMG")),
            Map.entry("Field", List.of("Gamma_Soldier_Field")), Map.entry("SOF", List.of("Gamma_Soldier_SOF")),
            Map.entry("RF", List.of("Gamma_Soldier_RF")), Map.entry("RadioAR", List.of("Gamma_Soldier_Radio", "Gamma_Soldier_AR")),
            Map.entry("Boundor", List.of("Gamma_Boundor")), Map.entry("Core", List.of("Gamma_Core")),
            Map.entry("ALG", List.of("ALG_Soldier")), Map.entry("Alpha", List.of("Alpha_Soldier")),
            Map.entry("Jackol", List.of()), Map.entry("Hummer", List.of()));
    /**
     * Only these two kinds get their own hull id; every other kind falls back to the shared
     * soldier hull in the ship helper.
     */
    private static final Map<String, String> HULLS = Map.of("Jackol", "Gamma_Jackol", "Hummer", "Gamma_ALG_Hummer");

    private Game game;
    private Sector sector;
    private Fleet player;

    /**
     * Runs before every test, so each test starts from a new sector and an empty squad dataset.
     */
    @BeforeEach
    void newGame() throws Exception {
        game = new Game(Paths.get("."));
        game.applicationLoad();
        sector = game.newGame();
        // The player fleet is cast to the concrete Fleet so tests can reach its cargo and fleet
        // data directly.
        player = (Fleet) sector.playerFleet;
    }

    /** A ship of this kind, not in any fleet: cost dp, cargo 10 dp, fuel 2 dp, supplies dp, fuel use dp/2. */
    private static FleetMember ship(String name, String kind, float dp, String... extraMods) {
        // Kind decides the hull only for Jackol and Hummer; for the rest the kind shows up only
        // through the hull mods added below.
        String hull = HULLS.getOrDefault(kind, "Gamma_Soldier");
        HullSpec spec = new HullSpec(hull, hull, hull + " hull", ShipAPI.HullSize.FRIGATE);
        spec.hitpoints = 100f;
        Variant variant = new Variant(spec);
        KINDS.get(kind).forEach(variant::addMod);
        // Extra mods come after the kind's own mods; tests pass the leader mod here.
        for (String mod : extraMods) variant.addMod(mod);
        FleetMember member = new FleetMember(FleetMemberType.SHIP, variant);
        member.shipName = name;
        member.deploymentPoints = dp;
        member.cargoCapacity = 10f * dp;
        member.fuelCapacity = 2f * dp;
        member.fuelUse = dp / 2f;
        member.getStats().getSuppliesPerMonth().setBaseValue(dp);
        // Current and maximum CR both start at 0.7, which is where the 70% in the hull mod tooltip
        // and the sim copy's CR come from.
        member.repairTracker.cr = member.repairTracker.maxCR = 0.7f;
        return member;
    }

    private FleetMember join(FleetMember member) {
        player.getFleetData().addFleetMember(member);
        return member;
    }

    /** The player uses the squad ability. */
    private InteractionDialog open() {
        Abilities.activate("Gamma_Squad_Ability");
        // The ability has no return value, so the dialog is read back from the campaign UI, which
        // holds the one it opened.
        return sector.campaignUI.dialog;
    }

    private static List<String> options(InteractionDialog d) {
        List<String> texts = new ArrayList<>();
        // Texts are kept in panel order, so tests can compare the whole list, not only check
        // membership.
        d.optionPanel.options.forEach(o -> texts.add(o.text()));
        return texts;
    }

    private static void choose(InteractionDialog d, String text) {
        int index = options(d).indexOf(text);
        // Failing here lists the options actually on screen, which shows where the dialog went
        // instead.
        assertTrue(index >= 0, text + " not in " + options(d));
        d.selectOption(index);
    }

    private static List<String> names(List<FleetMemberAPI> members) {
        List<String> names = new ArrayList<>();
        members.forEach(m -> names.add(m.getShipName()));
        return names;
    }

    /** From the squad list: create a squad of this type led by the leader, and come back. */
    private static void create(InteractionDialog d, FleetMember leader, String typeName) {
        choose(d, "创建小队");
        d.pick(List.of(leader));
        choose(d, "建立" + leader.shipName + "小队");
        choose(d, "创建" + typeName);
        choose(d, "返回");
    }

    /** From the squad list: the ships offered to join the leader's squad, null when it is full. */
    private static Set<String> offered(InteractionDialog d, FleetMember leader) {
        choose(d, "编辑小队成员");
        d.pick(List.of(leader));
        // A full squad shows no add option, so null marks full and an empty set means none could
        // join.
        if (!options(d).contains("添加成员")) {
            choose(d, "返回");
            return null;
        }
        choose(d, "添加成员");
        Set<String> pool = new HashSet<>();
        // The picker pool can be null when no picker was opened; the set then stays empty.
        // Cancelling the pick is needed before the back option is offered again.
        if (d.pickerPool != null) {
            pool.addAll(names(d.pickerPool));
            d.cancelPick();
        }
        choose(d, "返回");
        return pool;
    }

    @Test
    void squadAbilityOpensTheSquadDialog() {
        InteractionDialog d = open();
        assertInstanceOf(Gamma_SquadDialog.class, d.plugin);
        assertTrue(sector.scripts.contains(d.plugin));
        assertEquals("*****欢迎来到伽马编队系统*****", d.textPanel.paragraphs.get(0));
        choose(d, "继续");
        // Paragraphs 8 and 9 hold the squad status header and its empty marker once the welcome
        // text has run.
        assertEquals(List.of("小队状态:", "空"), d.textPanel.paragraphs.subList(8, 10));
        assertEquals(List.of("创建小队", "离开"), options(d));
        // Escape is bound to the leave option.
        assertEquals(Keyboard.KEY_ESCAPE, d.optionPanel.shortcuts.get(Gamma_SquadDialog.Options.LEAVE));
        // With no squad chosen, the first visual slot shows the player fleet.
        assertSame(player, d.visualPanel.shownOne);
        choose(d, "离开");
        assertTrue(d.dismissed);
    }

    @Test
    void dialogCreatesASquadMovesMembersInAndOutAndDissolvesIt() {
        FleetMember lead = join(ship("Lead", "AR", 5f, LEADER));
        FleetMember a = join(ship("A", "AR", 4f));
        FleetMember b = join(ship("B", "SMG", 4f));
        InteractionDialog d = open();
        choose(d, "继续");
        create(d, lead, "步枪班");
        assertTrue(d.textPanel.paragraphs.contains("建立小队: Lead小队"));

        choose(d, "编辑小队成员");
        d.pick(List.of(lead));
        assertEquals(List.of("添加成员", "遣散小队", "返回"), options(d));
        choose(d, "添加成员");
        // The leader itself is not offered; only A and B, in fleet order.
        assertEquals(List.of("A", "B"), names(d.pickerPool));
        d.pick(List.of(a, b));
        Gamma_SquadData data = Gamma_SquadDialog.getData();
        // Picked members move out of the player fleet into the squad's own fleet, after the
        // leader.
        assertEquals(List.of("Lead", "A", "B"), names(data.getSquadFleet(lead).getFleetData().getMembersListCopy()));
        assertEquals(List.of("Lead"), names(player.getFleetData().getMembersListCopy()));
        // After adding, the second visual slot shows the edited squad's fleet.
        assertSame(data.getSquadFleet(lead), d.visualPanel.shownTwo);

        Ship ship = new Ship("lead", lead.getVariant());
        ship.setFleetMember(lead);
        Tooltip tooltip = new Tooltip();
        HullMods.effect(LEADER).addPostDescriptionSection(tooltip, ShipAPI.HullSize.FRIGATE, ship, 400f, false);
        // The leader hull mod's tooltip lists members with their CR; 0.7 from the ship helper
        // prints as 70%.
        assertTrue(tooltip.text().contains("队员:A Gamma_Soldier hull  战备值:70%"), tooltip.text());

        choose(d, "返回");
        assertTrue(d.textPanel.paragraphs.contains("1队: Lead小队   步枪班"));
        choose(d, "编辑小队成员");
        d.pick(List.of(lead));
        choose(d, "移除成员");
        d.pick(List.of(a));
        // A removed member goes back to the end of the player fleet, after the leader.
        assertEquals(List.of("Lead", "A"), names(player.getFleetData().getMembersListCopy()));
        assertEquals(List.of("Lead", "B"), names(data.getSquadFleet(lead).getFleetData().getMembersListCopy()));

        choose(d, "返回");
        choose(d, "编辑小队成员");
        d.pick(List.of(lead));
        choose(d, "遣散小队");
        assertTrue(d.textPanel.paragraphs.contains("解散小队: Lead小队"));
        assertFalse(data.isSquadLeader(lead));
        // Dissolving returns every member to the player fleet in squad order, and the leader stops
        // being one.
        assertEquals(List.of("Lead", "A", "B"), names(player.getFleetData().getMembersListCopy()));
    }

    @Test
    void eachLeaderKindLeadsItsOwnSquadType() {
        String[][] leaders = {{"AR", "步枪班"}, {"SMG", "冲击班"}, {"Boundor", "匪帮行动小组"}, {"AT", "反舰突击班"},
                {"HMG", "机枪组"}, {"Field", "野战班"}, {"SOF", "精英突击小组"}, {"RF", "狙击小组"},
                {"Jackol", "吉普车载小组"}, {"Hummer", "悍马车载小组"}};
        // Neither a ship without the leader mod nor a Core ship with the mod may lead. The picker
        // pool must be exactly the ten leaders, in join order.
        join(ship("NoLeaderMod", "AR", 4f));
        join(ship("NoKind", "Core", 4f, LEADER));
        List<FleetMemberAPI> ships = new ArrayList<>();
        for (String[] l : leaders) ships.add(join(ship(l[0], l[0], 4f, LEADER)));
        InteractionDialog d = open();
        choose(d, "继续");
        for (int i = 0; i < leaders.length; i++) {
            String[] l = leaders[i];
            choose(d, "创建小队");
            assertEquals(ships, d.pickerPool);
            d.pick(List.of(ships.get(i)));
            choose(d, "建立" + l[0] + "小队");
            // Each leader kind offers one create option, for its own squad type, plus back. Run
            // across every leader, so a kind mapped to the wrong type fails with its name.
            assertEquals(List.of("创建" + l[1], "返回"), options(d), l[0]);
            choose(d, "返回");
        }
        // Picking the Field leader prints at least one paragraph starting with this Field squad
        // marker.
        assertTrue(d.textPanel.paragraphs.stream().anyMatch(p -> p.startsWith("=!野战班：")));
    }

    @Test
    void membersJoinByTheirSquadTypeRulesUpToItsCap() {
        // leader kind | squad type | members already in | ships offered ("-": full, no add option)
        String[] cases = {
                "AR|步枪班||AR,SMG,RadioAR", "AR|步枪班|SMG,SMG|AR,RadioAR", "AR|步枪班|AR*6|-",
                "SMG|冲击班||SMG,SG", "SMG|冲击班|SG,SG|SMG", "SMG|冲击班|SMG*4|-",
                "Boundor|匪帮行动小组||Boundor", "Boundor|匪帮行动小组|Boundor*3|-",
                "AT|反舰突击班||AT,SG,SMG", "AT|反舰突击班|AT,SG,SMG|SMG", "AT|反舰突击班|AT*4|-",
                "HMG|机枪组||AR,SMG,SG,LMG,RadioAR", "HMG|机枪组|AR*3|-",
                "Field|野战班||Field", "Field|野战班|Field*4|-",
                "SOF|精英突击小组||SOF", "SOF|精英突击小组|SOF*4|-",
                "RF|狙击小组||RF,RadioAR", "RF|狙击小组|RF|RadioAR", "RF|狙击小组|RadioAR|RF", "RF|狙击小组|RF,RadioAR|-",
                "Jackol|吉普车载小组||Boundor,Core,ALG,Alpha", "Jackol|吉普车载小组|ALG*2|-",
                "Hummer|悍马车载小组||ALG", "Hummer|悍马车载小组|ALG*4|-"};
        // One ship per kind, each named after its kind, so offered names read as kinds.
        for (String kind : List.of("AR", "SMG", "SG", "AT", "LMG", "HMG", "Field", "SOF", "RF", "RadioAR", "Boundor", "Core", "ALG", "Alpha")) {
            join(ship(kind, kind, 4f));
        }
        // An AR ship captained by the player never appears in any expected set, so it must never
        // be offered.
        join(ship("Officer", "AR", 4f)).captain = sector.playerPerson;
        InteractionDialog d = open();
        choose(d, "继续");
        Gamma_SquadData data = Gamma_SquadDialog.getData();
        for (int i = 0; i < cases.length; i++) {
            // The -1 limit keeps trailing empty fields: "AR|步枪班||AR,SMG,RadioAR" gives four parts
            // with an empty third one, and "-" is kept as the fourth.
            String[] c = cases[i].split("\\|", -1);
            // Leaders are added one per case and stay in the player fleet. Later cases expect them
            // not to be offered either.
            FleetMember leader = join(ship("L" + i, c[0], 4f, LEADER));
            create(d, leader, c[1]);
            for (String in : c[2].isEmpty() ? new String[0] : c[2].split(",")) {
                // Appending "*1" gives every entry a count: "SMG" becomes [SMG, 1], and "AR*6"
                // becomes [AR, 6, 1], whose index 1 is still 6.
                String[] kindTimes = (in + "*1").split("\\*");
                for (int n = Integer.parseInt(kindTimes[1]); n > 0; n--) {
                    // Members are put straight into the squad fleet, skipping the dialog's own
                    // rules, so a squad can be filled to its cap for the check.
                    data.getSquadFleet(leader).getFleetData().addFleetMember(ship("in", kindTimes[0], 4f));
                }
            }
            // "-" becomes null to match the full-squad result of offered; an empty field becomes
            // an empty set.
            Set<String> expected = c[3].equals("-") ? null : new HashSet<>(c[3].isEmpty() ? List.of() : List.of(c[3].split(",")));
            assertEquals(expected, offered(d, leader), cases[i]);
        }
    }

    @Test
    void leaderCarriesItsMembersCostsUntilTheSquadIsDissolved() {
        FleetMember lead = join(ship("Lead", "AR", 5f, LEADER));
        FleetMember a = join(ship("A", "AR", 4f));
        FleetMember b = join(ship("B", "AR", 6f));
        Gamma_SquadData data = Gamma_SquadDialog.getData();
        // Squads are built through the data API with a null dialog, with no UI involved.
        data.createNewSquad(null, lead, squadType.AR_SQUAD);
        data.addMemberTo(lead, a);
        data.addMemberTo(lead, b);
        // leader: DP, cargo, fuel capacity, supplies a month, fuel use; then each member's DP
        assertEquals(List.of(15f, 150f, 30f, 15f, 7.5f, 0f, 0f), costs(lead, a, b));
        data.removeMemberFrom(lead, a);
        // Without A: 5 + 6 = 11 DP, cargo 110, fuel 22, supplies 11, fuel use 5.5. A gets its own
        // 4 DP back.
        assertEquals(List.of(11f, 110f, 22f, 11f, 5.5f, 4f, 0f), costs(lead, a, b));
        data.removeSquad(lead, null);
        // After dissolving, every ship reports its own base values again.
        assertEquals(List.of(5f, 50f, 10f, 5f, 2.5f, 4f, 6f), costs(lead, a, b));
    }

    private static List<Float> costs(FleetMember lead, FleetMember a, FleetMember b) {
        return List.of(lead.getDeploymentPointsCost(), lead.getCargoCapacity(), lead.getFuelCapacity(),
                lead.getStats().getSuppliesPerMonth().getModifiedValue(), lead.getFuelUse(),
                a.getDeploymentPointsCost(), b.getDeploymentPointsCost());
    }

    @Test
    void campaignTickRepairsMembersOnSuppliesAndDissolvesASquadThatLostItsLeader() {
        FleetMember lead = join(ship("Lead", "AR", 5f, LEADER));
        FleetMember a = join(ship("A", "AR", 4f));
        a.repairTracker.repairedFraction = 0.5f;
        a.repairTracker.repairRatePerDay = 0.2f;
        a.repairTracker.cr = 0.4f;
        open();
        Gamma_SquadData data = Gamma_SquadDialog.getData();
        data.createNewSquad(null, lead, squadType.AR_SQUAD);
        data.addMemberTo(lead, a);
        // With no supplies in cargo, a day passes and A's repair stays at 0.5.
        sector.advance(1f);
        assertEquals(0.5f, a.repairTracker.repairedFraction, 1e-4f);
        player.cargo.supplies = 100f;
        sector.advance(1f);
        // With supplies, one day at 0.2 a day brings repair from 0.5 to 0.7, and CR rises by 0.1
        // to 0.5.
        assertEquals(0.7f, a.repairTracker.repairedFraction, 1e-4f);
        assertEquals(0.5f, a.repairTracker.cr, 1e-4f);

        // Taking the leader out of the player fleet is enough. On the next tick the squad
        // dissolves, A returns and one campaign message is shown.
        player.getFleetData().removeFleetMember(lead);
        sector.advance(1f);
        assertFalse(data.isSquadLeader(lead));
        assertEquals(List.of("A"), names(player.getFleetData().getMembersListCopy()));
        assertEquals(List.of("Lead小队因失去队长而解散"), sector.campaignUI.messages);
        // The dissolved leader's DP drops back to its own 5.
        assertEquals(5f, lead.getDeploymentPointsCost());
    }

    @Test
    void aCampaignSimulationSpawnsACopyAndLeavesTheRealMemberAsItWas() throws Exception {
        FleetMember lead = join(ship("Lead", "SMG", 5f, LEADER));
        FleetMember a = join(ship("A", "SMG", 4f));
        a.repairTracker.cr = 0.3f;
        a.repairTracker.mothballed = true;
        Gamma_SquadData data = Gamma_SquadDialog.getData();
        data.createNewSquad(null, lead, squadType.SMG_SQUAD);
        data.addMemberTo(lead, a);
        CombatEngine engine = game.startBattle();
        // Inside a campaign simulation, deployed members are copies, so the real fleet member's
        // state must stay as it was.
        engine.inCampaignSim = true;
        engine.getFleetManager(0).maxStrength = 100f;
        engine.getFleetManager(0).spawnFleetMember(lead, new Vector2f(), 90f, 0f);
        engine.advance(1f);
        engine.advance(1f);
        // After two frames the member copy is the second ship. It has the full 0.7 CR, even though
        // the real A is at 0.3 and mothballed.
        FleetMemberAPI copy = engine.ships.get(1).getFleetMember();
        assertNotSame(a, copy);
        assertEquals(0.7f, copy.getRepairTracker().getCR());
        assertEquals(0.3f, a.repairTracker.cr);
        assertTrue(a.repairTracker.mothballed);
    }

    @Test
    void deployedLeaderBringsItsMembersReinforcementsWhenPointsFreeAndOrdersThem() throws Exception {
        FleetMember lead = join(ship("Lead", "SMG", 5f, LEADER));
        Gamma_SquadData data = Gamma_SquadDialog.getData();
        data.createNewSquad(null, lead, squadType.SMG_SQUAD);
        List<FleetMember> members = new ArrayList<>();
        for (String name : List.of("A", "B", "C")) {
            members.add(join(ship(name, "SMG", 4f)));
            data.addMemberTo(lead, members.get(members.size() - 1));
        }
        CombatEngine engine = game.startBattle();
        engine.mapHeight = 2000f;
        FleetManager side = engine.getFleetManager(0);
        // leader 6 DP (+15 for its members); another ship of 16 DP; 21 DP in all
        side.maxStrength = 21f;
        // Other is spawned first and fills most of the 21-point limit, so only part of the squad
        // fits.
        ShipAPI other = side.spawnFleetMember(join(ship("Other", "AR", 16f)), new Vector2f(500f, 0f), 90f, 0f);
        ShipAPI leader = side.spawnFleetMember(lead, new Vector2f(100f, 200f), 90f, 0f);
        Log.clear();
        for (int i = 0; i < 3; i++) engine.advance(1f);
        // Exactly these two messages are logged in three frames: one when the squad code is added,
        // and one saying not every member could deploy.
        assertEquals(List.of("addMessage 添加伽马小队检测代码", "addMessage Lead小队由于战场过于拥挤而无法部署全部成员"), Log.lines());
        // A and B follow Other and Lead in the deployed list; C is held back.
        assertEquals(List.of("A", "B"), names(side.getDeployedCopy()).subList(2, 4));
        // Members that fit spawn at the leader's location.
        assertEquals(new Vector2f(100f, 200f), engine.ships.get(2).getLocation());
        assertEquals(1.1f, engine.ships.get(2).getMutableStats().getDamageToTargetShieldsMult().getModifiedValue(), 1e-4f);
        // The SMG squad gives 1.1× damage to shields to both the spawned member and the leader.
        assertEquals(1.1f, lead.getStats().getDamageToTargetShieldsMult().getModifiedValue(), 1e-4f);

        engine.removeEntity(other);
        // Removing Other frees points. On the next frame C spawns at (0, -1300) on the 2000-high
        // map and a reinforcement message is logged.
        engine.advance(1f);
        ShipAPI c = engine.ships.get(engine.ships.size() - 1);
        assertEquals("C", c.getName());
        assertEquals(new Vector2f(0f, -1300f), c.getLocation());
        assertEquals("addMessage 援军已抵达。", Log.lines().get(Log.lines().size() - 1));

        for (int i = 0; i < 5; i++) engine.advance(1f);
        // With Other gone, ships 1 to 3 are A, B and C, and each gets a medium escort order on the
        // leader's deployed member.
        for (ShipAPI ship : engine.ships.subList(1, 4)) {
            TaskManager.Assignment order = (TaskManager.Assignment) side.taskManager.getAssignmentFor(ship);
            assertEquals(CombatAssignmentType.MEDIUM_ESCORT, order.type);
            assertSame(side.getDeployedFleetMember(leader), order.target);
        }
        ((Ship) leader).hitpoints = 0f;
        for (int i = 0; i < 5; i++) engine.advance(1f);
        for (ShipAPI ship : engine.ships.subList(1, 4)) {
            assertEquals(CombatAssignmentType.RETREAT, side.taskManager.getAssignmentFor(ship).getType());
        }
    }
}
