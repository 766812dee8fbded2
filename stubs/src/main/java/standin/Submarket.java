// Stand-in game: a submarket (open market, storage, ...) and its cargo.
package standin;

import com.fs.starfarer.api.campaign.econ.SubmarketAPI;

public class Submarket implements SubmarketAPI {

    public final String id;
    public final Cargo cargo = new Cargo();

    public Submarket(String id) {
        this.id = id;
    }

    @Override
    public Cargo getCargo() {
        return cargo;
    }
}
