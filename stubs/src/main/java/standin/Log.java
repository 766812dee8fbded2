// Stand-in game: the one ordered log of what the mod asks the game to draw, play or simulate.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Log {

    private static final List<String> LINES = new ArrayList<>();

    private Log() {
    }

    /** Appends one call: its name and the arguments that matter, as the run will read them. */
    public static void add(String call, Object... args) {
        StringBuilder line = new StringBuilder(call);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        LINES.add(line.toString());
    }

    public static List<String> lines() {
        return new ArrayList<>(LINES);
    }

    /** How many lines start with the given call name. */
    public static int count(String call) {
        int n = 0;
        for (String line : LINES) {
            if (line.equals(call) || line.startsWith(call + " ")) n++;
        }
        return n;
    }

    public static void clear() {
        LINES.clear();
    }
}
