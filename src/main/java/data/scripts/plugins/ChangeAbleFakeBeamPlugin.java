/*
 * Draws timed straight beams in combat from a static list. Callers queue beams with addBeam, and
 * each frame renderInWorldCoords draws every queued beam as a core sprite and a fringe sprite,
 * counts down its life and removes it once it has faded. init empties the list when a combat
 * starts.
 */
package data.scripts.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * 可调的假光束渲染
 */
public class ChangeAbleFakeBeamPlugin extends BaseEveryFrameCombatPlugin {
    private SpriteAPI core = Global.getSettings().getSprite("beams", "fakeBeamCore");
    private SpriteAPI fringe = Global.getSettings().getSprite("beams", "fakeBeamFringe");

    public ChangeAbleFakeBeamPlugin() {
    }

    /**
     * Static, so beams queued through addBeam are shared by every instance of this plugin.
     */
    public static List<CUSTOM_fakeBeamData> BEAMS = new ArrayList();

    public static void addBeam(
            float duration,
            float fading,
            float width,
            Vector2f from,
            float angle,
            float length,
            Color core,
            Color fringe,
            SpriteAPI core_sprite,
            SpriteAPI fringe_sprite
    ) {
        BEAMS.add(new CUSTOM_fakeBeamData(duration, fading, width, from, angle, length, core, fringe, core_sprite, fringe_sprite));
    }

    @Override
    public void init(CombatEngineAPI engine) {
        BEAMS.clear();
    }

    @Override
    public void renderInWorldCoords(ViewportAPI view) {
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine == null) {
            return;
        }

        if (BEAMS.isEmpty()) {
            return;
        }

        // Paused frames subtract nothing, so beams stay frozen but are still drawn.
        float amount = engine.isPaused() ? 0f : engine.getElapsedInLastFrame();

        Iterator<CUSTOM_fakeBeamData> iter = BEAMS.iterator();
        while (iter.hasNext()) {
            CUSTOM_fakeBeamData entry = iter.next();
            // FULL counts down from the duration, through 0, to -FADING; with duration 1 and
            // fading 0.5, a beam stays at full strength for 1 s and then fades over 0.5 s.
            if (entry.FULL < -entry.FADING) {
                iter.remove();
                continue;
            }

            float opacity = 1.0f;
            if (entry.FULL < 0f) {
                // During the fade, for example FADING 0.5 and FULL -0.2 give opacity 0.3 / 0.5 =
                // 0.6.
                opacity = (entry.FADING + entry.FULL) / entry.FADING;
            }

            // The core alpha is 2 × opacity - 1, clamped to 0..1, so at opacity 0.6 it is 0.2 and
            // the core is gone halfway through the fade while the fringe fades in a straight line.
            // Width shrinks with opacity. The sprite is centred on FROM with height 2 × LENGTH, so
            // it reaches LENGTH from FROM in both directions along the angle.
            render(entry.CORE_SPRITE, entry.WIDTH * opacity, entry.LENGTH * 2f, entry.ANGLE, entry.CORE, Math.min(1f, Math.max(0f, opacity * 2f - 1f)), entry.FROM.x, entry.FROM.y);
            render(entry.FRINGE_SPRITE, entry.WIDTH * opacity, entry.LENGTH * 2f, entry.ANGLE, entry.FRINGE, opacity, entry.FROM.x, entry.FROM.y);

            // Time is taken off after drawing, so a beam with duration 0 is still drawn once at
            // full strength.
            entry.FULL = entry.FULL - amount;
        }
    }

    private void render(SpriteAPI sprite, float width, float height, float angle, Color color,
                        float opacity, float posX, float posY) {
        sprite.setColor(color);
        sprite.setAlphaMult(opacity);
        sprite.setSize(width, height);
        sprite.setAdditiveBlend();
        // Turned by -90 so that the sprite's height, which carries the beam length, points along
        // ANGLE.
        sprite.setAngle(angle - 90.0f);
        sprite.renderAtCenter(posX, posY);
    }

    public static class CUSTOM_fakeBeamData {
        private float FULL;
        private float FADING;
        private final float WIDTH;
        /**
         * This keeps the caller's Vector2f, not a copy, so changing that vector later moves the
         * beam.
         */
        private final Vector2f FROM;
        private final float ANGLE;
        private final float LENGTH;
        private final Color CORE;
        private final Color FRINGE;
        private final SpriteAPI CORE_SPRITE;
        private final SpriteAPI FRINGE_SPRITE;

        public CUSTOM_fakeBeamData(float duration, float fading, float width, Vector2f from, float angle, float length, Color core, Color fringe, SpriteAPI core_sprite, SpriteAPI fringe_sprite) {
            this.FULL = duration;
            this.FADING = fading;
            this.WIDTH = width;
            this.FROM = from;
            this.ANGLE = angle;
            this.LENGTH = length;
            this.CORE = core;
            this.FRINGE = fringe;
            this.CORE_SPRITE = core_sprite;
            this.FRINGE_SPRITE = fringe_sprite;
        }
    }
}
