// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEntityAPI {

    Vector2f getLocation();

    Vector2f getVelocity();

    float getFacing();

    void setFacing(float facing);

    float getCollisionRadius();

    float getHitpoints();

    void setHitpoints(float hitpoints);

    float getMass();

    int getOwner();

    void setOwner(int owner);

    void setCollisionClass(CollisionClass collisionClass);
}
