// Stand-in game: a weapon's animation: the frame the mod shows.
package standin;

import com.fs.starfarer.api.combat.AnimationAPI;

public class Animation implements AnimationAPI {

    public int frame;

    @Override
    public void setFrame(int frame) {
        this.frame = frame;
    }
}
