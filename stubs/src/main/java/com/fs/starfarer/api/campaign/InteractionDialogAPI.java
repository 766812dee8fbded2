// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

public interface InteractionDialogAPI {
    TextPanelAPI getTextPanel();
    OptionPanelAPI getOptionPanel();
    VisualPanelAPI getVisualPanel();
    InteractionDialogPlugin getPlugin();
    void dismiss();
    void showFleetMemberPickerDialog(String title, String okText, String cancelText, int rows, int cols, float iconSize,
                                     boolean canPickNotReady, boolean canPickMultiple, List<FleetMemberAPI> pool,
                                     FleetMemberPickerListener listener);
}
