// Stand-in game: a cargo: supplies, fuel, credits, stacks of items and mothballed ships.
package standin;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.MutableValue;
import com.fs.starfarer.api.fleet.FleetMemberType;

import java.util.ArrayList;
import java.util.List;

public class Cargo implements CargoAPI {

    public record MothballedShip(FleetMemberType type, String variantId, String name) {
    }

    /**
     * Supplies and fuel are plain totals kept apart from stacks, so getStacksCopy never lists
     * them, whereas the game holds both as commodity stacks in the cargo.
     */
    public float supplies;
    public float fuel;
    public final MutableValue credits = new MutableValue(0f);
    public final List<CargoStack> stacks = new ArrayList<>();
    public final List<MothballedShip> mothballedShips = new ArrayList<>();

    @Override
    public float getSupplies() {
        return supplies;
    }

    @Override
    public void addSupplies(float quantity) {
        supplies += quantity;
    }

    @Override
    public void addFuel(float quantity) {
        fuel += quantity;
    }

    /** Items of the same type and data share one stack. */
    @Override
    public void addItems(CargoItemType itemType, Object data, float quantity) {
        for (CargoStack s : stacks) {
            if (s.type == itemType && data.equals(s.data)) {
                s.size += quantity;
                return;
            }
        }
        stacks.add(new CargoStack(itemType, data, null, quantity));
    }

    @Override
    public void addMothballedShip(FleetMemberType type, String variantOrWingId, String optionalName) {
        mothballedShips.add(new MothballedShip(type, variantOrWingId, optionalName));
    }

    @Override
    public List<CargoStackAPI> getStacksCopy() {
        return new ArrayList<>(stacks);
    }

    @Override
    public void removeStack(CargoStackAPI stack) {
        stacks.remove(stack);
    }

    @Override
    public MutableValue getCredits() {
        return credits;
    }
}
