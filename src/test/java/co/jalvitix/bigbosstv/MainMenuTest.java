/*
 * Drives the main menu and everything it leads to: START's routing through tutorial offers, the
 * job ranks and the level select, plus RESUME, ABOUT, SHOP, purchases, HELP, the back key,
 * analytics logging and music. Each test starts a fresh GameDriver, then reaches its state either
 * by tapping through the screens or by writing prefs and stores directly, as afterTutorialOne and
 * toJobRanks do. Store ownership is static: storeLists records purchases and registers the billing
 * bind before the driver starts. pauseAndResume then runs the app's purchase sync to completion.
 * playMiamiAndQuit saves a real match and keeps its id and cash in instance fields for the resume
 * test to compare against.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.model.Product;

import com.android.vending.billing.IInAppBillingService;

/**
 * J2-J11: the main menu's START routing, tutorial offers, job ranks, resume, about, shop, purchases and help;
 * J77 back key, J82 analytics session and events, J83 music per screen and click sounds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class MainMenuTest
{
    /** Static state lives on between tests in one JVM; a new app process starts with none of it. */
    @Before
    @After
    public void likeANewProcess()
    {
        // Purchases and the paused flag are static, so resetting them on both sides keeps
        // storeLists in one test from making items owned in another.
        IInAppBillingService.Stub.clearPurchases();
        GameConstants.paused = false;
    }

    /** J2: START with a game in progress asks first; Cancel stays on the menu, Yes opens the job ranks for a new game. */
    @Test
    public void startWithAGameInProgressAsksBeforeDroppingIt()
    {
        // The saved match from playMiamiAndQuit turns START into a question; answerDialog returns
        // the dialog's message, which is checked after No has closed it.
        final GameDriver game = playMiamiAndQuit(new GameDriver());

        game.tapText("START");
        assertTrue(game.answerDialog(AlertDialog.BUTTON_NEGATIVE).contains("You have a game in progress"));
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("START", "RESUME")));
        game.tapText("START");
        // Yes drops the saved game and goes to the job ranks, because the tutorials no longer
        // apply to this save.
        game.answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.describe(), game.texts().contains("PLAY AS..."));

        // The new game can start after the old one was left from the pause panel.
        game.tapText("TRAINEE");
        game.tapText("MIAMI");
        game.tapText("PLAY");
        // Three seconds let the match load, so the building screen is current when checked.
        game.run(3);
        assertSame(game.describe(), game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
    }

    /** J3: the very first START offers the basic tutorial; Yes starts the tutorial-1 match. */
    @Test
    public void firstStartOffersTheBasicTutorial()
    {
        final GameDriver game = new GameDriver();

        game.tapText("START");
        // A fresh save has no tutorial progress, so the first START offers the basic one.
        assertEquals("Play the Basic Tutorial? It will take only a few minutes.", game.answerDialog(AlertDialog.BUTTON_POSITIVE));
        game.run(3);

        assertSame(game.describe(), game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
        // The running station's show names the city, which tells which tutorial match started.
        assertSame(City.TUTORIAL_TUTORIAL_1, game.activity.gameState.station.config.getShow(game.activity).city);
    }

    /** J4: after tutorial 1, START offers the advanced tutorial; Yes starts the tutorial-2 match. */
    @Test
    public void afterTutorialOneStartOffersTheAdvancedTutorial()
    {
        // afterTutorialOne writes only the prefs that finishing tutorial 1 leaves, so no match is
        // played.
        final GameDriver game = afterTutorialOne(new GameDriver());

        game.tapText("START");
        assertEquals("Do you want to play the Advanced Tutorial?", game.answerDialog(AlertDialog.BUTTON_POSITIVE));
        game.run(3);

        assertSame(game.describe(), game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
        assertSame(City.TUTORIAL_TUTORIAL_2, game.activity.gameState.station.config.getShow(game.activity).city);
    }

    /** J4 (J3): No opens the level select and the offer is not made again: START then opens the job ranks. */
    @Test
    public void decliningTheAdvancedTutorialSkipsItFromThenOn()
    {
        final GameDriver game = afterTutorialOne(new GameDriver());

        game.tapText("START");
        // No both opens the level select and marks tutorial 2 as skipped, which the second START
        // below depends on.
        game.answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.describe(), game.texts().contains("SELECT A CITY TO PLAY"));
        back(game);
        game.tapText("START");

        assertTrue(game.describe(), game.texts().contains("PLAY AS..."));
        assertTrue(game.activity.hud.prefs.isTutorialSkipped(City.TUTORIAL_TUTORIAL_2));
    }

    /** J5: with nothing bought only TRAINEE is playable; it opens the level select at that rank. */
    @Test
    public void traineeRankOpensTheLevelSelect()
    {
        final GameDriver game = toJobRanks(new GameDriver());

        // columnsShowing maps labels to job columns, so PLAY only under TRAINEE and INFO under the
        // other two means only Trainee is owned.
        assertEquals(Arrays.asList(0), columnsShowing(game, "PLAY"));
        assertEquals(Arrays.asList(1, 2), columnsShowing(game, "INFO"));
        game.tapText("TRAINEE");
        assertTrue(game.describe(), game.texts().contains("SELECT A CITY TO PLAY"));
        assertSame(JobRank.TRAINEE, game.activity.hud.prefs.getJobPosition());
    }

    /** J5: a locked rank opens the shop on the promotion it needs: Manager first, even for DIRECTOR. */
    @Test
    public void lockedRankOpensTheShopOnTheNextPromotion()
    {
        final GameDriver game = toJobRanks(new GameDriver());

        // DIRECTOR needs Manager first, so the shop opens on Promotion: Manager rather than
        // Director.
        game.tapText("DIRECTOR");
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("Promotion: Manager", "GET IT!")));
        back(game);
        game.tapText("START");
        game.tapText("MANAGER");
        assertTrue(game.describe(), game.texts().contains("Promotion: Manager"));
        // Opening a locked rank leaves the saved rank unchanged.
        assertSame(JobRank.TRAINEE, game.activity.hud.prefs.getJobPosition());
    }

    /** J6: RESUME brings back the saved match (same id, day and cash) in the building. */
    @Test
    public void resumeRestoresTheSavedMatch()
    {
        final GameDriver game = new GameDriver();
        // This sets savedId and savedCash on this test's instance before the match is left.
        playMiamiAndQuit(game);

        game.tapText("RESUME");
        game.run(3);

        assertSame(game.describe(), game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
        assertEquals(savedId, game.activity.gameState.station.stationId); // a new game would take the next id
        // Equal cash shows the saved channel state came back, not a new match's starting money.
        assertEquals(savedCash, game.activity.gameState.station.getActiveChannel().getCash());
        assertTrue(game.describe(), game.texts().contains("Day 1"));
    }

    /** J7: ABOUT shows the credits; a tap on them returns to the menu, but not while the panel still fades in. */
    @Test
    public void aboutShowsTheCreditsUntilTapped()
    {
        final GameDriver game = new GameDriver();

        game.tapText("ABOUT");
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("CREDITS", "SAMPLE STUDIO INC")));
        game.tapText("CREDITS");
        assertTrue(game.describe(), game.texts().contains("START"));

        final GameDriver.Label about = game.label("ABOUT");
        game.tap(about.centerX, about.centerY);
        // The second tap comes 0.2 seconds after ABOUT, while the credits fade in; if it were
        // taken, the panel would close and CREDITS would be gone after run(2).
        game.run(0.2);
        game.tap(about.centerX, about.centerY); // lands on the credits while they fade in: dropped
        game.run(2);
        assertTrue(game.describe(), game.texts().contains("CREDITS"));
    }

    /** J8: the shop shows one item at a time; the arrows wrap round Remove Ads and Promotion: Manager. */
    @Test
    public void shopArrowsBrowseTheItems()
    {
        final GameDriver game = new GameDriver();

        game.tapText("SHOP");
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("Remove Ads", "GET IT!")));
        // (619, 239) is the right arrow and (96, 239) the left; with two items, two rights and a
        // left each pass an end, so wrapping is checked both ways.
        game.tap(619, 239);
        assertTrue(game.describe(), game.texts().contains("Promotion: Manager"));
        game.tap(619, 239);
        assertTrue(game.describe(), game.texts().contains("Remove Ads"));
        game.tap(96, 239);
        assertTrue(game.describe(), game.texts().contains("Promotion: Manager"));
        game.tapText("MAIN MENU");
        assertTrue(game.describe(), game.texts().contains("START"));
    }

    /** J8: with everything bought (store sync at start) the shop does not open. */
    @Test
    public void shopStaysClosedWhenEverythingIsOwned()
    {
        // All three products are listed before launch, so after the sync the shop has nothing left
        // to offer.
        storeLists("boss_remove_ads_v1", "boss_job_manager_v1", "boss_job_director_v1");
        final GameDriver game = new GameDriver();
        pauseAndResume(game); // the purchase sync at launch runs before the data is loaded

        game.tapText("SHOP");
        // The toast is the only sign of the refusal, and the menu stays current.
        assertEquals("You have bought everything already! :)", ShadowToast.getTextOfLatestToast());
        assertTrue(game.describe(), game.texts().contains("START"));
    }

    /**
     * J9: GET IT! on Remove Ads: the store (stand-in) refuses, the player reads "Failed to request item.";
     * once the store lists the purchase, the purchase sync on resume stores it and the shop drops the item.
     */
    @Test
    public void removeAdsIsRefusedUnpaidAndLeavesTheShopOnceOwned()
    {
        // With no SKUs the bind still succeeds, but the store owns nothing, so GET IT! is refused
        // instead of failing for a missing store.
        storeLists();
        final GameDriver game = new GameDriver();
        game.tapText("SHOP");
        game.tapText("GET IT!");
        assertEquals("Failed to request item.", ShadowToast.getTextOfLatestToast());
        // The refused request must not mark the item owned.
        assertFalse(game.activity.dynamicDatabase.ownedIapStore.ownsIap(Product.boss_remove_ads_v1));

        // Only once the purchase is listed does the sync at resume write it to the owned store.
        IInAppBillingService.Stub.recordPurchase("boss_remove_ads_v1");
        pauseAndResume(game);
        // Leaving and reopening the shop makes it list its items again, now without the owned one.
        game.tapText("MAIN MENU");
        game.tapText("SHOP");

        assertTrue(game.activity.dynamicDatabase.ownedIapStore.ownsIap(Product.boss_remove_ads_v1));
        assertTrue(game.describe(), game.texts().contains("Promotion: Manager"));
        // With one item left, the right arrow still shows Promotion: Manager instead of bringing
        // back Remove Ads.
        game.tap(619, 239);
        assertFalse(game.describe(), game.texts().contains("Remove Ads"));
    }

    /** J10: a Manager promotion synced from the store makes MANAGER playable and puts Director in the shop. */
    @Test
    public void managerPromotionUnlocksTheManagerRank()
    {
        storeLists("boss_job_manager_v1");
        final GameDriver game = new GameDriver();
        pauseAndResume(game);

        game.tapText("SHOP");
        // Owning Manager replaces that promotion with Director as the second item, after Remove
        // Ads.
        game.tap(619, 239);
        assertTrue(game.describe(), game.texts().contains("Promotion: Director"));
        back(game);
        toJobRanks(game);
        // Column 1 now shows PLAY as well, so MANAGER is playable.
        assertEquals(Arrays.asList(0, 1), columnsShowing(game, "PLAY"));
        game.tapText("MANAGER");
        game.tapText("MIAMI");
        assertTrue(game.describe(), game.texts().contains("MANAGER")); // the card's rank
        // Choosing MANAGER on the ranks screen stores it as the current rank.
        assertSame(JobRank.MANAGER, game.activity.hud.prefs.getJobPosition());
    }

    /** J11: HELP lists the topics with the first one's text; a topic tap shows its text; BACK returns. */
    @Test
    public void helpShowsTheChosenTopic()
    {
        final GameDriver game = new GameDriver();

        game.tapText("HELP");
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("1. THE GOAL", "3. PROGRAMMING")));
        // Whatever label sits at index 6 of the opening screen is kept, and it must be gone once
        // another topic is shown.
        final String goalText = game.screen().get(6).text;
        game.tapText("3. PROGRAMMING");
        final List<String> texts = game.texts();
        // Once chosen, the topic's name appears twice on the screen.
        assertEquals(game.describe(), 2, texts.stream().filter("3. PROGRAMMING"::equals).count());
        assertFalse(game.describe(), texts.contains(goalText));
        game.tapText("BACK TO MAIN MENU");
        assertTrue(game.describe(), game.texts().contains("START"));
    }

    /** J77: back closes the top-most panel first (city card, then level select), a press within 300 ms is dropped, and on HOME the app closes. */
    @Test
    public void backClosesTheTopPanelFirstThenLeaves()
    {
        final GameDriver game = new GameDriver();
        game.tapText("START");
        game.answerDialog(AlertDialog.BUTTON_NEGATIVE);
        game.tapText("MIAMI");

        game.activity.onBackPressed();
        game.activity.onBackPressed(); // within 300 ms: ignored
        game.run(2);
        // The first back closed only the city card; the level select is still up without its PLAY
        // button.
        assertTrue(game.describe(), game.texts().contains("SELECT A CITY TO PLAY"));
        assertFalse(game.describe(), game.texts().contains("PLAY"));
        back(game);
        assertTrue(game.describe(), game.texts().contains("START"));
        // Back from a panel only closes that panel; back from the menu itself finishes the
        // activity.
        assertFalse(game.activity.isFinishing());
        back(game);
        assertTrue(game.activity.isFinishing());
    }

    /** J77: in the building, back opens the pause panel and a second back closes it again. */
    @Test
    public void backInTheBuildingTogglesThePausePanel()
    {
        // newMatch returns a driver already in the building, so back reaches the pause panel
        // directly.
        final GameDriver game = GameDriver.newMatch();

        back(game);
        assertTrue(game.describe(), game.texts().contains("MIAMI - GAME PAUSED"));
        back(game);
        assertFalse(game.describe(), game.texts().contains("MIAMI - GAME PAUSED"));
        assertSame(game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
    }

    /** J82: the crash reporter starts with the app; the analytics session opens and closes with it; menu panels log their events. */
    @Test
    public void analyticsSeeTheSessionAndTheMenuEvents()
    {
        final GameDriver game = new GameDriver();
        game.tapText("ABOUT");
        game.tapText("CREDITS");
        game.tapText("SHOP");
        // Stopping the activity is what ends the analytics session checked below.
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(game.activity);

        final List<String> events = new ArrayList<>();
        // Analytics calls are read back in order from their log tag, so the first and last entries
        // give the session's start and end.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            events.add(item.msg);
        }
        assertTrue(events.toString(), events.get(0).startsWith("onStartSession"));
        assertTrue(events.toString(), events.contains("logEvent - Boss_Opened_About"));
        // ShopListSize=2 fits a fresh install, where both shop items are still for sale.
        assertTrue(events.toString(), events.contains("logEvent - Boss_Opened_Shop {ShopListSize=2}"));
        assertEquals("onEndSession", events.get(events.size() - 1));
        // The crash reporter's init is likewise checked from its log tag.
        assertTrue(ShadowLog.getLogsForTag("Crittercism").stream().anyMatch(item -> item.msg.startsWith("init")));
    }

    /** J83: each screen plays its own looping track and stops the last one; menu buttons click; with music off nothing plays. */
    @Test
    public void musicFollowsTheScreenAndButtonsClick()
    {
        final GameDriver game = new GameDriver();
        assertEquals(Arrays.asList("sfx/music_mainmenu.ogg"), playingTracks(game));
        // The click sound is found by its asset name, so its play count before and after the SHOP
        // tap shows exactly one click.
        final org.andengine.a.c.a_2 click = game.activity.getEngine().j().getSounds().stream()
                .filter(s -> s.getAssetPath().endsWith("btn_click_ps_1.ogg")).findFirst().get();
        final int clicks = click.getPlayCount();
        game.tapText("SHOP");
        assertEquals(clicks + 1, click.getPlayCount());
        game.tapText("MAIN MENU");

        game.tapText("START");
        game.answerDialog(AlertDialog.BUTTON_NEGATIVE);
        game.tapText("MIAMI");
        game.tapText("PLAY");
        game.run(3);
        // Entering the building swaps the menu track for the outside track; only one is playing.
        assertEquals(Arrays.asList("sfx/music_outside.ogg"), playingTracks(game));

        back(game);
        game.tap(396, 164); // the toggle beside MUSIC
        assertFalse(game.activity.hud.prefs.isMusicEnabled());
        // Leaving with music off means the menu track is not started either, so no track plays.
        game.tapText("MAIN MENU");
        game.run(2);
        assertEquals(Arrays.asList(), playingTracks(game));
    }

    // ------------------------------------------------------------------------------------------

    private long savedCash;
    // Set by playMiamiAndQuit for resumeRestoresTheSavedMatch; JUnit makes a new instance for
    // every test, so nothing carries over between tests.
    private int savedId;

    /** New game in MIAMI, a pause and resume of the app (which saves), then MAIN MENU on the pause panel. */
    private GameDriver playMiamiAndQuit(final GameDriver game)
    {
        game.tapText("START");
        game.answerDialog(AlertDialog.BUTTON_NEGATIVE);
        game.tapText("MIAMI");
        game.tapText("PLAY");
        game.run(3);
        // Cash and id are read before pauseAndResume, which saves, so they are the values a
        // correct resume must bring back.
        savedCash = game.activity.gameState.station.getActiveChannel().getCash();
        savedId = game.activity.gameState.station.stationId;
        pauseAndResume(game);
        // In the building back opens the pause panel, and its MAIN MENU leaves the match while it
        // stays saved.
        back(game);
        game.tapText("MAIN MENU");
        game.run(2);
        return game;
    }

    private static List<String> playingTracks(final GameDriver game)
    {
        final List<String> playing = new ArrayList<>();
        // Only tracks reporting isPlaying are kept, each by its asset path, in the engine's own
        // order.
        for (org.andengine.a.b.a_2 track : game.activity.getEngine().k().getMusics()) {
            if (track.isPlaying()) {
                playing.add(track.getAssetPath());
            }
        }
        return playing;
    }

    /** Both tutorials dealt with, so START opens the job ranks. */
    private static GameDriver toJobRanks(final GameDriver game)
    {
        afterTutorialOne(game);
        // Marking tutorial 2 skipped removes the last tutorial offer, so START goes straight to
        // the ranks.
        game.activity.hud.prefs.setTutorialSkipped(City.TUTORIAL_TUTORIAL_2);
        game.tapText("START");
        assertTrue(game.describe(), game.texts().contains("PLAY AS..."));
        return game;
    }

    /** What playing the basic tutorial to its end records. */
    private static GameDriver afterTutorialOne(final GameDriver game)
    {
        game.activity.hud.prefs.setStartedTutorial();
        game.activity.hud.prefs.setTutorialFinished(City.TUTORIAL_TUTORIAL_1);
        return game;
    }

    /** Job columns (0 TRAINEE, 1 MANAGER, 2 DIRECTOR) whose card shows the text. */
    private static List<Integer> columnsShowing(final GameDriver game, final String text)
    {
        final List<Integer> columns = new ArrayList<>();
        for (GameDriver.Label label : game.screen()) {
            if (label.text.equals(text)) {
                // Cards are 200 pixels wide starting at x 80, so the division gives the column;
                // for example, a label at x 310 gives 230 / 200, which truncates to 1, MANAGER.
                columns.add((int) ((label.x - 80) / 200));
            }
        }
        return columns;
    }

    private static void back(final GameDriver game)
    {
        game.activity.onBackPressed();
        // Two seconds let the panel's closing finish before the next tap or check.
        game.run(2);
    }

    /** The app goes to the background and comes back; waits for the purchase check it starts. */
    static void pauseAndResume(final GameDriver game)
    {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game.activity);
        // Resuming starts the purchase check on AsyncTask's serial executor, which runs tasks one
        // at a time in order.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(game.activity);
        final CountDownLatch checked = new CountDownLatch(1);
        // The countdown queued behind that check runs only after it, so the latch opens once the
        // check is done.
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        try {
            // The wait gives up after 20 seconds, and an interrupt is restored rather than
            // swallowed.
            checked.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Two more seconds let the game apply the check's result before the test taps on.
        game.run(2);
    }

    /** The store answers binding with the billing stand-in, which lists the given purchases as owned. */
    static void storeLists(final String... skus)
    {
        for (String sku : skus) {
            // The SKUs go into the billing service's static purchase list, which the
            // likeANewProcess methods clear.
            IInAppBillingService.Stub.recordPurchase(sku);
        }
        final Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Robolectric answers a bind with this exact intent by connecting the given component and
        // binder; without it the app would not reach the billing service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), new Binder());
    }
}
