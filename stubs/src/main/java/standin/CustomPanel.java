// Stand-in game: a custom UI panel that a dialog hands to the mod's panel plugin.
package standin;

import com.fs.starfarer.api.ui.CustomPanelAPI;

public class CustomPanel implements CustomPanelAPI {
}
