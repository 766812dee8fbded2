// Stand-in game: the campaign clock, turning real seconds into campaign days.
package standin;

import com.fs.starfarer.api.campaign.CampaignClockAPI;

public class Clock implements CampaignClockAPI {

    public final float secondsPerDay;

    public Clock(float secondsPerDay) {
        this.secondsPerDay = secondsPerDay;
    }

    @Override
    public float convertToDays(float realSeconds) {
        return realSeconds / secondsPerDay;
    }
}
