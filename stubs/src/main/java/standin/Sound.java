// Stand-in game: one playing sound.
package standin;

import com.fs.starfarer.api.SoundAPI;

public class Sound implements SoundAPI {

    public final String id;

    public Sound(String id) {
        this.id = id;
    }

    @Override
    public void stop() {
        // This only logs, while the game's stop ends the playing sound.
        Log.add("stopSound", id);
    }
}
