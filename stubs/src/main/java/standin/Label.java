// Stand-in game: a label, one paragraph of text as it was shown.
package standin;

import com.fs.starfarer.api.ui.LabelAPI;

public class Label implements LabelAPI {

    private final String text;

    public Label(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }
}
