/*
 * Drives a ship's visuals and handling from one of its weapons. The first call finds the ship's
 * weapons by slot id, caches the body, eye, look weapon and four mounts, and zeroes engine damage
 * taken. Each later call picks this weapon's animation frame from the ship's state and eases the
 * front mounts' angle toward a target set by strafe and turn input. It also slows the ship while
 * it spins fast, and puts smoke at the mounts while spinning, accelerating or braking. Setup and
 * per-frame work never run on the same call.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.util.MagicRender;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_Jackol_Effect implements EveryFrameWeaponEffectPlugin {

    private boolean runOnce = false;
    /**
     * At or above this angular speed, max speed is cut and the spin sound and smoke start.
     */
    public final Float Jackol_YiHa_ArgSpeed = 50f;
    /**
     * Strafing tilts the mounts by 70/2.5 = 28 degrees, and turning by 70/2 = 35 degrees.
     */
    public final Float Jackol_RoMaxAngle = 70f;

    public final String MainBodyID = "Gamma_Body";
    public final String EyeID = "Gamma_Eye";
    public final String FirstWeaponID = "WS0001";
    public final String FrontLeftRoID = "FLR";
    public final String FrontRightRoID = "FRR";
    public final String BackLeftRoID = "BLR";
    public final String BackRightRoID = "BRR";


    /**
     * Current tilt of the front mounts in degrees, moved toward the target by at most 0.5 per
     * call.
     */
    private float currentRotate = 0;

    private ShipEngineControllerAPI engines;
private WeaponAPI Body;
private ShipAPI ship;
    WeaponAPI Eye;

    float BodyHeight;
    float BodyWidth;
    WeaponAPI WeaponForLook;
    WeaponAPI FLR;
    WeaponAPI FRR;
    WeaponAPI BLR;
    WeaponAPI BRR;



    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if (engine.isPaused()) {
            return;
        }

        // Runs on the first call and again whenever ship is null; slots that are not found leave
        // their fields null.
        if (!runOnce || ship == null) {
            ship = weapon.getShip();
            // Engine damage taken is multiplied by zero under the ship's id.
            ship.getMutableStats().getEngineDamageTakenMult().modifyMult(ship.getId(), 0f);
            engines = ship.getEngineController();
            List<WeaponAPI> weapons =  ship.getAllWeapons();
            for (WeaponAPI w : weapons) {
                // Each slot id is compared against the fixed ids; other slots are ignored, and a
                // later slot with the same id replaces an earlier one.
                switch (w.getSlot().getId()){
                    case MainBodyID:
                        Body = w;
                        BodyHeight = w.getSprite().getHeight();
                        BodyWidth  = w.getSprite().getWidth();
                        break;
                    case EyeID:
                        Eye = w;
                        break;
                    case FirstWeaponID:
                        WeaponForLook = w;
                        break;
                    case FrontLeftRoID:
                        FLR = w;
                        break;
                    case FrontRightRoID:
                        FRR = w;
                        break;
                    case BackLeftRoID:
                        BLR = w;
                        break;
                    case BackRightRoID:
                        BRR = w;
                        break;
                    default: break;
                }
            }
            runOnce = true;
        } else {

// Frame 0 means normal, 1 damaged and 2 destroyed. Frame 1 wins over 0 because it is set
// afterwards.
if (ship.isAlive()) {
if (!ship.getFluxTracker().isOverloaded()){
    weapon.getAnimation().setFrame(0);
}
    // Damaged means overloaded, below 30% hull, or with the look weapon present and disabled; 2900
    // of 10000 hull is 0.29 and shows frame 1.
    if (WeaponForLook != null && (ship.getFluxTracker().isOverloaded() || WeaponForLook.isDisabled() || ship.getHitpoints() / ship.getMaxHitpoints() < 0.3f)) {
        weapon.getAnimation().setFrame(1);
    }
    if (WeaponForLook == null && (ship.getFluxTracker().isOverloaded() || ship.getHitpoints() / ship.getMaxHitpoints() < 0.3f)) {
        weapon.getAnimation().setFrame(1);
    }
    // The music loop plays only while this ship is the player's ship and alive.
    if (ship == Global.getCombatEngine().getPlayerShip()) {
        Global.getSoundPlayer().playLoop("Gamma_Jackol_BGM", weapon, 1f, 0.65f, weapon.getLocation(), weapon.getShip().getVelocity());
    }
} else {
    weapon.getAnimation().setFrame(2);
}
    float roTarget = 0f;
    float BrakeRoation = 0f;
    float CapableSpeed = 0f;
    float YeroUp = 0f;
    float SpeedLevel = 0f;
    float strafeRoX = 0f;
    float strafeRoY = 0f;
    float shipArgSpeed = ship.getAngularVelocity();
    float FormulaForShipArgToL = ship.getMaxTurnRate();
    float RoAbsArg = Math.abs(shipArgSpeed);
    // Strafe and turn add up: strafing left while turning right gives 28 + 35 = 63 degrees, while
    // turning left alone gives -35.
    if (engines.isStrafingLeft() ){
            roTarget += Jackol_RoMaxAngle / 2.5;
    }else if (engines.isStrafingRight()){
        roTarget -= Jackol_RoMaxAngle / 2.5f;
    }

    if (engines.isTurningLeft()) {
                    roTarget -= Jackol_RoMaxAngle / 2f;
    } else if (engines.isTurningRight()) {
                    roTarget += Jackol_RoMaxAngle / 2f;
    }


    // Moves a fixed 0.5 degrees per call whatever the frame time, and snaps to the target once
    // within 0.5; going from 0 to 35 takes 70 calls.
    float rtl = MathUtils.getShortestRotation(currentRotate, roTarget);
    if (Math.abs(rtl) < 0.5f){
        currentRotate = roTarget;
    } else if (rtl > 0){
        currentRotate += 0.5f;
    } else {
        currentRotate -= 0.5f;
    }
    float FACING = ship.getFacing() ;
    // Only the front mounts tilt, and both get the same angle: the ship facing minus the tilt.
    if (FLR != null && FRR != null) {
        FLR.setCurrAngle(FACING - currentRotate);
        FRR.setCurrAngle(FACING - currentRotate);
    }


    Vector2f Speedo = new Vector2f(ship.getVelocity());
    //Get Speede /10
    Vector2f Speedo2 = new Vector2f(Speedo);
    Speedo2.setX(Speedo.getX() / 10);
    Speedo2.setY(Speedo.getY() / 10);
    // A fast spin multiplies max speed by 0.55 under a fixed id, which the else branch removes.
    if (RoAbsArg >= Jackol_YiHa_ArgSpeed){
        ship.getMutableStats().getMaxSpeed().modifyMult("Gamma_Jackol_Effect", 0.55f);
        Global.getSoundPlayer().playLoop("Gamma_Jackol_Zrrr", weapon, 1f, 0.5f, weapon.getLocation(), weapon.getShip().getVelocity());

        // While spinning, about half of the on-screen calls add smoke at the back mounts.
        if(MagicRender.screenCheck(0.7f, ship.getLocation()) && Math.random() >= 0.5) {


            MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), BLR.getLocation(), Speedo2, new Vector2f(30, 30), new Vector2f(60, 60), ship.getFacing(), 0, new Color(197, 197, 197, 103), false, 0.3f, 0.05f, 0.15f);
            MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), BRR.getLocation(), Speedo2, new Vector2f(30, 30), new Vector2f(60, 60), ship.getFacing(), 0, new Color(197, 197, 197, 103), false, 0.3f, 0.05f,0.15f);
        }
    }else {
        // Removes the speed cut once angular speed falls below 50.
        ship.getMutableStats().getMaxSpeed().unmodify("Gamma_Jackol_Effect");
    }
                // Forward thrust puts faint smoke at the back mounts, and braking or reversing
                // puts it at the front mounts; an idle ship gets none.
                if (engines.isAccelerating()){
                    if (MagicRender.screenCheck(0.7f, ship.getLocation()) && Math.random() >= 0.5) {
                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), BLR.getLocation(), Speedo2, new Vector2f(30, 30), new Vector2f(60, 60), ship.getFacing(), 0, new Color(161, 152, 150, 25), false, 0.3f, 0.05f, 0.15f);
                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), BRR.getLocation(), Speedo2, new Vector2f(30, 30), new Vector2f(60, 60), ship.getFacing(), 0, new Color(161, 152, 150, 25), false, 0.3f, 0.05f, 0.15f);
                    }
                } else if (engines.isDecelerating() || engines.isAcceleratingBackwards()){
                    if (MagicRender.screenCheck(0.7f, ship.getLocation()) && Math.random() >= 0.5) {
                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), FLR.getLocation(), Speedo2, new Vector2f(30, 30), new Vector2f(50, 50), ship.getFacing(), 0, new Color(136, 129, 127, 50), false, 0.3f, 0.05f, 0.15f);
                        MagicRender.battlespace(Global.getSettings().getSprite("fx", "IIRT_Particle_Smoke02"), FRR.getLocation(), Speedo2, new Vector2f(30, 30), new Vector2f(50, 50), ship.getFacing(), 0, new Color(136, 129, 127, 50), false, 0.3f, 0.05f, 0.15f);
                    }
                }
}
}
}
