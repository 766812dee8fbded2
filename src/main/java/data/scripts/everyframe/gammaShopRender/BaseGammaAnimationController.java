/*
 * Draws a sprite-sheet animation on screen at a spot given as fractions of the screen size,
 * measured from an anchor point chosen by Type. The controller holds one GammaAnim, forwards
 * advance to it, and in render moves the GL matrix to the anchored pixel position before the
 * animation draws its current cell at the origin. GammaAnim adds elapsed time scaled by its spec's
 * rate and steps one frame per whole unit, either in order or through a given list of frame
 * numbers. setRegion turns a frame number into the texture region and sprite centre that render
 * uses.
 */
package data.scripts.everyframe.gammaShopRender;

import com.fs.starfarer.api.Global;

import java.util.List;

import org.lwjgl.opengl.GL11;

//对齐到按钮左下角的动画效果
public class BaseGammaAnimationController implements Gamma_SpriteRender.GammaAnimationControllerAPI {
    private final float offsetX, offsetY;
    private final GammaAnim animation;

    /**
     * Anchor fractions of screen width and height that are added to the offset, with (0,0) at the
     * bottom-left and (1,1) at the top-right.
     */
    public enum Type {
        CENTER(0.5f, 0.5f),
        LEFT_BTN(0f, 0f),
        LEFT_MID(0f, 0.5f),
        LEFT_TOP(0f, 1f),
        MID_BTN(0.5f, 0f),
        MID_TOP(0.5f, 1f),
        RIGHT_BTN(1f, 0f),
        RIGHT_MID(1f, 0.5f),
        RIGHT_TOP(1f, 1f),
        ;

        final float x, y;

        Type(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    private Type type = Type.LEFT_BTN;

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * A negative offset counts back from the far edge, so -0.2 is stored as 0.8.
     */
    public BaseGammaAnimationController(float offsetX, float offsetY, GammaAnim animation) {
        this.animation = animation;
        if (offsetX >= 0) this.offsetX = offsetX;
        else this.offsetX = 1f + offsetX;
        if (offsetY >= 0) this.offsetY = offsetY;
        else this.offsetY = 1f + offsetY;
    }

    public float getOffsetX() {
        // The sum is brought back into range, so offset 0.75 with RIGHT_MID's x of 1 gives 1.75,
        // which becomes 0.75; exactly 1 stays at 1.
        float rX = offsetX + type.getX();
        while (rX > 1) rX -= 1f;
        return rX * Global.getSettings().getScreenWidth();
    }

    public float getOffsetY() {
        float rY = offsetY + type.getY();
        while (rY > 1) rY -= 1f;
        return rY * Global.getSettings().getScreenHeight();
    }

    public void advance(float amount) {
        animation.advance(amount);
    }

    public void render(float width, float height) {
        // Push and pop keep this translation from reaching the next controller drawn in the same
        // loop.
        GL11.glPushMatrix();
        float curOffsetX = getOffsetX();
        float curOffsetY = getOffsetY();
        // getOffsetX and getOffsetY scale by screen width and height, and this multiplier turns
        // the result into the pixel units of the projection that Gamma_SpriteRender sets up.
        float screenScaleMult = Global.getSettings().getScreenScaleMult();
        curOffsetX *= screenScaleMult;
        curOffsetY *= screenScaleMult;
        GL11.glTranslatef(curOffsetX, curOffsetY, 0);//平移到渲染的起始位置
        animation.render();
        GL11.glPopMatrix();
    }

    public static class GammaAnim {
        private final Gamma_SpriteRender.GammaAnimSpec spec;
        private int frame = 0;
        private float timer = 0;
        private final List<Integer> sequence;
        int index = 0;
        float alpha = 1;
        float angle = 0;

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public GammaAnim(Gamma_SpriteRender.GammaAnimSpec spec, List<Integer> sequence) {
            this.spec = spec;
            setRegion(0);
            this.sequence = sequence;
        }

        public GammaAnim(String animId, List<Integer> sequence) {
            // loadCSV must already have loaded this id; otherwise spec is null and setRegion
            // throws.
            this.spec = Gamma_SpriteRender.getAnimSpec(animId);
            setRegion(0);
            this.sequence = sequence;
        }

        public void advance(float amount) {
            // The rate works as frames per second, for example rate 10 with amount 0.25 gives
            // timer 2.5, which steps two frames and leaves 0.5.
            timer += amount * spec.rate;
            Global.getLogger(getClass()).info("Anim Running OUTPUT:" + amount + "/" + frame);
            while (timer > 1) {
                // Each step moves index forward first, so the first step shows sequence.get(1);
                // entry 0 comes up only after a wrap, and frame 0 is shown until then.
                if (sequence != null) {
                    timer -= 1;
                    index++;
                    if (index >= sequence.size()) index = 0;
                    setFrame(sequence.get(index));
                } else {
                    timer -= 1;
                    //进入下一帧
                    setFrame(frame + 1);
                }
            }
        }

        //强制设置帧数
        public void setFrame(int frame) {
            this.frame = frame;
            // Only one total is subtracted, so with total 8, frame 9 becomes 1.
            if (this.frame >= spec.total) this.frame = this.frame - spec.total;

            setRegion(this.frame);
        }

        float RegionX = 0;
        float RegionY = 0;
        float centerX = 0;
        float centerY = 0;

        /**
         * Selects the sprite sheet cell for a frame.
         *
         * @param frameNumber zero-based frame number
         */
        public void setRegion(float frameNumber) {
            // The frame becomes one-based, and one column count is removed for each row passed;
            // with 4 columns and 2 rows, frame 5 becomes 6, then 2 on row 1, giving RegionX 0.25,
            // RegionY 0.5, centerX 1.5 × width and centerY height.
            frameNumber += 1;
            float rowIndex = 0;
            while (frameNumber > spec.column) {
                frameNumber -= spec.column;
                rowIndex += 1;
                if (rowIndex > spec.row) rowIndex = 0;
            }

            RegionX = (frameNumber - 1) / spec.column;
            RegionY = rowIndex / spec.row;
            centerX = (frameNumber - 0.5f) * spec.width;
            centerY = rowIndex * spec.height;
        }

        public void render() {
            spec.sprite.setCenter(centerX, centerY);
            spec.sprite.setAlphaMult(alpha);
            // The spec angle plus the extra angle is folded into the range -180 to 180.
            float finalAngle = spec.angle + angle;
            while (finalAngle > 180) finalAngle = finalAngle - 360;
            while (finalAngle < -180) finalAngle = finalAngle + 360;
            spec.sprite.setAngle(finalAngle);
            // Draws one cell, 1/column by 1/row of the texture, at the translated origin.
            spec.sprite.renderRegion(0, 0, RegionX, RegionY, 1 / spec.column, 1 / spec.row);
        }
    }
}
