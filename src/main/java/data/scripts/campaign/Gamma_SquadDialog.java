/*
 * Lets the player group fleet members into squads under a leader, and has those members follow the
 * leader into battle. Each squad is an empty campaign fleet keyed by its leader inside one
 * Gamma_SquadData kept in sector memory. Joining members leave the player fleet, while the leader
 * stays in it and carries flat stat modifiers that sum its members' cargo, fuel, supply use and
 * deployment points. One shared instance also runs as a campaign script, which repairs members and
 * disbands squads whose leader stops qualifying. It also runs as a combat plugin, which spawns
 * members beside their leader ship and later orders them to escort it or retreat. The interaction
 * dialog creates, edits and dissolves squads, using per-type rules and hooks held in a static map
 * that is filled at class load.
 */
package data.scripts.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetMemberPickerListener;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.listeners.FleetEventListener;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.CombatAssignmentType;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatTaskManagerAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.EngagementResultAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.ids.Personalities;
import com.fs.starfarer.api.impl.campaign.ids.Skills;
import com.fs.starfarer.api.impl.campaign.ids.Stats;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.input.Keyboard;
import org.lwjgl.util.vector.Vector2f;

/**
 * One instance serves as the squad dialog, the campaign script, the fleet listener and the combat
 * plugin. getCampaignInstance creates it once per sector and registers it. getCombatInstance adds
 * that same object to each battle, so every role reads the same Gamma_SquadData through getData.
 */
public class Gamma_SquadDialog implements InteractionDialogPlugin, EveryFrameScript, FleetEventListener, EveryFrameCombatPlugin {

    /**
     * Holds every squad of the player fleet and moves state between campaign and combat. A squad
     * is a separate fleet holding the leader and its members. Members are taken out of the player
     * fleet when they join, but the leader is added to the squad fleet without being removed from
     * the player fleet, so it sits in both.
     */
    public static class Gamma_SquadData {
        /**
         * Leader member mapped to its squad fleet. The leader object itself is the key, so each
         * lookup needs that exact object, and creating a squad again for the same leader replaces
         * the old entry.
         */
        final Map<FleetMemberAPI, CampaignFleetAPI> fleets = new HashMap<>();
        /**
         * Per-battle list of members still waiting to spawn, keyed by leader. Combat code removes
         * entries as ships spawn. Every campaign frame empties it, so the next battle rebuilds it
         * from the squad fleets.
         */
        final Map<FleetMemberAPI, List<FleetMemberAPI>> deployed = new HashMap<>();
        /**
         * Static, so it is shared by every Gamma_SquadData. Maps a leader to the summed deployment
         * supply cost of members that needed hull repair or CR recovery in the latest campaign
         * tick. getLeaderStatsChange adds this to the leader's supply modifier.
         */
        static final Map<FleetMemberAPI, Float> extraSupplyUse = new HashMap<>();
        /**
         * The player fleet this data was created for. Disbanded members return to it, and leaders
         * must still be in it to keep their squad.
         */
        final CampaignFleetAPI fleet;
        private Gamma_SquadData(CampaignFleetAPI fleet) { this.fleet = fleet; }
        /**
         * Runs each unpaused campaign frame. For each leader that is still in the player fleet and
         * still passes canBeLeader, it repairs the members and records their extra supply use. Any
         * other leader has its squad disbanded, with its members returned.
         */
        public void advanceInCampaign(float amount) {
            // Clearing here, outside combat, means the first leader seen in the next battle starts
            // from empty lists.
            if(!deployed.isEmpty()) deployed.clear();
            if(Global.getSector().isPaused()) return;
            Iterator<FleetMemberAPI> iter = fleets.keySet().iterator();
            // Frame time in seconds becomes game days, so the per-day repair and CR rates below
            // scale with frame length.
            float days = Global.getSector().getClock().convertToDays(amount);
            // 补给资金
            float cargo = fleet.getCargo().getSupplies();
            while(iter.hasNext()) {
                FleetMemberAPI leader = iter.next();
                // The leader must still be in the player fleet and pass the static canBeLeader.
                // That check accepts a leader if any squad type does, not only the type stored for
                // this squad.
                if(fleet.getFleetData().getMembersListCopy().contains(leader) && canBeLeader(leader)) {
                    // With no supplies on hand, nothing is repaired. put is skipped too, so the
                    // leader keeps the extra supply value from the last tick that had supplies.
                    if(cargo <= 0) continue;
                    float extraSupply = 0.0f;
                    // Iterates a copy of the squad's members, and the leader is skipped inside the
                    // loop.
                    for(FleetMemberAPI member : fleets.get(leader).getFleetData().getMembersListCopy()) {
                        // 小队恢复安排
                        if(member != leader) {
                            // Hull repair advances by the member's daily rate times the elapsed
                            // days. Each frame a member needs repair, its full deployment supply
                            // cost is added, not scaled by time.
                            if(member.getRepairTracker().computeRepairednessFraction() < 1f) {
                                float rate = member.getRepairTracker().getRepairRatePerDay() * days;
                                member.getRepairTracker().performRepairsFraction(rate);
                                extraSupply+=member.getDeploymentCostSupplies();
                            }
                            float cr = member.getRepairTracker().getCR();
                            float maxCR = member.getRepairTracker().getMaxCR();
                            // CR climbs 0.1 per day and never past max CR. Example: CR 0.5, max
                            // 0.7, a frame of 0.02 days gives an increase of 0.002. A member that
                            // is both damaged and low on CR adds its supply cost twice, so one
                            // member costing 5 contributes 10.
                            if(cr < maxCR) {
                                float increase = Math.min(0.1f*days, maxCR - cr);
                                member.getRepairTracker().setCR(cr + increase);
                                extraSupply += member.getDeploymentCostSupplies();
                            }
                        }
                    }
                    // Stored per leader and replaced every tick. The leader's stats only pick it
                    // up the next time getLeaderStatsChange runs, for example through
                    // updateLeaderStatus or the hull mod tooltip.
                    extraSupplyUse.put(leader, extraSupply);
                } else {
                    // 组合不符合规定，则解散
                    squads.get(getSquadType(leader, null)).doSomethingToLeaderWhenSquadRemove(leader);
                    dissolutionMember(leader);
                    unapplyLeaderStats(leader.getStats());
                    iter.remove();
                    Global.getSector().getCampaignUI().addMessage(leader.getShipName() + "小队因失去队长而解散");
                }
            }
        }
        /**
         * Runs each unpaused combat frame. It keeps two maps in the engine's custom data: ship to
         * deployment points charged, and member ship to leader ship. It spawns the members of
         * leaders found in the engine's leader set, and every five seconds it reissues escort or
         * retreat orders.
         */
        public void advanceInCombat(CombatEngineAPI engine, float amount) {
            final Map<ShipAPI, Float> DPMap;
            // Created on first use in a battle and stored in the engine's custom data, so later
            // frames of the same battle reuse the same map.
            if(engine.getCustomData().containsKey("Gamma_Deployed_Squad_Cost")) DPMap = (Map<ShipAPI, Float>) engine.getCustomData().get("Gamma_Deployed_Squad_Cost");
            else {
                DPMap = new HashMap<>();
                engine.getCustomData().put("Gamma_Deployed_Squad_Cost", DPMap);
            }
            final Map<ShipAPI, ShipAPI> leaderMap;
            if(engine.getCustomData().containsKey("Gamma_Deployed_Squad_LeaderController")) leaderMap = (Map<ShipAPI, ShipAPI>) engine.getCustomData().get("Gamma_Deployed_Squad_LeaderController");
            else {
                leaderMap = new HashMap<>();
                engine.getCustomData().put("Gamma_Deployed_Squad_LeaderController", leaderMap);
            }
            // Ships that died or left play stop counting against free deployment points.
            for(Iterator<ShipAPI> DPiter = DPMap.keySet().iterator(); DPiter.hasNext();) {
                ShipAPI ship = DPiter.next();
                if(!ship.isAlive() || !engine.isEntityInPlay(ship)) DPiter.remove();
            }
            if(fleets.isEmpty()) {}
            else {
                // Set of leader ships read from the engine's custom data. This method only removes
                // from it. A leader stays in the set until all its members have spawned or it has
                // none left, so later frames keep retrying.
                Set<ShipAPI> deployedLeader = (Set<ShipAPI>) engine.getCustomData().get("Gamma_Deployed_Squad_Leader");
                if(deployedLeader == null || deployedLeader.isEmpty()) {}
                else {
                    for(FleetMemberAPI leader : fleets.keySet()) {
                        // A campaign member and its combat ship are different objects, so they are
                        // matched by ship name plus hull id. Example: name "Kilo" and hull "x"
                        // give "Kilox". The first deployed ship with the same pair is taken.
                        String leaderId = leader.getShipName()+leader.getHullSpec().getHullId();
                        ShipAPI leaderShip = null;
                        for(ShipAPI ship : deployedLeader) {
                            String shipId = ship.getName()+ship.getHullSpec().getHullId();
                            if(shipId.equals(leaderId)) { leaderShip = ship; break;}
                        }
                        if(leaderShip != null) {
                            // The first leader matched in a battle stores this data's deployed map
                            // in custom data and empties it. The key's presence keeps later frames
                            // of the same battle from emptying it again.
                            if(!engine.getCustomData().containsKey("Gamma_Squad_Deployed")) {
                                deployed.clear();
                                engine.getCustomData().put("Gamma_Squad_Deployed", deployed);
                            }
                            // First sighting of this leader in this battle. The current members
                            // are copied as the waiting list, and the members spawn next to the
                            // leader.
                            if(!deployed.containsKey(leader)) {
                                List<FleetMemberAPI> members = new ArrayList<>(fleets.get(leader).getFleetData().getMembersListCopy());
                                deployed.put(leader, members);
                                PersonAPI cap = leader.getCaptain();
                                float leaderDPRecord = 0;
                                // applyLeaderStats puts the members' total deployment points on
                                // the leader as a positive flat bonus, so this record is its
                                // negative. Example: members worth 6 give a bonus of +6 and a
                                // record of -6. The DPMap entry offsets the bonus in
                                // getFreeDeployPoints, and subtracting the record in the check
                                // below raises the limit by 6. With no bonus, the record stays 0.
                                if(leader.getStats().getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).getFlatBonus("Gamma_Squad_Leader") != null)
                                    leaderDPRecord = -leader.getStats().getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).getFlatBonus("Gamma_Squad_Leader").getValue();
                                DPMap.put(leaderShip, leaderDPRecord);
                                // 队员部署
                                if(!members.isEmpty()) {
                                    boolean fullDeployed = true;
                                    for(Iterator<FleetMemberAPI> iterator = members.iterator(); iterator.hasNext();) {
                                        FleetMemberAPI member = iterator.next();
                                        if(member == leader) {
                                            iterator.remove();
                                            continue;
                                        }
                                        // Removes the member's own negative cost modifier so
                                        // getDeploymentPointsCost returns its full cost for the
                                        // check and for DPMap. getLeaderStatsChange puts the
                                        // modifier back the next time it runs.
                                        member.getStats().getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).unmodify("Gamma_Squad_Member");
                                        float dp = member.getDeploymentPointsCost();
                                        if(dp <= getFreeDeployPoints(engine, DPMap) - leaderDPRecord) {
                                            // Suppression is switched on only around a spawn, and
                                            // switched off again after it.
                                            engine.getFleetManager(0).setSuppressDeploymentMessages(true);
                                            // In a campaign simulation a fresh member built from
                                            // the same variant is spawned instead. The owner,
                                            // mothball and CR changes below, the type effect and
                                            // the spawn then act on the copy, and the real member's
                                            // state is left as it was.
                                            if(engine.isInCampaignSim()) {
                                                FleetMemberAPI memberFake = Global.getFactory().createFleetMember(member.getType(), member.getVariant());
                                                memberFake.setCaptain(member.getCaptain());
                                                memberFake.getRepairTracker().setCR(member.getRepairTracker().getCR());
                                                member = memberFake;
                                            }
                                            // The spawned member becomes player-owned and
                                            // un-mothballed. Its CR is set to the leader's CR, so
                                            // members enter battle at their leader's readiness
                                            // rather than their own.
                                            member.setOwner(0);
                                            member.getRepairTracker().setCrashMothballed(false);
                                            member.getRepairTracker().setMothballed(false);
                                            member.getRepairTracker().setCR(leader.getRepairTracker().getCR());
                                            // The member hull mod is added to the variant
                                            // permanently. removeMemberFrom and dissolutionMember
                                            // are the places that take it off.
                                            member.getVariant().addPermaMod("Gamma_Squad_Member_HullMod");
                                            member.updateStats();
                                            // On this first pass, members spawn at the leader's
                                            // position and facing.
                                            Vector2f loc = leaderShip.getLocation();
                                            // The squad type may change the member's stats before
                                            // spawning, for example the shield-damage bonus of
                                            // SMG_SQUAD.
                                            squads.get(getSquadType(leader, null)).applyEffectToSquadMembersBeforeDeployed(leader, member);
                                            ShipAPI ship = engine.getFleetManager(0).spawnFleetMember(member, loc, leaderShip.getFacing(), 0f);
                                            // Links the member ship to its leader ship for the
                                            // order loop below.
                                            leaderMap.put(ship, leaderShip);
                                            // If the spawned ship came out with the leader's
                                            // captain, that captain is removed from it, so only
                                            // the leader ship uses that person.
                                            if(cap != null && ship.getCaptain() == cap) ship.setCaptain(null);
                                            // Counted against free deployment points until the
                                            // ship dies or leaves play.
                                            DPMap.put(ship, dp);
                                            // Removes the member from the waiting list held in
                                            // deployed, so only members that could not fit remain
                                            // for later frames.
                                            iterator.remove();
                                            engine.getFleetManager(0).setSuppressDeploymentMessages(false);
                                        } else fullDeployed = false;
                                    }
                                    // If some members did not fit, a message is shown and the
                                    // leader stays in the set, so later frames spawn the rest as
                                    // reinforcements. Otherwise the leader is removed from the
                                    // set.
                                    if(!fullDeployed) engine.getCombatUI().addMessage(0, leader.getShipName() + "小队由于战场过于拥挤而无法部署全部成员");
                                    else deployedLeader.remove(leaderShip);
                                } else deployedLeader.remove(leaderShip);
                            } else {
                                // Later frames only handle members still waiting. The check uses
                                // the plain free points, without the leader's offset, and members
                                // enter as reinforcements.
                                List<FleetMemberAPI> members = deployed.get(leader);
                                PersonAPI cap = leader.getCaptain();
                                if(!members.isEmpty()) {
                                    boolean added = false;
                                    boolean fullDeployed = true;
                                    for(Iterator<FleetMemberAPI> iterator = members.iterator(); iterator.hasNext();) {
                                        FleetMemberAPI member = iterator.next();
                                        if(member == leader) { iterator.remove(); continue; }
                                        member.getStats().getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).unmodify("Gamma_Squad_Member");
                                        float dp = member.getDeploymentPointsCost();
                                        if(dp <= getFreeDeployPoints(engine, DPMap)) {
                                            added = true;
                                            if(engine.isInCampaignSim()) {
                                                FleetMemberAPI memberFake = Global.getFactory().createFleetMember(member.getType(), member.getVariant());
                                                memberFake.setCaptain(member.getCaptain());
                                                memberFake.getRepairTracker().setCR(member.getRepairTracker().getCR());
                                                member = memberFake;
                                            }
                                            member.setOwner(0);
                                            member.getRepairTracker().setCrashMothballed(false);
                                            member.getRepairTracker().setMothballed(false);
                                            member.getRepairTracker().setCR(leader.getRepairTracker().getCR());
                                            member.getVariant().addPermaMod("Gamma_Squad_Member_HullMod");
                                            member.updateStats();
                                            // Reinforcements spawn at x 0, half the map height
                                            // plus 300 below the centre. Example: a map 20000 high
                                            // gives y = -10300, past the lower edge.
                                            Vector2f loc = new Vector2f(0, -engine.getMapHeight()*.5f-300);
                                            squads.get(getSquadType(leader, null)).applyEffectToSquadMembersBeforeDeployed(leader, member);
                                            ShipAPI ship = engine.getFleetManager(0).spawnFleetMember(member, loc, leaderShip.getFacing(), 0f);
                                            leaderMap.put(ship, leaderShip);
                                            if(cap != null && ship.getCaptain() == cap) ship.setCaptain(null);
                                            DPMap.put(ship, dp);
                                            iterator.remove();
                                        } else fullDeployed = false;
                                    }
                                    // The leader leaves the set only once its list is empty, and
                                    // the message appears in any frame where at least one member
                                    // spawned.
                                    if(fullDeployed) deployedLeader.remove(leaderShip);
                                    if(added) engine.getCombatUI().addMessage(0, "援军已抵达。");
                                } else deployedLeader.remove(leaderShip);
                            }
                        }
                    }
                }
            }
            // The interval is static and fixed at five seconds, so orders are reissued at most
            // once every five seconds of combat time.
            interval.advance(amount);
            if(interval.intervalElapsed()) {
                CombatTaskManagerAPI manager = engine.getFleetManager(0).getTaskManager(false);
                if(!leaderMap.isEmpty()) {
                    for (Iterator<ShipAPI> iter = leaderMap.keySet().iterator(); iter.hasNext();) {
                        ShipAPI ship = iter.next();
                        ShipAPI leaderShip = leaderMap.get(ship);
                        // Members that died, left play or changed side are dropped from the order
                        // list.
                        if (!ship.isAlive() || !engine.isEntityInPlay(ship) || ship.getOwner() != 0) iter.remove();
                        else {
                            // 指定配队
                            if(!leaderShip.isAlive() || !engine.isEntityInPlay(leaderShip) || leaderShip.getOwner() != 0) {
                                CombatFleetManagerAPI.AssignmentInfo assignment = manager.getAssignmentFor(ship);
                                if(assignment != null && assignment.getType() == CombatAssignmentType.RETREAT) continue;
                                else {
                                    DeployedFleetMemberAPI mbr = engine.getFleetManager(0).getDeployedFleetMember(ship);
                                    manager.orderRetreat(mbr, false, true);
                                }
                            } else {
                                // The leader ship is alive, so the member gets a medium escort
                                // assignment on it. Only the assignment type is checked, so a
                                // member already on any medium escort keeps the one it has.
                                CombatFleetManagerAPI.AssignmentInfo assignment = manager.getAssignmentFor(ship);
                                if(assignment != null && assignment.getType() == CombatAssignmentType.MEDIUM_ESCORT) continue;
                                else {
                                    DeployedFleetMemberAPI leader = engine.getFleetManager(0).getDeployedFleetMember(leaderShip);
                                    CombatFleetManagerAPI.AssignmentInfo info = manager.createAssignment(CombatAssignmentType.MEDIUM_ESCORT, leader, false);
                                    manager.giveAssignment(engine.getFleetManager(0).getDeployedFleetMember(ship),
                                            info, false);
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * Static, so every Gamma_SquadData and every battle share one timer.
         */
        private final static IntervalUtil interval = new IntervalUtil(5f, 5f);
        /**
         * Returns the fleet's max strength minus the cost of every deployed member and every value
         * in DPMap. The result can be negative, and a null map adds nothing. Example: max 120,
         * deployed costs 50 and 30, DPMap values -6 and 8 give 120 - 82 = 38.
         */
        public static float getFreeDeployPoints(CombatEngineAPI engine, Map<ShipAPI, Float> DPMap) {
            float maxCost = 0;
            for (FleetMemberAPI member : engine.getFleetManager(0).getDeployedCopy()) {
                maxCost += member.getDeploymentPointsCost();
            }
            if(DPMap != null) {
                for (float pointValue : DPMap.values()) {
                    maxCost += pointValue;
                }
            }
            return engine.getFleetManager(0).getMaxStrength() - maxCost;
        }
        /**
         * Prints a numbered heading for each squad with its type name, then one line for every
         * ship in the squad fleet, including the leader.
         */
        public void addSquadInfo(TextPanelAPI text) {
            text.addPara("小队状态:");
            if(fleets.isEmpty()) text.addPara("空");
            else {
                int num = 1;
                for(FleetMemberAPI flagShip:fleets.keySet()) {
                    text.addPara(num + "队: " + flagShip.getShipName()+"小队   "+getSquadType(flagShip, null).getName(), Misc.getHighlightColor());
                    for(FleetMemberAPI member:fleets.get(flagShip).getFleetData().getMembersListCopy())
                        text.addPara(" -" + member.getShipName() + "-" + member.getHullSpec().getHullName());
                    num++;
                }
            }
        }
        public boolean isEmpty() { return fleets.isEmpty(); }
        /**
         * The squad fleet takes the player fleet's faction and is named after the leader. The
         * creation hook runs before the captain is read, so a temporary captain set by the hook
         * becomes the commander. The type goes into the squad fleet's memory for getSquadType.
         * Leader stats are not recomputed here; that happens when members are added or removed.
         */
        public void createNewSquad(TextPanelAPI text, FleetMemberAPI leader, squadType type) {
            CampaignFleetAPI squad = Global.getFactory().createEmptyFleet(fleet.getFaction().getId(), leader.getShipName()+"小队", false);
            squads.get(type).doSomethingToLeaderWhenSquadCreated(leader);
            PersonAPI cap = leader.getCaptain();
            if(cap != null) {
                squad.setCommander(leader.getCaptain());
            }
            squad.getFleetData().addFleetMember(leader);
            squad.getMemoryWithoutUpdate().set("$Gamma_Squad_Type", type);
            fleets.put(leader, squad);
            if(text != null) text.addPara("建立小队: "+ leader.getShipName() + "小队");
        }
        /**
         * Falls back to DEFAULT when the leader has no squad or the squad has no stored type.
         * DEFAULT's hooks do nothing and its rules refuse everything. A null text panel suppresses
         * the error messages.
         */
        public squadType getSquadType(FleetMemberAPI leader, TextPanelAPI text) {
            if(!fleets.containsKey(leader)) {
                if(text != null) text.addPara("错误，找不到当前队长所在的小队，无法返回小队类型");
                return squadType.DEFAULT;
            }
            squadType type = (squadType)fleets.get(leader).getMemoryWithoutUpdate().get("$Gamma_Squad_Type");
            if(type == null) {
                if(text != null) text.addPara("错误，当前小队没有类型标签，返回默认值，请遣散小队重新创建");
                return squadType.DEFAULT;
            }
            return type;
        }
        public boolean isSquadLeader(FleetMemberAPI leader) {
            return leader != null && fleets.containsKey(leader);
        }
        /**
         * Appends every current leader, which gives the choices for the edit picker.
         */
        public void getEditPool(List<FleetMemberAPI> pool) { pool.addAll(fleets.keySet()); }
        /**
         * True when the squad fleet holds at most one ship, the leader. The leader must already
         * have a squad.
         */
        public boolean isEmpty(FleetMemberAPI leader) {
            if(fleets.get(leader).getFleetData().getMembersListCopy().size() > 1) return false;
            return true;
        }
        /**
         * The member moves from the player fleet to the squad fleet. Its captain is cleared before
         * the join hook runs, so a captain the hook creates is not overwritten. updateLeaderStatus
         * then moves the member's costs onto the leader.
         */
        public void addMemberTo(FleetMemberAPI leader, FleetMemberAPI member) {
            fleets.get(leader).getFleetData().addFleetMember(member);
            fleet.getFleetData().removeFleetMember(member);
            member.setCaptain(null);
            squads.get(getSquadType(leader, null)).doSomethingToSquadMembersWhenJoinSquad(leader, member);
            member.updateStats();
            updateLeaderStatus(leader);
        }
        /**
         * Builds a new list without the leader, so callers can change it without affecting the
         * squad fleet.
         */
        public List<FleetMemberAPI> getSquadMembers(FleetMemberAPI leader) {
            List<FleetMemberAPI> pool = new ArrayList<>();
            for(FleetMemberAPI member : fleets.get(leader).getFleetData().getMembersListCopy()) {
                if(member != leader) pool.add(member);
            }
            return pool;
        }
        public CampaignFleetAPI getSquadFleet(FleetMemberAPI leader) { return fleets.get(leader); }
        /**
         * Reverses addMemberTo. The member returns to the player fleet, loses the member hull mod,
         * gets the type's leave hook, and loses its negative cost modifier so it deploys at full
         * cost again. Then the leader's modifiers are recomputed.
         */
        public void removeMemberFrom(FleetMemberAPI leader, FleetMemberAPI member) {
            fleets.get(leader).getFleetData().removeFleetMember(member);
            fleet.getFleetData().addFleetMember(member);
            member.getVariant().removePermaMod("Gamma_Squad_Member_HullMod");
            squads.get(getSquadType(leader, null)).doSomethingToSquadMembersWhenLeaveSquad(leader, member);
            member.getStats().getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).unmodify("Gamma_Squad_Member");
            updateLeaderStatus(leader);
        }
        public boolean canAddNewMember(FleetMemberAPI leader) { return Gamma_SquadDialog.canAddNewMember(leader, getSquadMembers(leader), getSquadType(leader, null)); }
        /**
         * Iterates a copy of the members, so removing each one from the squad fleet inside the
         * loop does not disturb the iteration. The leader and its fleets entry stay.
         * updateLeaderStatus still reads that entry, so the leader must have a squad.
         */
        public void dissolutionMember(FleetMemberAPI leader) {
            if(fleets.containsKey(leader))
                for(FleetMemberAPI member : fleets.get(leader).getFleetData().getMembersListCopy()) {
                    if(member != leader) {
                        member.getVariant().removePermaMod("Gamma_Squad_Member_HullMod");
                        squads.get(getSquadType(leader, null)).doSomethingToSquadMembersWhenLeaveSquad(leader, member);
                        member.getStats().getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).unmodify("Gamma_Squad_Member");
                        fleet.getFleetData().addFleetMember(member);
                        fleets.get(leader).getFleetData().removeFleetMember(member);
                    }
                }
            updateLeaderStatus(leader);
        }
        /**
         * The hook and dissolutionMember both need the fleets entry to find the type and members,
         * so the entry is removed only after them. Unapplying last clears the modifiers that
         * dissolutionMember reapplied.
         */
        public void removeSquad(FleetMemberAPI leader, TextPanelAPI text) {
            squads.get(getSquadType(leader, null)).doSomethingToLeaderWhenSquadRemove(leader);
            dissolutionMember(leader);
            fleets.remove(leader);
            unapplyLeaderStats(leader.getStats());
            if(text != null) text.addPara("解散小队: "+ leader.getShipName() + "小队");
        }
        /**
         * Recomputes the members' totals, writes them onto the leader's own stats and refreshes
         * it. The log text is shown only when debug is true.
         */
        public void updateLeaderStatus(FleetMemberAPI leader) {
            Map<String, Float> changes = getLeaderStatsChange(leader);
            applyLeaderStats(leader.getStats(), changes);
            leader.updateStats();
            StringBuilder log=  new StringBuilder("队长加成: \n");
            for(String k : changes.keySet()) {
                log.append(k).append(": ").append(changes.get(k)).append("\n");
            }
            addDebugText(log.toString());
        }
        /**
         * Finds the leader whose ship name plus hull id equals the combat ship's. Returns null
         * when no leader matches.
         */
        public FleetMemberAPI getLeaderInCombat(ShipAPI ship) {
            for (FleetMemberAPI leader : fleets.keySet()) {
                String leaderId = leader.getShipName()+leader.getHullSpec().getHullId();
                String shipId = ship.getName()+ship.getHullSpec().getHullId();
                if(leaderId.equals(shipId)) return leader;
            }
            return null;
        }
        /**
         * Maps a different member object for the same ship back to the stored leader key by name
         * plus hull id. Returns null for null input or when nothing matches.
         */
        public FleetMemberAPI getTrueLeader(FleetMemberAPI member) {
            if(member == null) {}
            else for(FleetMemberAPI leader : fleets.keySet()) {
                String leaderId = leader.getShipName()+leader.getHullSpec().getHullId();
                String memberId = member.getShipName()+member.getHullSpec().getHullId();
                if(leaderId.equals(memberId)) return leader;
            }
            return null;
        }
        /**
         * Writes the totals onto the given stats object instead of the leader's own, and does not
         * call updateStats.
         */
        public void updateLeaderStatus(MutableShipStatsAPI stats, FleetMemberAPI leader) {
            Map<String, Float> changes = getLeaderStatsChange(leader);
            applyLeaderStats(stats, changes);
        }
        /**
         * Every modifier uses the one source id, so calling again replaces the values and does not
         * stack them. All five keys must be present; getLeaderStatsChange always supplies them.
         */
        public void applyLeaderStats(MutableShipStatsAPI stat, Map<String, Float> changes) {
            stat.getSuppliesPerMonth().modifyFlat("Gamma_Squad_Leader", changes.get("supply"));
            stat.getFuelUseMod().modifyFlat("Gamma_Squad_Leader", changes.get("fuel"));
            stat.getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).modifyFlat("Gamma_Squad_Leader", changes.get("dpCost"));
            stat.getCargoMod().modifyFlat("Gamma_Squad_Leader", changes.get("cargoCap"));
            stat.getFuelMod().modifyFlat("Gamma_Squad_Leader", changes.get("fuelCap"));
        }
        public void unapplyLeaderStats(MutableShipStatsAPI stat) {
            stat.getSuppliesPerMonth().unmodify("Gamma_Squad_Leader");
            stat.getFuelUseMod().unmodify("Gamma_Squad_Leader");
            stat.getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).unmodify("Gamma_Squad_Leader");
            stat.getCargoMod().unmodify("Gamma_Squad_Leader");
            stat.getFuelMod().unmodify("Gamma_Squad_Leader");
        }
        /**
         * Sums each member's cargo, fuel capacity, monthly supplies, fuel use and deployment
         * points, and starts supplies from the recorded extra use. As a side effect, it gives each
         * member a negative flat modifier equal to its own cost. Example: members costing 8 and 5
         * get -8 and -5, and the leader gets +13.
         */
        public Map<String, Float> getLeaderStatsChange(FleetMemberAPI leader) {
            float supply=0, fuel=0, dpCost=0, cargoCap=0, fuelCap=0;
            if(extraSupplyUse.containsKey(leader)) supply= extraSupplyUse.get(leader);
            for(FleetMemberAPI member : fleets.get(leader).getFleetData().getMembersListCopy()) {
                if(member == leader) continue;
                cargoCap += member.getCargoCapacity();
                fuelCap += member.getFuelCapacity();
                supply += member.getStats().getSuppliesPerMonth().getModifiedValue();
                fuel += member.getFuelUse();
                // The old modifier is removed before reading the cost. Otherwise the cost read
                // would already include the earlier negative modifier.
                member.getStats().getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).unmodify("Gamma_Squad_Member");
                float dp = member.getDeploymentPointsCost();
                dpCost += dp;
                member.getStats().getDynamic().getMod(Stats.DEPLOYMENT_POINTS_MOD).modifyFlat("Gamma_Squad_Member", -dp);
            }
            Map<String, Float> res = new HashMap<>();
            res.put("supply", supply);
            res.put("fuel", fuel);
            res.put("dpCost", dpCost);
            res.put("cargoCap", cargoCap);
            res.put("fuelCap", fuelCap);
            return res;
        }
        /**
         * Tooltip listing each ship in the squad: its role, its highlighted hull name, a damage
         * note if it is not fully repaired, and its CR as a whole percentage. It then lists the
         * five totals. Does nothing for a ship without a squad.
         */
        public void getHullModDesc(TooltipMakerAPI tooltip, FleetMemberAPI leader, float pad) {
            if(fleets.containsKey(leader)) {
                tooltip.addPara("队长承担队员的所有消耗", pad);
                for(FleetMemberAPI member : fleets.get(leader).getFleetData().getMembersListCopy()) {
                    String info = "";
                    if (member == leader) {
                        info += "队长:";
                    } else {
                        info += "队员:";
                    }
                    info += member.getShipName() + " %s ";
                    if (member.getRepairTracker().computeRepairednessFraction() < 1f) info += "(受伤)";
                    // Truncated, not rounded: CR 0.736 shows as 73. The doubled percent sign is
                    // needed because addPara formats the string.
                    info += " 战备值:" + (int)(member.getRepairTracker().getCR()*100f) + "%%";
                    tooltip.addPara(info, pad, Misc.getHighlightColor(), member.getHullSpec().getHullName());
                }
                tooltip.addSectionHeading("属性变化", Alignment.MID, pad);
                // Also reapplies each member's negative cost modifier, as a side effect of
                // getLeaderStatsChange.
                Map<String, Float> changes = getLeaderStatsChange(leader);
                String stat = "物品携带增加 %s \n补给消耗增加 %s \n燃料携带增加 %s \n燃料消耗增加 %s \n部署点增加 %s ";
                tooltip.addPara(stat, pad, Misc.getHighlightColor(), changes.get("cargoCap")+"", changes.get("supply")+"", changes.get("fuelCap")+"", changes.get("fuel")+"", changes.get("dpCost")+"");
                tooltip.addPara("受伤或战备不足的队员会从队长处领取补给用于维修与回复战备，这会导致队长的补给需求额外增加。", Color.GRAY, pad);
            }
        }
    }
    /**
     * Option data for the type picker. optionSelected recognises it with instanceof and creates
     * the squad for the chosen leader and type.
     */
    private static class createSquadParam {
        public final FleetMemberAPI leader;
        public final squadType type;
        public createSquadParam(FleetMemberAPI leader, squadType type) { this.leader = leader; this.type = type; }
        public void create(Gamma_SquadData data, TextPanelAPI text) { data.createNewSquad(text, leader, type); }
    }
    /**
     * Squad types with their display names. A squad's type is stored in its fleet memory. DEFAULT
     * is used when a type is missing or unknown.
     */
    public enum squadType{
        DEFAULT("未知小队"),
        AR_SQUAD("步枪班"),
        SMG_SQUAD("冲击班"),
        Boundor_SQUAD("匪帮行动小组"),
        ANTI_SHIP_SQUAD("反舰突击班"),
        MG_SQUAD("机枪组"),
        FIELD_SQUAD("野战班"),
        ELITE_SQUAD("精英突击小组"),
        RF_SQUAD("狙击小组"),
        JACKOL("吉普车载小组"),
        HUMMER("悍马车载小组"),
        ;
        final String name;
        squadType(String name) { this.name = name; }
        public String getName() { return name; }
    }
    /**
     * Sector memory key under which getData keeps the single Gamma_SquadData.
     */
    private static final String SQUAD_DATA_KEY = "$GAMMA_SQUAD_DATA";
    private final static IntervalUtil omgLetsRunAwayInterval = new IntervalUtil(3f, 15f);
    /**
     * Filled once by the static initializer. It is a HashMap, so the type picker lists types in
     * hash order, not declaration order.
     */
    private static final Map<squadType, squadData> squads = new HashMap<>();
    /**
     * Rules and hooks for each squad type. canBeMember and canAddNewMember receive the members
     * without the leader. The hooks run on squad creation and removal, on member join and leave,
     * and just before a member spawns in combat.
     */
    private interface squadData {
        boolean canBeLeader(FleetMemberAPI member);
        boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members);
        boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members);
        LabelAPI addDescriptionText(TextPanelAPI text);
        void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member);
        void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member);
        void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member);
        void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader);
        void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader);
    }
    private static void initSquadData() {
        // Refuses every leader and member, so DEFAULT never shows in the type picker and accepts
        // no members.
        squads.put(squadType.DEFAULT, new squadData() {
            @Override public boolean canBeLeader(FleetMemberAPI member) { return false; }
            @Override public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) { return false; }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return false; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("你不应该看到这一条消息，如果看见了，证明出现了bug");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) {}
        });
        // The leader needs the AR mod. Members may carry AR in any number, but a new SMG member
        // needs fewer than two SMG members already. At most six members: with five, one more is
        // allowed.
        squads.put(squadType.AR_SQUAD, new squadData() {
            @Override
            public boolean canBeLeader(FleetMemberAPI member) {
                return member.getVariant().hasHullMod("Gamma_Soldier_AR");
            }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                if(member.getVariant().hasHullMod("Gamma_Soldier_AR")) return true;
                else if(member.getVariant().hasHullMod("Gamma_Soldier_SMG")) {
                    int SMG_NUM = 0;
                    for(FleetMemberAPI m : members) {
                        if(m.getVariant().hasHullMod("Gamma_Soldier_SMG")) SMG_NUM++;
                    }
                    return SMG_NUM < 2;
                }
                return false;
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size()<6; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!步兵班：[队长需求·%s]；最大队员数·[%s] - 可持有AR或SMG，SMG最多2人]", new Color(232, 169, 169, 255), "持有伽马AR", "6");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) {}
        });
        // The leader needs the SMG mod. Members may carry SMG freely, but a new SG member needs
        // fewer than two SG members already. At most four members.
        squads.put(squadType.SMG_SQUAD, new squadData() {
            @Override
            public boolean canBeLeader(FleetMemberAPI member) {
                return member.getVariant().hasHullMod("Gamma_Soldier_SMG");
            }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                if(member.getVariant().hasHullMod("Gamma_Soldier_SMG")) return true;
                else if(member.getVariant().hasHullMod("Gamma_Soldier_SG")) {
                    int SG_NUM = 0;
                    for(FleetMemberAPI m : members) {
                        if(m.getVariant().hasHullMod("Gamma_Soldier_SG")) SG_NUM++;
                    }
                    return SG_NUM < 2;
                }
                return false;
            }
            // Both the leader and the member get +10% damage to shields, keyed by the leader id.
            // Repeated calls for more members replace that value and do not stack it. A member
            // that leaves, and the leader of a removed squad, lose it.
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size()<4; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!冲击班：[队长需求·%s]；最大队员数·[%s] - 可持有SMG或SG，SG最多2人，所有小队成员获得额外 10%% 对盾伤害]", new Color(232, 169, 169, 255), "持有伽马SMG", "4");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {
                leader.getStats().getDamageToTargetShieldsMult().modifyPercent(leader.getId(), 10f);
                member.getStats().getDamageToTargetShieldsMult().modifyPercent(leader.getId(), 10f);
            }
            @Override public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) { member.getStats().getDamageToTargetShieldsMult().unmodify(leader.getId()); }
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) { leader.getStats().getDamageToTargetShieldsMult().unmodify(leader.getId()); }
        });
        // The leader and members need the Boundor mod, and at most three members are allowed.
        squads.put(squadType.Boundor_SQUAD, new squadData() {
            @Override public boolean canBeLeader(FleetMemberAPI member) { return member.getVariant().hasHullMod("Gamma_Boundor"); }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                if(member.getVariant().hasHullMod("Gamma_Boundor")) return true;
                return false;
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size() < 3; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!匪帮行动小组：[队长需求·%s]；最大队员数·[%s] - 队员必须为赤梦队成员 - 当队长为军官时，队员将获得点防专精以及其他技能]", new Color(232, 169, 169, 255), "必须为赤梦队成员", "3");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override
            public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {
                // A generated captain with fixed skills is given only when the leader has a real
                // officer that is not the temporary captain made at squad creation.
                if(leader.getCaptain() != null && !leader.getCaptain().isDefault() && !leader.getCaptain().getMemoryWithoutUpdate().getBoolean("$GammaTempCaptain")) {
                    PersonAPI memberB = Global.getSettings().createPerson();
                    memberB.setPortraitSprite("graphics/portraits/Gamma_Boundor_LS.png");
                    memberB.setPersonality(Personalities.STEADY);
                    memberB.getStats().setSkillLevel(Skills.TACTICAL_DRILLS, 2);
                    memberB.getStats().setSkillLevel(Skills.DAMAGE_CONTROL, 2);
                    memberB.getStats().setSkillLevel(Skills.POINT_DEFENSE, 1);
                    memberB.getStats().setSkillLevel(Skills.COMBAT_ENDURANCE, 1);
                    memberB.getStats().setSkillLevel("Gamma_Boundor_Bounty_Hunter", 1);
                    memberB.getStats().setSkillLevel(Skills.SYSTEMS_EXPERTISE, 1);
                    member.setCaptain(memberB);
                }
            }
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {
                member.setCaptain(null);
            }
            @Override
            public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {
                // A squad led by the player's own ship keeps its captain untouched.
                if(leader.getCaptain() == Global.getSector().getPlayerPerson()) return;
                // 一定是官
                if(leader.getCaptain() == null || leader.getCaptain().isDefault()) {
                    PersonAPI tempCap = Global.getSettings().createPerson();
                    tempCap.setPortraitSprite("graphics/portraits/Gamma_Boundor_LS.png");
                    tempCap.getName().setFirst("临时军官");
                    tempCap.getMemoryWithoutUpdate().set("$GammaTempCaptain", true);
                    leader.setCaptain(tempCap);
                }
                // Marked unremovable while the squad exists; the remove hook clears this.
                Misc.setUnremovable(leader.getCaptain(), true);
                if(leader.getCaptain() != Global.getSector().getPlayerPerson()) {
                    Set<String> addSkill = new HashSet<>();
                    // Skills the captain lacks are raised to level 1, and their ids are recorded
                    // so the remove hook takes back only these. Skills the officer already had
                    // stay.
                    if(leader.getCaptain().getStats().getSkillLevel(Skills.CREW_TRAINING)<1) {
                        leader.getCaptain().getStats().setSkillLevel(Skills.CREW_TRAINING, 1);
                        addSkill.add(Skills.CREW_TRAINING);
                    }
                    if(leader.getCaptain().getStats().getSkillLevel(Skills.COMBAT_ENDURANCE)<1) {
                        leader.getCaptain().getStats().setSkillLevel(Skills.COMBAT_ENDURANCE, 1);
                        addSkill.add(Skills.COMBAT_ENDURANCE);
                    }
                    if(!addSkill.isEmpty()) leader.getCaptain().getMemoryWithoutUpdate().set("$GammaTempCaptainSkill", addSkill);
                }
            }
            @Override
            public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) {
                // Takes back the recorded skills and the unremovable mark. A temporary captain is
                // then taken off the ship.
                if(leader.getCaptain() != Global.getSector().getPlayerPerson()) {
                    PersonAPI cap = leader.getCaptain();
                    Misc.setUnremovable(cap, false);
                    // 移除额外技能
                    if(cap.getMemoryWithoutUpdate().contains("$GammaTempCaptainSkill")) {
                        Set<String> addSkill = (Set<String>) cap.getMemoryWithoutUpdate().get("$GammaTempCaptainSkill");
                        for(String skillId : addSkill) {
                            cap.getStats().setSkillLevel(skillId, 0);
                        }
                        cap.getMemoryWithoutUpdate().unset("$GammaTempCaptainSkill");
                    }
                    if(cap.getMemoryWithoutUpdate().getBoolean("$GammaTempCaptain"))
                        leader.setCaptain(null);
                }
            }
        });
        // The leader needs the AT_HE mod, with at most four members.
        squads.put(squadType.ANTI_SHIP_SQUAD, new squadData() {
            @Override public boolean canBeLeader(FleetMemberAPI member) { return member.getVariant().hasHullMod("Gamma_Soldier_AT_HE"); }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                // At most one AT, one SG and two SMG, each checked against the current members.
                if(!canAddNewMember(leader, members)) return false;
                // The first matching mod decides the limit checked, so a member carrying both
                // AT_HE and SMG is judged only on the AT count.
                if(member.getVariant().hasHullMod("Gamma_Soldier_AT_HE")) {
                    int AT_NUM = 0;
                    for(FleetMemberAPI m : members) {
                        if(m.getVariant().hasHullMod("Gamma_Soldier_AT_HE")) AT_NUM++;
                    }
                    return AT_NUM < 1;
                } else if(member.getVariant().hasHullMod("Gamma_Soldier_SG")) {
                    int SG_NUM = 0;
                    for(FleetMemberAPI m : members) {
                        if(m.getVariant().hasHullMod("Gamma_Soldier_SG")) SG_NUM++;
                    }
                    return SG_NUM < 1;
                } else if(member.getVariant().hasHullMod("Gamma_Soldier_SMG")) {
                    int SMG_NUM = 0;
                    for(FleetMemberAPI m : members) {
                        if(m.getVariant().hasHullMod("Gamma_Soldier_SMG")) SMG_NUM++;
                    }
                    return SMG_NUM < 2;
                }
                return false;
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size() < 4; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!反舰突击班：[队长需求·%s]；最大队员数·[%s] - 1*AT、2*SMG、1*SG]", new Color(232, 169, 169, 255), "持有AT", "4");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) {}
        });
        // The leader needs the HMG mod. Members may carry any of four weapon mods with no per-type
        // limit, up to three members.
        squads.put(squadType.MG_SQUAD, new squadData() {
            @Override public boolean canBeLeader(FleetMemberAPI member) { return member.getVariant().hasHullMod("Gamma_Soldier_HMG"); }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                if(member.getVariant().hasHullMod("Gamma_Soldier_SMG")
                || member.getVariant().hasHullMod("Gamma_Soldier_SG")
                || member.getVariant().hasHullMod("Gamma_Soldier_LMG")
                || member.getVariant().hasHullMod("Gamma_Soldier_AR")) {
                    return true;
                }
                return false;
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size() < 3; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!机枪组：[队长需求·%s]；最大队员数·[%s] - 队员可持有AR、SMG、SG、LMG]", new Color(232, 169, 169, 255), "持有HMG", "3");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) {}
        });
        // The leader and members need the Field mod, at most four members. A member joining under
        // a leader with a non-default captain gets a generated captain, and leaving clears it.
        squads.put(squadType.FIELD_SQUAD, new squadData() {
            @Override public boolean canBeLeader(FleetMemberAPI member) { return member.getVariant().hasHullMod("Gamma_Soldier_Field"); }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                if(member.getVariant().hasHullMod("Gamma_Soldier_Field")) return true;
                return false;
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size()<4; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!野战班：[队长需求·%s]；最大队员数·[%s] - 队员需具有野战军帽 - 当队长为军官时，队员将额外获得战斗耐力技能；队长在此基础上额外获得目标定位]", new Color(232, 169, 169, 255), "持有野战军帽", "4");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override
            public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {
                if(leader.getCaptain() != null && !leader.getCaptain().isDefault()) {
                    PersonAPI memberF = Global.getSettings().createPerson();
                    memberF.setPortraitSprite("graphics/portraits/Gamma_Reanforce_FieldArmy.png");
                    memberF.setPersonality(Personalities.STEADY);
                    memberF.getStats().setSkillLevel(Skills.TACTICAL_DRILLS, 2);
                    memberF.getStats().setSkillLevel(Skills.DAMAGE_CONTROL, 2);
                    memberF.getStats().setSkillLevel(Skills.POINT_DEFENSE, 1);
                    memberF.getStats().setSkillLevel(Skills.COMBAT_ENDURANCE, 1);
                    memberF.getStats().setSkillLevel(Skills.GUNNERY_IMPLANTS, 1);
                    member.setCaptain(memberF);
                }
            }
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {
                member.setCaptain(null);
            }
            @Override
            public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {
            }
            @Override
            public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) {
            }
        });
        // The leader and members need the SOF mod, at most four members. It uses the same captain
        // rule as FIELD_SQUAD, with a stronger skill set.
        squads.put(squadType.ELITE_SQUAD, new squadData() {
            @Override
            public boolean canBeLeader(FleetMemberAPI member) {
                return member.getVariant().hasHullMod("Gamma_Soldier_SOF");
            }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                if(member.getVariant().hasHullMod("Gamma_Soldier_SOF")) return true;
                return false;
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size()<4; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!精英突击小组：[队长需求·%s]；最大队员数·[%s] - 队员需具有特种作战头盔 - 队长为军官时，队员将获得点防专精以及能量&实弹大师技能]", new Color(232, 169, 169, 255), "持有特种作战头盔", "4");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override
            public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {
                if(leader.getCaptain() != null && !leader.getCaptain().isDefault()) {
                    PersonAPI memberP = Global.getSettings().createPerson();
                    memberP.setPortraitSprite("graphics/portraits/Gamma_Reanforce_Para.png");
                    memberP.setPersonality(Personalities.STEADY);
                    memberP.getStats().setSkillLevel(Skills.TACTICAL_DRILLS, 2);
                    memberP.getStats().setSkillLevel(Skills.DAMAGE_CONTROL, 2);
                    memberP.getStats().setSkillLevel(Skills.BALLISTIC_MASTERY, 2);
                    memberP.getStats().setSkillLevel(Skills.ENERGY_WEAPON_MASTERY, 2);
                    memberP.getStats().setSkillLevel(Skills.POINT_DEFENSE, 2);
                    memberP.getStats().setSkillLevel(Skills.GUNNERY_IMPLANTS, 1);
                    member.setCaptain(memberP);
                }
            }
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {
                member.setCaptain(null);
            }
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) { }
        });
        // At most two members. If a Radio member exists, the new one must be RF. Without one, a
        // non-Radio candidate is accepted only as the first member and only if RF, while a Radio
        // candidate needs one of the listed weapon mods. Example: RF first, then Radio plus AR; or
        // Radio plus AR first, then RF.
        squads.put(squadType.RF_SQUAD, new squadData() {
            @Override public boolean canBeLeader(FleetMemberAPI member) { return member.getVariant().hasHullMod("Gamma_Soldier_RF"); }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                int Radio_NUM = 0;
                for(FleetMemberAPI m : members) {
                    if(m.getVariant().hasHullMod("Gamma_Soldier_Radio")) Radio_NUM++;
                }
                if(Radio_NUM > 0) {
                    return member.getVariant().hasHullMod("Gamma_Soldier_RF");
                } else {
                    if(!member.getVariant().hasHullMod("Gamma_Soldier_Radio")) {
                        if(members.isEmpty()) return member.getVariant().hasHullMod("Gamma_Soldier_RF");
                        return false;
                    }
                    return member.getVariant().hasHullMod("Gamma_Soldier_RF") || member.getVariant().hasHullMod("Gamma_Soldier_AR")
                            || member.getVariant().hasHullMod("Gamma_Soldier_SMG") || member.getVariant().hasHullMod("Gamma_Soldier_SG") || member.getVariant().hasHullMod("Alpha_Soldier_LaserR") || member.getVariant().hasHullMod("Alpha_Soldier_Microwave");
                }
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size()<2; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!狙击小组：[队长需求·%s]；最大队员数·[%s] - 其中一名队员需持有RF，另一名的主武器需为AR、SMG、RF、SG中的任意一种且需要携带无线电]", new Color(232, 169, 169, 255), "持有伽马RF", "2");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) { }
        });
        // The leader is identified by base hull id. Members need any of five mods, up to two.
        squads.put(squadType.JACKOL, new squadData() {
            @Override public boolean canBeLeader(FleetMemberAPI member) { return "Gamma_Jackol".equals(member.getHullSpec().getBaseHullId()); }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                if(member.getVariant().hasHullMod("Gamma_Core") || member.getVariant().hasHullMod("Gamma_Modder_Core") || member.getVariant().hasHullMod("Gamma_Boundor")
                        || member.getVariant().hasHullMod("Alpha_Soldier") || member.getVariant().hasHullMod("ALG_Soldier")) return true;
                return false;
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size()<2; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!吉普车：[队长需求·%s]；最大队员数·[%s] - **待编辑**]", new Color(232, 169, 169, 255), "吉普车", "2");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) { }
        });
        // The leader is identified by base hull id. Members need the ALG_Soldier mod, up to four.
        squads.put(squadType.HUMMER, new squadData() {
            @Override public boolean canBeLeader(FleetMemberAPI member) { return "Gamma_ALG_Hummer".equals(member.getHullSpec().getBaseHullId()); }
            @Override
            public boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members) {
                if(!canAddNewMember(leader, members)) return false;
                if(member.getVariant().hasHullMod("ALG_Soldier")) return true;
                return false;
            }
            @Override public boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members) { return members.size()<4; }
            @Override public LabelAPI addDescriptionText(TextPanelAPI text) {
                return text.addPara("=!悍马：[队长需求·%s]；最大队员数·[%s] - **待编辑**]", new Color(232, 169, 169, 255), "ALG悍马", "4");
            }
            @Override public void applyEffectToSquadMembersBeforeDeployed(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenJoinSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToSquadMembersWhenLeaveSquad(FleetMemberAPI leader, FleetMemberAPI member) {}
            @Override public void doSomethingToLeaderWhenSquadCreated(FleetMemberAPI leader) {}
            @Override public void doSomethingToLeaderWhenSquadRemove(FleetMemberAPI leader) { }
        });
    }
    /**
     * A leader needs the leader hull mod and acceptance by at least one squad type. Both the
     * leader picker and the campaign validity check use this.
     */
    private static boolean canBeLeader(FleetMemberAPI member) {
        if(member.getVariant().hasHullMod("Gamma_Squad_Leader_HullMod")) {
            for(squadData data : squads.values()) {
                if(data.canBeLeader(member)) return true;
            }
        }
        return false;
    }
    /**
     * The player's own ship and any ship with the leader hull mod are refused before the type
     * rules run.
     */
    private static boolean canBeMember(FleetMemberAPI member, FleetMemberAPI leader, List<FleetMemberAPI> members, squadType type) {
        if(member.getCaptain() == Global.getSector().getPlayerPerson()) return false;
        if(member.getVariant().hasHullMod("Gamma_Squad_Leader_HullMod")) return false;
        return squads.get(type).canBeMember(member, leader, members);
    }
    private static boolean canAddNewMember(FleetMemberAPI leader, List<FleetMemberAPI> members, squadType type) {
        return squads.get(type).canAddNewMember(leader, members);
    }
    /**
     * Opens the squad dialog over the campaign using the shared instance.
     */
    public static void wakeUpSkill() {
        Gamma_SquadDialog d = getCampaignInstance();
        Global.getSector().getCampaignUI().showInteractionDialog(d, null);
    }
    // Transient, so the open dialog is not saved with the instance kept in sector memory.
    transient InteractionDialogAPI dialog;
    /**
     * Keeps the dialog for optionSelected and shows the intro page.
     */
    @Override
    public void init(InteractionDialogAPI dialog) {
        this.dialog = dialog;
        optionSelected("init", Options.INTRO);
    }
    private static final String memKey = "$Gamma_SquadDialog_Instance";
    /**
     * Creates the instance once per sector, registers it as a script and a listener, and stores it
     * in sector memory so later calls return the same object.
     */
    public static Gamma_SquadDialog getCampaignInstance() {
        if(Global.getSector().getMemoryWithoutUpdate().contains(memKey))
            return (Gamma_SquadDialog) Global.getSector().getMemoryWithoutUpdate().get(memKey);
        else {
            Gamma_SquadDialog d = new Gamma_SquadDialog();
            Global.getSector().addScript(d);
            Global.getSector().getListenerManager().addListener(d);
            Global.getSector().getMemoryWithoutUpdate().set(memKey, d);
            return d;
        }
    }
    @Nullable
    public static Gamma_SquadDialog getCombatInstance(CombatEngineAPI engine) {
        if(engine.getCustomData().containsKey("Gamma_SquadDialog_Instance"))
            return (Gamma_SquadDialog) engine.getCustomData().get("Gamma_SquadDialog_Instance");
        else if(Global.getSector() == null || Global.getSector().getPlayerFleet() == null) return null;
        else {
            Gamma_SquadDialog d = getCampaignInstance();
            engine.addPlugin(d);
            engine.getCustomData().put("Gamma_SquadDialog_Instance", d);
            engine.getCombatUI().addMessage(0, "添加伽马小队检测代码");
            return d;
        }
    }
    @Override
    public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {

    }
    /**
     * Skipped while the engine is absent or paused. getData may create the squad data on first
     * use.
     */
    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        CombatEngineAPI engine = Global.getCombatEngine();
        if(engine == null || engine.isPaused()) return;
        Gamma_SquadData data = getData();
        if(data != null) {
            data.advanceInCombat(engine, amount);
        }
    }
    @Override public void renderInWorldCoords(ViewportAPI viewport) {}
    @Override public void renderInUICoords(ViewportAPI viewport) {}
    @Override public void init(CombatEngineAPI engine) {}
    public enum Options {
        INTRO,
        HELP,
        INIT,
        SQUAD_DISSOLUTION,
        SQUAD_EDIT,
        SQUAD_ADD,
        SQUAD_REMOVE,
        ADD_MEMBER,
        REMOVE_MEMBER,
        SQUAD_SELECT_TYPE,
        TEST_CUSTOM,
        LEAVE,
    }
    /**
     * Icon size is 60% of the screen width divided by 8, computed before the columns shrink; a
     * 1920 screen gives 144. Fewer than 8 ships give max(4, size) columns. Rows are the ship count
     * divided by 8, rounded up: 3 ships give 4 columns and 1 row, and 17 give 8 columns and 3
     * rows.
     */
    public static void addShipPicker(List<FleetMemberAPI> pool, InteractionDialogAPI dialog, String title, boolean pickMulti, FleetMemberPickerListener listener) {
        int cols = 8;
        int iconSize = (int)((Global.getSettings().getScreenWidth() * 0.6f / cols));
        int size = pool.size();
        if(cols > size) cols = Math.max(4, size);
        float r = size/8f;
        int row = (int)(r);
        if(r > row) row++;
        dialog.showFleetMemberPickerDialog(title, "确认", "取消", row, cols, iconSize, true, pickMulti, pool, listener);
    }
    /**
     * Every choice clears the options and adds new ones. LEAVE is handled before the data check so
     * the dialog can always close. Picker listeners run later and add their own options.
     */
    @Override
    public void optionSelected(String optionText, Object optionData) {
        TextPanelAPI text = dialog.getTextPanel();
        final Gamma_SquadData data = getData();
        OptionPanelAPI option = dialog.getOptionPanel();
        option.clearOptions();
        CampaignFleetAPI entity = Global.getSector().getPlayerFleet();
        if (optionData instanceof Options && optionData==Options.LEAVE) {
            dialog.dismiss();
            return;
        }
        if(data == null) {
            text.addPara("未知错误，Gamma_SquadData为null");
            option.addOption("退出", Options.LEAVE);
            return;
        }
        if (optionData instanceof Options) {
            switch ((Options) optionData) {
                case TEST_CUSTOM:
                    break;
                case INTRO:
                    text.addPara("*****欢迎来到伽马编队系统*****");
                    text.addPara("[此系统目前仍属于测试阶段，其内容以及小组组队需求每个版本都可能会发生颠覆性的变动]");
                    text.addPara("在此页面，你可以为你的伽马进行小队编组，从而在战斗中一次性部署大量的伽马队员；");
                    text.addPara("利用此方式，你将可以在战场上铺开远超45只伽马所组成的伽马战斗集团军，并在你的部署点足够的情况下以各种方式淹没你的敌人。");
                    text.addPara("**说明**");
                    text.addPara("[尚未完全完成]伽马的编队遵从种类编队系统，在根据特定种类进行配队时可以将伽马编组为特殊的小队形式，例如机枪队，载具突击营等特化的编队，在规避大量且极端的编队配置同时可以给予小队成员一定加成。");
                    text.addPara("小队的队员将无法由军官担任，且当小队队长阵亡或撤离后，此小队的队员随时将有可能试图逃离战场；");
                    text.addPara("所以请尽量确保各小队队长的生存以保证小队不会在失去队长后自行溃败。");
                    option.addOption("继续", Options.INIT);
                    break;
                // Main page. Editing is offered only when some squad exists, and Escape is bound
                // to leave.
                case INIT:
                    data.addSquadInfo(text);
                    dialog.getVisualPanel().showFleetInfo("你的舰队", entity, null, null);
                    if(!data.isEmpty()) option.addOption("编辑小队成员", Options.SQUAD_EDIT);
                    option.addOption("创建小队", Options.SQUAD_ADD);
                    option.addOption("离开", Options.LEAVE);
                    option.setShortcut(Options.LEAVE, Keyboard.KEY_ESCAPE, false, false, false, false);
                    break;
                case HELP:
                    text.addPara("**提示**");
                    text.addPara("[将会随着更新逐渐补充]");
                    text.addPara("-? 小队长被击毁并且未能成功打捞/小队长以任何方式离开队伍：");
                    text.addPara("    请放心，小队成员并不会因此而丢失，但你所编入的小队成员会直接被解散到你的舰队之中，这可能会造成短暂的队列拥挤，但你可以继续依靠此系统重新编队来解决问题。");
                    text.addPara("-? 我感到难以区分各个小队的队长：");
                    text.addPara("    善用远行星号的舰船改名以及舰队队列编排系统，为你的队长伽马做出有效的标识。");
                    text.addPara("-? 为什么我的小队自动分看起来比之前要低了很多：");
                    text.addPara("    因为没有找到有关映射代码，所以自动分计算只能使用队长自带的自动分效果，请尽量在实际战斗内解决而不是自动分对抗。");
                    text.addPara("-? 队员为什么不能享受在空间站的一键修复：");
                    text.addPara("    这个主要是实现逻辑的问题，但你可以理解为小队伽马的驻扎地不完全在空间站内，所以本质上还是需要队长带到小队中。");
                    text.addPara("    您可以依靠临时将队员带出小队或者解散小队来进行快速修复。");
                    text.addPara("-? 部分小队不是可以获得技能加成吗，为什么没有起作用：");
                    text.addPara("    这和下面那个都是BUG，我们会尽力修复。");
                    text.addPara("-? 模拟战里战损和战死的队员会被算作受损，需要接受维修：");
                    text.addPara("    这和下面那个都是BUG，我们会尽力修复。");
                    option.addOption("返回", Options.INIT);
                    break;
                // Offers ships in the player fleet that could lead and do not lead yet. After a
                // pick, the options are replaced with create and back, and the chosen leader is
                // kept in creatingSquadLeader. Cancelling keeps the back option added below.
                case SQUAD_ADD:
                    creatingSquadLeader = null;
                    List<FleetMemberAPI> pool = new ArrayList<>();
                    for(FleetMemberAPI member : entity.getFleetData().getMembersListCopy()) {
                        if(!data.isSquadLeader(member) && canBeLeader(member)) pool.add(member);
                    }
                    if(!pool.isEmpty()) {
                        text.addPara("请选择组建小队的伽马队长");
                        addShipPicker(pool, dialog, "选择新增的小队长", false, new FleetMemberPickerListener() {
                            @Override
                            public void pickedFleetMembers(List<FleetMemberAPI> members) {
                                if(members.isEmpty()) text.addPara("你没有选择任何队长");
                                else {
                                    for(FleetMemberAPI member : members) {
                                        creatingSquadLeader = member;
                                        option.clearOptions();
                                        option.addOption("建立"+member.getShipName()+"小队", Options.SQUAD_SELECT_TYPE);
                                        option.addOption("返回", Options.INIT);
                                    }
                                }
                            }
                            @Override
                            public void cancelledFleetMemberPicking() {
                                text.addPara("你取消了小队组建行为");
                            }
                        });
                    } else text.addPara("没有能够成为队长的伽马");
                    option.addOption("返回", Options.INIT);
                    break;
                // Lists each type whose leader rule accepts the chosen ship, with its description.
                // The option data carries the leader and the type.
                case SQUAD_SELECT_TYPE:
                    if(creatingSquadLeader == null) {
                        text.addPara("异常错误，选中的伽马队长丢失,请联系作者反馈问题", Misc.getNegativeHighlightColor());
                        option.addOption("返回", Options.INIT); break;
                    } else {
                        text.addPara("请选择创建的小队类型：");
                        for(squadType type : squads.keySet()) {
                            squadData sData = squads.get(type);
                            if(sData.canBeLeader(creatingSquadLeader)) {
                                text.addPara(type.getName(), Misc.getHighlightColor());
                                sData.addDescriptionText(text);
                                option.addOption("创建"+ type.getName(), new createSquadParam(creatingSquadLeader, type));
                            }
                        }
                        option.addOption("返回", Options.INIT);
                    }
                    break;
                // After a leader is picked, it is kept in editingSquadLeader for the following
                // options. Adding is offered only below the type's member cap, and removing only
                // when the squad has members. All of these options come from the listener
                // callbacks.
                case SQUAD_EDIT:
                    pool = new ArrayList<>();
                    data.getEditPool(pool);
                    editingSquadLeader = null;
                    if(!pool.isEmpty()) {
                        addShipPicker(pool, dialog, "选择要编辑的小队队长", false, new FleetMemberPickerListener() {
                            @Override
                            public void pickedFleetMembers(List<FleetMemberAPI> members) {
                                if(members.isEmpty()) {
                                    text.addPara("你没有选择任何队长");
                                    option.addOption("返回", Options.INIT);
                                }
                                else {
                                    editingSquadLeader = members.get(0);
                                    squadType type = data.getSquadType(editingSquadLeader, text);
                                    text.addPara("选择小队:" + editingSquadLeader.getShipName() + type.getName() );
                                    if(squads.containsKey(type))
                                        squads.get(type).addDescriptionText(text);
                                    dialog.getVisualPanel().showFleetInfo("你的舰队", Global.getSector().getPlayerFleet(), "当前作战小队", data.getSquadFleet(editingSquadLeader));
                                    if(data.canAddNewMember(editingSquadLeader)) option.addOption("添加成员", Options.ADD_MEMBER);
                                    if(!data.isEmpty(editingSquadLeader)) option.addOption("移除成员", Options.REMOVE_MEMBER);
                                    option.addOption("遣散小队", Options.SQUAD_DISSOLUTION);
                                    option.addOption("返回", Options.INIT);
                                }
                            }
                            @Override
                            public void cancelledFleetMemberPicking() {
                                text.addPara("你取消了当前操作");
                                option.addOption("返回", Options.INIT);
                            }
                        });
                    } else {
                        text.addPara("没有可以添加成员的小队");
                        option.addOption("返回", Options.INIT);
                    }
                    break;
                // Candidates are filtered against the current members. Each pick is checked again
                // because earlier picks in the same batch may fill a limit. Example for an AR
                // squad with five members: of two picks, the first joins and the second is
                // refused.
                case ADD_MEMBER:
                    if (editingSquadLeader != null) {
                        if (data.isSquadLeader(editingSquadLeader)) {
                            pool = new ArrayList<>();
                            squadType type = data.getSquadType(editingSquadLeader, text);
                            for (FleetMemberAPI member : entity.getFleetData().getMembersListCopy()) {
                                if (!data.isSquadLeader(member) && canBeMember(member, editingSquadLeader, data.getSquadMembers(editingSquadLeader), type))
                                    pool.add(member);
                            }
                            if (pool.isEmpty()) {
                                text.addPara("没有合适添加的成员");
                            } else {
                                text.addPara("请选择入队的队员");
                                addShipPicker(pool, dialog, "请选择入队的队员", true, new FleetMemberPickerListener() {
                                    @Override public void pickedFleetMembers(List<FleetMemberAPI> members) {
                                        if(members.isEmpty()) text.addPara("没有为该小队添加新成员");
                                        else {
                                            for (FleetMemberAPI member : members) {
                                                if (canBeMember(member, editingSquadLeader, data.getSquadMembers(editingSquadLeader), type)) {
                                                    text.addPara("新的小队成员：" + member.getShipName() + "-" + member.getHullSpec().getHullName());
                                                    data.addMemberTo(editingSquadLeader, member);
                                                } else {
                                                    text.addPara("成员：" + member.getShipName() + "加入失败，人数已满或部分装备已达到小队上限");
                                                }
                                            }
                                            dialog.getVisualPanel().showFleetInfo("你的舰队", Global.getSector().getPlayerFleet(), "当前作战小队", data.getSquadFleet(editingSquadLeader));
                                        }
                                    }
                                    @Override public void cancelledFleetMemberPicking() { text.addPara("没有为该小队添加新成员"); }
                                });
                            }
                        } else {
                            text.addPara("错误！选中的成员不是小队长: " + editingSquadLeader.getShipName());
                        }
                    } else {
                        text.addPara("错误！为null");
                    }
                    option.addOption("返回", Options.INIT);
                    break;
                // The leader is copied to a local so the listener uses the squad that was being
                // edited.
                case REMOVE_MEMBER:
                    if (editingSquadLeader != null) {
                        FleetMemberAPI leader = editingSquadLeader;
                        if (data.isSquadLeader(leader)) {
                            pool = data.getSquadMembers(leader);
                            if(pool.isEmpty()) text.addPara("该小组没有其它成员");
                            else {
                                text.addPara("请选择离队的队员");
                                addShipPicker(pool, dialog, "请选择离队的队员", true, new FleetMemberPickerListener() {
                                    @Override
                                    public void pickedFleetMembers(List<FleetMemberAPI> members) {
                                        if(members.isEmpty()) text.addPara("没有为该小队移除成员");
                                        else {
                                            for (FleetMemberAPI member : members) {
                                                text.addPara("移除小队成员：" + member.getShipName() + "-" + member.getHullSpec().getHullName());
                                                data.removeMemberFrom(leader, member);
                                            }
                                            dialog.getVisualPanel().showFleetInfo("你的舰队", Global.getSector().getPlayerFleet(), "当前作战小队", data.getSquadFleet(editingSquadLeader));
                                        }
                                    }
                                    @Override
                                    public void cancelledFleetMemberPicking() {
                                        text.addPara("没有为该小队移除成员");
                                    }
                                });
                            }
                        } else {
                            text.addPara("错误！选中的成员不是小队长: " + leader.getShipName());
                        }
                    } else {
                        text.addPara("错误！为null");
                    }
                    option.addOption("返回", Options.INIT);
                    break;
                case SQUAD_DISSOLUTION:
                    // Relies on editingSquadLeader being set by the edit picker.
                    data.removeSquad(editingSquadLeader, text);
                    option.addOption("返回", Options.INIT);
                    break;
            }
        } else if(optionData instanceof createSquadParam) {
            createSquadParam param = (createSquadParam) optionData;
            param.create(data, text);
            option.addOption("返回", Options.INIT);
        }
    }
    /**
     * Picker state that lasts only while the dialog is open; transient, so it is not saved with
     * the instance.
     */
    transient FleetMemberAPI editingSquadLeader = null;
    transient FleetMemberAPI creatingSquadLeader = null;
    @Override
    public void optionMousedOver(String optionText, Object optionData) {

    }
    @Nullable
    public static Gamma_SquadData getData() {
        if(Global.getSector().getPlayerFleet() == null) return null;
        if(Global.getSector().getMemoryWithoutUpdate().contains(SQUAD_DATA_KEY)) {
            return (Gamma_SquadData) Global.getSector().getMemoryWithoutUpdate().get(SQUAD_DATA_KEY);
        } else {
            Gamma_SquadData data = new Gamma_SquadData(Global.getSector().getPlayerFleet());
            Global.getSector().getMemoryWithoutUpdate().set(SQUAD_DATA_KEY, data);
            return data;
        }
    }
    static {
        initSquadData();
    }
    /**
     * While false, addDebugText shows nothing.
     */
    private static final boolean debug = false;
    @Override
    public boolean isDone() {
        // The script is never finished, and it does not run while the game is paused.
        return false;
    }
    @Override
    public boolean runWhilePaused() {
        return false;
    }
    @Override
    public void advance(float amount) {
        Gamma_SquadData data = getData();
        if(data != null) data.advanceInCampaign(amount);
    }
    /**
     * Shows the text in the combat UI when a combat engine exists, otherwise in the campaign UI.
     */
    private static void addDebugText(String text) {
        if(debug) {
            if(Global.getCombatEngine() != null) {
                Global.getCombatEngine().getCombatUI().addMessage(0, text);
            }
            else if(Global.getSector()!=null && Global.getSector().getCampaignUI() != null) Global.getSector().getCampaignUI().addMessage(text);
        }
    }
    @Override
    public void backFromEngagement(EngagementResultAPI battleResult) {
    }
    @Override
    public Object getContext() {
        return null;
    }
    @Override
    public Map<String, MemoryAPI> getMemoryMap() {
        return null;
    }
    /**
     * Registered as a listener by getCampaignInstance, but both fleet callbacks do nothing.
     */
    @Override
    public void reportFleetDespawnedToListener(CampaignFleetAPI fleet, CampaignEventListener.FleetDespawnReason reason, Object param) {
    }
    @Override
    public void reportBattleOccurred(CampaignFleetAPI fleet, CampaignFleetAPI primaryWinner, BattleAPI battle) {

    }
}
