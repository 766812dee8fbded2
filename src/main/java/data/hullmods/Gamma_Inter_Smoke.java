/*
 * Runs a per-frame combat effect that wears a ship down while wrapping it in smoke. Two randomized
 * timers drive it, kept in the ship's custom data so each ship has its own. One timer cuts a fifth
 * of max hull on every tick. The other spawns a burst of smoke sprites around the ship while hull
 * stays above 30% of max, and sets hull to zero otherwise. Together, the drain and the threshold
 * cap the ship's life at a handful of ticks.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.util.MagicRender;
import data.scripts.weapons.Gamma_AL_UltraBeamEffect;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_Inter_Smoke extends BaseHullMod {

    private static Map mag = new HashMap();

    //base
    private ShipAPI ship;
    private ShipSystemAPI system;
    private ShipEngineControllerAPI engines;

    /**
     * Extra distance added to the ship's collision radius when nearby ships are gathered on a fire
     * tick.
     */
    private float maxMoreSmokeRange = 25f;
    /**
     * Percent of max hull removed on each life tick.
     */
    private float lifeReduce = 20f;
    /**
     * Percent of max hull at or below which a fire tick destroys the ship instead of emitting
     * smoke.
     */
    private float lifeMinToDeath = 30f;

    //一些变量
    private boolean isVenting = false;
    private boolean runOnce = false;
    private boolean dead = false;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        MutableShipStatsAPI stats = ship.getMutableStats();
    }


    private boolean wasFirstShot = true;

    //和烟雾有关的颜色随机混合喵
    private static final Color smoke_COLOR1 = new Color(213, 218, 218, 255);
    private static final Color smoke_COLOR2 = new Color(180, 183, 172, 255);

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {

        //检测
        if (ship == null) {
            return;
        }
        // There is no engine outside combat; returning here also leaves the timers unadvanced.
        if (Global.getCombatEngine() == null) {
            return;
        }
        CombatEngineAPI engine = Global.getCombatEngine();

        // Each ship keeps its own two timers, since one instance of this hull mod serves every ship
        // that has it. The life timer ticks every 1 to 1.77 seconds, each tick taking 20% of max
        // hull (1000 max hull loses 200 per tick); the fire timer every 0.8 to 1 second.
        IntervalUtil[] intervals = (IntervalUtil[]) ship.getCustomData().get("Gamma_Inter_Smoke");
        // On a ship's first frame, both timers are created and stored under this key so that later
        // frames reuse them.
        if (intervals == null) {
            intervals = new IntervalUtil[]{new IntervalUtil(1f, 1.77f), new IntervalUtil(0.8f, 1f)};
            ship.setCustomData("Gamma_Inter_Smoke", intervals);
        }
        IntervalUtil lifeInterval = intervals[0];
        IntervalUtil fireInterval = intervals[1];

        lifeInterval.advance(amount);//生命减少计时
        fireInterval.advance(amount);//间距发射计时

        if (lifeInterval.intervalElapsed()) {
            ship.setHitpoints(ship.getHitpoints() - (ship.getMaxHitpoints() * (lifeReduce / 100)));
        }

        if (fireInterval.intervalElapsed()) {
            // The search radius is collision radius plus maxMoreSmokeRange, e.g. 60 + 25 = 85
            // units around the ship's center.
            List<ShipAPI> close_target = CombatUtils.getShipsWithinRange(ship.getLocation(), ship.getCollisionRadius() + maxMoreSmokeRange);

            //颜色先
            Color COLOR_smoke = Gamma_AL_UltraBeamEffect.getRandomBlendColor(smoke_COLOR1, smoke_COLOR2);
            // The integer overload includes both ends, so the fx sprite key is Gamma_smoke_1 or
            // Gamma_smoke_2.
            String smokeRandomSpirit = "Gamma_smoke_" + MathUtils.getRandomNumberInRange(1, 2);

            // Worked case with 1000 max hull: the threshold is 300, life ticks take hull 1000,
            // 800, 600, 400, 200, and the first fire tick after it reaches 200 sets it to 0. The
            // test is strict, so a hull of exactly 300 also goes to 0.
            if (ship.getHitpoints() > ship.getMaxHitpoints() * (lifeMinToDeath / 100)) {
                // The bound is drawn again at every check, so the loop ends at the first i that is
                // not below a fresh draw from 6 to 10: at least 6 puffs and at most 10.
                for(int i = 0;i < MathUtils.getRandomNumberInRange(6, 10);i++){
                    // Scales each puff: Seed 1 gives a 90 by 90 sprite growing 50 per second, and
                    // Seed 0.5 gives 45 growing 25.
                    float Seed = MathUtils.getRandomNumberInRange(0.5f, 1.25f);
                    // Each puff sits at a random point inside the collision circle with a random
                    // facing and no spin. It fades in over 0.2 s, holds for 1.2 s and fades out
                    // over 0.75 s, with non-additive blending.
                    MagicRender.battlespace(
                            Global.getSettings().getSprite("fx", smokeRandomSpirit),
                            MathUtils.getRandomPointInCircle(ship.getLocation(), ship.getCollisionRadius()),
                            Gamma_AL_UltraBeamEffect.ZERO,
                            new Vector2f(90f * Seed, 90f * Seed),
                            new Vector2f(50f * Seed, 50f * Seed),
                            360f * (float) Math.random(),
                            0f,
                            COLOR_smoke,
                            false, //additive
                            0.2f,
                            1.2f,
                            0.75f);
                }
            } else {
                // At or below the threshold, the ship is zeroed here rather than by the life
                // timer.
                ship.setHitpoints(0);
            }
        }
    }


    public static final Color Word_Color = new Color(141, 132, 109, 255);
    public static final Color Bad_Word_Color = new Color(182, 146, 133, 255);
    public static final Color Interesting_Word_Color = new Color(103, 132, 133, 255);

    /**
     * 在弹出悬浮时将边框设置为自定的颜色
     */
    public Color getBorderColor() {
        return new Color(126, 104, 88, 255);
    }

    /**
     * 修改弹出悬浮时的标题颜色
     */
    public Color getNameColor() {
        return new Color(185, 163, 137, 255);
    }
}
