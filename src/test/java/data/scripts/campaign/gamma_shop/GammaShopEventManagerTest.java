/*
 * Tests the shop event manager, which runs as a sector script and asks registered creators for
 * events. Each Creator keeps every event it made, so the tests can count how often it was asked.
 * One sector advance of 0.7 days is enough for one round of event creation. The tests cover
 * removal after interaction, the cap per round with priority creators first, and expiry followed
 * by the creator's timeout.
 */
package data.scripts.campaign.gamma_shop;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Sector;

import static org.junit.jupiter.api.Assertions.*;

class GammaShopEventManagerTest {

    /** A creator as a shop feature would add one; it keeps the events it made. */
    static class Creator implements GammaShopEventManager.GenericShopEventCreator {
        final String id;
        final boolean priority;
        final float activeDays;
        final List<GammaShopEvent> made = new ArrayList<>();

        Creator(String id, boolean priority, float activeDays) {
            this.id = id;
            this.priority = priority;
            this.activeDays = activeDays;
        }

        public GammaShopEvent createShopEvent() {
            // An empty anonymous subclass; the tests only need separate event identities.
            GammaShopEvent event = new GammaShopEvent() {
            };
            made.add(event);
            return event;
        }

        public float getShopEventFrequencyWeight() {
            return 1f;
        }

        public float getShopEventActiveDuration() {
            return activeDays;
        }

        public float getShopEventTimeoutDuration() {
            return 10f;
        }

        public float getShopEventAcceptedTimeoutDuration() {
            return 20f;
        }

        public boolean isPriority() {
            return priority;
        }

        public String getShopEventId() {
            return id;
        }

        public boolean wasAutoAdded() {
            return false;
        }
    }

    private static Sector newGame() throws Exception {
        Game game = new Game(Paths.get("."));
        game.applicationLoad();
        return game.newGame();
    }

    @Test
    void managerRunsAsSectorScriptAndAnInteractedEventLeavesTheShop() throws Exception {
        Sector sector = newGame();
        GammaShopEventManager manager = GammaShopEventManager.getInstance();
        assertSame(manager, GammaShopEventManager.getInstance());
        // The manager is a single instance and is registered with the sector exactly once.
        assertEquals(1, sector.scripts.stream().filter(s -> s == manager).count());
        Creator creator = new Creator("bar", false, 5f);
        manager.addEventCreator(creator);

        sector.advance(0.7f);
        GammaShopEvent event = creator.made.get(0);
        // The new event is both tracked by the manager and placed in the shop data's event list.
        assertEquals(List.of(event), GammaShopData.getInstance().events);
        assertSame(creator, manager.getCreatorFor(event));

        manager.notifyWasInteractedWith(event);
        assertTrue(GammaShopData.getInstance().events.isEmpty());
        // Interacting removes the event at once and puts its creator on the accepted timeout of 20
        // days, not the 10-day one.
        assertEquals(20f, manager.getTimeout().getRemaining(creator));
        sector.advance(0.7f);
        // While timed out, the creator is not asked again in the next round.
        assertEquals(1, creator.made.size());
    }

    @Test
    void atMostFiveEventsAnIntervalPriorityCreatorsFirst() throws Exception {
        Sector sector = newGame();
        GammaShopEventManager manager = GammaShopEventManager.getInstance();
        List<Creator> creators = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Only the first two creators are priority, and both must be among the five picked in
            // the first round.
            Creator c = new Creator("c" + i, i < 2, 5f);
            creators.add(c);
            manager.addEventCreator(c);
        }
        sector.advance(0.7f);
        assertEquals(5, manager.getActive().getItems().size());
        assertEquals(5, GammaShopData.getInstance().events.size());
        assertEquals(1, creators.get(0).made.size());
        assertEquals(1, creators.get(1).made.size());

        sector.advance(0.7f);
        // A second round adds five more while the first five are still active, so 10 are active.
        // No creator makes two events, since the active ones are not asked again.
        assertEquals(10, manager.getActive().getItems().size());
        assertTrue(creators.stream().allMatch(c -> c.made.size() <= 1));
    }

    @Test
    void anExpiredEventIsRemovedAndItsCreatorTimedOut() throws Exception {
        Sector sector = newGame();
        GammaShopEventManager manager = GammaShopEventManager.getInstance();
        Creator creator = new Creator("short", false, 1f);
        manager.addEventCreator(creator);
        sector.advance(0.7f);
        assertEquals(1, GammaShopData.getInstance().events.size());

        // After 0.7 + 1 = 1.7 days the 1-day event has expired. It is dropped from both lists, its
        // creator link is cleared and the creator gets the normal 10-day timeout.
        sector.advance(1f);
        assertTrue(manager.getActive().getItems().isEmpty());
        assertTrue(GammaShopData.getInstance().events.isEmpty());
        assertNull(manager.getCreatorFor(creator.made.get(0)));
        assertEquals(10f, manager.getTimeout().getRemaining(creator), 1e-4);
        assertEquals(1, creator.made.size());
    }
}
