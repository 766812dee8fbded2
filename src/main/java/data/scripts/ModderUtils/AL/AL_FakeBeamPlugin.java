package data.scripts.ModderUtils.AL;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import data.scripts.ModderUtils.AL.visual.SpriteUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Fake beams: a beam sprite drawn from one point to another, kept until its time runs out. The
 * caller keeps the returned beam and moves, recolours or prolongs it every frame.
 */
public class AL_FakeBeamPlugin extends BaseEveryFrameCombatPlugin {

    /**
     * Shared by all callers. It is emptied at the start of every combat.
     */
    private static final List<FakeBeam> BEAMS = new ArrayList<>();

    /**
     * Adds a beam from the point, of the given length along the angle. It stays at full strength
     * for the duration, then fades out over fadeOutDuration; it fades in over fadeInDuration. A
     * null sprite draws the zap fringe trail.
     */
    public static FakeBeam renderFakeBeam(Vector2f from, float length, float angle, float width, float duration,
                                          float fadeOutDuration, float fadeInDuration, SpriteAPI sprite, Color color) {
        // The start point is copied, so later changes to the caller's vector leave it alone; the
        // end point is computed once here. setFrom and setTo store the vector they are given.
        FakeBeam beam = new FakeBeam(new Vector2f(from), MathUtils.getPointOnCircumference(from, length, angle), width,
                duration, fadeOutDuration, fadeInDuration, sprite != null ? sprite : SpriteUtils.getZappy2TrailSprite(), color);
        BEAMS.add(beam);
        return beam;
    }

    @Override
    public void init(CombatEngineAPI engine) {
        // Clears beams left over from an earlier combat.
        BEAMS.clear();
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        // While combat is paused, beams neither age nor get removed, but they still render.
        if (Global.getCombatEngine().isPaused()) {
            return;
        }

        Iterator<FakeBeam> iter = BEAMS.iterator();
        while (iter.hasNext()) {
            FakeBeam beam = iter.next();
            // duration keeps counting below zero; its negative part is the fade-out time already
            // spent.
            beam.duration -= amount;
            beam.elapsed += amount;
            // Past its duration the beam fades for fadeOutDuration more seconds, then it is gone.
            if (beam.duration < -beam.fadeOutDuration) {
                iter.remove();
            }
        }
    }

    @Override
    public void renderInWorldCoords(ViewportAPI view) {
        for (FakeBeam beam : BEAMS) {
            float opacity = beam.alphaMultiplier;
            if (beam.elapsed < beam.fadeInDuration) {
                // elapsed starts at 0, so with fadeInDuration 0 this branch never runs and never
                // divides by zero.
                opacity *= beam.elapsed / beam.fadeInDuration;
            }
            if (beam.duration < 0f) {
                // Fades linearly from 1 to 0 over fadeOutDuration.
                opacity *= (beam.fadeOutDuration + beam.duration) / beam.fadeOutDuration;
            }

            SpriteAPI sprite = beam.sprite;
            sprite.setColor(beam.color);
            sprite.setAlphaMult(opacity);
            // Width runs across the beam and height along it, equal to the distance between the
            // ends.
            sprite.setSize(beam.width, MathUtils.getDistance(beam.from, beam.to));
            sprite.setAdditiveBlend();
            // The -90 lines up the sprite's long axis with the beam; it is drawn at the beam's middle.
            sprite.setAngle(VectorUtils.getAngle(beam.from, beam.to) - 90f);
            sprite.renderAtCenter((beam.from.x + beam.to.x) / 2f, (beam.from.y + beam.to.y) / 2f);
        }
    }

    /**
     * A live beam. Position, width, colour and timing can change through the setters; the sprite
     * and fade-in stay fixed.
     */
    public static class FakeBeam {
        private Vector2f from;
        private Vector2f to;
        private float width;
        private float duration;
        private float fadeOutDuration;
        private final float fadeInDuration;
        private final SpriteAPI sprite;
        private Color color;
        private float alphaMultiplier = 1f;
        private float elapsed = 0f;

        private FakeBeam(Vector2f from, Vector2f to, float width, float duration, float fadeOutDuration,
                        float fadeInDuration, SpriteAPI sprite, Color color) {
            this.from = from;
            this.to = to;
            this.width = width;
            this.duration = duration;
            this.fadeOutDuration = fadeOutDuration;
            this.fadeInDuration = fadeInDuration;
            this.sprite = sprite;
            this.color = color;
        }

        public void setFrom(Vector2f from) {
            this.from = from;
        }

        public void setTo(Vector2f to) {
            this.to = to;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        /**
         * Time left at full strength, from now.
         */
        public void setDuration(float duration) {
            // Setting it again restarts full strength, and the fade-out begins only after the new
            // time runs out.
            this.duration = duration;
        }

        public void setFadeOutDuration(float fadeOutDuration) {
            this.fadeOutDuration = fadeOutDuration;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public float getAlphaMultiplier() {
            return alphaMultiplier;
        }

        /**
         * Scales the whole beam on top of the fade-in and fade-out.
         */
        public void setAlphaMultiplier(float alphaMultiplier) {
            this.alphaMultiplier = alphaMultiplier;
        }
    }
}
