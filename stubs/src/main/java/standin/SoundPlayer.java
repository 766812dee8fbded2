// Stand-in game: the sound player; every sound or music asked for is logged.
package standin;

import com.fs.starfarer.api.SoundAPI;
import com.fs.starfarer.api.SoundPlayerAPI;

import org.lwjgl.util.vector.Vector2f;

public class SoundPlayer implements SoundPlayerAPI {

    @Override
    public SoundAPI playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) {
        // Nothing is played, as the game would at loc; the call is only logged, and vel is not
        // kept.
        Log.add("playSound", id, pitch, volume, loc);
        return new Sound(id);
    }

    @Override
    public void playLoop(String id, Object playingEntity, float pitch, float volume, Vector2f loc, Vector2f vel) {
        Log.add("playLoop", id, pitch, volume, loc);
    }

    @Override
    public void playCustomMusic(int fadeOut, int fadeIn, String musicId, boolean looping) {
        Log.add("playCustomMusic", musicId, looping);
    }
}
