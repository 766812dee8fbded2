/*
 * Keeps a rotating set of shop events alive by picking registered creators at random, holding each
 * created event active for its creator's duration and publishing it to GammaShopData. One manager
 * is stored in sector memory under KEY and runs as a sector script, and getInstance reuses it. On
 * each check, events that have left the active tracker are dropped from the creator map and their
 * creator is put on timeout, which blocks it from being picked until the timeout runs out. A seed
 * redrawn every 20 to 40 days feeds getSeed, so callers get the same value for the same inputs
 * within one seed period.
 */
package data.scripts.campaign.gamma_shop;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.DebugFlags;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.TimeoutTracker;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GammaShopEventManager implements EveryFrameScript{
    public static final String KEY = "$gamma_shopEventManager";

    /**
     * The constructor stores the new manager under KEY, so only the first call creates one; it is
     * also added as a sector script so advance runs.
     */
    public static GammaShopEventManager getInstance() {
        if (Global.getSector().getMemoryWithoutUpdate().contains(KEY)) {
            return (GammaShopEventManager) Global.getSector().getMemoryWithoutUpdate().get(KEY);
        }

        GammaShopEventManager manager = new GammaShopEventManager();
        Global.getSector().addScript(manager);
        return manager;
    }

    /**
     * creators is the registration order of all creators; shopEventCreators maps each event that
     * is still live or not yet swept to the creator that made it.
     */
    protected List<GenericShopEventCreator> creators = new ArrayList<GenericShopEventCreator>();
    protected LinkedHashMap<GammaShopEvent, GenericShopEventCreator> shopEventCreators = new LinkedHashMap<GammaShopEvent, GenericShopEventCreator>();

    /**
     * Intervals in days: tracker paces creation checks, and tracker2 paces seed refreshes.
     */
    protected IntervalUtil tracker = new IntervalUtil(0.4f, 0.6f);
    protected IntervalUtil tracker2 = new IntervalUtil(20f, 40f);

    /**
     * active holds events with their remaining active days; timeout holds creators that may not be
     * picked, with their remaining days.
     */
    protected TimeoutTracker<GammaShopEvent> active = new TimeoutTracker<GammaShopEvent>();
    protected TimeoutTracker<GenericShopEventCreator> timeout = new TimeoutTracker<GenericShopEventCreator>();

    protected long seed = Misc.genRandomSeed();

    public GammaShopEventManager() {
        Global.getSector().getMemoryWithoutUpdate().set(KEY, this);
        readResolve();
    }

    // combines the current seed with the hashes of whichever of entity, person and extra are given
    public long getSeed(SectorEntityToken entity, PersonAPI person, String extra) {
        long mult = 1;
        if (entity != null) {
            mult *= entity.getName().hashCode();
        }
        if (person != null) {
            mult *= person.getNameString().hashCode();
        }
        if (extra != null) {
            mult *= extra.hashCode();
        }
        // With all three inputs null, mult stays 1 and the result is seed plus the constant. Any
        // zero hash makes mult 0, so the result is the seed alone. Overflow wraps silently.
        return seed + mult * 181783497276652981L;
    }


    public void updateSeed() {
        seed = Misc.genRandomSeed();
    }

    /**
     * Fills timeout and tracker2 when they are null and draws a new seed when it is zero, then
     * returns this. The constructor calls it, and it also repairs an instance whose fields are
     * unset.
     */
    protected Object readResolve() {
        if (timeout == null) {
            timeout = new TimeoutTracker<GenericShopEventCreator>();
        }
        if (tracker2 == null) {
            tracker2 = new IntervalUtil(20f, 40f);
        }
        if (seed == 0) {
            updateSeed();
        }
        return this;
    }

    public void addEventCreator(GenericShopEventCreator creator) {
        creators.add(creator);
    }

    /**
     * Also matches subclasses, unlike setTimeout, which needs the exact class.
     */
    public boolean hasEventCreator(Class<?> clazz) {
        for (GenericShopEventCreator script : creators) {
            if (clazz.isInstance(script))
                return true;
        }
        return false;
    }

    public List<GenericShopEventCreator> getCreators() {
        return creators;
    }

    public TimeoutTracker<GammaShopEvent> getActive() {
        return active;
    }

    public TimeoutTracker<GenericShopEventCreator> getTimeout() {
        return timeout;
    }


    // sets the timeout of the first creator of exactly the given class
    public void setTimeout(Class creatorClass, float duration) {
        for (GenericShopEventCreator curr : creators) {
            if (curr.getClass().equals(creatorClass)) {
                timeout.set(curr, duration);
                break;
            }
        }
    }

    /**
     * The event leaves shop data and active at once but stays in shopEventCreators. The next check
     * therefore treats it as orphaned and applies the normal timeout, and the max rule keeps
     * whichever timeout is longer. An event with no known creator is only removed from shop data.
     */
    public void notifyWasInteractedWith(GammaShopEvent event) {
        GammaShopData.getInstance().removeEvent(event);
        GenericShopEventCreator creator = getCreatorFor(event);
        if (creator != null) {
            float dur = creator.getShopEventAcceptedTimeoutDuration();
            // Never shortens a running timeout: an accepted duration of 10 with 25 days left keeps
            // 25.
            dur = Math.max(dur, timeout.getRemaining(creator));
            timeout.set(creator, dur);
            
            active.remove(event);
        }
    }

    public GenericShopEventCreator getCreatorFor(GammaShopEvent event) {
        return shopEventCreators.get(event);
    }


    public void advance(float amount) {
        float days = Misc.getDays(amount);

        // active and timeout count real days, before the debug speed-up below.
        active.advance(days);
        timeout.advance(days);

        // In debug mode the two interval trackers run 100 times faster and every timeout is
        // cleared each frame.
        if (DebugFlags.BAR_DEBUG) {
            days *= 100f;

            timeout.clear();
        }

        tracker.advance(days);
        tracker2.advance(days);

        if (tracker2.intervalElapsed()) {
            updateSeed();
        }

        if (tracker.intervalElapsed()) {
            // Up to five passes per check, so several events can appear at once. Each pass adds at
            // most one event, and any return ends the whole check.
            for (int i = 0; i < 5; i++) {
                // Orphaned means the event is still mapped to a creator but no longer held by
                // active, because its active days ran out or it was interacted with.
                List<GammaShopEvent> orphaned = new ArrayList<GammaShopEvent>(shopEventCreators.keySet());
                for (GammaShopEvent s : active.getItems()) {
                    orphaned.remove(s);
                }

                // expired events: put their creators on timeout and drop them
                for (GammaShopEvent event : orphaned) {
                    GenericShopEventCreator creator = shopEventCreators.remove(event);
                    if (creator != null) {
                        float dur = creator.getShopEventTimeoutDuration();
                        dur = Math.max(dur, timeout.getRemaining(creator));
                        timeout.set(creator, dur);
                    }
                    GammaShopData.getInstance().removeEvent(event);
                }

                // already at the maximum number of active events
                float max = creators.size();
                if (DebugFlags.BAR_DEBUG) max = 10000;
                if (max < 1) max = 1;
                if (active.getItems().size() >= max) {
                    return;
                }
                // listed creators done already
                if (shopEventCreators.size() >= creators.size()) {
                    return;
                }

                // pick a creator that is neither active nor on timeout, priority creators first


                Set<String> activeCreators = new LinkedHashSet<String>();
                for (GenericShopEventCreator curr : shopEventCreators.values()) {
                    activeCreators.add(curr.getShopEventId());
                }

                WeightedRandomPicker<GenericShopEventCreator> priority = new WeightedRandomPicker<GenericShopEventCreator>();

                WeightedRandomPicker<GenericShopEventCreator> picker = new WeightedRandomPicker<GenericShopEventCreator>();
                for (GenericShopEventCreator curr : creators) {
                    if (activeCreators.contains(curr.getShopEventId())) continue;

                    if (timeout.contains(curr)) continue;

                    if (curr.isPriority()) {
                        priority.add(curr, curr.getShopEventFrequencyWeight());
                    } else {
                        picker.add(curr, curr.getShopEventFrequencyWeight());
                    }
                }

                // Any available priority creator beats every normal one, and weights only choose
                // within each group. A null pick from both groups ends the check.
                GenericShopEventCreator pick = priority.pick();
                if (pick == null) {
                    pick = picker.pick();
                }
                if (pick == null) {
                    return;
                }

                // A creator can return null to decline, which ends the check without setting any
                // timeout for it.
                GammaShopEvent event = pick.createShopEvent();
                if (event == null) {
                    return;
                }

                // The event goes into active, the creator map and shop data together, and the
                // orphan sweep depends on the first two staying in step.
                active.add(event, pick.getShopEventActiveDuration());
                shopEventCreators.put(event, pick);

                GammaShopData.getInstance().addEvent(event);
            }
        }
    }

    /**
     * Never finishes and does not run while paused, so neither active time nor timeouts count down
     * during a pause.
     */
    public boolean isDone() {
        return false;
    }

    public boolean runWhilePaused() {
        return false;
    }

    /**
     * Durations are in days, as consumed by active and timeout, and the id is what keeps one event
     * per id live.
     */
    public interface GenericShopEventCreator {
        public GammaShopEvent createShopEvent();

        public float getShopEventFrequencyWeight();

        public float getShopEventActiveDuration();

        public float getShopEventTimeoutDuration();

        public float getShopEventAcceptedTimeoutDuration();

        public boolean isPriority();

        public String getShopEventId();

        public boolean wasAutoAdded();
    }
}
