// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.util.FaderUtil;

public interface CustomVisualDialogDelegate {
    interface DialogCallbacks {
        FaderUtil getPanelFader();
        void dismissDialog();
    }

    void init(CustomPanelAPI panel, DialogCallbacks callbacks);
    CustomUIPanelPlugin getCustomPanelPlugin();
    float getNoiseAlpha();
    void advance(float amount);
    void reportDismissed(int option);
}
