// Stand-in game: a sprite by path; it keeps how the mod sets it up, and drawing it goes to the log.
package standin;

import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;

public class Sprite implements SpriteAPI {

    public final String path;
    public float width;
    public float height;
    public float centerX;
    public float centerY;
    public float angle;
    public float alphaMult = 1f;
    public Color color;
    public boolean additiveBlend;

    public Sprite(String path) {
        this.path = path;
    }

    @Override
    public float getWidth() {
        // Width and height start at 0 here, since no image is read, while a game sprite starts at
        // its texture's size.
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    @Override
    public void setCenterY(float y) {
        centerY = y;
    }

    @Override
    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public void setAlphaMult(float alphaMult) {
        this.alphaMult = alphaMult;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void setAdditiveBlend() {
        additiveBlend = true;
    }

    @Override
    public void renderAtCenter(float x, float y) {
        // This draws nothing and only logs; color, blend and the centers set above are left out of
        // the log.
        Log.add("renderAtCenter", path, x, y, width, height, angle, alphaMult);
    }

    @Override
    public void renderRegion(float x, float y, float tx, float ty, float tw, float th) {
        Log.add("renderRegion", path, x, y, tx, ty, tw, th);
    }

    /** A sprite shows in the log by its path. */
    @Override
    public String toString() {
        return path;
    }
}
