/*
 * Checks the in-match HUD by tapping fixed points of the top bar and reading back the texts shown.
 * bar() picks the labels whose top lies above y 50 and splits them by x: 0 to 182, 182 to 329, 329
 * to 476, 476 to 560 and 560 to 720. Several tests change the model directly (the clock, cash or
 * messages) and then compare the screen with values computed from that same model. Touch points
 * are fixed screen coordinates in a 720 x 480 landscape layout.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.Sponsor;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.TransactionType;

/** The in-match HUD: the top bar and the panels its buttons and the status bar open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class HudTest
{
    // Top bar buttons, left to right (HudBar): day, cash, viewers, unread messages.
    private static final float BAR_Y = 30, DAY_X = 90, CASH_X = 255, VIEWERS_X = 400, MESSAGES_X = 520;

    /** The text of the top bar's button between x0 and x1. */
    private static String bar(final GameDriver game, final float x0, final float x1)
    {
        final List<String> texts = new ArrayList<>();
        for (GameDriver.Label label : game.screen()) {
            // A label is picked by its top-left point, with x0 included and x1 excluded. The texts
            // are joined with spaces in screen order.
            if (label.y < 50 && label.x >= x0 && label.x < x1) {
                texts.add(label.text);
            }
        }
        return String.join(" ", texts);
    }

    /**
     * J50: the top bar shows the day, cash in k, viewers, the unread count and the clock of the
     * running match (read with a panel open, which holds the game clock still).
     */
    @Test
    public void topBarShowsTheRunningMatch()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        final Company you = station.getActiveChannel();
        game.tap(CASH_X, BAR_Y);
        game.run(1);

        // Days are shown counting from 1, so day 0 reads "Day 1".
        assertEquals("Day " + (station.balance.day + 1), bar(game, 0, 182));
        // Integer division drops the rest, so 210500 / 1000 gives 210.
        assertEquals(you.getCash() / 1000 + " k", bar(game, 182, 329));
        // Outside the broadcast window the viewers slot shows "-".
        assertEquals(station.balance.isInWindow() ? game.activity.gameState.adCalculator.computeViewers(you, station.balance) + " k" : "-",
                bar(game, 329, 476));
        assertEquals("" + you.countActiveMessages(), bar(game, 476, 560));
        // Both fields have two digits. Hour 17 and slot 5 give "17 : 05".
        assertEquals(String.format("%02d : %02d", station.balance.hour() % 24, station.balance.slotIndex() % 60), bar(game, 560, 720));
    }

    /** J50: cash is cut to whole thousands, and more than nine unread messages show as 9 (both put on the model). */
    @Test
    public void topBarRoundsCashAndCapsTheUnreadCount()
    {
        final GameDriver game = GameDriver.newMatch();
        final Company you = game.activity.gameState.station.getActiveChannel();
        // The amount brings cash to exactly 210500; from a cash of 300000 it books -89500.
        you.changeCompanyCash(game.activity.gameState.station.balance, TransactionType.EXPENSE_ROOM_RENT, 210500 - you.getCash());
        // Together with the one message the match starts with, this makes 12 unread, which the bar
        // shows as 9.
        for (int i = 0; i < 11; i++) {
            you.messages.add(new Sponsor(game.activity.gameState.station.balance, "Note " + i, "Test", 9000 + i));
        }
        game.run(1);

        assertEquals("210 k", bar(game, 182, 329));
        assertEquals("9", bar(game, 476, 560));
    }

    /**
     * J51: the Day button pauses the match and shows the city, goal, time left and status; a
     * second tap resumes it, on the screen the player was on (here the big boss's office).
     */
    @Test
    public void dayButtonPausesAndShowsTheGoal()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        // Every boss first walks into the big boss's office.
        for (int i = 0; i < 40 && game.activity.sceneManager.currentScreen == game.activity.sceneManager.matchOutside; i++) {
            game.run(1);
        }
        final Object room = game.activity.sceneManager.currentScreen;
        assertNotEquals(game.activity.sceneManager.matchOutside, room);

        game.tap(DAY_X, BAR_Y);
        // The minute is taken right after the tap. If it is unchanged 3 s later, the clock is
        // paused.
        final int pausedAt = station.balance.minute;
        game.run(3);
        final List<String> texts = game.texts();
        assertTrue(game.describe(), texts.contains("MIAMI - GAME PAUSED"));
        assertTrue(game.describe(), texts.contains("ACCUMULATE $ 500 K UNTIL DAY #21"));
        assertTrue(game.describe(), texts.contains("20 DAYS LEFT"));
        assertTrue(game.describe(), texts.contains("CURRENT CASH: $ 300 K"));
        assertEquals(pausedAt, station.balance.minute);

        // A second tap at the same point closes the panel, and the clock must then move on within
        // 2 s.
        game.tap(DAY_X, BAR_Y);
        assertFalse(game.texts().contains("MIAMI - GAME PAUSED"));
        assertSame(room, game.activity.sceneManager.currentScreen);
        game.run(2);
        assertTrue(station.balance.minute > pausedAt);
    }

    /**
     * J51: the time left counts down to the goal's last day: the day before reads "Until
     * tomorrow!", the last day the hours to midnight. The clock is moved to those days on the model.
     */
    @Test
    public void timeLeftNearTheDeadline()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        // Day index 19 is the day before the goal's DAY #21, because days are shown counting from
        // 1.
        station.balance = SlotTime.of(19, station.balance.minute);
        game.tap(DAY_X, BAR_Y);
        assertTrue(game.describe(), game.texts().contains("UNTIL TOMORROW!"));
        game.tap(DAY_X, BAR_Y);

        station.balance = SlotTime.of(20, station.balance.minute);
        game.tap(DAY_X, BAR_Y);
        // On the last day the hours run to midnight. At hour 17 the line reads "7 HOURS LEFT!".
        assertTrue(game.describe(), game.texts().contains((24 - station.balance.hour()) + " HOURS LEFT!"));
        game.tap(DAY_X, BAR_Y);
    }

    /** J52: the pause panel's toggles turn sound effects and music off, kept in the preferences. */
    @Test
    public void pausePanelTogglesSoundAndMusic()
    {
        final GameDriver game = GameDriver.newMatch();
        // The default of 1 passed to getInt makes a flag that was never stored read as on.
        final SharedPreferences prefs = game.activity.getSharedPreferences("BigBossTV", 0);
        // Never-set flags read as on: the outdoor music plays.
        assertTrue(musicPlaying(game));

        game.tap(DAY_X, BAR_Y);
        game.tap(171, 164); // SOUND toggle
        game.tap(396, 164); // MUSIC toggle
        assertEquals(0, prefs.getInt("BOSS_SOUNDEFFECTS", 1));
        assertEquals(0, prefs.getInt("BOSS_MUSIC", 1));

        // Counted after both toggles. Closing the panel must then play no sound effect, so the sum
        // stays the same.
        final int clicks = soundPlays(game);
        game.tap(DAY_X, BAR_Y);
        game.run(1);
        assertEquals(clicks, soundPlays(game));
        assertFalse(musicPlaying(game));
    }

    static boolean musicPlaying(final GameDriver game)
    {
        // True if any of the engine's music tracks reports isPlaying.
        return game.activity.getEngine().k().getMusics().stream().anyMatch(org.andengine.a.b.a_2::isPlaying);
    }

    private static int soundPlays(final GameDriver game)
    {
        // Adds up getPlayCount over all sounds. Only a change in the total matters to the test.
        return game.activity.getEngine().j().getSounds().stream().mapToInt(org.andengine.a.c.a_2::getPlayCount).sum();
    }

    /** J53: MAIN MENU on the pause panel leaves the match for the main menu, which offers RESUME. */
    @Test
    public void quitFromThePausePanelLeavesForTheMainMenu()
    {
        final GameDriver game = GameDriver.newMatch();
        game.tap(DAY_X, BAR_Y);
        // tapText fails at once if MAIN MENU is not on the screen.
        game.tapText("MAIN MENU");
        game.run(2);

        assertSame(game.activity.sceneManager.mainMenu, game.activity.sceneManager.currentScreen);
        assertTrue(game.describe(), game.texts().contains("RESUME"));
    }

    /**
     * J54: the cash button shows the current cash and the newest receipts; the initial cash load
     * leaves no row. The expense is booked on the model as a purchase would book it. Back closes.
     */
    @Test
    public void cashButtonShowsLatestReceipts()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        game.tap(CASH_X, BAR_Y);
        List<String> texts = game.texts();
        assertTrue(game.describe(), texts.contains("LATEST CASH RECEIPTS"));
        assertTrue(game.describe(), texts.contains("$ 300 K"));
        assertFalse(game.describe(), texts.contains("INITIAL CASH - 17:00"));
        game.activity.onBackPressed();
        game.run(1);
        assertFalse(game.texts().contains("LATEST CASH RECEIPTS"));

        // The time is formatted before the booking, so it matches the row's " - time" suffix.
        final String at = station.balance.formatTime();
        // Takes 300 K down to 260 K, and the row shows "$ -40 K".
        station.getActiveChannel().changeCompanyCash(station.balance, TransactionType.EXPENSE_BUY_MOVIE_PRICE, -40000);
        game.tap(CASH_X, BAR_Y);
        texts = game.texts();
        assertTrue(game.describe(), texts.contains("$ 260 K"));
        assertTrue(game.describe(), texts.contains("MOVIE BOUGHT - " + at));
        assertTrue(game.describe(), texts.contains("$ -40 K"));
    }

    /** J55: the viewers button shows the hour's audience of the three channels; its corner closes it. */
    @Test
    public void viewersButtonShowsCurrentAudience()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        // Polls for up to 30 s while the viewers slot shows "-".
        for (int i = 0; i < 30 && bar(game, 329, 476).equals("-"); i++) {
            game.run(1); // until the broadcast window opens
        }
        game.tap(VIEWERS_X, BAR_Y);
        final List<String> texts = game.texts();
        assertTrue(game.describe(), texts.contains("CURRENT AUDIENCE - " + station.balance.hour() + "H"));
        for (Company channel : station.channels) {
            assertTrue(game.describe(), texts.contains(channel.boss.name.toUpperCase()));
        }
        // Nobody has put a movie on air yet.
        assertTrue(game.describe(), texts.contains("NO PROGRAM"));

        // Taps near the panel's top-right corner.
        game.tap(700, 70);
        assertFalse(game.texts().contains("CURRENT AUDIENCE - " + station.balance.hour() + "H"));
    }

    /** J56: the messages button shows the first unread message; the trash deletes it and the count drops. */
    @Test
    public void messagesButtonReadsAndDeletesMessages()
    {
        final GameDriver game = GameDriver.newMatch();
        // Every new match starts with one unread message.
        assertEquals("1", bar(game, 476, 560));
        game.tap(MESSAGES_X, BAR_Y);
        assertTrue(game.describe(), game.texts().contains("Cool Boss - 17:00"));

        // The trash button is hit by a fixed coordinate.
        game.tap(621, 294); // trash
        game.run(1);
        assertTrue(game.describe(), game.texts().contains("no messages!"));
        assertEquals("0", bar(game, 476, 560));
        game.activity.onBackPressed();
        game.run(1);
        assertFalse(game.texts().contains("INCOMING TEXTS"));
    }

    /** J57: the remote flips the mini TV to each rival in turn, then back to the own channel; a double tap flips once. */
    @Test
    public void remoteFlipsTheChannelOnTheMiniTv()
    {
        final GameDriver game = GameDriver.newMatch();
        final Company[] channels = game.activity.gameState.station.channels;
        final int own = java.util.Arrays.asList(channels).indexOf(game.activity.gameState.station.getActiveChannel());
        assertTrue(game.texts().contains(channels[own].boss.name.toUpperCase() + " TV"));
        // The STATION box holds its title, the channel line and the rating line whole.
        final org.andengine.c.a_2 station = game.activity.sceneManager.hud.stationPanel;
        final float[] from = station.a(0, 0, new float[2]);
        final float[] to = station.a(station.L(), station.M(), new float[2]);
        int lines = 0;
        for (GameDriver.Label line : game.screen()) {
            // Picks the texts whose centre lies inside the box across and below its top. Each must
            // fit whole: its top at or below from[1] and its bottom (2 * centerY - y) at or above
            // to[1].
            if (line.centerX > from[0] && line.centerX < to[0] && line.centerY > from[1]) {
                assertTrue(line.text + " outside the STATION box:\n" + game.describe(), line.y >= from[1] && 2 * line.centerY - line.y <= to[1]);
                lines++;
            }
        }
        assertEquals(game.describe(), 3, lines);

        for (int i = 1; i <= 3; i++) {
            game.tapText("REMOTE");
            // Flips through (own + i) % 3. With own = 0 the channel goes 1, 2 and then back to 0.
            assertTrue(game.describe(), game.texts().contains(channels[(own + i) % 3].boss.name.toUpperCase() + " TV"));
        }

        // Two taps 100 ms apart: the second, within 500 ms, is ignored.
        for (int i = 0; i < 2; i++) {
            final long t = SystemClock.uptimeMillis();
            // Down and up are sent with no looper step between them, and the two taps are 0.1 s
            // apart.
            game.activity.x.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 494, 430, 0));
            game.activity.x.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 494, 430, 0));
            game.run(0.1);
        }
        game.run(1.5);
        // The three flips above ended on the own channel, so a single accepted flip shows own + 1.
        assertTrue(game.describe(), game.texts().contains(channels[(own + 1) % 3].boss.name.toUpperCase() + " TV"));
    }

    /**
     * While a HUD panel is open the building takes no touches: a drag does not scroll it.
     * Closed, the same drag does.
     */
    @Test
    public void openPanelBlocksTheBuilding()
    {
        final GameDriver game = GameDriver.newMatch();
        final org.andengine.b.a.b camera = game.activity.c.getCamera();
        game.tap(CASH_X, BAR_Y);
        // 3 s for the panel to open before the top position is read.
        game.run(3);
        final float top = camera.getYMin();
        // The finger moves 180 px down, from y 150 to y 330. With the panel open, YMin must stay
        // within 0.5 px.
        game.drag(360, 150, 360, 330);
        assertEquals(top, camera.getYMin(), 0.5f);

        game.tap(CASH_X, BAR_Y);
        game.run(3);
        final float free = camera.getYMin();
        game.drag(360, 150, 360, 330);
        // With a delta of 20, this passes only if YMin moved by more than 20 px.
        assertNotEquals(free, camera.getYMin(), 20f);
    }
}
