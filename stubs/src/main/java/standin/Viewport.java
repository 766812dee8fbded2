// Stand-in game: the view that the engine hands to the plugins when they draw.
package standin;

import com.fs.starfarer.api.combat.ViewportAPI;

public class Viewport implements ViewportAPI {
}
