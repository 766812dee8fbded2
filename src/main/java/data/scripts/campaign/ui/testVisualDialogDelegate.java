/*
 * Wraps a testCustomPanel as a custom visual dialog. init passes the panel, callbacks and
 * interaction dialog on to it, and advance counts down a delay before fading out and dismissing.
 * On dismissal, the interaction dialog's plugin receives a fixed option text with
 * Gamma_SquadDialog.Options.INIT.
 */
package data.scripts.campaign.ui;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.campaign.CustomVisualDialogDelegate;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;

import data.scripts.campaign.Gamma_SquadDialog;

public  class testVisualDialogDelegate implements CustomVisualDialogDelegate {
    CustomPanelAPI panel;
    protected InteractionDialogAPI dialog;
    DialogCallbacks callbacks;
    protected testCustomPanel p;
    public testVisualDialogDelegate(testCustomPanel p,InteractionDialogAPI dialog) {
        this.p=p;
        this.dialog=dialog;

    }

    public void init(CustomPanelAPI panel, DialogCallbacks callbacks) {
        this.panel = panel;
        this.callbacks = callbacks;

        callbacks.getPanelFader().setDurationOut(2f);

        p.init(panel, callbacks,dialog);

    }

    public CustomUIPanelPlugin getCustomPanelPlugin() {
        return p;
    }

    public float getNoiseAlpha() {
        return 0;
    }

    protected boolean finished = false;
    protected float endDelay = 2f;

    /**
     * After the delay, fade-out is requested every frame until the fader reports faded out;
     * finished then stops any further dismiss calls.
     */
    public void advance(float amount) {
        endDelay -= amount;
        if (!finished && endDelay <= 0) {
            callbacks.getPanelFader().fadeOut();
            if (callbacks.getPanelFader().isFadedOut()) {
                callbacks.dismissDialog();
                finished = true;
            }
        }
    }


    public void reportDismissed(int option) {
        dialog.getPlugin().optionSelected("退出测试", Gamma_SquadDialog.Options.INIT);
    }

}
