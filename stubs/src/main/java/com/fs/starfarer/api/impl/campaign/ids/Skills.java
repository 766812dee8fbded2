// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.ids;

public class Skills {
    public static final String BALLISTIC_MASTERY = "ballistic_mastery";
    public static final String COMBAT_ENDURANCE = "combat_endurance";
    public static final String CREW_TRAINING = "crew_training";
    public static final String DAMAGE_CONTROL = "damage_control";
    public static final String ENERGY_WEAPON_MASTERY = "energy_weapon_mastery";
    public static final String GUNNERY_IMPLANTS = "gunnery_implants";
    public static final String POINT_DEFENSE = "point_defense";
    public static final String SYSTEMS_EXPERTISE = "systems_expertise";
    public static final String TACTICAL_DRILLS = "tactical_drills";
}
