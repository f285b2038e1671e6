/*
 * Checks the tutorial's step card by driving the game through GameDriver and reading the texts on
 * screen, passing describe() as each assertion message so that a failure prints the whole screen.
 * The test answers the start dialog with Yes and then checks the card after CONTINUE, the TUTORIAL
 * box and back, with pendingCount still 0. It then waits out the boss's first walk, leaves the
 * screen that walk ends in, taps the player's office door through tapDoorOf and waits for
 * pendingCount to reach 1.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.building.Door;
import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.TvStation;

/** J58: the tutorial's step card over the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class TutorialCardTest
{
    /**
     * J58: the basic tutorial opens on its first step; CONTINUE only hides an action step, the
     * TUTORIAL box shows it again, back hides it; doing the action (entering the office) brings
     * the next step's card.
     */
    @Test
    public void stepCardFollowsTheTutorial()
    {
        final GameDriver game = new GameDriver();
        game.tapText("START");
        // The positive answer is the one after which the first tutorial card is expected;
        // StartGame answers the negative one instead.
        game.answerDialog(AlertDialog.BUTTON_POSITIVE);
        final TvStation station = game.activity.gameState.station;
        assertTrue(game.describe(), game.texts().contains("1. WELCOME"));
        assertTrue(game.describe(), game.texts().contains("Your Action: ENTER YOUR OFFICE"));

        game.tapText("CONTINUE");
        game.run(1);
        assertFalse(game.describe(), game.texts().contains("1. WELCOME"));
        // pendingCount is still 0 after the card is hidden; entering the office later is what must
        // make it 1.
        assertEquals(0, station.pendingCount);
        game.tapText("TUTORIAL");
        assertTrue(game.describe(), game.texts().contains("1. WELCOME"));
        // onBackPressed is called on the activity directly rather than through a tap, and one run
        // step follows before the texts are read again, as after CONTINUE.
        game.activity.onBackPressed();
        game.run(1);
        assertFalse(game.describe(), game.texts().contains("1. WELCOME"));

        // The boss first walks into the big boss's office; leaving it, the office is on the same floor.
        for (int i = 0; i < 40 && game.activity.sceneManager.currentScreen == game.activity.sceneManager.matchOutside; i++) {
            game.run(1);
        }
        // Each pass taps CLOSE if it is shown and EXIT otherwise, then checks the scene again.
        while (game.activity.sceneManager.currentScreen != game.activity.sceneManager.matchOutside) {
            game.tapText(game.texts().contains("CLOSE") ? "CLOSE" : "EXIT");
        }
        game.run(2);
        // The player's office type id is OFFICE_ followed by the active channel's colour name; for
        // example, a colorName of RED gives OFFICE_RED.
        tapDoorOf(game, "OFFICE_" + station.getActiveChannel().type.colorName);
        // Waits up to 40 steps for pendingCount to leave 0 after the tap, then runs one more step
        // before the checks.
        for (int i = 0; i < 40 && station.pendingCount == 0; i++) {
            game.run(1);
        }
        game.run(1);
        // It must be exactly 1, so the office entry has raised the count by one and no more.
        assertEquals(1, station.pendingCount);
        assertTrue(game.describe(), game.texts().contains("2. PROGRAMMING"));
    }

    /** Taps the door of the room of that type, which must be on the screen. */
    private static void tapDoorOf(final GameDriver game, final String roomType)
    {
        final int floors = game.activity.gameState.station.broadcaster.rooms.size();
        for (int floor = 0; floor < floors; floor++) {
            for (int tile = 0; tile < 40; tile++) {
                final Door door = game.activity.gameState.fanMeter.getDoorAt(new GridPosition(floor, tile));
                // Takes the first RoomDoor whose room type id equals roomType exactly, scanning
                // floors in order and then tiles 0 to 39; unlike StartGame, the computed point is
                // not checked against the view bounds.
                if (door instanceof RoomDoor && door.room.typeId.equals(roomType)) {
                    final PointF scene = game.activity.sceneManager.matchOutside.tileToScreen(null, floor, tile);
                    // Uses the same mapping as StartGame: the scene point plus 30 and 75, less the
                    // camera minimum x and y.
                    game.tap(scene.x + 30 - game.activity.c.getCamera().getXMin(), scene.y + 75 - game.activity.c.getCamera().getYMin());
                    return;
                }
            }
        }
        // Reached only when no RoomDoor of that type sits on any floor within tiles 0 to 39, and
        // fails the test with the type in the message.
        throw new AssertionError("no door of " + roomType);
    }
}
