// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api;

import org.lwjgl.util.vector.Vector2f;

public interface SoundPlayerAPI {
    SoundAPI playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel);
    void playLoop(String id, Object playingEntity, float pitch, float volume, Vector2f loc, Vector2f vel);
    void playCustomMusic(int fadeOut, int fadeIn, String musicId, boolean looping);
}
