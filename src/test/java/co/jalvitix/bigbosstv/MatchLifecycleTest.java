/*
 * Each test plays a match through GameDriver, forces an end state straight onto the model (booked
 * income, the player's contests, zero reputation), then lets the driver run so the game's own
 * checks react. The results are read back from the shown texts, the scene manager and the
 * played-match and company stores. The lifecycle tests call the instrumentation's pause and resume
 * directly on the driver's activity, then compare the saved match, the clock and the music with
 * the live model. Every test builds its own GameDriver and shares no state with the others.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;
import co.jalvitix.bigbosstv.buildingdata.ContestInfo;
import co.jalvitix.bigbosstv.data.model.Contest;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.TransactionType;

/**
 * The end of a match, and the match across the app going to the background and back. The
 * activity's pause and resume are driven through the instrumentation calls Robolectric's
 * ActivityController makes, on the activity GameDriver started (a second controller cannot
 * attach to it again).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class MatchLifecycleTest
{
    /**
     * J59: reaching the goal shows the win screen, records the best time and EXIT leads to the
     * main menu with nothing to resume. Miami's goal is $ 500 k: the income a long play would earn
     * is booked on the model, then the HUD's own once-a-second goal check ends the match.
     */
    @Test
    public void reachingTheGoalWinsTheMatch()
    {
        final GameDriver game = GameDriver.newMatch();
        final BossMainActivity activity = game.activity;
        final TvStation station = activity.gameState.station;
        // The amount is a signed change, as the -50000 expense in OfficeTest shows. With Miami's
        // 300 K start cash, the booked 250 K brings the channel to 550 K, past the 500 K goal.
        station.getActiveChannel().changeCompanyCash(station.balance, TransactionType.INCOME_SELL_MOVIE, 250000);
        // The goal is never checked directly, so the driver has to run before the win screen can
        // appear.
        game.run(2);

        final List<String> texts = game.texts();
        assertTrue(game.describe(), texts.contains("CONGRATULATIONS, YOU WON!!"));
        assertTrue(game.describe(), texts.contains("ACCUMULATE $ 500 K"));
        // The expected text is rebuilt from the live clock, so this assertion holds only while the
        // clock still stands at the minute the win was shown.
        assertTrue(game.describe(), texts.contains("DAY #1, " + station.balance.formatTime()));
        // The win is recorded under the station's channel id and rank, the same key the best-time
        // lookup uses.
        assertNotNull(activity.dynamicDatabase.playedMatchStore.findEarliestVictory(station.config.channelId, station.config.rank));

        game.tapText("EXIT");
        game.run(2);
        assertSame(activity.sceneManager.mainMenu, activity.sceneManager.currentScreen);
        // Leaving the results screen drops the station, which is why the menu below has no RESUME
        // entry.
        assertNull(activity.gameState.station);
        assertFalse(game.describe(), game.texts().contains("RESUME"));
    }

    /**
     * J59: New York's goal is to win 3 contests, and the third one won wins the match. The contests
     * of days 2 to 4 are booked on the model as the player's, as a save stores them.
     */
    @Test
    public void winningAsManyContestsAsTheGoalSaysWinsTheMatch()
    {
        final GameDriver game = GameDriver.newMatch("NEW YORK");
        final TvStation station = game.activity.gameState.station;
        // The clock is moved to day 4 before the three contests are booked, so the contests' days
        // lie before the current day when the goal is checked.
        station.balance = SlotTime.of(4, 0);
        for (int day = 1; day <= 3; day++) {
            // The last argument, the active channel's type ordinal, ties each contest to the
            // player's channel. Three contests, with day values 1 to 3, meet the goal of 3.
            station.sponsors.add(Contest.fromRaw(new ContestInfo(0, true, day, 10000, station.getActiveChannel().type.ordinal())));
        }
        game.run(2);

        assertTrue(game.describe(), game.texts().contains("CONGRATULATIONS, YOU WON!!"));
        assertTrue(game.describe(), game.texts().contains("WIN 3 CONTESTS"));
    }

    /**
     * J59: a slower win keeps the earlier best time on the results screen. Both wins come from
     * income booked on the model, as in reachingTheGoalWinsTheMatch.
     */
    @Test
    public void aSlowerWinKeepsTheBestTime()
    {
        final GameDriver game = GameDriver.newMatch();
        TvStation station = game.activity.gameState.station;
        station.getActiveChannel().changeCompanyCash(station.balance, TransactionType.INCOME_SELL_MOVIE, 250000);
        game.run(2);
        // The first win's time is captured here, before anything else can move the clock.
        final String best = "DAY #1, " + station.balance.formatTime();
        game.tapText("EXIT");
        game.run(2);

        // A second Miami match is started through the menus, the same way a player starts one.
        game.tapText("START");
        game.tapText("PLAY"); // as a trainee
        game.tapText("MIAMI");
        game.tapText("PLAY");
        // Ten runs give the new match time to come up before its model is touched.
        game.run(10);
        // Exit dropped the old station, so the new match's station must be read again.
        station = game.activity.gameState.station;
        station.getActiveChannel().changeCompanyCash(station.balance, TransactionType.INCOME_SELL_MOVIE, 250000);
        game.run(2);
        assertTrue(game.describe(), game.texts().contains("CONGRATULATIONS, YOU WON!!"));
        assertTrue(game.describe(), game.texts().contains("DAY #1, " + station.balance.formatTime()));
        // The test can only show that the best time is kept if the two wins have different times.
        assertNotEquals(best, "DAY #1, " + station.balance.formatTime());
        // The first win's time is still on the screen after the second win.
        assertTrue(game.describe(), game.texts().contains(best));
    }

    /**
     * J59: a boss whose reputation has fallen to 0 is fired by the big boss when they meet:
     * the results screen names BAD REPUTATION and no win is recorded. The reputation is set on the
     * model, as a run of bad ratings would leave it.
     */
    @Test
    public void badReputationGetsTheBossFired()
    {
        final GameDriver game = GameDriver.newMatch();
        final BossMainActivity activity = game.activity;
        final TvStation station = activity.gameState.station;
        // Every boss first walks into the big boss's office, who speaks once the boss is in.
        for (int i = 0; i < 40 && activity.sceneManager.currentScreen == activity.sceneManager.matchOutside; i++) {
            game.run(1);
        }
        // Reputation is zeroed only once the boss has left the outside screen, so the big boss's
        // check at the meeting sees it.
        station.getActiveChannel().reputation = 0;
        // The wait is bounded. If the firing never shows, the loop ends and the assertions below
        // fail.
        for (int i = 0; i < 20 && !game.texts().contains("YOU WERE FIRED!"); i++) {
            game.run(1);
        }
        assertTrue(game.describe(), game.texts().contains("FIRED FOR"));
        assertTrue(game.describe(), game.texts().contains("BAD REPUTATION"));
        // A firing must leave no victory under the channel and rank, unlike a win.
        assertNull(activity.dynamicDatabase.playedMatchStore.findEarliestVictory(station.config.channelId, station.config.rank));

        game.tapText("EXIT");
        game.run(2);
        assertSame(activity.sceneManager.mainMenu, activity.sceneManager.currentScreen);
        assertFalse(game.describe(), game.texts().contains("RESUME"));
    }

    /** J75: when the app goes to the background mid-match, the match is saved as it stands. */
    @Test
    public void pauseSavesTheRunningMatch()
    {
        final GameDriver game = GameDriver.newMatch();
        final BossMainActivity activity = game.activity;
        final TvStation station = activity.gameState.station;
        game.run(5);

        // No run follows the pause, so the save read back here must have been written during the
        // pause itself.
        getInstrumentation().callActivityOnPause(activity);
        final CityFloor saved = activity.dynamicDatabase.companyStore.loadMatch(station.stationId);
        // Day and minute of the stored match match the live clock, which cannot move between the
        // pause and the load.
        assertEquals(station.balance.day, saved.parent.day);
        assertEquals(station.balance.minute, saved.parent.minute);
        assertNotNull(activity.saveManager.buildMatchRawData(station.stationId));
        assertTrue(activity.saveManager.isCurrentMatch(station.stationId));
    }

    /** J75: a match that has ended is not saved again when the app goes to the background. */
    @Test
    public void pauseDoesNotSaveAnEndedMatch()
    {
        final GameDriver game = GameDriver.newMatch();
        final BossMainActivity activity = game.activity;
        final TvStation station = activity.gameState.station;
        station.getActiveChannel().changeCompanyCash(station.balance, TransactionType.INCOME_SELL_MOVIE, 250000);
        game.run(2);
        assertTrue(game.describe(), game.texts().contains("CONGRATULATIONS, YOU WON!!"));

        getInstrumentation().callActivityOnPause(activity);
        // The ended match is not marked as the current one, so there is nothing left to resume.
        assertFalse(activity.saveManager.isCurrentMatch(station.stationId));
    }

    /**
     * J76: while the app is in the background the match stands still and its music is off;
     * back in the foreground time runs again and the screen's music plays.
     */
    @Test
    public void resumeContinuesTheMatch()
    {
        final GameDriver game = GameDriver.newMatch();
        final BossMainActivity activity = game.activity;
        final TvStation station = activity.gameState.station;
        // The pause comes right after the match starts, before any run.
        getInstrumentation().callActivityOnPause(activity);
        final int pausedAt = station.balance.minute;
        // These runs happen while the app is paused, and the clock must stay at the same minute.
        game.run(3);
        assertEquals(pausedAt, station.balance.minute);
        assertFalse(HudTest.musicPlaying(game));

        // Only the resume is driven here. The runs after it must move the clock past the paused
        // minute and start the screen's music again.
        getInstrumentation().callActivityOnResume(activity);
        game.run(3);
        assertFalse(activity.gameState.started);
        assertTrue(station.balance.minute > pausedAt);
        assertTrue(HudTest.musicPlaying(game));
    }
}
