/*
 * Launches the app through GameDriver under Robolectric and checks the first screen a new install
 * reaches. The activity must report ready, with the main menu as the scene manager's current
 * screen and its four buttons among the texts. The show catalog must be loaded, the static
 * database current, and the saved-game store without a match. Every captured log line is then
 * scanned for "Failed", and no toast may have been raised, so an asset that could not be opened
 * fails the test.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import co.jalvitix.bigbosstv.activity.BossMainActivity;

/** J1: the app starts, loads its art, sounds and data, and shows the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class LaunchTest
{
    @Test
    public void launchShowsTheMainMenuOverFreshDatabases()
    {
        // Building the driver starts the activity; every check below reads state left by that
        // launch alone, with no taps.
        final GameDriver game = new GameDriver();
        final BossMainActivity activity = game.activity;

        assertTrue(activity.ready);
        assertSame(activity.sceneManager.mainMenu, activity.sceneManager.currentScreen);
        assertTrue(game.describe(), game.texts().containsAll(java.util.Arrays.asList("START", "SHOP", "HELP", "ABOUT")));
        // The static database was built from the shipped seeds; the saved game has no match yet.
        assertFalse(activity.gameManager.shows.isEmpty());
        assertFalse(activity.staticDatabase.isOldVersion());
        assertEquals(-1, activity.dynamicDatabase.companyStore.getLastMatchId());
        // Every texture, font, sound and music track opened: no load failure was logged or shown.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("Failed"));
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
