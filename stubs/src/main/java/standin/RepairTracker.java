// Stand-in game: a fleet member's repair state and combat readiness (CR).
package standin;

import com.fs.starfarer.api.fleet.RepairTrackerAPI;

public class RepairTracker implements RepairTrackerAPI {

    /** 1 is fully repaired. */
    public float repairedFraction = 1f;
    public float repairRatePerDay;
    public float cr;
    public float maxCR;
    public boolean mothballed;
    public boolean crashMothballed;

    @Override
    public float computeRepairednessFraction() {
        return repairedFraction;
    }

    @Override
    public float getRepairRatePerDay() {
        return repairRatePerDay;
    }

    /** Repairs this fraction more, up to fully repaired. */
    @Override
    public void performRepairsFraction(float fraction) {
        repairedFraction = Math.min(1f, repairedFraction + fraction);
    }

    @Override
    public float getCR() {
        return cr;
    }

    @Override
    public void setCR(float cr) {
        this.cr = cr;
    }

    @Override
    public float getMaxCR() {
        return maxCR;
    }

    @Override
    public void setMothballed(boolean mothballed) {
        this.mothballed = mothballed;
    }

    @Override
    public void setCrashMothballed(boolean crashMothballed) {
        this.crashMothballed = crashMothballed;
    }
}
