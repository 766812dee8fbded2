// Stand-in game: a custom visual dialog shown over an interaction dialog: its panel, its fader, its delegate.
package standin;

import com.fs.starfarer.api.campaign.CustomVisualDialogDelegate;
import com.fs.starfarer.api.util.FaderUtil;

public class CustomVisualDialog implements CustomVisualDialogDelegate.DialogCallbacks {

    /** How long the panel takes to fade in or out unless the delegate sets it: the stand-in's own choice. */
    public static final float FADE_DURATION = 0.5f;

    public final CustomVisualDialogDelegate delegate;
    public final CustomPanel panel = new CustomPanel();
    public final FaderUtil panelFader = new FaderUtil(1f, FADE_DURATION);
    public boolean dismissed;

    /** Shows the dialog: the delegate gets its panel and these callbacks. */
    public CustomVisualDialog(CustomVisualDialogDelegate delegate) {
        this.delegate = delegate;
        delegate.init(panel, this);
    }

    /** One frame while it is shown: the panel's fader, then the delegate. */
    public void advance(float amount) {
        if (dismissed) return;
        panelFader.advance(amount);
        delegate.advance(amount);
    }

    @Override
    public FaderUtil getPanelFader() {
        return panelFader;
    }

    /** Closes the dialog and tells the delegate, as a close by the player would. */
    @Override
    public void dismissDialog() {
        dismissed = true;
        delegate.reportDismissed(0);
    }
}
