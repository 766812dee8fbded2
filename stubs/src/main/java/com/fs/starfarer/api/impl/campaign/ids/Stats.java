// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.impl.campaign.ids;

public class Stats {
    public static final String DEPLOYMENT_POINTS_MOD = "deployment_points_mod";
}
