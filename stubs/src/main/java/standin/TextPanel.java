// Stand-in game: a dialog's text panel, keeping each paragraph for the run to read.
package standin;

import com.fs.starfarer.api.campaign.TextPanelAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class TextPanel implements TextPanelAPI {

    public final List<String> paragraphs = new ArrayList<>();

    @Override
    public Label addPara(String text) {
        paragraphs.add(text);
        return new Label(text);
    }

    /** With highlights, each %s takes the next one (and %% is a percent sign); the color is not kept. */
    @Override
    public Label addPara(String format, Color color, String... highlights) {
        return addPara(highlights.length == 0 ? format : String.format(format, (Object[]) highlights));
    }
}
