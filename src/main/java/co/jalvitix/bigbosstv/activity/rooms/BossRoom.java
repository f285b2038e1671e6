/*
 * Runs the boss office scene, a chat panel where the boss speaks a composed message and the player
 * picks reply phrases. onEnter clears per-visit state and schedules a fade that shows the chat.
 * resetHud fills the reply list, and blinkHelp posts boss text built from several message helpers,
 * with the greeting and contest parts each guarded by a one-shot flag. A chosen reply is queued as
 * a room action, and SpeechCallback stores its result in lastLoanResponse for responseMessage to
 * read on the next blinkHelp. Firing or survival speeches start a timer that onUpdate turns into a
 * call to the match end panel five seconds later.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import android.util.Log;

import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.chat.ChatScene;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.Contest;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.ProgramSlot;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.DialogPhrase;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.Objective;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class BossRoom extends RoomScene implements ActionListener {
    private ChatScene chatView;

    /**
     * Phrases the player has chosen during this visit, in order; the last entry drives lastDialog
     * and responseMessage, and the whole list decides which options resetHud still offers.
     */
    private final List<DialogPhrase> speechHistory = new ArrayList<>();
    /**
     * Reply phrases currently shown, in the same order as the chat lines, so the index given to
     * chooseOption maps straight to an entry here.
     */
    private final List<DialogPhrase> availableOptions = new ArrayList<>();
    /**
     * Package-private so SpeechCallback can store the reply to the latest queued phrase; it is
     * null until a reply arrives during this visit.
     */
    EventWrapper lastLoanResponse;
    private boolean greeted = false;
    private boolean contestResultSpoken = false;
    private boolean contestAnnounced = false;
    private boolean warningGiven = false;
    /**
     * Time at which the firing or congratulation speech was posted; 0 means onUpdate has no
     * pending hand-off.
     */
    private long speechTimestamp = 0L;
    /**
     * Passed to populateResults: true after the survival speech, false after a firing.
     */
    private boolean timedSpeech = false;

    /**
     * Static, so onEnter does not reset it and the tutorial welcome is spoken at most once while
     * the class stays loaded.
     */
    public static boolean tutorialWelcomed = false;

    public BossRoom(String name, BossMainActivity activity) {
        super(activity, name, ScreenType.ROOM, RoomType.BOSS);

        chatView = new ChatScene(activity, this);
        addWidget(chatView);
    }

    /**
     * Rebuilds the reply choices. Outside tutorial cities, the contest explanation is offered
     * until it has been asked. A loan request is offered only when hasLoan is false and none was
     * asked this visit. Repayment is offered only when hasLoan is true and neither loan phrase was
     * used. OK_LET_ME_GO is always added last, so a tutorial city offers only that option.
     */
    public void resetHud() {
        availableOptions.clear();
        if (!activity.gameState.station.config.getShow(activity).city.isTutorial) {
            if (!speechHistory.contains(DialogPhrase.EXPLAIN_ABOUT_CONTEST))
                availableOptions.add(DialogPhrase.EXPLAIN_ABOUT_CONTEST);
            if (!hasLoan() && !speechHistory.contains(DialogPhrase.I_NEED_A_LOAN)) availableOptions.add(DialogPhrase.I_NEED_A_LOAN);
            if (hasLoan() && !speechHistory.contains(DialogPhrase.REPAY_LOAN) && !speechHistory.contains(DialogPhrase.I_NEED_A_LOAN)) availableOptions.add(DialogPhrase.REPAY_LOAN);
        }
        availableOptions.add(DialogPhrase.OK_LET_ME_GO);
        // Each option is shown wrapped in double quotes, and line i matches entry i of
        // availableOptions.
        String[] lines = new String[availableOptions.size()];
        for (int i = 0; i < lines.length; i++)
            lines[i] = "\"" + availableOptions.get(i).text + "\"";
        chatView.setLines(lines);
    }

    /**
     * Posts the boss speech. All the helpers run first, so their one-shot flags and the level bump
     * in greetingMessage take effect even when a warning below replaces the text.
     */
    public void blinkHelp() {
        String greetingMessage = greetingMessage();
        String contestResult = contestResultMessage();
        String contestAnnounce = contestAnnouncementMessage();

        String talk = responseMessage();
        String request = requestMessage();

        // Parts are joined in this order: greeting, yesterday's result, today's contest, the reply
        // to the last phrase, then the prompt.
        String text = greetingMessage + contestResult + contestAnnounce + talk + request;

        // Once a warning has set warningGiven, later calls in this visit skip these checks and
        // post the normal text. Firing is checked first, so a fired player never gets the
        // out-of-money, low-score or survival text.
        if (!warningGiven) {
            if (isFired()) {
                timedSpeech = false;
                // Setting the timestamp makes onUpdate call clearSpeech five seconds later with
                // timedSpeech false.
                speechTimestamp = System.currentTimeMillis();
                text = firedMessage();
            } else if (isOutOfMoney()) {
                text = outOfMoneyMessage();
            } else if (isImageScoreLow()) {
                text = lowScoreMessage();
            } else if (isPeriodSurvived()) {
                timedSpeech = true;
                speechTimestamp = System.currentTimeMillis();
                text = congratulationMessage();
            }
        }

        chatView.addMessage(true, text);
    }

    private boolean hasLoan() {
        return activity.gameState.station.getActiveChannel().day != 0;
    }

    private boolean isPeriodSurvived() {
        ProgramSlot ps = activity.gameState.station.config.programSlot;
        // True only for the survive-days objective with a non-negative slot, once the day has
        // passed that slot: with slot 10, day 11 is true and day 10 is false.
        return (ps.program == Objective.SURVIVE_DAYS) && (ps.slot >= 0) && (activity.gameState.station.balance.day > ps.slot);
    }

    private boolean isFired() {
        return isAdRevenueFailure() || isBankrupt() || isGoalMissed();
    }

    private String firedMessage() {
        // Picks the text using the same three checks, in the same order as isFired, and returns
        // empty when none of them holds.
        return isAdRevenueFailure() ? "How could you ruin our TV's image history? No advertisers will want to work with us anymore! You are fired!" : isBankrupt() ? "I expected some money skills from you. How could you get our TV bankrupt? You're fired!" : isGoalMissed() ? "I knew you couldn't complete the goal in time! You're fired!" : "";
    }

    private String congratulationMessage() {
        return isPeriodSurvived() ? "Congratulations! You managed to keep your job for the whole period. I'm impressed." : "";
    }

    private String lowScoreMessage() {
        if (isImageScoreLow()) {
            // Setting warningGiven makes blinkHelp skip the override checks on later calls in this
            // visit.
            warningGiven = true;
            return "Our TV's image score is too low, what are you doing?? Try to put some decent movies and get better audiences, or you will be fired!";
        }
        return "";
    }

    private boolean isAdRevenueFailure() {
        return activity.gameState.station.getActiveChannel().isBankrupt();
    }

    private boolean isGoalMissed() {
        return activity.gameState.station.getActiveChannel().isProfitable(activity.gameState.station);
    }

    private boolean isBankrupt() {
        return activity.gameState.station.getActiveChannel().isAudienceAbove(activity.gameState.station);
    }

    private boolean isImageScoreLow() {
        // The threshold is inclusive: a reputation of 35 counts as low, while 36 does not.
        return activity.gameState.station.getActiveChannel().reputation <= 35;
    }

    private boolean isOutOfMoney() {
        int const_maxaudience = activity.gameState.station.getActiveChannel().maxAudience;
        // A maxAudience of 0 or less never matches. Otherwise this is true only on the day equal
        // to it, so a value of 5 matches on day 5 only.
        return (const_maxaudience > 0) && activity.gameState.station.balance.day == const_maxaudience;
    }

    private String outOfMoneyMessage() {
        if (isOutOfMoney()) {
            warningGiven = true;
            return "How did you get out of money?? You have 24h to recover from that situation or you are fired!";
        }
        return "";
    }

    private String requestMessage() {
        // No prompt follows once the player has chosen to leave, and none is given in tutorial
        // cities, where leaving is the only option.
        return lastDialog() == DialogPhrase.OK_LET_ME_GO ? "" : activity.gameState.station.config.getShow(activity).city.isTutorial ? "" : "So... what do you want? ";
    }

    private String greetingMessage() {
        Company company = activity.gameState.station.getActiveChannel();
        // Every call raises level by one, and blinkHelp calls this before the contest helpers, so
        // their level > 1 checks see the raised value. A company at level 0 becomes 1, takes the
        // first-time branch and still gets contest lines; at level 1 it becomes 2 and only hears
        // hello again.
        company.level++;

        String str = "";
        if (company.level > 1) {
            if (!greeted) {
                greeted = true;
                str = "" + "Hello again, " + company.boss.name + ". ";
            }
        } else {
            if (!greeted) {
                greeted = true;
                String firstDay = "";
                if (activity.gameState.station.balance.day == 0) {
                    firstDay = "Welcome to your new job! I want us to be the best TV in town. Get it done! ";
                }
                Show const_city_selected = activity.gameState.station.config.getShow(activity);
                // The tutorial welcome replaces the first-day text and fires only for the first
                // tutorial city, once per class lifetime through the static flag.
                if (const_city_selected.city.isTutorial && const_city_selected.city == City.TUTORIAL_TUTORIAL_1 && !tutorialWelcomed) {
                    tutorialWelcomed = true;
                    firstDay = "Welcome to your new job. I hope you're full of energy - you'll need it! Let me tour you on the building to get you started.";
                }
                // Returns directly, so firstDay is appended only on this first-greeting path.
                return "Hello, " + company.boss.name + "! " + firstDay;
            }
        }
        return str;
    }

    private String contestResultMessage() {
        MatchController matchController = activity.gameState;
        // Day 0 has no previous day, so there is no result to report.
        if (matchController.station.balance.day == 0) return "";
        if (contestResultSpoken) return "";
        if (activity.gameState.station.config.getShow(activity).city.isTutorial) return "";
        Company company = activity.gameState.station.getActiveChannel();
        if (company.level > 1) return "";
        contestResultSpoken = true;
        // Looks up the contest of the previous day. NEUTRAL means nobody won, a type other than
        // the company's own type means a loss, and a matching type means a win.
        TvChannel result = matchController.cameraRig.getContestType(matchController.station.balance.day - 1);
        return result == TvChannel.NEUTRAL ? "Well, you didn't win the contest, but at least no one else won it also. " : result != company.type ? "How could you lose yesterday's contest? " : "Excellent! Glad you nailed the contest! ";
    }

    private String contestAnnouncementMessage() {
        if (contestAnnounced) return "";
        if (activity.gameState.station.config.getShow(activity).city.isTutorial) return "";
        MatchController matchController = activity.gameState;
        Company company = matchController.station.getActiveChannel();
        if (company.level > 1) return "";
        // The flag is set before the lookup, so a day without a contest stays silent for the rest
        // of the visit.
        contestAnnounced = true;
        Contest contest = matchController.cameraRig.getContest(matchController.station.balance.day);
        return contest == null ? "" : "Today's contest is " + contest.type.getLabel() + ", go get it!! ";
    }

    private String responseMessage() {
        // Nothing is said until SpeechCallback has delivered a reply, even for the contest and
        // leave phrases. That reply is matched against the latest phrase in speechHistory.
        if (lastLoanResponse == null) return "";
        if (lastDialog() == null) return "";
        String loanStr;
        switch (lastDialog()) {
            case REPAY_LOAN: {
                loanStr = lastLoanResponse.value == ErrorCode.OK ? "OK. If you need cash again let me know. " : "";
                break;
            }
            case I_NEED_A_LOAN: {
                if (lastLoanResponse.value == ErrorCode.LOAN_REFUSED) {
                    loanStr = "Are you crazy? Get some work done before asking such things. ";
                    break;
                }
                if (lastLoanResponse.value == ErrorCode.OK) {
                    loanStr = "OK, have this spare change. Use it wisely! ";
                    break;
                }
                // Any code other than LOAN_REFUSED or OK is logged and yields no text.
                Log.d(this.getClass().getName(), "getBossSpeechResponseToLastMessageIfApplicable - ERROR! Response unknown!");
                loanStr = "";
                break;
            }
            case EXPLAIN_ABOUT_CONTEST: {
                loanStr = contestCategoryMessage();
                break;
            }
            case OK_LET_ME_GO: {
                loanStr = "Go make me some money! ";
                break;
            }
            default: {
                loanStr = "";
            }
        }
        return loanStr;
    }

    private String contestCategoryMessage() {
        MatchController matchController = activity.gameState;

        // Uses the current day's contest, the same one announced by contestAnnouncementMessage.
        Contest contest = matchController.cameraRig.getContest(matchController.station.balance.day);
        if (contest == null) {
            return "Well, nevermind about the contest.";
        }
        switch (contest.type) {
            case BEST_NEWS_ANCHOR: {
                return "Ok... The TV station with the best team of Anchors gets today's prize. Winning the contest gets you 4 audience points and $ 10 K. ";
            }
            case BEST_NEWS_AUDIENCE: {
                return "Ok... The TV station with the greatest relative audience in News gets today's prize. Winning the contest gets you 4 audience points and $ 10 K. ";
            }
            case BEST_DOCUMENTARY: {
                return "Ok... The TV station with the best programming in Documentaries gets today's prize. Winning the contest gets you 4 audience points and $ 10 K. ";
            }
            case BEST_CLASSIC: {
                return "Ok... The TV station with the best programming in Classic movies gets today's prize. Winning the contest gets you 4 audience points and $ 10 K. ";
            }
            case MOST_AD_VIEWERS: {
                return "Ok... The TV station with the greatest fulfilled audience of ads gets today's prize. Winning the contest gets you 4 audience points and $ 10 K. ";
            }
            case BEST_HORROR: {
                return "Ok... The TV station with the best programming in Horror movies gets today's prize. Winning the contest gets you 4 audience points and $ 10 K. ";
            }
            case BEST_SERIES: {
                return "Ok... The TV station with the best programming in Series gets today's prize. Winning the contest gets you 4 audience points and $ 10 K. ";
            }
        }
        // Reached for contest types that have no case above.
        return "What were we talking about, again?";
    }

    private void clearSpeech() {
        activity.sceneManager.hud.matchEndPanel.populateResults(timedSpeech);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Resets all per-visit state, so a new visit greets, reports contests and offers every
        // phrase again.
        speechHistory.clear();
        lastLoanResponse = null;
        greeted = false;
        contestResultSpoken = false;
        contestAnnounced = false;
        warningGiven = false;
        speechTimestamp = 0L;
        timedSpeech = false;
        // The chat stays hidden until onFadeInStart receives BOSSROOM_SHOW_CHAT from this
        // transition.
        chatView.setVisible(false);
        transitionTo(ShopScreenState.HOME, 1700, ShopScreenState.BOSSROOM_SHOW_CHAT, 500);
    }

    public void chooseOption(int index) {
        // The index must come from the lines set by the latest resetHud; an out-of-range index
        // throws from ArrayList.get.
        DialogPhrase phrase = availableOptions.get(index);
        speechHistory.add(phrase);

        // The player's line is posted with false, unlike the boss text in blinkHelp, which is
        // posted with true.
        chatView.addMessage(false, phrase.text);

        // Queues the talk action for the boss with the phrase code. Its result lands in
        // lastLoanResponse through SpeechCallback, where responseMessage reads it.
        activity.gameState.gameEvents.enqueueRoomAction(new SpeechCallback(this), activity.gameState.station.getActiveChannel().boss, ActionType.GENERIC_TALK, phrase.code, 0);
    }

    @Override
    protected void onFadeOutStart(ShopScreenState transition, float elapsedSec) {
        // Null transitions are ignored, and leaving either state hides the chat before the fade.
        if (transition != null) {
            switch (transition) {
                case HOME:
                case BOSSROOM_SHOW_CHAT: {
                    chatView.setVisible(false);
                    break;
                }
            }
        }
    }

    @Override
    public void onActionTriggered(UiEvent action, Widget sender) { }

    @Override
    protected void onFadeInStart(ShopScreenState transition, float elapsedSec) {
        if (transition != null) {
            switch (transition) {
                case BOSSROOM_SHOW_CHAT: {
                    chatView.setVisible(true);
                    break;
                }
                case HOME: {
                    chatView.setVisible(false);
                    break;
                }
            }
        }
    }

    @Override
    protected void onUpdate(float dt) {
        super.onUpdate(dt);
        // Five seconds after a firing or congratulation speech, hand the outcome to the speech queue.
        if ((speechTimestamp > 0) && (speechTimestamp + 5000 < System.currentTimeMillis())) {
            // The timestamp is cleared first so the hand-off runs only once per speech.
            speechTimestamp = 0;
            clearSpeech();
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the player is fired, back is consumed and the superclass handler is not called,
        // which keeps the player in the room.
        return isFired() || super.onBackPressed();
    }

    @Override
    public boolean isAvailable() {
        // The room counts as available only while the chat panel is shown.
        return chatView.isVisible();
    }

    @Override
    public void goHome() {
        // Routed through onBackPressed so the fired rule applies here too.
        onBackPressed();
    }

    public DialogPhrase lastDialog() {
        // Returns null when no phrase has been chosen during this visit.
        return (speechHistory.size() == 0) ? null : speechHistory.get(speechHistory.size() - 1);
    }
}
