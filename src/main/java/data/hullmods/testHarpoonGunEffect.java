/*
 * Implements a harpoon weapon that trails a simulated chain from the gun to its shot. The chain
 * then hooks a ship hull, pulls the two ships together and can be lengthened or shortened with the
 * mouse wheel. onFire starts a chain on a projectile, or, if a chain already exists, detaches it
 * into the fading `waste` set and deletes the new shot. onHit routes a non-shield ship hit to the
 * weapon's own plugin, which pins the anchor to the hull. Each frame, advance steps the chain as a
 * chain of spring-linked point masses and applies tension to both ships. One shared layered
 * renderer and one scroll-input controller per engine are kept in the engine's custom data and
 * draw or resize every registered instance.
 */
package data.hullmods;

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

public class testHarpoonGunEffect implements EveryFrameWeaponEffectPlugin, OnHitEffectPlugin, OnFireEffectPlugin {
    /**
     * Set on the first advance call, which needs the weapon and engine to build sprites, renderer
     * and controller.
     */
    boolean init=false;
    /**
     * target is the flying projectile while the shot is out, the hooked ship after a hit, and null
     * when the chain hangs free; anchorDist is the slack length before the ships are pulled.
     */
    CombatEntityAPI target=null;private float anchorDist=0;
    /**
     * Hit point stored in the target's own rotated frame, so it can be turned back into a world
     * point each frame as the target moves and turns.
     */
    private Vector2f anchorOffset = null;
    /**
     * Anchor sprite angle relative to the target's facing; the renderer adds the target's current
     * facing back.
     */
    private float anchorFacing=0;
    private final static float damper=0.01f;//粘滞系数
    /**
     * Point mass for the anchor end of the chain; it is the first point every chain pass pulls
     * from.
     */
    private segmentPointObj arrowObj=new segmentPointObj(new Vector2f(), new Vector2f());
    WeaponAPI weapon;
    renderObj obj;
    private final static float stabilizer = 0f;//阻尼系数
    /**
     * World units of slack added or removed per second of mouse-wheel input, e.g. 500 × 1/60 ≈ 8.3
     * per scroll event.
     */
    private final static float RewindingSpeed = 500f;//倒带速度

    /**
     * Spring factor for the real pull between ships, per unit of stretch beyond anchorDist.
     */
    private final static float Elasticity = 20f;//弹性系数
    /**
     * Spring factor for the drawn chain's links; waste chains use 1 instead, so they barely pull.
     */
    private final static float ElasticityVisual = 1500f;//弹性系数
    /**
     * Rest length of one link; links longer than chainLengthMax get 1.5× the spring force.
     */
    private final static float chainLength = 10f;//链节长度
    private final static float chainLengthMax = 12f;//链节最大长度
    SpriteAPI anchor;
    SpriteAPI chain;
    //已断开的链条：{透明度, 链节, 锚, 锚朝向, 位置, 速度}
    Set<Object[]> waste = new HashSet<>();
    /**
     * Steps the live chain, the detached chains and, when a ship is hooked, the tug between the
     * two ships.
     */
    @Override
    public void advance(float amount, CombatEngineAPI engine,
                        WeaponAPI weapon) {
        // Nothing is simulated while the engine is paused, so chain state freezes with the game.
        if (engine == null) {
            return;
        }
        if (engine.isPaused()) {
            return;
        }
        if (!init) {
            init = true;
            this.weapon = weapon;
            anchor = Global.getSettings().getSprite("graphics/weapons/ctb_harpoon.png");
            chain = Global.getSettings().getSprite("graphics/weapons/ctb_harpoon_chain.png");
            obj = new renderObj();
            // Both registrations go through engine custom data, so only the first weapon creates
            // the renderer and controller and later weapons join them.
            getRenderInstance(engine);
            addChainRenderObj(engine, obj);
            getController(engine).addEffect(weapon.getShip(), this);
        }
        // Refreshes the anchor from the projectile before the chain is stepped, or drops the
        // target if the shot left play.
        obj.advance(engine);
        // One spring pass over the live chain; its far end is pinned to the weapon.
        chainAdvance(amount, chainList, arrowObj, weapon.getLocation(), weapon.getShip().getVelocity(), target, ElasticityVisual,false);
        if (target != null && target instanceof ShipAPI) {//绳刃顶上后将会悬在目标边缘来做表演
            Vector2f anchorLocation = arrowObj.location;
            float dist = Misc.getDistance(weapon.getLocation(), anchorLocation);
            // When the hooked chain is at or past its slack length, two extra passes let the links
            // settle straighter.
            if (dist >= anchorDist) {
                chainAdvance(amount, chainList, arrowObj, weapon.getLocation(), weapon.getShip().getVelocity(), target, ElasticityVisual,true);
                chainAdvance(amount, chainList, arrowObj, weapon.getLocation(), weapon.getShip().getVelocity(), target, ElasticityVisual,true);
            }
        }

        // Detached chains are stepped with no target, so their anchor is free and their own decay
        // stops them; fading and removal happen in the renderer.
        for (Object[] o : waste) {
            List<segmentPointObj> chains = (List<segmentPointObj>) o[1];
            segmentPointObj arrow = (segmentPointObj) o[2];
            Vector2f loc = (Vector2f) o[4];
            Vector2f vel = (Vector2f) o[5];
            chainAdvance(amount, chains, arrow, loc, vel, null, 1f,false);
        }
        if (target != null && target instanceof ShipAPI) {//绳刃顶上后将会悬在目标边缘来做表演
            // Slack is rebuilt from the link count plus the partial last link, so scrolling
            // changes it. With chainNum 10 and increase 4 it is 10 × 12 + 4 = 124.
            anchorDist = chainNum * chainLengthMax + increase;
            ShipAPI ship = weapon.getShip();
            Vector2f anchorLocation = arrowObj.location;
            float dist = Misc.getDistance(weapon.getLocation(), anchorLocation);
            // Drag: compares the ship's direction of travel with the direction to the anchor, and
            // brakes the ship only when the anchor lies behind it.
            float vFacing = VectorUtils.getFacing(ship.getVelocity());
            float angle = VectorUtils.getAngle(weapon.getLocation(), arrowObj.location);
            angle = normalizeAngle(angle - vFacing);
            // The force grows with how far past 90° the anchor lies: at 135° a = 45, giving half
            // of the 0.5 × acceleration factor. It also grows with the stretch ratio dist /
            // anchorDist.
            if (Math.abs(angle) > 90) {
                float a = Math.abs(angle) - 90;
                Vector2f directionVector = VectorUtils.getDirectionalVector(weapon.getLocation(), arrowObj.location);
                float force = ship.getAcceleration() * 0.5f * a / 90 * amount * (dist / anchorDist);
                forceRotate(amount, angle, force, directionVector, weapon.getLocation(), ship, true);
            }
            // Past the slack the pull is linear. With anchorDist 120 and dist 130 it is 10 × 20 =
            // 200, capped at mass × acceleration.
            if (dist > anchorDist) {
                ShipAPI targetShip = (ShipAPI) target;
                float force = (dist - anchorDist);
                force *= Elasticity;
                Vector2f latestAnchorLoc = arrowObj.location;
 // 倒带与断裂部分
                force = Math.min(force, ship.getMass() * ship.getAcceleration());
                // A stretch beyond five times the slack (600 for 120) frees the chain; returning
                // here skips re-pinning, so the anchor stays where it was.
                if (dist > anchorDist * 5) {//断裂
                    target = null;
                    anchorOffset = null;
                    return;
                }
                float facing = normalizeAngle(VectorUtils.getAngle(weapon.getLocation(), latestAnchorLoc));
                Vector2f directionVector = VectorUtils.getDirectionalVector(weapon.getLocation(), latestAnchorLoc);

                // Equal pulls act on both ends: the firing ship is drawn toward the anchor, and
                // the target is drawn back toward the weapon. Like the drag above, each pull is
                // scaled by the frame time.
                forceRotate(amount, facing, force * amount, directionVector, weapon.getLocation(), ship, true);
                // The reverse direction is applied at the anchor point, so the target's push comes
                // from the hooked spot and can turn it.
                facing = normalizeAngle(facing + 180);
                directionVector = VectorUtils.getDirectionalVector(latestAnchorLoc, weapon.getLocation());
                forceRotate(amount, facing, force * amount, directionVector, latestAnchorLoc, targetShip, true);
            }
            // Keeps the anchor on the hull point after all forces, so it moves and rotates with
            // the target.
            arrowObj.location.set(OffSetToLocation(target, anchorOffset));
            arrowObj.velocity.set(target.getVelocity());
        }
    }
    /**
     * Points of the live chain, ordered from the link next to the anchor out to the weapon end,
     * which is pinned each pass.
     */
    List<segmentPointObj> chainList = new ArrayList<>();
    /**
     * Number of links the live chain should have; 0 means no chain exists and blocks length
     * changes.
     */
    int chainNum=0;
    /**
     * Runs one pass of decay plus spring forces on a chain. Only the live chain (identity check
     * against chainList) is then resized to chainNum.
     */
    void chainAdvance(float amount ,List<segmentPointObj> chains ,segmentPointObj arrow ,Vector2f loc,Vector2f vel,CombatEntityAPI target,float ElasticityVisual,boolean needFaster){
        if (chains.isEmpty()){
            return;
        }
        // Live links keep 99% of their speed per pass, detached links only 20%, so dropped chains
        // go limp fast.
        if (chains==chainList) {
            for (segmentPointObj obj : chains) { obj.advance(amount);}
        }else {
            for (segmentPointObj obj : chains) {
                obj.advance2(amount);
            }
        }
        arrow.advance(amount);
        // Growth is enabled only while no ship is hooked; chainAdv still grows the chain only for
        // a flying projectile.
        if (target instanceof ShipAPI) {
            chainAdv(amount, chains, arrow, arrow, loc, vel, target, ElasticityVisual, false, 1f);
        }else {
            chainAdv(amount, chains, arrow, arrow, loc, vel, target, ElasticityVisual, true, 1f);
        }
        if (chains!=chainList) {
            return;
        }
        // The list is held at chainNum − 1 points, never below one. With chainNum 25 it keeps 24;
        // after onFire sets chainNum 1 the single point stays.
        int addNum=chainNum - chains.size() - 1;
        while (addNum>0){
            addNum--;
            chains.add(new segmentPointObj(weapon.getLocation(),weapon.getShip().getVelocity()));
        }
        while (addNum<0&&chains.size()>1){
            addNum++;
            chains.remove(chains.size()-1);
        }
        }
    /**
     * Walks the chain from the anchor end with lastObj as the previous point. A stretched link
     * pulls both ends together. When hooked, a compressed link pushes them apart. Each step is a
     * velocity change scaled by the frame time.
     */
    private void chainAdv(float amount, List<segmentPointObj> chains, segmentPointObj arrow, segmentPointObj lastObj, Vector2f loc,Vector2f vel, CombatEntityAPI target, float ElasticityVisual, boolean addSegment,float multi) {
        Iterator<segmentPointObj> iter = chains.iterator();
        int i=0;
        while (iter.hasNext()) {
            segmentPointObj segObj = iter.next();
            // Rest length per link; the last link uses increase, the partial length set by
            // scrolling.
            float length=chainLength;float lengthMax=chainLengthMax;
            if (i==chains.size()-1){length=increase;}
            // A chain behind a flying shot uses half-length links, so it packs more points into
            // the same span.
            if(target instanceof DamagingProjectileAPI){
                length*=0.5f;lengthMax*=0.5f;
            }
            // Spring example: a link 15 apart with rest 10 and max 12 gives (15 − 10) × 1.5 × 1500
            // × 0.5 = 5625, about 94 of speed at 1/60 s.
            float dist = Misc.getDistance(segObj.location, lastObj.location);
            if (dist> length) {
                float force =  dist - length;
                if (dist> lengthMax) {
                    force*=1.5f;
                }
                force*=ElasticityVisual*0.5f*multi;
                Vector2f directionVector = VectorUtils.getDirectionalVector(lastObj.location, segObj.location);

                // The anchor point is pulled by the chain only when nothing holds it; a projectile
                // or hooked ship keeps it in place.
                if (lastObj==arrow) {
                    if(target==null){
                        directionVector.scale(force);
                        forceSpeed(directionVector, lastObj,amount);
                    }
                }else {
                    directionVector.scale(force);
                    forceSpeed(directionVector, lastObj,amount);
                }

                // The last point is pinned to the weapon (live chain) instead of being pulled.
                if(!iter.hasNext()){
                    if(addSegment&&target!=null&&target instanceof DamagingProjectileAPI&& chains ==chainList){
                        float d = Misc.getDistance(weapon.getLocation(), arrow.location);
                        // While the shot flies, the link count rises to distance / 10, e.g. 95
                        // units gives 9. It never drops here.
                        int num =(int)(d/ chainLength);
                        if (chainNum<num){chainNum=num;}

                    }
                    if (chains == chainList) {
                        segObj.location.set(loc);segObj.velocity.set(vel);
                    }
                }else{
                    // The reaction pulls this point back toward the previous one, and the walk
                    // moves on from it.
                    directionVector = VectorUtils.getDirectionalVector(segObj.location, lastObj.location);
                    directionVector.scale(force);
                    forceSpeed(directionVector, segObj,amount);
                    lastObj=segObj;
                }
            }else if(target!=null&&!(target instanceof DamagingProjectileAPI)){
                float force =  length-dist;
                force*=ElasticityVisual*0.5f*multi;
                Vector2f directionVector = VectorUtils.getDirectionalVector(segObj.location, lastObj.location);
                if(lastObj!=arrow){
                    directionVector.scale(force);
                    forceSpeed(directionVector, lastObj,amount);
                }
                if (!iter.hasNext()) {
                    if (chains ==chainList) {
                        segObj.location.set(loc);
                        segObj.velocity.set(vel);
                        // When the partial link is zero and the last two points meet within 1
                        // unit, the end point is dropped and the previous point takes the weapon's
                        // place.
                        if(length==0&&(lastObj != arrow)&& Misc.getDistance(lastObj.location,segObj.location)<1) {
                            iter.remove();
                            lastObj.location.set(loc);
                            lastObj.velocity.set(vel);
                        }
                    }
                }else{
                    directionVector = VectorUtils.getDirectionalVector(lastObj.location, segObj.location);
                    directionVector.scale(force);
                    forceSpeed(directionVector, segObj,amount);
                    lastObj=segObj;
                }
            }else {
                    // A link within rest length with no target gets no force; the walk still
                    // advances, and the live chain's end is still pinned.
                    if (!iter.hasNext()) {
                    if (chains ==chainList) {
                        segObj.location.set(loc);
                        segObj.velocity.set(vel);
                    }
                } else {
                    lastObj = segObj;
                }
            }
            i++;
        }
    }
    /**
     * Length of the partial link at the weapon end, kept in 0–10 by the wheel handlers carrying
     * whole links into chainNum.
     */
    float increase=0;
    /**
     * Keys into the engine's custom data for the shared renderObj set and the single ChainRender;
     * controllerDataKey does the same for the input controller.
     */
    private final static String CostomDataKey ="给放在CustomData的渲染单元的Map设置一个独一无二的关键字";
    private final static String CostomDataKey2 ="给放在CustomData的渲染器的Map设置一个独一无二的关键字";
    private final static String controllerDataKey = "lengthController";
    /**
     * Called by the wheel controller. Each call adds 500 × amount, and each full 10 units becomes
     * a new link at the weapon: from 5, one 1/60 s call gives 13.3, so one link and 3.3 left.
     */
    public boolean increaseLength(float amount){
        Global.getLogger(this.getClass()).info("增长");
        // Returns false with no chain, so the controller leaves the scroll event unconsumed.
        if (chainNum==0){return false;}
            increase+=RewindingSpeed*amount;
        while (increase> chainLength){
            increase-= chainLength;
            chainNum++;
            chainList.add(new segmentPointObj(weapon.getLocation(),weapon.getShip().getVelocity()));
        }
        return true;
    }
    /**
     * Mirror of increaseLength: each borrow of 10 units removes a link, but chainNum stays at
     * least 1 and the list keeps at least one point.
     */
    public boolean decreaseLength(float amount){
        Global.getLogger(this.getClass()).info("变短");
        if (chainNum==0){return false;}
        increase-=RewindingSpeed*amount;
        while (increase<0){
            increase+= chainLength;
            chainNum=Math.max(1,chainNum-1);
            if (chainList.size()>1) {
                chainList.remove(chainList.size() - 1);
            }
        }
        return true;
    }
    /**
     * Shield hits and non-ship targets leave the projectile chain in place.
     */
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target,
                      Vector2f point, boolean shieldHit,
                      ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        if (target instanceof ShipAPI&&!shieldHit) {
            Global.getLogger(this.getClass()).info("TargetHit");
            // The hit is forwarded to the plugin of the weapon that fired, since that instance
            // owns the chain state.
            testHarpoonGunEffect effect= (testHarpoonGunEffect)projectile.getWeapon().getEffectPlugin();
            effect.setHitTarget(projectile,target,point);
        }

    }
        /**
         * Switches the chain from following the projectile to being anchored on a hull point.
         */
        public void setHitTarget(DamagingProjectileAPI projectile,CombatEntityAPI target,Vector2f point){
        this.target = target;
        // Offset is taken before the anchor point moves, relative to the target's current position
        // and facing.
        anchorOffset = LocationToOffSet(target, point);
            arrowObj.location.set(point);
            anchorDist = Misc.getDistance(weapon.getLocation(), point);
            // The link count is taken from the maximum link length, so the freshly hooked chain
            // starts slightly taut; a hit closer than one link still keeps one.
            chainNum = Math.max(1, (int) (anchorDist / chainLengthMax));
            increase =0;
            // Dampens the links at impact so the chain does not whip past the new anchor.
            for (segmentPointObj chain : chainList) {
                chain.velocity.scale(0.1f);
            }
            // Stored relative to the target's facing so the anchor sprite keeps its impact angle
            // as the ship turns.
            anchorFacing = projectile.getFacing()-target.getFacing();
        }
    /**
     * A shot with no chain out starts one; a shot while a chain exists instead cuts that chain
     * loose and deletes the new projectile.
     */
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        // The first point starts at the weapon; chainAdv grows the chain as the shot travels.
        if(chainList.isEmpty()){
            target = projectile;
            anchorOffset = LocationToOffSet(projectile, projectile.getLocation());
            anchorFacing = 0;
            arrowObj.location.set(projectile.getLocation());
            arrowObj.velocity.set(projectile.getVelocity());
            anchorDist = Misc.getDistance(weapon.getLocation(), projectile.getLocation());

            chainList.add(new segmentPointObj(weapon.getLocation(), weapon.getShip().getVelocity()));
            chainNum++;
            increase =0;
            return;
        }
        // Builds a waste entry in the order given by the comment on waste. The list copy holds the
        // same point objects, and the old arrowObj is handed over before a new one replaces it.
        Object[] os = new Object[6];
        os[0]=1f;
        List<segmentPointObj> chains = new ArrayList<>();
        chains.addAll(chainList);
        os[1]= chains;
        // The detached anchor starts at rest and is moved only by its chain.
        arrowObj.velocity.scale(0);
        os[2] = arrowObj;
        // Captures the anchor's drawn angle at detach time: stored offset plus target facing if
        // attached, otherwise the gun-to-anchor direction.
        float facing = anchorFacing;
        if (target!=null) {
            facing += target.getFacing();
        }else{
            facing=VectorUtils.getAngle(weapon.getLocation(),arrowObj.location);
        }
        os[3] =facing ;
        os[4] = new Vector2f(weapon.getLocation());
        os[5] = new Vector2f(weapon.getShip().getVelocity());
        waste.add(os);
        target = null;
        anchorOffset = null;
        chainList.clear();
        chainNum = 0;
        anchorDist = 0;
        // Resets all live state so the next shot starts a fresh chain from the weapon.
        arrowObj =new segmentPointObj(weapon.getLocation(), weapon.getShip().getVelocity());
        increase =0;
        engine.removeEntity(projectile);
    }
    /**
     * Per-weapon drawing and projectile tracking; one instance per plugin sits in the shared set
     * that ChainRender draws.
     */
    private class renderObj {
    public renderObj() {
    }
        /**
         * Draws the live chain at full alpha, then fades one detached chain.
         */
        public void render(){
            // A ship that is destroyed or has left the battle no longer draws its chains.
            if (!weapon.getShip().isAlive() || !Global.getCombatEngine().isEntityInPlay(weapon.getShip())) return;
            render(chainList,1,arrowObj,anchorFacing,false,weapon.getLocation());
            // Only the first entry the set's iterator returns is faded and drawn per call.
            Iterator<Object[]> iter = waste.iterator();
            if (iter.hasNext()) {
                Object[] o = iter.next();
                float alpha = (float)o[0];
               float amount = Global.getCombatEngine().getElapsedInLastFrame();
            // Alpha falls by 0.5 per second, so a detached chain disappears about 2 seconds after
            // it is cut.
            alpha-=amount*0.5f;
                if (alpha < 0) {
                    iter.remove();
                } else {
                    List<segmentPointObj> chains =(List<segmentPointObj>) o[1];
                    segmentPointObj arrow =(segmentPointObj) o[2];
                    float anchorFacing_ =(float)o[3];
                    Vector2f loc =(Vector2f) o[4];
                    Vector2f vel = (Vector2f)o[5];
                    // The detached chain's stored weapon-end point drifts with its stored
                    // velocity, and that velocity halves each frame.
                    loc.set(loc.x + vel.x * amount, loc.y + vel.y * amount);
                    vel.scale(0.5f);
                    o[4] = loc;
                    o[5] = vel;
                    render(chains, alpha, arrow, anchorFacing_,true,loc);
                    o[0] = alpha;
                }
            }
        }
        /**
         * Draws the anchor at the chain's head and one stretched chain sprite per link.
         */
        public void render(List<segmentPointObj> chains,float alpha,segmentPointObj arrow,float anchorFacing,boolean ignoreTarget,Vector2f wLoc) {
            if (chains.isEmpty()){
                return;
            }
            // The two sprites are shared by every chain this plugin draws, so alpha must be set
            // before each chain.
            chain.setAlphaMult(alpha);
            anchor.setAlphaMult(alpha);
            // The −90 turns a world direction into the sprite's angle; the renderer adds the
            // target's facing to the stored offset only for the live chain.
            float facing = anchorFacing-90;

            if (!ignoreTarget) {
                if (target != null) {
                    facing += target.getFacing();
                }else{
                    facing=VectorUtils.getAngle(weapon.getLocation(),arrow.location)-90;
                }
            }
            facing = normalizeAngle(facing);
            anchor.setAngle(facing);
            anchor.renderAtCenter(arrow.location.x, arrow.location.y);
            Iterator<segmentPointObj> iter = chains.iterator();
            segmentPointObj segObj;segmentPointObj lastObj=arrow;int i=0;
            while (iter.hasNext()) {
                segObj = iter.next();
                Vector2f next = segObj.location;
                Vector2f last = lastObj.location;
                // Each link sprite's height is set to the link length and its center to the
                // midpoint, so it spans exactly from one point to the next.
                float facing1= VectorUtils.getAngle(next, last) - 90;
                Vector2f loc = new Vector2f((next.x + last.x), (next.y + last.y));
                loc.scale(0.5f);
                chain.setAngle(facing1);
                chain.setHeight(Misc.getDistance(next,last));
                chain.renderAtCenter(loc.x, loc.y);
                lastObj = segObj;i++;
            }
        }
    /**
     * While the shot flies, the anchor copies its position and velocity; once the projectile
     * leaves play the chain is released.
     */
    public void advance(CombatEngineAPI engine) {
        if (target!=null&&target instanceof DamagingProjectileAPI){
            if (engine.isEntityInPlay(target)){
                arrowObj.location.set(target.getLocation());
                arrowObj.velocity.set(target.getVelocity());
            }else {
                target=null;
                anchorOffset=null;
            }
        }
    }
}
    /**
     * Adds this instance to the engine-wide set the renderer iterates, creating the set on first
     * use.
     */
    private void addChainRenderObj(CombatEngineAPI engine, renderObj obj) {
        if (engine.getCustomData().containsKey(CostomDataKey)) {
            Set<renderObj> set = (Set<renderObj>) engine.getCustomData().get(CostomDataKey);
            set.add(obj);
        } else {
            Set<renderObj> set = new HashSet<>();
            set.add(obj);
            engine.getCustomData().put(CostomDataKey, set);
        }
    }
    /**
     * Creates and registers the layered renderer once per engine; later calls return the stored
     * one.
     */
    private static ChainRender getRenderInstance(CombatEngineAPI engine) {
        if (engine.getCustomData().containsKey(CostomDataKey2)) {
            return (ChainRender) engine.getCustomData().get(CostomDataKey2);
        }
        ChainRender render = new ChainRender();
        engine.addLayeredRenderingPlugin(render);
        engine.getCustomData().put(CostomDataKey2, render);
        return render;
    }
    /**
     * Draws every registered chain in one pass per frame.
     */
    private static class ChainRender extends BaseCombatLayeredRenderingPlugin{
        @Override public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine == null) {
                return;
            }
        if (engine.getCustomData().containsKey(CostomDataKey)) {
            // Active in all layers but draws only in this one, so each chain is drawn once per
            // frame.
            if (layer == CombatEngineLayers.PHASED_SHIPS_LAYER) {
                Set<renderObj> set = (Set<renderObj>) engine.getCustomData().get(CostomDataKey);
                for (renderObj obj : set) {
                    obj.render();
                }
            }
        }
    }
        /**
         * An unbounded radius keeps the plugin from being culled, since chains can reach anywhere.
         */
        public float getRenderRadius() {
        return Float.MAX_VALUE;
      }
        @Override
    public EnumSet<CombatEngineLayers> getActiveLayers() {
        return EnumSet.allOf(CombatEngineLayers.class);
    }
    }

    /**
     * Inverse of LocationToOffSet. Offset (50, 0) on an entity at (100, 0) facing 90° rotates to
     * (0, 50) and lands at (100, 50).
     */
    public static Vector2f OffSetToLocation(CombatEntityAPI entity, Vector2f offset) {
        Vector2f loc = new Vector2f(offset);
        VectorUtils.rotate(loc, entity.getFacing(), loc);
        Vector2f.add(loc, entity.getLocation(), loc);
        return loc;
    }


    /**
     * Subtracts the entity position, then undoes its facing. The point (100, 50) on an entity at
     * (100, 0) facing 90° gives (0, 50) rotated −90°, which is (50, 0).
     */
    public static Vector2f LocationToOffSet(CombatEntityAPI entity, Vector2f loc) {
        float sFac = entity.getFacing();
        Vector2f sLoc = entity.getLocation();
        Vector2f offset = new Vector2f(loc);
        Vector2f.sub(offset, sLoc, offset);
        VectorUtils.rotate(offset, -sFac, offset);
        return offset;
    }
    /**
     * Wraps into [−180, 180] by steps of 360, e.g. 270 becomes −90 and −200 becomes 160.
     */
    static float normalizeAngle(float angle) {
        while (angle > 180f || angle < -180f) {
            if (angle > 180f) angle -= 360f;
            if (angle < -180f) angle += 360f;
        }
        return angle;
    }
    /**
     * Splits a force applied at loc into turning and pushing. Turning is largest when the force is
     * perpendicular to the line from the center and weighted by distance from the center; the
     * remainder pushes along Dirvel. Both are divided by mass.
     */
    public static void forceRotate(float amount, float facing, float force, Vector2f Dirvel, Vector2f loc, ShipAPI targetShip, boolean effectSpeed) {
        ShipAPI ship_ = targetShip;
        float r = ship_.getCollisionRadius();
        // For a module, the force acts on its parent station, with the radius widened by the
        // module's distance from the station center.
        if (targetShip.getParentStation() != null) {//判断目标是属于那个船体，站需要根据模块来进行计算
            ship_ = targetShip.getParentStation();
            r += Misc.getDistance(targetShip.getLocation(), ship_.getLocation());
        }
        float f = VectorUtils.getAngle(ship_.getLocation(), loc);
        float d = Misc.getDistance(ship_.getLocation(), loc);
        if (d > r)
            d = r;
        float dr = d / r;     //根据距离设置系数
        // Angle between the force direction and the line from the ship's center to the application
        // point.
        float speed_ang = normalizeAngle(facing - f);//因为推再自转两个方向上，距离圆心越远转动效果越大
        float Rotate_percent = Math.abs(speed_ang / 90);
        // Past 90° the share falls again: 120° gives 4/3, folded to 2/3, so a push along the
        // radius in either direction gives no spin.
        if (Rotate_percent > 1f) //滚转效果是距离中线的角度差超过90度就朝相反方向转动
            Rotate_percent = 2 - Rotate_percent;
        // Example: applied halfway out (dr 0.5) at 90° gives turn share 0.5 and push share 0.5.
        Rotate_percent *= dr;      //距离影响旋转的力度直到中点只有平移效果
        float forcePercent = 1 - Rotate_percent;   //剩下的力为位移的力度
        if (speed_ang < 0)     //将数值由距离顶点的百分比转化为朝向顶点的百分比
            Rotate_percent = -Rotate_percent;
        // With force 1000 and mass 500, a 0.5 share gives 0.5 × 2 × 90 = 90 as the spin cap; spin
        // grows by that times amount only while the current spin is below it.
        Rotate_percent *= force / ship_.getMass();      //力度转为倍率
        float rotate = Rotate_percent * 90;
        if (Math.abs(ship_.getAngularVelocity()) < Math.abs(rotate))
            ship_.setAngularVelocity(rotate * amount + ship_.getAngularVelocity());
        // Dirvel is scaled in place, so callers pass a fresh vector; the same example gives a
        // speed change of 0.5 × 2 = 1 along it.
        Dirvel.scale(forcePercent * force / ship_.getMass());//该句需要在上面的判断后执行的，
        if (effectSpeed)
            forceSpeed(Dirvel, ship_);
    }
    //传入Dirvel需要乘以系数标量，由力除以物体质量得到
    public static void forceSpeed(Vector2f vel, ShipAPI launcher) {
        // Adds straight to the ship's own velocity vector.
        Vector2f shipV = launcher.getVelocity();
        Vector2f.add(shipV, vel, shipV);
    }
    /**
     * Scales the caller's vector by the frame time in place, then adds it to the point's velocity.
     */
    private static void forceSpeed(Vector2f vel, segmentPointObj obj,float amount) {
        Vector2f shipV = obj.velocity;
        vel.scale(amount);
        Vector2f.add(shipV, vel, shipV);
    }
    /**
     * Returns null for null. Otherwise stretches the vector by 1 / cos of its angle to
     * targetFacing (60° gives ×2), then rotates it by targetFacing.
     */
    public static Vector2f VectorDecomposition(Vector2f vel, float targetFacing) {
        if (vel == null)
            return null;
        float facing = VectorUtils.getFacing(vel);
        float angle = normalizeAngle(facing - targetFacing);
        float scale = (float) (1 / Math.cos(Math.toRadians(Math.abs(angle))));
        Vector2f result = new Vector2f(vel);
        result.scale(scale);
        VectorUtils.rotate(result, targetFacing);
        return result;
    }
    /**
     * A massless chain point with its own position and velocity, both copied so later changes to
     * the source vectors do not move it.
     */
    private class segmentPointObj{
        final Vector2f location;
        final Vector2f velocity;

        public segmentPointObj(Vector2f loc, Vector2f vel) {
            location = new Vector2f(loc);
            velocity = new Vector2f(vel);
        }
        /**
         * Keeps 99% of speed per call and moves by it; below 0.01 the point is stopped exactly.
         */
        public void advance(float amount){
            if (velocity.length()>0.01) {
                velocity.scale(0.99f);
                location.set(location.x + velocity.x * amount, location.y + velocity.y * amount);
            }else{velocity.set(0,0);}
        }
        /**
         * Moves by the current velocity with no decay and no stop threshold.
         */
        public void applyVelocity(float time){
            location.set(location.x + velocity.x * time, location.y + velocity.y * time);
        }
        /**
         * Same as advance but keeps only 20% of speed per call, so detached links stop within a
         * few frames.
         */
        public void advance2(float amount){
            if (velocity.length()>0.01) {
                velocity.scale(0.2f);
                location.set(location.x + velocity.x * amount, location.y + velocity.y * amount);
            }else{velocity.set(0,0);}
        }
    }
    /**
     * One per engine; turns mouse-wheel input into chain length changes for the player's ship.
     */
    private static class lengthController extends BaseEveryFrameCombatPlugin {
        final CombatEngineAPI engine;
        /**
         * Groups harpoon plugins by the ship carrying them, so all harpoons on the player ship
         * respond to one scroll.
         */
        Map<ShipAPI, Set<testHarpoonGunEffect>> effects = new HashMap<>();
        public lengthController(CombatEngineAPI engine) {
            this.engine = engine;
        }
        public void addEffect(ShipAPI ship,testHarpoonGunEffect effct) {
            if (effects.containsKey(ship)) {
                effects.get(ship).add(effct);
            } else {
                Set<testHarpoonGunEffect> set = new HashSet<>();
                set.add(effct);
                effects.put(ship, set);
            }
        }
        float delay = 0;
        /**
         * Runs before core controls, so a consumed scroll event is not also used by the game's own
         * controls.
         */
        @Override
        public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {
            if (engine == null) {
                return;
            }
            if (engine.isPaused() || effects.isEmpty()) {
                return;
            }

            for (InputEventAPI event : events) {
                if (event == null || event.isConsumed()) continue;
                // Wheel up (or a zero value) lengthens, wheel down shortens, and each event
                // adjusts every harpoon on the player ship once.
                if (event.isMouseScrollEvent()) {
                    float value = event.getEventValue();
                    Iterator<ShipAPI> iter1 = effects.keySet().iterator();
                    boolean used = false;
                    while (iter1.hasNext()) {
                        ShipAPI ship = iter1.next();
                        // Only living player-side ships are kept; any other ship is dropped from
                        // the map during this scan.
                        if (ship.isAlive() && ship.getOwner() == 0) {
                            if (ship == engine.getPlayerShip()) {
                                for (testHarpoonGunEffect effect : effects.get(ship)
                                ) {
                                    if (value >= 0f) {
                                        if (effect.increaseLength(amount)) used = true;
                                    } else {
                                        if (effect.decreaseLength(amount)) used = true;
                                    }
                                }
                            }
                        } else {
                            iter1.remove();
                        }
                    }
                    // The event is consumed only if some harpoon had a chain, so scrolling without
                    // one still reaches the game.
                    if (used) event.consume();
                }
            }
        }
    }private lengthController getController(CombatEngineAPI engine) {
        // Creates and registers the controller once per engine through custom data; later weapons
        // receive the same instance.
        if (engine.getCustomData().containsKey(controllerDataKey)) {
            return (lengthController) engine.getCustomData().get(controllerDataKey);
        }
        lengthController c = new lengthController(engine);
        engine.addPlugin(c);
        engine.getCustomData().put(controllerDataKey, c);
        return c;
    }
}
