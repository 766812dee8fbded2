// Stand-in game: a fleet's members, in order.
package standin;

import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.List;

public class FleetData implements FleetDataAPI {

    public final Fleet fleet;
    private final List<FleetMemberAPI> members = new ArrayList<>();

    public FleetData(Fleet fleet) {
        this.fleet = fleet;
    }

    @Override
    public List<FleetMemberAPI> getMembersListCopy() {
        return new ArrayList<>(members);
    }

    /** A member belongs to one fleet's data at a time. */
    @Override
    public void addFleetMember(FleetMemberAPI member) {
        if (members.contains(member)) return;
        members.add(member);
        if (member instanceof FleetMember) ((FleetMember) member).fleetData = this;
    }

    @Override
    public void removeFleetMember(FleetMemberAPI member) {
        members.remove(member);
        if (member instanceof FleetMember && ((FleetMember) member).fleetData == this) {
            ((FleetMember) member).fleetData = null;
        }
    }

    @Override
    public Fleet getFleet() {
        return fleet;
    }
}
