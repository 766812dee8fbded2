// Stand-in game: a tooltip that keeps every text the mod adds, in order, for the run to read.
package standin;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Tooltip implements TooltipMakerAPI {

    private final List<String> lines = new ArrayList<>();
    // the block begun by beginImageWithText, waiting for addImageWithText
    private Tooltip pending;
    private String pendingImage;

    /** The whole text, one line per paragraph, heading or image. */
    public String text() {
        return String.join("\n", lines);
    }

    @Override
    public LabelAPI addPara(String text, float pad) {
        lines.add(text);
        return new Label(text);
    }

    @Override
    public LabelAPI addPara(String text, Color color, float pad) {
        return addPara(text, pad);
    }

    @Override
    public LabelAPI addPara(String format, float pad, Color highlight, String... highlights) {
        return addPara(fill(format, highlights), pad);
    }

    @Override
    public LabelAPI addPara(String format, float pad, Color color, Color highlight, String... highlights) {
        return addPara(fill(format, highlights), pad);
    }

    @Override
    public void addSectionHeading(String text, Alignment align, float pad) {
        // Alignment and pad are dropped, so the heading is kept only as marked text rather than
        // drawn as in the game.
        lines.add("== " + text + " ==");
    }

    @Override
    public TooltipMakerAPI beginImageWithText(String spriteName, float imageSize) {
        // imageSize is not kept; only the sprite name is written out, once addImageWithText is
        // called.
        pending = new Tooltip();
        pendingImage = spriteName;
        return pending;
    }

    @Override
    public void addImageWithText(float pad) {
        if (pending == null) return;
        lines.add("[image " + pendingImage + "]");
        lines.addAll(pending.lines);
        pending = null;
        pendingImage = null;
    }

    /** Fills each %s with the next highlight and turns %% into %. */
    static String fill(String format, String... highlights) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '%' && i + 1 < format.length()) {
                char d = format.charAt(i + 1);
                if (d == '%') {
                    out.append('%');
                    i++;
                    continue;
                }
                // Highlight colors are dropped and only the words are kept, while the game draws
                // them in color.
                if (d == 's' && highlights != null && next < highlights.length) {
                    out.append(highlights[next++]);
                    i++;
                    continue;
                }
            }
            out.append(c);
        }
        return out.toString();
    }
}
