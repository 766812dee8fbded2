// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.CombatEntityAPI;

public interface DamageListener {

    void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result);
}
