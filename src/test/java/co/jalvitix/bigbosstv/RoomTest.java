/*
 * Drives the player's office through GameDriver to check that the HUD's EXIT and Back leave a
 * room, that CLOSE shuts an open report first, and that the room help's pages wrap around. Every
 * test starts from office(), which builds on BuildingTest.outside and taps the office door. Each
 * test then polls with BuildingTest.waitFor until the scene manager has switched screens, so the
 * assertions read the state only after the move is over.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;

/** Any room (J22, J23), seen from the player's office. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class RoomTest
{
    /** J22: the HUD's EXIT walks the boss out of the room and the building view returns. */
    @Test
    public void exitLeavesTheRoom()
    {
        final GameDriver game = office();
        game.tapText("EXIT");
        // Leaving takes game time, so the switch back to the building view is polled for a bounded
        // number of steps instead of being checked at once.
        BuildingTest.waitFor(game, 10, () -> game.activity.sceneManager.currentScreen == game.activity.sceneManager.matchOutside);
        assertSame(game.describe(), game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
        // Besides the screen, the model must agree: the active channel's boss is no longer in a
        // room.
        assertFalse(game.activity.gameState.station.getActiveChannel().boss.isInRoom());
    }

    /** J22: with a report open the HUD button reads CLOSE and closes it first; then Back leaves the room. */
    @Test
    public void closeShutsTheOpenPanelBeforeBackLeaves()
    {
        final GameDriver game = office();
        game.tapText("FINANCIAL");
        // A step of game time lets the report open and the HUD button change its label before
        // CLOSE is looked for.
        game.run(1);
        game.tapText("CLOSE");
        game.run(1);
        // Seeing both the HUD's EXIT and the room's FINANCIAL button shows the report is shut
        // while the room itself is still shown.
        assertTrue(game.describe(), game.texts().contains("EXIT") && game.texts().contains("FINANCIAL"));
        assertTrue(game.activity.gameState.station.getActiveChannel().boss.isInRoom());
        // With no panel open, Back now leaves the room instead of closing something.
        game.activity.onBackPressed();
        BuildingTest.waitFor(game, 10, () -> game.activity.sceneManager.currentScreen == game.activity.sceneManager.matchOutside);
        assertSame(game.describe(), game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
    }

    /** J23: the blinking ROOM HELP label opens the room's help; the next arrow past the last page wraps to page 1. */
    @Test
    public void roomHelpShowsTheOfficePages()
    {
        final GameDriver game = office();
        BuildingTest.waitFor(game, 10, () -> game.texts().contains("ROOM HELP"));
        game.tapText("ROOM HELP");
        final String first = BossRoomTest.shown(game);
        assertTrue(first, first.contains("ROOM INFO: YOUR OFFICE") && first.contains("1. OFFICE"));
        nextPage(game);
        assertTrue(BossRoomTest.shown(game), game.texts().contains("2. SCHEDULE"));
        nextPage(game);
        assertTrue(BossRoomTest.shown(game), game.texts().contains("1. OFFICE"));
    }

    /** Taps the help's next arrow, 75 px left of the help's own CLOSE (the HUD's is listed first). */
    private static void nextPage(final GameDriver game)
    {
        // The HUD's CLOSE comes first in the screen list, so reducing to the last match picks the
        // help panel's own CLOSE; get() throws if no CLOSE is shown at all.
        final GameDriver.Label close = game.screen().stream().filter(l -> l.text.equals("CLOSE")).reduce((a, b) -> b).get();
        // The offset from that CLOSE's centre lands on the help's next arrow.
        game.tap(close.centerX - 87, close.centerY - 7);
    }

    /** The player's boss in his own office (floor 3, tile 2), entered by a tap on its door. */
    static GameDriver office()
    {
        final GameDriver game = BuildingTest.outside();
        BuildingTest.tapTile(game, 3, 2, 75);
        BuildingTest.waitFor(game, 20, () -> game.activity.sceneManager.currentScreen instanceof OfficeRoom);
        // Two more seconds let the entry finish so the room's HUD and buttons are on screen before
        // the caller taps.
        game.run(2);
        return game;
    }
}
