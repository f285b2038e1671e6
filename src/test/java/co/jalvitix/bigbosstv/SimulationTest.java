/*
 * Runs whole matches on GameDriver's game clock and checks what the background jobs leave in the
 * model: the boss's walk, hourly news, ranking, ads and messages, the day-end settlement, the
 * rivals' moves, the win condition, the remote config and the purchase sync. Tests poll with
 * run(n) in bounded loops, so a stalled clock shows up as a failed assertion instead of a hang.
 * remoteConfig reaches the config callback by reflection to hand it a body as an HTTP answer
 * would. pauseAndResume drives the activity's lifecycle so that the work done on resume runs.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.activity.rooms.BossRoom;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.CashEntry;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.Contest;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.Sponsor;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.model.TvChannel;

/** Background jobs of a running match: clock, walking, hourly broadcast, day end, rivals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class SimulationTest
{
    /** J60, J61: game time runs on the HUD clock and the boss walks to the big boss's office on his own. */
    @Test
    public void theClockRunsAndTheBossWalksIntoTheBossOffice()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        final String clock = clock(game);
        final int minute = station.balance.minute;
        // getTrack is the boss's column; a different value later shows he walked.
        final int column = station.getActiveChannel().boss.position.getTrack();
        assertTrue(game.describe(), game.texts().contains("Fast Forwarding")); // a long walk speeds the clock up

        // Up to 30 steps for the walk into BossRoom to finish.
        for (int i = 0; i < 30 && !(game.activity.sceneManager.currentScreen instanceof BossRoom); i++) {
            game.run(1);
        }

        assertTrue(game.describe(), game.activity.sceneManager.currentScreen instanceof BossRoom);
        assertNotEquals(column, station.getActiveChannel().boss.position.getTrack());
        assertTrue(station.balance.minute > minute);
        // The HUD clock text changed as well as the model's minute.
        assertNotEquals(clock, clock(game));
    }

    /** J60, J85 ✘: without a match, a queued save (and any match command) is refused. */
    @Test
    public void aMatchCommandWithoutAMatchIsRefused()
    {
        final GameDriver game = new GameDriver();
        final List<ErrorCode> results = new ArrayList<>();
        // A bare GameDriver has no match, so the queued save must come back refused.
        game.activity.gameState.gameEvents.enqueueSave((EventWrapper e) -> results.add(e.value), false);
        game.run(1);
        assertEquals(List.of(ErrorCode.EXISTING_MATCH_REQUIRED), results);
    }

    /**
     * J62, J63, J64, J65, J74, J85: each hour brings news stories, a news audience, a ranking of the
     * movies, an aired (or missed) ad with its phone note, and an autosave at minute 3.
     */
    @Test
    public void eachHourBringsNewsRankingAdsNotesAndASave()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        final Company player = station.getActiveChannel();
        final int stories = player.adTapes.size();
        // Runs until minute 6 of 19h, so both the 18h and the 19h hours have been processed and
        // the minute-3 autosave is past.
        while (station.balance.hour() < 19 || station.balance.slotIndex() % 60 < 6) {
            game.run(1);
        }

        assertTrue(player.adTapes.size() > stories); // J62
        final DaySchedule today = player.getScheduleOfDay(0);
        final Placement news = today.getPlacement(1, SlotType.NEWS); // J63: the desk's first story reaches viewers at 19h
        assertTrue(news.locked && news.values[0] > 0 && news.counts[0] > 0);
        for (Company company : station.channels) { // J64: every channel has its place at 18h
            // avatarIds[0] holds a place from 0 to 2 among the three channels.
            assertTrue(company.avatarIds[0] >= 0 && company.avatarIds[0] <= 2);
        }
        for (Company company : station.channels) { // J65, J74
            final Placement ad = company.getScheduleOfDay(0).getPlacement(0, SlotType.AD);
            if (ad == null) {
                assertTrue(notes(company).contains("Mad Boss: You didn't put an Ad on the 18h slot! Are you crazy??"));
            } else {
                assertTrue(ad.locked);
                // An aired ad is either done or has left a note that it failed or that the 18h
                // program was missing.
                assertTrue(ad.done || notes(company).stream().anyMatch(n -> n.contains(" ad failed!") || n.contains("program for the 18h")));
            }
        }
        // The saved match's time records the latest autosave, whose minute is 3.
        final SlotTime saved = game.activity.saveManager.buildMatchRawData(station.stationId).parent; // J85
        assertEquals(3, saved.slotIndex() % 60);
        // Waits up to 60 steps for at least two unread messages.
        for (int i = 0; i < 60 && player.countActiveMessages() < 2; i++) {
            game.run(1);
        }
        game.run(1);
        final int unread = player.countActiveMessages();
        assertTrue(unread > 1);
        // The HUD badge is capped at 9: 12 unread messages show "9".
        assertTrue(game.describe(), game.texts().contains(String.valueOf(Math.min(9, unread))));
    }

    /**
     * J66, J67, J68, J69, J70, J79, J81: after 24h the clock shows "= END =", every boss walks home,
     * the day's bills and contest are settled, an interstitial shows, and day 2 begins.
     */
    @Test
    public void theDayEndsWithBillsContestAdAndTheNextDay()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        // A version one above the current one makes the body apply; its third field sets the
        // interstitial interval, which the config test shows as 10 giving 600 000 ms.
        remoteConfig(game, "1001;" + (game.activity.hud.prefs.getConfigVersion() + 1) + ";3;0;0;0;a;b;3");
        final long adShown = game.activity.appStateTracker.timer.getLastShownTime();
        final int[] positions = new int[3];
        boolean rivalsMoved = false;
        // Samples every boss's position every 2 s until hour() passes 24.
        while (station.balance.hour() < 25) {
            game.run(2);
            for (int i = 0; i < 3; i++) {
                // Frame times 100 plus track packs a position into one int: frame 3, track 12
                // gives 312.
                final int at = station.channels[i].boss.position.getFrame() * 100 + station.channels[i].boss.position.getTrack();
                // Only the two rivals count, and only after a first sample, since 0 marks no
                // sample yet.
                rivalsMoved |= i < 2 && positions[i] != 0 && positions[i] != at;
                positions[i] = at;
            }
        }
        game.run(1);
        assertTrue(game.describe(), game.texts().contains("= END ="));
        assertTrue(rivalsMoved); // J69, J70
        // Up to 120 steps for the day counter to move to 1.
        for (int i = 0; i < 120 && station.balance.day == 0; i++) {
            game.run(1);
        }
        assertEquals(1, station.balance.day);
        game.run(2);
        assertTrue(game.describe(), game.texts().contains("Day 2"));
        assertTrue(game.activity.appStateTracker.timer.getLastShownTime() > adShown); // J79

        final Contest contest = game.activity.gameState.cameraRig.getContest(0); // J68
        assertNotNull(contest.getWinner());
        for (Company company : station.channels) { // J67
            int maintenance = 0;
            int news = 0;
            int prize = 0;
            for (CashEntry entry : (List<CashEntry>) company.getCashEntriesOf(0)) {
                maintenance += entry.cashType == TransactionType.EXPENSE_ANTENNA_MAINTENANCE ? entry.amount : 0;
                news += entry.cashType == TransactionType.EXPENSE_NEWS_CONNECTION ? entry.amount : 0;
                prize += entry.cashType == TransactionType.INCOME_CONTEST_PRIZE ? entry.amount : 0;
                assertNotEquals(TransactionType.EXPENSE_LOAN_INTEREST, entry.cashType);
            }
            int dailyPrices = 0;
            for (AdSlot antenna : company.ads) {
                // The sum of the antennas' capacity must match the day's antenna maintenance.
                dailyPrices += antenna.capacity;
            }
            int fees = 0;
            for (ScheduleEntry agency : company.slots) {
                // Each connected anchor costs order thousands a day, the same salary booked when
                // hiring.
                fees += agency == null ? 0 : agency.order * 1000;
            }
            assertEquals(-dailyPrices, maintenance);
            assertEquals(-fees, news);
            // Only the winner books a prize, equal to the contest's duration.
            assertEquals(contest.getWinner() == company.type ? contest.duration : 0, prize);
            // history holds a single value, the cash left after day 0.
            assertEquals(List.of(company.getCash()), company.history);
        }
        // The winner is either NEUTRAL or one of the station's channels.
        assertTrue(contest.getWinner() == TvChannel.NEUTRAL || station.getChannel(contest.getWinner()) != null);
        boolean rivalsBought = false; // J70: rivals buy in the shops as the player does
        for (int i = 0; i < 2; i++) {
            for (CashEntry entry : (List<CashEntry>) station.channels[i].getCashEntriesOf(0)) {
                rivalsBought |= entry.cashType == TransactionType.EXPENSE_BUY_NEWS || entry.cashType == TransactionType.EXPENSE_BUY_MOVIE_PRICE;
            }
        }
        assertTrue(rivalsBought);
    }

    /** J71: a rival whose reputation has fallen to 0 drops out of the match. */
    @Test
    public void aRivalWithoutReputationDropsOut()
    {
        final GameDriver game = GameDriver.newMatch();
        final Company rival = game.activity.gameState.station.channels[0];
        assertFalse(rival.hired);
        // A reputation below zero has to make the match set finished within the loop's steps.
        rival.reputation = -5;
        for (int i = 0; i < 30 && !rival.finished; i++) {
            game.run(1);
        }
        assertTrue(rival.finished);
        assertFalse(game.activity.gameState.station.channels[1].finished);
    }

    /** J73: the cash goal counts cash less the loan; once reached, the match ends with CONGRATULATIONS. */
    @Test
    public void reachingTheCashGoalWinsTheMatch()
    {
        final GameDriver game = GameDriver.newMatch();
        final TvStation station = game.activity.gameState.station;
        final Company player = station.getActiveChannel();
        // The goal is programSlot.count thousands.
        final int goal = station.config.programSlot.count * 1000;
        // With 100 000 held in day as a loan, cash at the goal is not enough to win.
        player.day = 100000; // a loan
        // Books exactly the missing amount, so cash equals the goal.
        player.changeCompanyCash(station.balance, TransactionType.INCOME_AD_COMPLETED_PAY, goal - player.getCash());
        game.run(3);
        assertFalse(game.describe(), game.texts().contains("CONGRATULATIONS, YOU WON!!"));

        // Clearing the loan makes cash less loan reach the goal.
        player.day = 0;
        game.run(3);
        assertTrue(game.describe(), game.texts().contains("CONGRATULATIONS, YOU WON!!"));
    }

    /** J81: a newer config sets the ad interval and rating day; an old version or a bad format changes nothing. */
    @Test
    public void remoteConfigAppliesOnlyNewerWellFormedVersions()
    {
        final GameDriver game = new GameDriver();
        final co.jalvitix.bigbosstv.activity.handler.PreferenceStore prefs = game.activity.hud.prefs;
        // Version 4 as the base, so the body's version 5 is newer.
        prefs.setConfigVersion(4);
        remoteConfig(game, "1001;5;10;0;0;0;a;b;3");
        assertEquals(5, prefs.getConfigVersion());
        assertEquals(600000, prefs.getInterstitialIntervalMs());
        assertEquals(3, prefs.getMinDayToAskForRating());

        // The same version 5 again is not newer and is ignored.
        remoteConfig(game, "1001;5;20;0;0;0;a;b;7");
        // Version 6 with 1002 in the first field is refused.
        remoteConfig(game, "1002;6;20;0;0;0;a;b;7");
        // A body with eight fields instead of nine is refused.
        remoteConfig(game, "1001;6;20;0;0;0;a;b");
        assertEquals(5, prefs.getConfigVersion());
        assertEquals(600000, prefs.getInterstitialIntervalMs());
        assertEquals(3, prefs.getMinDayToAskForRating());
    }

    /** J72: the basic tutorial shows its first step, which completes once the boss is in his office; the next step follows. */
    @Test
    public void theTutorialAdvancesWhenTheBossEntersHisOffice()
    {
        final GameDriver game = new GameDriver();
        game.tapText("START");
        game.answerDialog(AlertDialog.BUTTON_POSITIVE);
        game.run(2);
        assertTrue(game.describe(), game.texts().contains("1. WELCOME"));
        assertTrue(game.describe(), game.texts().contains("Your Action: ENTER YOUR OFFICE"));
        assertTrue(game.activity.hud.prefs.hasStartedTutorial());
        game.tapText("CLOSE");

        final TvStation station = game.activity.gameState.station;
        final co.jalvitix.bigbosstv.data.model.Employee boss = station.getActiveChannel().boss;
        final co.jalvitix.bigbosstv.building.RoomDoor office = game.activity.gameState.fanMeter.getRoomDoor(station.getActiveChannel().type,
                co.jalvitix.bigbosstv.model.FloorKind.OFFICE);
        // Whenever the boss stands idle, the walk to his office is queued again, until the
        // tutorial counts its first step done in pendingCount.
        for (int i = 0; i < 60 && station.pendingCount == 0; i++) {
            if (!boss.active) {
                game.activity.gameState.gameEvents.enqueueMove(e -> { }, boss, office.position, true, false);
            }
            game.run(1);
        }
        assertEquals(1, station.pendingCount);
        assertTrue(game.describe(), game.texts().contains("2. PROGRAMMING"));
    }

    /**
     * J80, J79 ✘: the purchase sync mirrors the store: an owned Remove Ads is stored and keeps interstitials
     * away; once the store lists nothing, it is dropped and an interstitial may show again.
     */
    @Test
    public void thePurchaseSyncMirrorsTheStore()
    {
        // Binds the billing intent to a stub service so that the app's purchase query reaches the
        // purchase recorded next.
        final android.content.Intent bind = new android.content.Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new android.content.ComponentName("com.android.vending", "InAppBillingService"), new android.os.Binder());
        com.android.vending.billing.IInAppBillingService.Stub.recordPurchase("boss_remove_ads_v1");
        final GameDriver game = new GameDriver();
        final co.jalvitix.bigbosstv.data.save.OwnedIapStore owned = game.activity.dynamicDatabase.ownedIapStore;
        remoteConfig(game, "1001;" + (game.activity.hud.prefs.getConfigVersion() + 1) + ";3;0;0;0;a;b;3");
        // Resuming runs the purchase sync, which stores the Remove Ads item.
        pauseAndResume(game);
        assertTrue(owned.ownsIap(co.jalvitix.bigbosstv.model.Product.boss_remove_ads_v1));
        game.run(120); // the clock starts at 0 here: its first 120 s count as just after a purchase
        assertFalse(game.activity.appStateTracker.timer.canShow());

        // With the store's list emptied, the next resume has to drop the stored item.
        com.android.vending.billing.IInAppBillingService.Stub.clearPurchases();
        pauseAndResume(game);
        assertTrue(owned.getOwnedIaps().isEmpty());
        assertTrue(game.activity.appStateTracker.timer.canShow());
    }

    private static void pauseAndResume(final GameDriver game)
    {
        // Pausing then resuming runs the work done on resume; two seconds let it finish.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnPause(game.activity);
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(game.activity);
        game.run(2);
    }

    private static String clock(final GameDriver game)
    {
        // The HUD clock is the first text shaped like "12 : 34", or empty when none is shown.
        return game.texts().stream().filter(t -> t.matches("\\d\\d : \\d\\d")).findFirst().orElse("");
    }

    private static List<String> notes(final Company company)
    {
        final List<String> notes = new ArrayList<>();
        for (Sponsor note : company.messages) {
            // Notes are built as "category: name", the form the Mad Boss text is compared in.
            notes.add(note.category + ": " + note.name);
        }
        return notes;
    }

    /** Hands a config file's text to the updater as its HTTP client does when the GET answers. */
    private static void remoteConfig(final GameDriver game, final String body)
    {
        try {
            // Looks ConfigCallback up by name and builds it with the ConfigUpdater before handing
            // it the body.
            final java.lang.reflect.Constructor<?> callback = Class.forName("co.jalvitix.bigbosstv.activity.handler.ConfigCallback")
                    .getDeclaredConstructor(co.jalvitix.bigbosstv.activity.handler.ConfigUpdater.class);
            callback.setAccessible(true);
            ((com.a.a.a.f) callback.newInstance(game.activity.scheduler)).a(body);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test.
            throw new AssertionError(e);
        }
    }
}
