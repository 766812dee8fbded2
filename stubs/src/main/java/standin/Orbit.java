// Stand-in game: a circular orbit around a focus entity.
package standin;

import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

import org.lwjgl.util.vector.Vector2f;

public class Orbit implements OrbitAPI {

    public final SectorEntityToken focus;
    /**
     * Nothing here moves the angle as days pass, unlike the game's orbits.
     */
    public float angle;
    public final float radius;
    public final float days;
    public final boolean pointingDown;

    public Orbit(SectorEntityToken focus, float angle, float radius, float days, boolean pointingDown) {
        this.focus = focus;
        this.angle = angle;
        this.radius = radius;
        this.days = days;
        this.pointingDown = pointingDown;
    }

    /** Where the orbit puts its entity now: radius away from the focus, at the angle in degrees. */
    public Vector2f position() {
        Vector2f center = focus == null ? new Vector2f() : focus.getLocation();
        double rad = Math.toRadians(angle);
        return new Vector2f(center.x + radius * (float) Math.cos(rad), center.y + radius * (float) Math.sin(rad));
    }
}
