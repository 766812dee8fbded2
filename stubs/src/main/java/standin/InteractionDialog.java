// Stand-in game: an interaction dialog with its text, option and visual panels; the run picks for the player.
package standin;

import com.fs.starfarer.api.campaign.FleetMemberPickerListener;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

public class InteractionDialog implements InteractionDialogAPI {

    public final InteractionDialogPlugin plugin;
    public final SectorEntityToken target;
    public final TextPanel textPanel = new TextPanel();
    public final OptionPanel optionPanel = new OptionPanel();
    public final VisualPanel visualPanel = new VisualPanel();
    public boolean dismissed;
    /** The open ship picker: its title, the ships offered and who hears the answer; null when none. */
    public String pickerTitle;
    public List<FleetMemberAPI> pickerPool;
    public boolean pickerMultiple;
    private FleetMemberPickerListener pickerListener;

    public InteractionDialog(InteractionDialogPlugin plugin, SectorEntityToken target) {
        this.plugin = plugin;
        this.target = target;
    }

    @Override
    public TextPanel getTextPanel() {
        return textPanel;
    }

    @Override
    public OptionPanel getOptionPanel() {
        return optionPanel;
    }

    @Override
    public VisualPanel getVisualPanel() {
        return visualPanel;
    }

    @Override
    public InteractionDialogPlugin getPlugin() {
        return plugin;
    }

    @Override
    public void dismiss() {
        dismissed = true;
    }

    @Override
    public void showFleetMemberPickerDialog(String title, String okText, String cancelText, int rows, int cols, float iconSize,
                                            boolean canPickNotReady, boolean canPickMultiple, List<FleetMemberAPI> pool,
                                            FleetMemberPickerListener listener) {
        // Only the picker is recorded here; the button texts, grid, icon size and canPickNotReady
        // are ignored, while the game shows and applies them.
        pickerTitle = title;
        pickerPool = pool;
        pickerMultiple = canPickMultiple;
        pickerListener = listener;
    }

    /** The player chooses the option at this index, as a click would. */
    public void selectOption(int index) {
        OptionPanel.Option option = optionPanel.options.get(index);
        plugin.optionSelected(option.text(), option.data());
    }

    /** The player confirms the open picker with these ships. */
    public void pick(List<FleetMemberAPI> members) {
        FleetMemberPickerListener listener = closePicker();
        listener.pickedFleetMembers(members);
    }

    /** The player cancels the open picker. */
    public void cancelPick() {
        FleetMemberPickerListener listener = closePicker();
        listener.cancelledFleetMemberPicking();
    }

    private FleetMemberPickerListener closePicker() {
        FleetMemberPickerListener listener = pickerListener;
        pickerListener = null;
        pickerTitle = null;
        pickerPool = null;
        return listener;
    }
}
