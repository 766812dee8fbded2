// Stand-in game: a dialog's option panel, the options offered and their shortcuts.
package standin;

import com.fs.starfarer.api.campaign.OptionPanelAPI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OptionPanel implements OptionPanelAPI {

    public record Option(String text, Object data) {
    }

    public final List<Option> options = new ArrayList<>();
    /** Per option data, the key code of its shortcut. */
    public final Map<Object, Integer> shortcuts = new LinkedHashMap<>();

    @Override
    public void clearOptions() {
        options.clear();
        shortcuts.clear();
    }

    @Override
    public void addOption(String text, Object data) {
        options.add(new Option(text, data));
    }

    @Override
    public void setShortcut(Object data, int key, boolean ctrl, boolean alt, boolean shift, boolean putLast) {
        // This stub keeps only the key and ignores the modifiers and putLast, which the game
        // honours.
        shortcuts.put(data, key);
    }
}
