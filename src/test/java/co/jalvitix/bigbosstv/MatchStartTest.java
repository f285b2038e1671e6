/*
 * Starts a game from a fresh GameDriver through the real menus instead of GameDriver.newMatch,
 * then checks that the building screen is shown and that the new station's model is set up as a
 * new match.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.TvStation;

/** J14: a new game in a chosen city, from the main menu's START through the level card's PLAY. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class MatchStartTest
{
    @Test
    public void playOnACityCardStartsAMatchInTheBuilding()
    {
        final GameDriver game = new GameDriver();
        final BossMainActivity activity = game.activity;

        game.tapText("START");
        game.answerDialog(AlertDialog.BUTTON_NEGATIVE); // no tutorial: the level select opens
        game.tapText("MIAMI");
        game.tapText("PLAY");
        // Three runs let the match screen replace the level card.
        game.run(3);

        assertSame(game.describe(), activity.sceneManager.matchOutside, activity.sceneManager.currentScreen);
        final TvStation station = activity.gameState.station;
        // A match always has three channels, one of which is the player's active channel.
        assertEquals(3, station.channels.length);
        final Company player = station.getActiveChannel();
        // Start cash is the city's audience value times 1000. For example, Miami's 300 K start
        // cash corresponds to an audience value of 300.
        assertEquals(station.config.audience * 1000, player.getCash());
        assertTrue(game.describe(), game.texts().contains("Day 1"));
    }
}
