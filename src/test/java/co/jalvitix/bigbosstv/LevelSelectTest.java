/*
 * Drives the level select that follows START and checks what each map, country row and city card
 * shows. Each test builds a fresh GameDriver and can first record wins with win(), which writes
 * Trainee matches straight into the saved-game store. Those wins must be recorded before
 * levelSelect() is called, because the level select reads them when it opens. levelSelect()
 * answers START's dialog with No to reach the maps, and labels are then found and tapped by their
 * text or by screen coordinates. Purchases come from the static billing list, set through
 * MainMenuTest.storeLists and cleared around every test.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.action.location.Country;
import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.data.model.PlayedMatchInfo;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.model.JobRank;

import com.android.vending.billing.IInAppBillingService;

/** J12, J13, J15: the level select after START: country maps, locked countries, city cards, INFO on a locked city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class LevelSelectTest
{
    /** Static state lives on between tests in one JVM; a new app process starts with none of it. */
    @Before
    @After
    public void likeANewProcess()
    {
        // Without this reset, a purchase recorded by storeLists in an earlier test would count as
        // owned at the next test's purchase sync.
        IInAppBillingService.Stub.clearPurchases();
        GameConstants.paused = false;
    }

    /** J12: the USA map opens first; a country whose first cities are not won shows what is missing. */
    @Test
    public void lockedCountryListsTheCitiesStillToWin()
    {
        // A fresh save has no won city, so only the USA map is open and EUROPE sits in the country
        // list as a row.
        final GameDriver game = levelSelect(new GameDriver());
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("MIAMI", "NEW YORK", "USA", "EUROPE")));

        // Tapping the locked country shows its lock panel: the rank, the reason, and which cities
        // are still missing.
        game.tapText("EUROPE");
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList(
                "EUROPE TRAINEE : LOCKED", "Finish USA First", "None", "Miami, New York")));
        // PARIS is one of EUROPE's cities in the next test, so its absence shows the map did not
        // switch to EUROPE.
        assertFalse(game.describe(), game.texts().contains("PARIS"));
    }

    /** J12 + J13: once the USA cities are won, EUROPE opens its map, and a won city's card shows the best time. */
    @Test
    public void wonCitiesOpenTheNextCountryAndShowTheirBestTime()
    {
        final GameDriver game = new GameDriver();
        // Miami is stored as won on day 7; the card checked below must read "Day 8, ", so the
        // shown day is one past the stored one.
        win(game.activity, "Miami", 7, 90);
        // With both USA cities won, EUROPE's lock condition is met.
        win(game.activity, "New York", 12, 0);
        levelSelect(game);

        game.tapText("MIAMI");
        assertTrue(game.describe(), game.texts().stream().anyMatch(t -> t.startsWith("Day 8, ")));
        // Back closes the card, and two seconds of game time pass so the card is gone before
        // EUROPE is tapped.
        game.activity.onBackPressed();
        game.run(2);
        game.tapText("EUROPE");
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("PARIS", "BERLIN")));
        assertFalse(game.describe(), game.texts().contains("EUROPE TRAINEE : LOCKED"));
    }

    /** J12: a rank chosen earlier but no longer owned falls back to TRAINEE when the level select opens. */
    @Test
    public void savedRankNoLongerOwnedFallsBackToTrainee()
    {
        final GameDriver game = new GameDriver();
        // MANAGER is saved as the chosen rank while no Manager purchase is listed, so opening the
        // level select must reset it.
        game.activity.hud.prefs.setJobPosition(JobRank.MANAGER);
        levelSelect(game);

        game.tapText("MIAMI");
        assertTrue(game.describe(), game.texts().contains("TRAINEE"));
        // The reset is written back to the prefs, not just shown on the card.
        assertSame(JobRank.TRAINEE, game.activity.hud.prefs.getJobPosition());
    }

    /** J13: a city tab opens its card: goal, best time not yet set, PLAY. */
    @Test
    public void cityTabShowsItsLevelCard()
    {
        final GameDriver game = levelSelect(new GameDriver());

        game.tapText("MIAMI");
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("TRAINEE", "City Not Finished Yet!", "PLAY")));
        // The day count depends on the level data, so only the wording is matched.
        assertTrue(game.describe(), game.texts().stream().anyMatch(t -> t.matches("Goal in \\d+ Days")));
    }

    /** J13 + J15: a city with no Trainee level shows what it needs; INFO opens the shop on that promotion. */
    @Test
    public void lockedCityCardLeadsToItsPromotion()
    {
        final GameDriver game = levelSelect(new GameDriver());

        // CHICAGO's card offers INFO instead of PLAY, as a city with no Trainee level is expected
        // to.
        game.tapText("CHICAGO");
        assertTrue(game.describe(), game.texts().contains("INFO"));
        // The message may wrap onto two lines; turning newlines into spaces compares it wherever
        // the break falls.
        assertTrue(game.describe(), game.texts().stream().anyMatch(t -> t.replace('\n', ' ').equals("Get promoted to Manager first!")));
        assertFalse(game.describe(), game.texts().contains("PLAY"));
        game.tapText("INFO");
        assertTrue(game.describe(), game.texts().containsAll(Arrays.asList("Promotion: Manager", "GET IT!")));
    }

    /** J15: with every purchase owned there is no shop to go to: INFO opens the job ranks instead. */
    @Test
    public void infoWithEverythingOwnedOpensTheJobRanks()
    {
        // All three products are listed, so nothing remains for sale once the sync has run.
        MainMenuTest.storeLists("boss_remove_ads_v1", "boss_job_manager_v1", "boss_job_director_v1");
        final GameDriver game = new GameDriver();
        // The sync at launch runs before the data is loaded, so this pause and resume is what
        // stores the listed purchases as owned.
        MainMenuTest.pauseAndResume(game);
        levelSelect(game);

        game.tapText("CHICAGO");
        game.tapText("INFO");
        assertTrue(game.describe(), game.texts().contains("PLAY AS..."));
    }

    /**
     * J12, J13: on every map each city label and each country label lies whole on the screen, city
     * labels end left of the country list (x 520), each country label lies inside its row's title bar
     * (x 535 to 705), and a tap on a label's middle opens what it names: the country's map, or the
     * city's card.
     */
    @Test
    public void everyLabelOfEveryMapIsOnTheScreenAndOpensWhatItNames()
    {
        final GameDriver game = new GameDriver();
        // Every city with a Trainee schedule is marked won, so every country opens its map rather
        // than a lock panel.
        for (Show show : (List<Show>) game.activity.gameManager.shows) {
            if (game.activity.statusTracker.scheduleFor(show, JobRank.TRAINEE) != null) {
                win(game.activity, show.name, 7, 0);
            }
        }
        levelSelect(game);

        for (Country country : Country.values()) {
            GameDriver.Label row = game.label(country.name.toUpperCase());
            // The country list shows its rows down to y 432, where its down arrow sits.
            for (int i = 0; i < 3 && row.centerY > 432; i++) {
                game.tap(620, 456);
                row = game.label(country.name.toUpperCase());
            }
            assertWholeOnScreen(game, row);
            // Labels carry their left and top and their centre, so the right edge is 2 * centerX -
            // x; for example, x 540 with centerX 600 gives 660, inside 535 to 705.
            assertTrue(row.text + " outside its title bar:\n" + game.describe(), row.x >= 535 && 2 * row.centerX - row.x <= 705);
            game.tap(row.centerX, row.centerY);
            game.run(1.5);
            for (Show city : (List<Show>) game.activity.gameManager.shows) {
                final String name = city.name.toUpperCase();
                // A city's name must appear exactly when it belongs to this map's country, so a
                // city missing from its own map or showing on another one fails.
                assertEquals(name + " on the " + row.text + " map:\n" + game.describe(), city.city.country == country, game.texts().contains(name));
                if (city.city.country != country) {
                    continue;
                }
                final GameDriver.Label tab = game.label(name);
                assertWholeOnScreen(game, tab);
                // With the same edge formula, a tab at x 400 with centerX 450 ends at 500, left of
                // the list at 520.
                assertTrue(name + " runs into the country list:\n" + game.describe(), 2 * tab.centerX - tab.x < 520);
                game.tap(tab.centerX, tab.centerY);
                game.run(1.5);
                // The city's card is titled with its name.
                assertEquals(name + ":\n" + game.describe(), 2, game.texts().stream().filter(name::equals).count());
                // Back closes the card and two seconds pass, so the next city tab or country row
                // is tapped on the map.
                game.activity.onBackPressed();
                game.run(2);
            }
        }
    }

    // ------------------------------------------------------------------------------------------

    private static void assertWholeOnScreen(final GameDriver game, final GameDriver.Label label)
    {
        // The bounds 720 by 480 are the screen size set by the @Config qualifiers; the message
        // prints all four edges, rebuilt from the centre.
        assertTrue(label.text + " from (" + label.x + ", " + label.y + ") to (" + (2 * label.centerX - label.x) + ", " + (2 * label.centerY - label.y) + "):\n" + game.describe(),
                label.x >= 0 && 2 * label.centerX - label.x <= 720 && label.y >= 0 && 2 * label.centerY - label.y <= 480);
    }

    private static GameDriver levelSelect(final GameDriver game)
    {
        game.tapText("START");
        // START on these saves shows a dialog, and No leads to the level select instead of the
        // offered tutorial.
        game.answerDialog(AlertDialog.BUTTON_NEGATIVE);
        return game;
    }

    /** What winning the city at Trainee on the given day and minute records. */
    private static void win(final BossMainActivity activity, final String city, final int day, final int minutes)
    {
        for (Show show : (java.util.List<Show>) activity.gameManager.shows) {
            if (show.name.equals(city)) {
                // A city name with no matching show records nothing. The match id is 100 plus the
                // Trainee schedule's channel id, so each city gets its own saved match; for
                // example, channel 3 is saved as match 103.
                final int cityId = activity.statusTracker.scheduleFor(show, JobRank.TRAINEE).channelId;
                activity.dynamicDatabase.playedMatchStore.saveMatch(
                        new PlayedMatchInfo(100 + cityId, cityId, JobRank.TRAINEE, true, true, 30, day, day, minutes));
            }
        }
    }
}
