// Stand-in game: a dialog's visual panel; what it is asked to show is logged.
package standin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.VisualPanelAPI;

public class VisualPanel implements VisualPanelAPI {

    @Override
    public void showFleetInfo(String titleOne, CampaignFleetAPI one, String titleTwo, CampaignFleetAPI two) {
        shownTitleOne = titleOne;
        shownOne = one;
        shownTitleTwo = titleTwo;
        shownTwo = two;
        Log.add("showFleetInfo", titleOne, one == null ? null : one.getName(), titleTwo, two == null ? null : two.getName());
    }

    /** The fleets last shown, with their titles (the second may be null). */
    public String shownTitleOne;
    public CampaignFleetAPI shownOne;
    public String shownTitleTwo;
    public CampaignFleetAPI shownTwo;
}
