/*
 * Runs one sector-wide every-frame script that, while renderEnable is set, advances and draws
 * every registered animation controller over the screen using a projection in screen pixels.
 * loadCSV reads the animation specs once into a static map keyed by id, and GammaAnim reads them
 * from there through getAnimSpec. Controllers join a static set through addAnim and leave through
 * removeAnim or clearAnim. The set, the spec map and the enable flag are static, so every instance
 * shares them. For anything to show, loadCSV must run before building a GammaAnim by id,
 * getInstance must place the script in the sector, and toggle(true) must be called.
 */
package data.scripts.everyframe.gammaShopRender;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.graphics.SpriteAPI;

import data.misc.Gamma_Misc;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.lwjgl.opengl.GL11;

public class Gamma_SpriteRender implements EveryFrameScript {
    /**
     * The instance is cached in sector memory under a fixed key; the first call creates it, adds
     * it as a sector script and stores it, and later calls return that same object.
     */
    public static Gamma_SpriteRender getInstance() {
        if (Global.getSector().getMemoryWithoutUpdate().contains("$Gamma_SpriteRender_Instance"))
            return (Gamma_SpriteRender) Global.getSector().getMemoryWithoutUpdate().get("$Gamma_SpriteRender_Instance");
        else {
            Gamma_SpriteRender render = new Gamma_SpriteRender();
            Global.getSector().addScript(render);
            Global.getSector().getMemoryWithoutUpdate().set("$Gamma_SpriteRender_Instance", render);
            return render;
        }
    }

    @Override
    public boolean isDone() {
        // Never reports done, so the script stays in the sector for good.
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        // Animations keep moving and drawing while the game is paused.
        return true;
    }

    public interface GammaAnimationControllerAPI {
        public void advance(float amount);

        /**
         * Renders with OpenGL in screen pixel coordinates.
         *
         * @param width  screen width in pixels
         * @param height screen height in pixels
         */
        public void render(float width, float height);
    }

    /**
     * Row and column counts are floats so that divisions such as 1 / column in GammaAnim give
     * fractions and not integer results.
     */
    public static class GammaAnimSpec {
        public final float row;
        public final float angle;
        public final float column;
        public final float height;
        public final float width;
        public final float rate;
        public final int total;
        public final SpriteAPI sprite;

        public GammaAnimSpec(float row, float angle, float column, float height, float width, float rate, int total, SpriteAPI sprite) {
            this.row = row;
            this.angle = angle;
            this.column = column;
            this.height = height;
            this.width = width;
            this.rate = rate;
            this.total = total;
            this.sprite = sprite;
        }
    }

    /**
     * Static, so toggle on any instance switches drawing for all of them.
     */
    public static boolean renderEnable = false;

    public void toggle(boolean enable) {
        renderEnable = enable;
    }

    /**
     * A HashSet, so the same controller added twice is held once, and the drawing order of
     * overlapping controllers is not fixed.
     */
    private static final Set<GammaAnimationControllerAPI> animations = new HashSet<>();
    private static final Map<String, GammaAnimSpec> animationSpecs = new HashMap<>();
    private static final String fileName = "data/config/gamma_config/gamma_animation.csv";

    public static GammaAnimSpec getAnimSpec(String id) {
        return animationSpecs.get(id);
    }

    public static void addAnim(GammaAnimationControllerAPI c) {
        animations.add(c);
    }

    public static void removeAnim(GammaAnimationControllerAPI c) {
        animations.remove(c);
    }

    public static void clearAnim() {
        animations.clear();
    }

    @Override
    public void advance(float amount) {
        // When drawing is off, controllers are not advanced either, so their animations stay where
        // they are.
        if (renderEnable && !animations.isEmpty()) {
            int width = (int) Global.getSettings().getScreenWidthPixels();
            int height = (int) Global.getSettings().getScreenHeightPixels();
            // Every GL attribute is saved here and restored after the loop, so the viewport and
            // blend changes do not leak into the game's own drawing.
            GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
            GL11.glViewport(0, 0, width, height);

            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glPushMatrix();
            GL11.glLoadIdentity();
            // The origin is the bottom-left and one unit equals one pixel, which matches the pixel
            // offsets used by BaseGammaAnimationController.
            GL11.glOrtho(0.0, width, 0.0, height, -2000, 2000);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            for (GammaAnimationControllerAPI c : animations) {
                c.advance(amount);
                c.render(width, height);
            }
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glPopMatrix();
            GL11.glPopAttrib();
        }
    }

    /**
     * Rows with an empty id or an id that starts with # are skipped. Rows where the row count,
     * column count, width, height or total frames is 0 are logged and skipped. Missing rate and
     * angle default to 0, and a rate of 0 means the animation never advances. A repeated id
     * replaces the earlier spec. A read or parse failure becomes a RuntimeException.
     */
    public static void loadCSV() {
        Logger log = Global.getLogger(Gamma_SpriteRender.class);
        log.info("//////loading Gamma Animation//////");
        String errorMsg = "找不到对应CSV文件 / Cannot Find CSV file :" + fileName;
        JSONArray csv;
        try {
            csv = Global.getSettings().loadCSV(fileName);
            for (int x = 0; x < csv.length(); x++) {
                String id = Gamma_Misc.getString(csv, x, "id", log, "加载数据出错 没有id / Error Loading Data: cannot load id");
                if (id == null || id.isEmpty() || id.startsWith("#")) continue;
                log.info("loading " + id);
                int rowNum = Gamma_Misc.getInteger(csv, x, "row num", 0, log, "没有行数");
                int columnNum = Gamma_Misc.getInteger(csv, x, "column num", 0, log, "没有列数");
                int totalFrame = Gamma_Misc.getInteger(csv, x, "total frame", 0, null, null);
                float height = Gamma_Misc.getFloat(csv, x, "height", 0, log, "没有高度");
                float width = Gamma_Misc.getFloat(csv, x, "width", 0, log, "没有宽度");
                if (rowNum == 0 || columnNum == 0 || width == 0 || height == 0 || totalFrame == 0) {
                    log.error("行数/列数/宽度/高度/总帧数至少一个为0 id: " + id);
                    continue;
                }
                float rate = Gamma_Misc.getFloat(csv, x, "rate", 0, log, "没有帧率");
                float angle = Gamma_Misc.getFloat(csv, x, "angle", 0, null, null);
                // The sprite comes from the gamma_Animation category under the same id as the row.
                GammaAnimSpec spec = new GammaAnimSpec(rowNum, angle, columnNum, height, width, rate, totalFrame, Global.getSettings().getSprite("gamma_Animation", id));
                if (Global.getSettings().isDevMode())
                    log.info("Loaded :" + id + " rate" + rate + " totalFrame:" + totalFrame);
                animationSpecs.put(id, spec);
            }
            log.info("//////loading Gamma Animation Complete//////");
        } catch (IOException | JSONException e) {
            log.error(errorMsg);
            throw new RuntimeException(errorMsg);
        }
    }
}
