/*
 * Holds one match session: the activity, the station, the engine services, a first-in-first-out
 * queue of pending BaseController events, and flags for match flow. initServices must run before
 * any service field is read, because those fields stay null until then; each call replaces all of
 * them with new instances bound to the given station. A match is started through requestMatch,
 * which hands a MatchStartCallback to the activity's dispatcher, so the screen changes only when
 * the start result arrives.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.MatchManager;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.data.ActionDispatcher;
import co.jalvitix.bigbosstv.data.engine.AdCalculator;
import co.jalvitix.bigbosstv.data.engine.AudienceCalculator;
import co.jalvitix.bigbosstv.data.engine.ContestManager;
import co.jalvitix.bigbosstv.data.engine.ProgramLookup;
import co.jalvitix.bigbosstv.data.engine.ItemFilter;
import co.jalvitix.bigbosstv.data.engine.SpawnRules;
import co.jalvitix.bigbosstv.data.engine.StateHolder;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

import java.util.ArrayList;
import java.util.List;

public class MatchController {
    // UI / Activity References
    public final BossMainActivity activity;
    public TvStation station = null;

    // Core And Sub-Services
    public final ActionDispatcher gameEvents = new ActionDispatcher(this);
    /**
     * Raw list used as a FIFO queue. The 50 is only the initial capacity, and the list grows past
     * it. Only queueEvent adds to it, so every element is a BaseController.
     */
    private final List pendingEvents = new ArrayList<>(50);

    // Match Service Collection
    public StateHolder stateHolder;
    public SpawnRules spawnRules;
    public AudienceCalculator audienceModel;
    public ProgramLookup fanMeter;
    public ContestManager cameraRig;
    public ItemFilter shotDirector;
    public AdCalculator adCalculator;
    public MatchManager menuRouter;

    // Match Parameters / Flow Flags
    public boolean started = false;
    public boolean finished = false;
    public int lastRound = -10;
    public boolean paused = false;
    public int currentRound = -1;

    public MatchController(BossMainActivity activity) {
        this.activity = activity;
    }

    private void requestMatch(String matchName, TvChannel channel, City city, JobRank jobRank) {
        MatchStartCallback callback = new MatchStartCallback(this);
        // The request goes on the activity's game-state dispatcher, not on this instance's
        // gameEvents field. The callback keeps this controller so it can reach the activity later.
        activity.gameState.gameEvents.enqueueStartMatch(callback, matchName, channel, city, jobRank);
    }

    /**
     * Returns null when the queue is empty. Otherwise it removes and returns the oldest event,
     * casting it to BaseController.
     */
    public BaseController pollPendingEvent() {
        BaseController event;
        if (!hasPendingEvents()) {
            event = null;
        } else {
            // Removing index 0 shifts the remaining elements, so each poll takes time linear in
            // the queue length. The cast holds because only BaseController instances are ever
            // added.
            event = (BaseController) pendingEvents.get(0);
            pendingEvents.remove(0);
        }

        return event;
    }

    public void queueEvent(BaseController event) {
        pendingEvents.add(event);
    }

    /**
     * Uses the blue channel's anchorName as the match name and the show's city as the show
     * info.
     */
    public void startBlueTvMatch(Show show, JobRank jobRank) {
        requestMatch(TvChannel.BLUE_TV.anchorName, TvChannel.BLUE_TV, show.city, jobRank);
    }

    public void initServices(TvStation tvStation) {
        stateHolder = new StateHolder();
        spawnRules = new SpawnRules(tvStation);
        audienceModel = new AudienceCalculator(activity, tvStation);
        fanMeter = new ProgramLookup(tvStation);
        cameraRig = new ContestManager(tvStation);
        shotDirector = new ItemFilter(tvStation);
        adCalculator = new AdCalculator(tvStation);
        menuRouter = new MatchManager(activity);
    }

    public boolean hasPendingEvents() {
        return pendingEvents.size() > 0;
    }
}
