// Stand-in game: a dialog's visual panel; what it is asked to show is logged.
package standin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.VisualPanelAPI;

public class VisualPanel implements VisualPanelAPI {

    @Override
    public void showFleetInfo(String titleOne, CampaignFleetAPI one, String titleTwo, CampaignFleetAPI two) {
        Log.add("showFleetInfo", titleOne, one == null ? null : one.getName(), titleTwo, two == null ? null : two.getName());
    }
}
