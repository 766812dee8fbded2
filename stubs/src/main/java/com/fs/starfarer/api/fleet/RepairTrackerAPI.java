// Stand-in for the game's API, written from the mod's calls; not the game's code.
package com.fs.starfarer.api.fleet;

public interface RepairTrackerAPI {
    float computeRepairednessFraction();
    float getRepairRatePerDay();
    void performRepairsFraction(float fraction);
    float getCR();
    void setCR(float cr);
    float getMaxCR();
    void setMothballed(boolean mothballed);
    void setCrashMothballed(boolean crashMothballed);
}
