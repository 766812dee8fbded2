// Stand-in game: a thing in a battle (ship, projectile, missile): where it is and whose it is.
package standin;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;

import org.lwjgl.util.vector.Vector2f;

public class Entity implements CombatEntityAPI {

    public final Vector2f location = new Vector2f();
    public final Vector2f velocity = new Vector2f();
    public float facing;
    public float collisionRadius;
    public float hitpoints;
    public float mass;
    public int owner;
    public CollisionClass collisionClass;

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public Vector2f getVelocity() {
        return velocity;
    }

    @Override
    public float getFacing() {
        return facing;
    }

    @Override
    public void setFacing(float facing) {
        this.facing = facing;
    }

    @Override
    public float getCollisionRadius() {
        return collisionRadius;
    }

    @Override
    public float getHitpoints() {
        return hitpoints;
    }

    @Override
    public void setHitpoints(float hitpoints) {
        this.hitpoints = hitpoints;
    }

    @Override
    public float getMass() {
        return mass;
    }

    @Override
    public int getOwner() {
        return owner;
    }

    @Override
    public void setOwner(int owner) {
        this.owner = owner;
    }

    @Override
    public void setCollisionClass(CollisionClass collisionClass) {
        this.collisionClass = collisionClass;
    }
}
