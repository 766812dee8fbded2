/*
 * Drives a missile that accelerates every unpaused frame until a random 1–3 s timer elapses. When
 * it does, the missile spawns three projectiles and a ship or wing of a randomly chosen variant at
 * its location, plus an explosion and an arc visual. The spawned ship gets a new captain with set
 * skills and the launcher's owner and ally flag. The missile then removes itself, so the spawn
 * happens once per missile. The engine reference is static and refreshed whenever the combat
 * engine changes.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.GuidedMissileAI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class Gamma_Airbox implements MissileAIPlugin, GuidedMissileAI {
    /**
     * Shared by every instance. It is re-synced at the start of each advance so the static spawn
     * helper always reads the current engine.
     */
    private static CombatEngineAPI engine;
    private final MissileAPI missile;
    private final IntervalUtil intervalUtil = new IntervalUtil(1f, 3f);

    public Gamma_Airbox(MissileAPI missile){
        this.missile = missile;
    }

    public void advance(float amount) {
        if(engine!=Global.getCombatEngine()){
            engine = Global.getCombatEngine();
        }
        // While paused, neither acceleration nor the timer advances, so pausing does not count
        // toward the spawn delay.
        if (Global.getCombatEngine().isPaused()) {return;}

        missile.giveCommand(ShipCommand.ACCELERATE);
        intervalUtil.advance(amount);
        if (intervalUtil.intervalElapsed()) {
            spawnGamma(missile.getSource(),missile);
        }

    }


    private static void spawnGamma (ShipAPI source, MissileAPI missile) {

        // Deployment messages are silenced during the spawn, and the earlier setting is restored
        // at the end.
        CombatFleetManagerAPI manager = engine.getFleetManager(source.getOwner());
        boolean orig = manager.isSuppressDeploymentMessages();
        manager.setSuppressDeploymentMessages(true);
        // Angle offsets in degrees: R1 lies in (−30, 30], R2 in (−25, 15] and R3 in (−5, 15]
        // relative to the missile's facing.
        Float R1=30-(float)Math.random()*60 ;
        Float R2=15-(float)Math.random()*40 ;
        Float R3=15-(float)Math.random()*20 ;
        Vector2f point=missile.getLocation();
        Global.getCombatEngine().spawnProjectile(missile.getSource(), missile.getWeapon(), "Gamma_APC_Trainsfo_01", point, missile.getFacing()+R1, null);
        Global.getCombatEngine().spawnProjectile(missile.getSource(), missile.getWeapon(), "Gamma_APC_Trainsfo_02", point, missile.getFacing()+R2, null);
        Global.getCombatEngine().spawnProjectile(missile.getSource(), missile.getWeapon(), "Gamma_APC_Trainsfo_03", point, missile.getFacing()+R3, null);

        Float Roll=(float)Math.random();
        String SpawnShiping;
        // The nested checks pick the variant by roll: below 0.1 LMG (10%), 0.1–0.5 AR (40%),
        // 0.5–0.6 SG (10%), 0.6–0.9 SMG (30%), and 0.9 or above RF (10%).
        if (0.9>Roll) if (0.6>Roll) if (0.5>Roll) if (0.1>Roll)
        SpawnShiping  = "IIRT_Gamma_Soldier_LMG_Field";
        else
        SpawnShiping  = "IIRT_Gamma_Soldier_AR_Field";
        else
        SpawnShiping  = "IIRT_Gamma_Soldier_SG_Field";
        else
        SpawnShiping  = "IIRT_Gamma_Soldier_SMG_Field";
        else
        SpawnShiping  = "IIRT_Gamma_Soldier_RF_Field";
        ShipAPI NewGammaGroup = manager.spawnShipOrWing(SpawnShiping, point, missile.getFacing(), 1);

        Global.getCombatEngine().spawnExplosion(point,new Vector2f(0,0),Color.darkGray,200,2);

        // The arc ends on a random point up to 100 units from the spawn point and is linked to the
        // new ship.
        Vector2f to1 = MathUtils.getRandomPointOnCircumference(point, 100*(float)Math.random());
        Global.getCombatEngine().spawnEmpArcVisual(point, null, to1,  NewGammaGroup, 40*(float)Math.random(),new Color(171, 40, 40, 252),new Color(204, 145, 145, 255));

        PersonAPI captain = Global.getSettings().createPerson();
        captain.setPortraitSprite("graphics/portraits/Gamma_Reanforce_FieldArmy.png"); 
        captain.setPersonality("steady");
        captain.getStats().setSkillLevel("tactical_drills", 2.0f);
        captain.getStats().setSkillLevel("damage_control", 2.0f);
        captain.getStats().setSkillLevel("point_defense", 1.0f);
        captain.getStats().setSkillLevel("gunnery_implants", 1.0f);

                // An owner of −1 falls back to the source's original owner before being assigned.
                // The original owner is then set and reset on the spawned ship.
                int OwnerFleet = source.getOwner();
                if (OwnerFleet==-1)OwnerFleet=source.getOriginalOwner();
                NewGammaGroup.setOriginalOwner(OwnerFleet);
                NewGammaGroup.resetOriginalOwner();

        NewGammaGroup.setCaptain(captain); 
        // The ally flag is copied only when it is set on the source, so non-ally sources leave the
        // new ship unchanged.
        if (source.isAlly() == true) {
            NewGammaGroup.setAlly(true);
        }

        // Removing the missile stops further advance calls, which makes each missile spawn a
        // single group.
        Global.getCombatEngine().removeEntity(missile);
        manager.setSuppressDeploymentMessages(orig);
    } 
    
    /**
     * Always reports no target, and setTarget ignores its argument, so other code cannot redirect
     * this missile.
     */
    @Override
    public CombatEntityAPI getTarget() {
        return null;
    }

    @Override
    public void setTarget(CombatEntityAPI target) {
    }

}
