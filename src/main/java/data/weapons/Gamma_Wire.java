/*
 * Simulates and draws a grappling wire for a weapon. When no wire is out, a shot drags a chain of
 * point masses behind it, and a hull hit anchors the wire at a point fixed in the struck ship's
 * frame; from then on the firing ship is pulled toward the anchor whenever it strays past the wire
 * length. Firing again while a wire is out cuts it: the chain becomes a detached copy that fades
 * out, and that second projectile is removed. Per-frame advance drives the chain physics and ship
 * forces, onFire and onHit switch the state, and two shared objects in engine custom data do the
 * rest: one renderer draws every instance's chains, and one input plugin turns mouse-wheel
 * scrolling into lengthen and shorten calls for the player ship's wires. None of that sharing
 * starts until this instance's first advance has run.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * All wire state lives in instance fields, and onHit reaches the same instance through the
 * projectile's weapon, so each weapon's wire is tracked separately.
 */
public class Gamma_Wire implements EveryFrameWeaponEffectPlugin, OnHitEffectPlugin, OnFireEffectPlugin{
    
    /**
     * Set on the first unpaused advance, which loads the sprites and registers this instance with
     * the shared renderer and length controller.
     */
    boolean init=false;
    /**
     * Holds the projectile while the wire is in flight and the struck ship once it is anchored;
     * null when the wire hangs free or no wire is out.
     */
    CombatEntityAPI target=null;
    private float anchorDist=0;
    /**
     * Hit point expressed in the target's own frame, so the anchor turns and moves with the
     * target.
     */
    private Vector2f anchorOffset=null;
    /**
     * Anchor sprite angle relative to the target's facing; the render adds the target's current
     * facing back on.
     */
    private float anchorFacing=0;
    
    /**
     * Fraction of a segment's velocity removed on each advance call, not per second.
     */
    private final static float damper=.01f;
    
    /**
     * Point mass at the wire's far end; chainAdv treats it as the first link and it is replaced
     * with a fresh object whenever the wire is cut.
     */
    private segmentPointObj arrowObj = new segmentPointObj(new Vector2f(),new Vector2f());
    WeaponAPI weapon;
    
    renderObj obj;

    private final static float stabilizer = -1f;
        
    /**
     * Units of wire length added or removed per second of scroll input.
     */
    private final static float RewindingSpeed=500;
    /**
     * Spring constant for the pull on the firing ship once the wire is taut.
     */
    private final static float Elasticity=20;
    /**
     * Spring constant for the purely visual chain segments.
     */
    private final static float ElasticityVisual=1500;
    /**
     * Rest length of one segment; a segment stretched past chainLengthMax below feels 1.5 times
     * the spring force.
     */
    private final static float chainLength=10;
    private final static float chainLengthMax=12;
    
    SpriteAPI anchor;
    SpriteAPI chain;
    
    // detached chains: {alpha, segments, arrow, facing, weapon location, weapon velocity}
    Set <Object[]> waste = new HashSet<>();
    /**
     * Runs the chain simulation first, then applies the tether forces, and finally pins the arrow
     * back onto the anchor point so the next frame starts from the target's current pose.
     */
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        
        if(engine==null||engine.isPaused())return;
        
        if(!init){
            init=true;
            this.weapon=weapon;
            anchor=Global.getSettings().getSprite("graphics/weapons/ctb_harpoon.png");
            chain=Global.getSettings().getSprite("graphics/weapons/ctb_harpoon_chain.png");
            obj = new renderObj();
            // Called only to create and register the shared renderer on first use; the returned
            // instance is not kept.
            getRenderInstance(engine);
            addChainRenderObj(engine, obj);
            getController(engine).addEffect(weapon.getShip(), this);
        }
        
        obj.advance(engine);
        // Passing the target decides how chainAdv behaves: with a ship it may push links apart but
        // never lets the chain grow, with a projectile it grows the chain to cover the flight
        // distance.
        chainAdvance(amount,chainList,arrowObj,weapon.getLocation(),weapon.getShip().getVelocity(),target,ElasticityVisual,false);
        
        if(target!=null&&target instanceof ShipAPI){

            Vector2f anchorLocation=arrowObj.location;
            float dist = Misc.getDistance(weapon.getLocation(), anchorLocation);
            // When the anchored wire is at or past full length, two more passes integrate and
            // relax the chain again in the same frame, so the visual links keep up with a taut
            // wire.
            if(dist>=anchorDist){
                chainAdvance(amount,chainList,arrowObj,weapon.getLocation(),weapon.getShip().getVelocity(),target,ElasticityVisual,true);
                chainAdvance(amount,chainList,arrowObj,weapon.getLocation(),weapon.getShip().getVelocity(),target,ElasticityVisual,true);
            }

        }
                
        // Detached chains keep simulating with no target and an elasticity of 1, so they sag
        // loosely while they fade.
        for(Object[] o: waste){
            List<segmentPointObj> chains = (List<segmentPointObj>) o[1];
            segmentPointObj arrow = (segmentPointObj) o[2];
            Vector2f loc=(Vector2f)o[4];
            Vector2f vel = (Vector2f)o[5];
            
            chainAdvance(amount,chains,arrow,loc,vel,null,1,false);
        }
        
        if(target!=null&&target instanceof ShipAPI){

            // Full wire length is the whole segments at their maximum length plus the partial last
            // segment; for example, chainNum 10 and increase 4 give 124 units.
            anchorDist=chainNum*chainLengthMax+increase;
            ShipAPI ship = weapon.getShip();

            Vector2f anchorLocation=arrowObj.location;
            float dist = Misc.getDistance(weapon.getLocation(), anchorLocation);
            
            
            // The drag below applies only when the anchor lies more than 90 degrees away from the
            // direction the ship is moving, meaning the ship is heading away from it.
            float vFacing = VectorUtils.getFacing(ship.getVelocity());
            float angle = VectorUtils.getAngle(weapon.getLocation(),arrowObj.location);
            angle = normalizeAngle(angle-vFacing);
            
            if(Math.abs(angle)>90){
                float a = Math.abs(angle)-90;
                Vector2f directionVector = VectorUtils.getDirectionalVector(weapon.getLocation(), arrowObj.location);
                // Strength grows with how far past 90 degrees the anchor sits and with how taut
                // the wire is; at 135 degrees with acceleration 100 it is 25 × amount ×
                // dist/anchorDist.
                float force=ship.getAcceleration()*0.5f*a/90*amount*(dist/anchorDist);
                forceRotate(amount,angle,force,directionVector,weapon.getLocation(),ship,true);
            }
            
            if(dist>anchorDist){
                
                ShipAPI targetShip = (ShipAPI)target;
                
                // Example: dist 130 with anchorDist 120 gives 10 × 20 = 200, then the cap of mass
                // times acceleration applies; since forceRotate divides by mass, the linear speed
                // change per frame stays within twice acceleration times frame time.
                float force = dist-anchorDist;
                force *= Elasticity;
                Vector2f latestAnchorLoc=arrowObj.location;
                
                force=Math.min(force, ship.getMass()*ship.getAcceleration());

                if(dist>anchorDist*5){
                    //有够离谱的脱钩
                    target=null;
                    anchorOffset=null;
                    // Returning here also skips the arrow resync below, so the cut wire's arrow
                    // keeps its last position and velocity.
                    return;
                }
                float facing = normalizeAngle(VectorUtils.getAngle(weapon.getLocation(), latestAnchorLoc));
                Vector2f directionVector = VectorUtils.getDirectionalVector(weapon.getLocation(), latestAnchorLoc);
                // The pull is scaled by the frame time, like the drag above.
                forceRotate(amount,facing,force*2*amount,directionVector,weapon.getLocation(),ship,true);
                
                
                facing = normalizeAngle(facing+180);
                directionVector=VectorUtils.getDirectionalVector(latestAnchorLoc, weapon.getLocation());
                forceRotate(amount,facing,force*0,directionVector,latestAnchorLoc,targetShip,true);

            }
            
            // Rebuilds the world anchor point from the stored offset each frame, overriding
            // whatever the chain physics did to the arrow.
            arrowObj.location.set(OffSetToLocation(target,anchorOffset));
            arrowObj.velocity.set(target.getVelocity());

        }
        
        
    }
    /**
     * Segments are ordered from the arrow end toward the weapon; the last one is pinned to the
     * weapon each frame.
     */
    List<segmentPointObj> chainList = new ArrayList<>();
    /**
     * Number of wire segments counting the partial one; the live list settles at chainNum minus
     * one entries, with at least one kept.
     */
    int chainNum=0;
    
    /**
     * Integrates all points, then relaxes the links once through chainAdv. For the live chain
     * only, it then reconciles the list size with chainNum.
     */
    void chainAdvance(float amount,List<segmentPointObj> chains,segmentPointObj arrow,Vector2f loc,Vector2f vel,CombatEntityAPI target,float ElasticityVisual,boolean needFaster){
        
        if(chains.isEmpty())return;
                
        // The live chain keeps 99% of its velocity per call, while detached chains keep only 20%,
        // so cut wires settle almost at once.
        if(chains==chainList){
            for(segmentPointObj obj: chains){obj.advance(amount);}
        }
        else{
            for(segmentPointObj obj: chains){obj.advance2(amount);}
        }
        
        arrow.advance(amount); 

        
        // Only a wire that is not anchored to a ship may raise chainNum while relaxing.
        if(target instanceof ShipAPI){
            chainAdv(amount, chains, arrow, arrow, loc, vel, target, ElasticityVisual, false,1f);
        }else{
            chainAdv(amount, chains, arrow, arrow, loc, vel, target, ElasticityVisual, true,1f);
        }
        
        if(chains!=chainList)return;
        // Example: chainNum 10 with one entry gives addNum 8, growing the list to 9; if chainNum
        // later drops to 5, five entries are removed, leaving 4.
        int addNum = this.chainNum-chains.size()-1;
            
        while(addNum>0){
                   addNum--;
                   chains.add(new segmentPointObj(weapon.getLocation(),weapon.getShip().getVelocity()));
        }
        while(addNum<0&&chains.size()>1){
            addNum++;
            chains.remove(chains.size()-1);
        }
        
    }
    /**
     * Walks the segments from the arrow toward the weapon, treating each neighbouring pair as a
     * spring. A stretched link pulls the two points together; with a ship target, a compressed
     * link pushes them apart. Each link's force is applied as a velocity change scaled by the
     * frame time.
     */
    private void chainAdv(float amount,List<segmentPointObj> chains,segmentPointObj arrow,segmentPointObj lastObj,Vector2f loc,Vector2f vel,CombatEntityAPI target,float ElasticityVisual,boolean addSegment,float multi){
        Iterator<segmentPointObj> iter = chains.iterator();
        int i = 0;
        
        while(iter.hasNext()){
            segmentPointObj segObj =  iter.next();
            
            float length = chainLength;
            float lengthMax = chainLengthMax;
            // The last link, the one at the weapon, rests at only the partial length increase,
            // which lets the wire length change smoothly between whole segments.
            if(i==chains.size()-1){
                length=increase;
            }
            // A wire still in flight uses half-length links, so the chain drawn behind a shot is
            // twice as dense.
            if(target instanceof DamagingProjectileAPI){
                length*=0.5f;
                lengthMax*=0.5f;
            }
            float dist = Misc.getDistance(segObj.location, lastObj.location);

            if(dist>length){
                float force = dist-length;
                if(dist>lengthMax){
                    force*=1.5f;
                }
                // Example: with ElasticityVisual 1500 and multi 1, a link at 14 units against a
                // rest length of 10 gives 4 × 1.5 × 750 = 4500.
                force*=ElasticityVisual*.5f*multi;
                Vector2f directionVector = VectorUtils.getDirectionalVector(lastObj.location, segObj.location);
                // The arrow is moved by the chain only while it has no target; otherwise it
                // follows the projectile or the anchor.
                if(lastObj==arrow){
                    if(target==null){
                        directionVector.scale(force);
                        forceSpeed(directionVector,lastObj,amount);
                    }
                }else{
                    directionVector.scale(force);
                    forceSpeed(directionVector,lastObj,amount);
                }
                
                // The weapon-end point is never pulled; it is overwritten with the weapon's
                // location and velocity instead.
                if(!iter.hasNext()){
                    if(addSegment&&target!=null&&target instanceof DamagingProjectileAPI&& chains==chainList){
                        float d =Misc.getDistance(weapon.getLocation(), arrow.location);
                        // Example: an arrow 95 units away gives 9; chainNum only rises here, so
                        // the chain grows as the shot flies out.
                        int num = (int) (d/chainLength);
                        if(chainNum<num){
                            chainNum=num;
                        }
                    }
                    if(chains==chainList){
                        segObj.location.set(loc);
                        segObj.velocity.set(vel);
                    }
                }else{
                    // Moves the next point toward the previous one and makes it the reference for
                    // the following link.
                    directionVector = VectorUtils.getDirectionalVector(segObj.location, lastObj.location);
                    directionVector.scale(force);
                    forceSpeed(directionVector,segObj,amount);
                    lastObj=segObj;
                }
                
            }else if(target!=null && !(target instanceof DamagingProjectileAPI)){

                // Link shorter than its rest length while anchored to a ship: both ends are pushed
                // apart, except the arrow, which stays on the anchor.
                float force = length-dist;
                force*=ElasticityVisual*.5f*multi;
                Vector2f directionVector = VectorUtils.getDirectionalVector(segObj.location,lastObj.location);
                
                if(lastObj!=arrow){
                    directionVector.scale(force);
                    forceSpeed(directionVector,lastObj,amount);
                }

                if(!iter.hasNext()){
                    if(chains==chainList){
                        segObj.location.set(loc);
                        segObj.velocity.set(vel);

                        // When the partial last link has zero length and its neighbour has reached
                        // the weapon, the weapon-end entry is dropped and the neighbour becomes
                        // the pinned point.
                        if(length==0&&lastObj!=arrow){
                            if(Misc.getDistance(lastObj.location, segObj.location)<1){
                                iter.remove();
                                lastObj.location.set(loc);
                                lastObj.velocity.set(vel);
                            }
                        }

                    }
                }else{
                    directionVector = VectorUtils.getDirectionalVector(lastObj.location, segObj.location);
                    directionVector.scale(force);

                    forceSpeed(directionVector,segObj,amount);
                    lastObj=segObj;
                }
                
            }else{
                // Slack link with no push needed: nothing moves except the pinning of the weapon
                // end.
                if(!iter.hasNext()){
                    if(chains==chainList){
                        segObj.location.set(loc);
                        segObj.velocity.set(vel);
                    }
                }else{
                    lastObj=segObj;
                }
            }
            i++;
        }
        
    }
    /**
     * Length of the partial last segment; the two length methods keep it between 0 and chainLength
     * by carrying whole segments in or out of chainNum.
     */
    float increase = 0;
    /**
     * These keys store state in the engine's custom data that is shared by every instance in the
     * same combat.
     */
    private final static String CostomDataKey = "给放在CustomData的渲染单元的Map设置一个独一无二的关键字";

    private final static String CostomDataKey2 = "给放在CustomData的渲染器的Map设置一个独一无二的关键字";
    
    private final static String controllerDataKey = "lengthController";
    /**
     * 增加缆绳长度，输入每秒增加长度*时间速度
     * @param amount
     * @return 返回true 缆绳确实有在动
     */
    public boolean increaseLength(float amount){
        
        Global.getLogger(this.getClass()).info("增长");
        
        // Example: amount 0.02 adds 10, so increase 6 becomes 16, one segment is added and 6 is
        // carried over. A value of exactly 10 is not carried.
        if(chainNum==0)return false;
        
        increase+=RewindingSpeed*amount;
        
        while(increase>chainLength){
            increase-=chainLength;
            chainNum++;
            chainList.add(new segmentPointObj(weapon.getLocation(),weapon.getShip().getVelocity()));
        }
        return true;
    }
    
    /**
     * 缩短长度
     *@param amount
     *@return 返回true 缆绳确实有在动
     */
    public boolean decreaseLength(float amount){
        
        Global.getLogger(this.getClass()).info("变短");
        
        if(chainNum==0)return false;
        increase-=RewindingSpeed*amount;
      
        // Example: increase 3 with amount 0.02 becomes -7, then 3 after borrowing a segment;
        // chainNum never falls below 1, so at that floor the partial length just wraps around.
        while(increase<0){
            increase+=chainLength;
            chainNum=Math.max(1, chainNum-1);
            if(chainList.size()>1){
                chainList.remove(chainList.size()-1);
            }
        }
        return true;
    }
    
    /**
     * Hits on shields are ignored, so the wire anchors only on a hull or armour hit on a ship.
     */
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        if(target instanceof ShipAPI && !shieldHit){
            Global.getLogger(this.getClass()).info("TargetHit");
            Gamma_Wire effect = (Gamma_Wire) projectile.getWeapon().getEffectPlugin();
            // Only the shot the live wire follows anchors it; a shot whose wire was cut does not.
            if(effect.target==projectile)effect.setHitTarget(projectile,target,point);
        }
    }
    /**
     * Switches the wire from following the shot to anchoring on the ship. The anchor distance
     * becomes the current weapon-to-hit distance and the segment count is rebuilt from it.
     */
    public void setHitTarget(DamagingProjectileAPI projectile ,CombatEntityAPI target,Vector2f point){
        this.target=target;
        anchorOffset = LocationToOffSet(target, point);
        arrowObj.location.set(point);
        
        anchorDist=Misc.getDistance(weapon.getLocation(), point);
        
        // The starting segment count uses the maximum segment length. For example, a hit at 130
        // units gives 10 segments; a hit within 12 units still keeps one.
        int num =(int) (anchorDist/chainLengthMax);
        
        chainNum=Math.max(1, num);
        increase=0;
        // Halving the link velocities damps the jolt when the chain switches from chasing the shot
        // to being anchored.
        for(segmentPointObj chain : chainList){
            chain.velocity.scale(0.5f);
        }
        // Stores the shot's angle relative to the ship so the anchor sprite keeps its impact angle
        // as the ship turns.
        anchorFacing=projectile.getFacing()-target.getFacing();
    }
    
    /**
     * A shot fired with no wire out becomes the new wire's arrow; a shot fired while a wire exists
     * cuts that wire and is itself removed.
     */
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        if(chainList.isEmpty()){
            this.target=projectile;
            this.anchorOffset=LocationToOffSet(projectile, projectile.getLocation());

            anchorFacing =0;
            arrowObj.location.set(projectile.getLocation());
            arrowObj.velocity.set(projectile.getVelocity());
            anchorDist=Misc.getDistance(weapon.getLocation(), projectile.getLocation());

            chainList.add(new segmentPointObj(weapon.getLocation(),weapon.getShip().getVelocity()));
            chainNum++;
            
            increase=0;
        }else{
            // Entry layout matches the field comment on waste; alpha starts at 1 and falls as the
            // entry is drawn.
            Object[] os = new Object[6];
            os[0]=1f;
            List<segmentPointObj> Chains = new ArrayList<>();
            // Only the list is new; the segment objects move to the detached entry, which is fine
            // because chainList is cleared and arrowObj replaced right after.
            Chains.addAll(chainList);
            os[1]=Chains;
            arrowObj.velocity.scale(0);
            os[2]=arrowObj;
            
            // Freezes the anchor's world angle at the moment of the cut, because the detached
            // entry no longer has a target to add a facing from.
            float facing = anchorFacing;
            if(target!=null){
                facing += target.getFacing();
            }else{
                facing=VectorUtils.getAngle(weapon.getLocation(), arrowObj.location);
            }
            os[3]=facing;

            os[4]=new Vector2f(weapon.getLocation());
            os[5]=new Vector2f(weapon.getShip().getVelocity());
            
            
            waste.add(os);
            
            // Resets the state to no wire out, so the next shot takes the first branch and starts
            // a fresh wire.
            target=null;
            anchorOffset=null;
            chainList.clear();
            chainNum=0;
            anchorDist=0;
            arrowObj=new segmentPointObj(weapon.getLocation(),weapon.getShip().getVelocity());
            
            increase=0;
            engine.removeEntity(projectile);
        }
    }


    /**
     * Holds this instance's drawing and the per-frame sync of the arrow with a projectile target.
     */
    private class renderObj{
        public renderObj(){
            
        }
        /**
         * Draws the live wire at full alpha, then fades and draws one detached chain, the first
         * the set iterator returns.
         */
        public void render(){
            
            render(chainList,1,arrowObj,anchorFacing,false,weapon.getLocation());
            Iterator<Object[]> iter = waste.iterator();
            if(iter.hasNext()){
                Object[] o = iter.next();
                float alpha = (float)o[0];
                float amount = Global.getCombatEngine().getElapsedInLastFrame();
                
                // Alpha falls by 0.5 per second, so a cut wire disappears after about two seconds
                // of being drawn.
                alpha-=amount*0.5f;
                if(alpha<0){
                    iter.remove();
                }else{
                    List<segmentPointObj> chains = (List<segmentPointObj>) o[1];
                    segmentPointObj arrow = (segmentPointObj) o[2];
                    float wasteAnchorFacing = (float)o[3];
                    Vector2f loc=(Vector2f)o[4];
                    Vector2f vel = (Vector2f)o[5];
                    // The stored weapon position drifts with the stored velocity, which halves on
                    // every drawn frame, so the cut end's drift slows down quickly.
                    loc.set(loc.x+(vel.x*amount),loc.y+(vel.y*amount));
                    vel.scale(0.5f);
                    o[4]=loc;
                    o[5]=vel;
                    render(chains,alpha,arrow,wasteAnchorFacing,true,loc);
                    o[0]=alpha;
                }
            }
        }
        
        
        /**
         * Draws the anchor sprite at the arrow, then one stretched link sprite between each pair
         * of neighbouring points.
         */
        public void render(List<segmentPointObj> chains,float alpha,segmentPointObj arrow,float anchorFacing,boolean ignoreTarget,Vector2f wLoc){
            
            if(chains.isEmpty())return;
            
            chain.setAlphaMult(alpha);
            anchor.setAlphaMult(alpha);
            
            // The link code below stretches the sprite along its height, so a heading has 90
            // subtracted to become a sprite angle.
            float facing=anchorFacing-90;

            // Live wires take their angle from the target or, when there is none, point along the
            // weapon-to-arrow line; detached wires use their stored angle as it is.
            if(!ignoreTarget){
                if(target!=null){
                    facing+=target.getFacing();
                }else{
                    facing=VectorUtils.getAngle(weapon.getLocation(), arrow.location)-90;
                }
            }
            facing=normalizeAngle(facing);
            anchor.setAngle(facing);
            anchor.renderAtCenter(arrow.location.x, arrow.location.y);
            Iterator<segmentPointObj> iter = chains.iterator();
            segmentPointObj lastObj =arrow;
            int i = 0;
            while(iter.hasNext()){
                segmentPointObj segObj = iter.next();
                Vector2f next = segObj.location;
                Vector2f last=lastObj.location;
                // Example: points (0,0) and (0,10) give an angle of 0, a centre at (0,5) and a
                // height of 10.
                float chainFacing=VectorUtils.getAngle(next, last)-90;
                Vector2f loc=new Vector2f(next.x+last.x, next.y+last.y);
                loc.scale(0.5f);
                chain.setAngle(chainFacing);
                chain.setHeight(Misc.getDistance(next, last));
                chain.renderAtCenter(loc.x, loc.y);
                lastObj=segObj;
                i++;
            }
        }
        /**
         * Keeps the arrow on the flying projectile; once it leaves play, the wire drops its target
         * and the arrow then moves with the chain.
         */
        public void advance(CombatEngineAPI engine){
            if(target!=null&&target instanceof DamagingProjectileAPI){
                if(engine.isEntityInPlay(target)){
                    arrowObj.location.set(target.getLocation());
                    arrowObj.velocity.set(target.getVelocity());
                }else{
                    target=null;
                    anchorOffset=null;
                }
            }
        }
    }
    /**
     * Adds this instance to the engine-wide set that ChainRender draws, creating the set on first
     * use.
     */
    private void addChainRenderObj(CombatEngineAPI engine,renderObj obj){
        if(engine.getCustomData().containsKey(CostomDataKey)){
            Set <renderObj> set =  (Set<renderObj>) engine.getCustomData().get(CostomDataKey);
            set.add(obj);
        }else{
            Set <renderObj> set = new HashSet<>();
            set.add(obj);
            engine.getCustomData().put(CostomDataKey, set);
        }
    }
    /**
     * Creates at most one ChainRender per engine; later calls return the stored one.
     */
    private static ChainRender getRenderInstance(CombatEngineAPI engine){
        if(engine.getCustomData().containsKey(CostomDataKey2)){
            return (ChainRender) engine.getCustomData().get(CostomDataKey2);
        }else{
            ChainRender render = new ChainRender();
            engine.addLayeredRenderingPlugin(render);
            engine.getCustomData().put(CostomDataKey2, render);
            return render;
        }
    }
    /**
     * Although it is active on every layer, it draws only on the phased ships layer, so each
     * registered wire is drawn once per frame.
     */
    private static class ChainRender extends BaseCombatLayeredRenderingPlugin{
        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            CombatEngineAPI engine=Global.getCombatEngine();
            if(engine!=null&&engine.getCustomData().containsKey(CostomDataKey)){
                if(layer==CombatEngineLayers.PHASED_SHIPS_LAYER){
                    Set<renderObj> set = (Set<renderObj>) engine.getCustomData().get(CostomDataKey);
                    for(renderObj obj: set){
                        obj.render();
                    }
                }
            }
        }

        @Override
        public float getRenderRadius() {
            // The largest render radius means the plugin is never skipped as off screen.
            return Float.MAX_VALUE;
        }

        @Override
        public EnumSet<CombatEngineLayers> getActiveLayers() {
            return EnumSet.allOf(CombatEngineLayers.class);
        }
        
    }
    /**
     * Inverse of LocationToOffSet: rotates the stored offset by the entity's current facing and
     * adds its location.
     */
    public static Vector2f OffSetToLocation(CombatEntityAPI entity,Vector2f offset){
        Vector2f loc = new Vector2f(offset);
        VectorUtils.rotate(loc, entity.getFacing(), loc);
        Vector2f.add(loc, entity.getLocation(), loc);
        return loc;
    }
    /**
     * Example: an entity at (100,0) facing 90 and a point at (100,50) give (0,50) rotated by -90,
     * which is (50,0); OffSetToLocation maps that back to (100,50).
     */
    public static Vector2f LocationToOffSet(CombatEntityAPI entity,Vector2f loc){
        float sFac=entity.getFacing();
        Vector2f sLoc = entity.getLocation();
        
        Vector2f offset=new Vector2f(loc);
        
        Vector2f.sub(offset, sLoc, offset);
        VectorUtils.rotate(offset, -sFac, offset);
        
        return offset;
    }
    /**
     * Brings an angle into the range -180 to 180, for example 270 becomes -90 and -540 becomes
     * -180.
     */
    static float normalizeAngle(float angle){
       
        while(angle>180.0f||angle<-180.0f){
            if (angle > 180.0f) {
                angle -= 360.0f;
            }
            if (angle < -180.0f) {
                angle += 360.0f;
            }
        }
        return angle;
    }
    /**
     * Splits a force applied at loc into a turn and a push on the ship, or on its parent station
     * when it is a module. The turning share is largest for a force at right angles to the line
     * from the centre, and grows with distance from the centre up to the collision radius. The
     * push along Dirvel uses the remaining share; Dirvel is scaled in place.
     */
    public static void forceRotate(float amount,float facing,float force,Vector2f Dirvel,Vector2f loc,ShipAPI targetShip,boolean effectSpeed){
        ShipAPI refShip = targetShip;
        
        float r = refShip.getCollisionRadius();
        
        // For a module, the lever arm is measured from the station, so its radius is widened by
        // the module's offset.
        if(targetShip.getParentStation()!=null){
            refShip=targetShip.getParentStation();
            r+=Misc.getDistance(targetShip.getLocation(), refShip.getLocation());
         }
        
        float f=VectorUtils.getAngle(refShip.getLocation(), loc);
        float d = Misc.getDistance(refShip.getLocation(), loc);
        if(d>r)d=r;
        float dr=d/r;
        float speed_ang=normalizeAngle(facing-f);
        // Example: 135 degrees off the centre line gives 1.5, folded to 0.5, so a push straight
        // along the line turns nothing and one at right angles turns fully.
        float Rotate_percent =Math.abs(speed_ang/90);
        if(Rotate_percent>1){
            Rotate_percent=2-Rotate_percent;
        }
        Rotate_percent*=dr;
        float forcePercent = 1-Rotate_percent;
        // The sign of the angle decides the turn direction; forcePercent was taken before this, so
        // the push share stays between 0 and 1.
        if(speed_ang<0){
            Rotate_percent=-Rotate_percent;
        }
        Rotate_percent*=force/refShip.getMass();
        float rotate=Rotate_percent*90;
        // Spin is added only while the ship turns more slowly than the target rate, which caps the
        // spin-up near that rate.
        if(Math.abs(refShip.getAngularVelocity())<Math.abs(rotate)){
            refShip.setAngularVelocity(rotate*amount+refShip.getAngularVelocity());
        }

        Dirvel.scale(forcePercent*force/refShip.getMass());
        if(effectSpeed){
           forceSpeed(Dirvel,refShip);
        }
    }
    
    /**
     * Adds vel directly to the ship's velocity vector with no time scaling; callers include the
     * frame time in the force.
     */
    public static void forceSpeed(Vector2f vel,ShipAPI launcher){
        Vector2f shipV = launcher.getVelocity();
        Vector2f.add(shipV, vel, shipV);
    }
    /**
     * Scales the caller's vector by the frame time in place, then adds it to the point's velocity.
     */
    private static void forceSpeed(Vector2f vel,segmentPointObj obj,float amount){
        Vector2f shipV = obj.velocity;
        vel.scale(amount);
        Vector2f.add(shipV, vel, shipV);
    }
    public static Vector2f VectorDecomposition(Vector2f vel,float targetFacing){
        if(vel==null){
            return null;
        }
        float facing = VectorUtils.getFacing(vel);
        float angle = normalizeAngle(facing-targetFacing);
        float scale=(float) (1/Math.cos(Math.toRadians(Math.abs(angle))));
        Vector2f result =new Vector2f(vel);
        result.scale(scale);
        VectorUtils.rotate(result, targetFacing);
        return result;
    }
    
    /**
     * A point mass for the chain simulation; the constructor copies both vectors, so a point never
     * aliases the weapon's location or the ship's velocity.
     */
    private class segmentPointObj{
        final Vector2f velocity;
        final Vector2f location;

        public segmentPointObj(Vector2f loc,Vector2f vel){
            location=new Vector2f(loc);
            velocity=new Vector2f(vel);
        }
        public void advance(float amount) {
            // Example: 60 calls leave about 55% of the speed (0.99^60); speeds at or under 0.01
            // snap to zero and the point stops moving.
            if(velocity.length()>0.01){
                velocity.scale(1-damper);
                location.set(location.x+(velocity.x*amount),location.y+(velocity.y*amount));
            }else{
                velocity.set(0f, 0f);
            }
        }
        public void applyVelocity(float amount){
            location.set(location.x+(velocity.x*amount),location.y+(velocity.y*amount));
        }
        public void advance2(float amount) {
            if(velocity.length()>0.01){
                // Keeps only a fifth of the velocity per call, so detached chains come to rest
                // within a few frames.
                velocity.scale(0.2f);
                location.set(location.x+(velocity.x*amount),location.y+(velocity.y*amount));
            }else{
                velocity.set(0f, 0f);
            }
        }
    }
    /**
     * Creates at most one lengthController per engine and registers it as a combat plugin on first
     * use.
     */
    private lengthController getController(CombatEngineAPI engine){
        if(engine.getCustomData().containsKey(controllerDataKey)){
            return (lengthController) engine.getCustomData().get(controllerDataKey);
        }else{
            lengthController c = new lengthController(engine);
            engine.addPlugin(c);
            engine.getCustomData().put(controllerDataKey, c);
            return c;
        }
    }
    /**
     * Routes mouse-wheel input to the wires of the ship the player is flying.
     */
    private static class lengthController extends BaseEveryFrameCombatPlugin{
        final CombatEngineAPI engine;
        /**
         * Registration happens once per instance in its first advance, so an entry removed here is
         * not added back.
         */
        Map<ShipAPI,Set<Gamma_Wire>> effects = new HashMap<>();
        public lengthController(CombatEngineAPI engine){
            this.engine=engine;
        }
        public void addEffect(ShipAPI ship,Gamma_Wire effct){
            if(effects.containsKey(ship)){
                effects.get(ship).add(effct);
            }else{
                Set<Gamma_Wire> set =new HashSet<>();
                set.add(effct);
                effects.put(ship, set);
            }
        }
        float delay=0;

        /**
         * Each unconsumed scroll event moves every wire on the player ship by the wheel direction,
         * with the frame time as the step, so one event changes a length by 500 × amount.
         */
        @Override
        public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {
            if(engine==null||engine.isPaused()||effects.isEmpty()){
                return;
            }
            
            for(InputEventAPI event: events){
                if(event==null||event.isConsumed())continue;
                if(event.isMouseScrollEvent()){
                    float value= event.getEventValue();
                    
                    Iterator<ShipAPI> iter1 =effects.keySet().iterator();
                    
                    boolean used=false;
                    
                    while(iter1.hasNext()){
                        ShipAPI ship = iter1.next();
                        // Ships that are dead or whose owner is not 0 are dropped for good.
                        if(!ship.isAlive()||ship.getOwner()!=0){
                            iter1.remove();
                            continue;
                        }
                        if(ship==engine.getPlayerShip()){
                            Iterator<Gamma_Wire> iter2 = effects.get(ship).iterator();
                            while(iter2.hasNext()){
                                Gamma_Wire effect = iter2.next();
                                // A zero wheel value counts as lengthening.
                                if(value>=0){
                                    if(effect.increaseLength(amount)){
                                        used=true;
                                    }
                                }else{
                                    if(effect.decreaseLength(amount)){
                                        used=true;
                                    }
                                }
                            }
                        }    
                    }
                    // The event is consumed only when at least one wire actually changed, so
                    // scrolling with no wire out is left for other handlers.
                    if(used){
                        event.consume();
                    }
                }
            }
        }
    }
}
