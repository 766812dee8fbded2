package data.scripts.campaign.ui;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.campaign.CustomVisualDialogDelegate.DialogCallbacks;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;

/**
 * The panel shown by testVisualDialogDelegate. It keeps the panel, the dialog's callbacks and the
 * owning dialog it is given.
 */
public class testCustomPanel implements CustomUIPanelPlugin {
    /**
     * All three are null until init is called.
     */
    protected CustomPanelAPI panel;
    protected DialogCallbacks callbacks;
    protected InteractionDialogAPI dialog;

    /**
     * Only stores the references; the panel does nothing else here.
     */
    public void init(CustomPanelAPI panel, DialogCallbacks callbacks, InteractionDialogAPI dialog) {
        this.panel = panel;
        this.callbacks = callbacks;
        this.dialog = dialog;
    }
}
