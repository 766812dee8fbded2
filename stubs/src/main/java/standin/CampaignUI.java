// Stand-in game: the campaign UI: its messages and the interaction dialog it shows.
package standin;

import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;

import java.util.ArrayList;
import java.util.List;

public class CampaignUI implements CampaignUIAPI {

    public final List<String> messages = new ArrayList<>();
    public InteractionDialog dialog;

    @Override
    public void addMessage(String text) {
        messages.add(text);
    }

    /** Opens the dialog and hands it to the plugin's init. */
    @Override
    public boolean showInteractionDialog(InteractionDialogPlugin plugin, SectorEntityToken interactionTarget) {
        dialog = new InteractionDialog(plugin, interactionTarget);
        plugin.init(dialog);
        return true;
    }
}
