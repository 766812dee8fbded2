// Stand-in game: one input event (a mouse scroll, ...) that the run hands to the combat plugins.
package standin;

import com.fs.starfarer.api.input.InputEventAPI;

public class InputEvent implements InputEventAPI {

    public final boolean mouseScroll;
    public final int value;
    public boolean consumed;

    public InputEvent(boolean mouseScroll, int value) {
        this.mouseScroll = mouseScroll;
        this.value = value;
    }

    @Override
    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public void consume() {
        consumed = true;
    }

    @Override
    public boolean isMouseScrollEvent() {
        return mouseScroll;
    }

    @Override
    public int getEventValue() {
        return value;
    }
}
