package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.ui.MenuRouter;
import co.jalvitix.bigbosstv.common.model.Channel;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.common.model.show.ShowInfo;
import co.jalvitix.bigbosstv.game.GameEvents;
import co.jalvitix.bigbosstv.game.service.AudienceModel;
import co.jalvitix.bigbosstv.game.service.CameraRig;
import co.jalvitix.bigbosstv.game.service.FanMeter;
import co.jalvitix.bigbosstv.game.service.ShotDirector;
import co.jalvitix.bigbosstv.game.service.SpawnRules;
import co.jalvitix.bigbosstv.game.service.StateHolder;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one match's services and a queue of pending events. The service fields stay null until
 * initServices runs.
 */
public class MatchController {
    // UI / Activity References
    public final BossMainActivity activity;
    public TvStation scene = null;

    // Core And Sub-Services
    public final GameEvents gameEvents = new GameEvents(this);
    /**
     * First in, first out: queueEvent appends and pollPendingEvent takes from the front.
     */
    private final List pendingEvents = new ArrayList<>(50);

    // Match Service Collection
    public StateHolder stateHolder;
    public SpawnRules spawnRules;
    public AudienceModel audienceModel;
    public FanMeter fanMeter;
    public CameraRig cameraRig;
    public ShotDirector shotDirector;
    public MenuRouter menuRouter;

    // Match Parameters / Flow Flags
    public boolean started = false;
    public boolean finished = false;
    /**
     * Both round counters start below zero, before any round has been set.
     */
    public int lastRound = -10;
    public boolean paused = false;
    public int currentRound = -1;

    public MatchController(BossMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Starting a match is asynchronous: the request is enqueued on the action dispatcher.
     * MatchStartCallback switches screens only when the result is OK.
     */
    private void requestMatch(String matchName, Channel channel, ShowInfo showInfo, JobRank jobRank) {
        MatchStartCallback callback = new MatchStartCallback(this);
        activity.gameState.actionDispatcher.enqueueTextual(callback, matchName, channel, showInfo, jobRank);
    }

    /**
     * Returns null when the queue is empty. Otherwise it removes and returns the oldest event,
     * casting it to MatchEvent.
     */
    public MatchEvent pollPendingEvent() {
        MatchEvent event;
        if (!hasPendingEvents()) {
            event = null;
        } else {
            event = (MatchEvent) pendingEvents.get(0);
            pendingEvents.remove(0);
        }

        return event;
    }

    public void queueEvent(MatchEvent event) {
        pendingEvents.add(event);
    }

    /**
     * Uses the blue channel's anchorName as the match name and the show's content as the show
     * info.
     */
    public void startBlueTvMatch(Show show, JobRank jobRank) {
        requestMatch(Channel.BLUE_TV.anchorName, Channel.BLUE_TV, show.content, jobRank);
    }

    /**
     * Must run before any service field is used. Calling it again replaces every service with a
     * new instance.
     */
    public void initServices(TvStation tvStation) {
        stateHolder = new StateHolder();
        spawnRules = new SpawnRules(tvStation);
        audienceModel = new AudienceModel(activity, tvStation);
        fanMeter = new FanMeter(tvStation);
        cameraRig = new CameraRig(tvStation);
        shotDirector = new ShotDirector(tvStation);
        menuRouter = new MenuRouter(activity);
    }

    public boolean hasPendingEvents() {
        return pendingEvents.size() > 0;
    }
}
