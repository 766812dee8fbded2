// Stand-in game: a jump point.
package standin;

import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class JumpPoint extends SectorEntity implements JumpPointAPI {

    public SectorEntityToken relatedPlanet;
    public boolean wormholeToHyperspaceVisual;

    public JumpPoint(String id, String name) {
        super(id, name, null);
    }

    @Override
    public void setRelatedPlanet(SectorEntityToken planet) {
        relatedPlanet = planet;
    }

    @Override
    public void setStandardWormholeToHyperspaceVisual() {
        // Only sets a flag; the game also gives the jump point its wormhole sprites.
        wormholeToHyperspaceVisual = true;
    }
}
