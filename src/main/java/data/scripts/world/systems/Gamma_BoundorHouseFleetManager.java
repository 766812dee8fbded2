/*
 * Keeps a fixed number of Gamma_Boundor fleets orbiting one entity, but only while the player is
 * near it. Each advance first drops dead fleets and restarts the respawn countdown for any loss.
 * While that countdown runs, nothing is spawned. Once it has run out and the player is within
 * maxRangeLY, the list is topped up to fleetCount in a single frame. The fleets list is the
 * manager's only changing state, and getFleets hands out that same list, not a copy.
 */
package data.scripts.world.systems;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;

/**
 * 在建筑附近维持 Gamma_Boundor 舰队 / Keeps Gamma_Boundor fleets near a building while the player
 * is within the given light-years. A lost fleet is replaced once the respawn delay has passed.
 */
public class Gamma_BoundorHouseFleetManager implements EveryFrameScript {

    /**
     * Each entry is a variant id passed to createFleetMember; spawnFleet picks from them with
     * equal weight.
     */
    private static final String[] VARIANTS = {
            "Gamma_Boundor_LoyaltySham_RF_Rifle",
            "Gamma_Boundor_LoyaltySham_RFK_Rifle",
            "Gamma_Boundor_LoyaltySham_SG_ShotGun",
            "Gamma_Boundor_LoyaltySham_Bomate_Assault",
            "Gamma_Boundor_LoyaltySham_Tapson_Assault",
    };

    private final SectorEntityToken source;
    private final float maxRangeLY;
    private final float respawnDays;
    private final int minPts, maxPts;
    // 本处要维持的舰队数，在 min 与 max 之间
    private final int fleetCount;
    private final List<CampaignFleetAPI> fleets = new ArrayList<>();
    private float respawnDelay = 0f;

    public Gamma_BoundorHouseFleetManager(SectorEntityToken source, float maxRangeLY, int minFleets, int maxFleets,
                                          float respawnDays, int minPts, int maxPts) {
        this.source = source;
        this.maxRangeLY = maxRangeLY;
        this.respawnDays = respawnDays;
        this.minPts = minPts;
        this.maxPts = maxPts;
        // fleetCount is rolled once per manager, so the target stays the same for the manager's
        // whole life; for example, minFleets 1 and maxFleets 3 fix it at 1, 2 or 3.
        this.fleetCount = MathUtils.getRandomNumberInRange(minFleets, maxFleets);
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void advance(float amount) {
        for (Iterator<CampaignFleetAPI> it = fleets.iterator(); it.hasNext(); ) {
            if (!it.next().isAlive()) {
                // Removing the fleet here is what lets the while loop below spawn a replacement.
                it.remove();
                // Each loss resets the delay to the full respawnDays rather than adding to it, so
                // two fleets lost in the same frame cost only one delay.
                respawnDelay = respawnDays;
            }
        }
        if (respawnDelay > 0f) {
            // amount is converted to days so it counts down in the same unit as respawnDays; the
            // return keeps the top-up from running in any frame where the delay was still
            // positive.
            respawnDelay -= Global.getSector().getClock().convertToDays(amount);
            return;
        }
        // The range check comes after the countdown, so a finished delay simply waits until the
        // player comes within range.
        if (Misc.getDistanceToPlayerLY(source) > maxRangeLY) return;
        while (fleets.size() < fleetCount) {
            fleets.add(spawnFleet());
        }
    }

    public List<CampaignFleetAPI> getFleets() {
        return fleets;
    }

    /**
     * 每艘船计一点 / Each ship counts one point, so the fleet gets minPts..maxPts ships.
     */
    private CampaignFleetAPI spawnFleet() {
        CampaignFleetAPI fleet = Global.getFactory().createEmptyFleet("Gamma_Boundor", source.getName(), true);
        WeightedRandomPicker<String> picker = new WeightedRandomPicker<>();
        // No weights are given, so each variant is equally likely, and one fleet can repeat a
        // variant since every pick draws from the full set.
        for (String variant : VARIANTS) picker.add(variant);
        int pts = MathUtils.getRandomNumberInRange(minPts, maxPts);
        for (int i = 0; i < pts; i++) {
            fleet.getFleetData().addFleetMember(Global.getFactory().createFleetMember(FleetMemberType.SHIP, picker.pick()));
        }
        source.getContainingLocation().addEntity(fleet);
        fleet.setLocation(source.getLocation().x, source.getLocation().y);
        // Float.MAX_VALUE as the duration means the orbit assignment does not run out in practice.
        fleet.addAssignment(FleetAssignment.ORBIT_AGGRESSIVE, source, Float.MAX_VALUE);
        return fleet;
    }
}
