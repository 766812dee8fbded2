// Stand-in game: a campaign fleet: its faction, members, cargo and commander.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.ArrayList;
import java.util.List;

public class Fleet extends SectorEntity implements CampaignFleetAPI {

    public final FleetData fleetData = new FleetData(this);
    public final Cargo cargo = new Cargo();
    public PersonAPI commander;
    public boolean alive = true;
    /** Each assignment as "ASSIGNMENT target days". */
    public final List<String> assignments = new ArrayList<>();

    public Fleet(String factionId, String name) {
        super(null, name, factionId);
    }

    /** The sector's faction of this fleet's faction id. */
    @Override
    public FactionAPI getFaction() {
        return Global.getSector().getFaction(factionId);
    }

    @Override
    public FleetData getFleetData() {
        return fleetData;
    }

    @Override
    public Cargo getCargo() {
        return cargo;
    }

    @Override
    public void setCommander(PersonAPI commander) {
        this.commander = commander;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    /**
     * Only records the assignment as text in assignments, so the fleet never moves or acts on it,
     * unlike the game, where the fleet's AI carries it out.
     */
    @Override
    public void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays) {
        assignments.add(assignment + " " + target.getId() + " " + maxDurationInDays);
    }
}
