/*
 * Drives the game through GameDriver from the menu into a new game and on to a room door, printing
 * each screen with show. Each step taps or answers, then calls game.run so the game can advance
 * before state is read from game.activity, so the order tap, run, read matters. Screen positions
 * come from matchOutside.tileToScreen, shifted by the camera's minimum x and y. The method returns
 * after the first door it taps, so at most one room is visited.
 */
package co.jalvitix.bigbosstv;

import android.app.AlertDialog;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.jalvitix.bigbosstv.building.Door;
import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.GridPosition;

/**
 * The start command (see README): runs the game in Robolectric, its host, and prints what the
 * screen shows: the main menu, then a new game in the first city, then the boss walking into
 * a room whose door was tapped. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class StartGame
{
    @Test
    public void start()
    {
        final GameDriver game = new GameDriver();
        show(game, "Main menu");

        game.tapText("START");
        // answerDialog runs while the title string is built, so the No answer is given before show
        // prints, and its return value becomes part of the title.
        show(game, "After START, the dialog: " + game.answerDialog(AlertDialog.BUTTON_NEGATIVE) + " (No)");
        // The label at index 1 of screen() is taken as the city, so if that list's order changes,
        // a different label is tapped.
        final GameDriver.Label city = game.screen().get(1);
        game.tapText(city.text);
        show(game, "City card of " + city.text);
        game.tapText("PLAY");
        // Three run steps pass before the building and the boss are read.
        game.run(3);
        // The same Company object is read again in later prints, so each print of
        // player.boss.position shows where the boss is at that moment.
        final Company player = game.activity.gameState.station.getActiveChannel();
        show(game, "New game in " + city.text + ": the building, with " + game.activity.gameState.station.broadcaster.rooms.size()
                + " floors; the boss stands at " + player.boss.position);

        // Every boss first walks into the big boss's office, who greets the player.
        game.run(20);
        show(game, "The boss has walked to " + game.activity.sceneManager.currentScreen.getClass().getSimpleName());
        // CLOSE is tapped until the outside scene is back or no CLOSE text is left, and the screen
        // is read again on each pass.
        while (game.activity.sceneManager.currentScreen != game.activity.sceneManager.matchOutside && game.texts().contains("CLOSE")) {
            game.tapText("CLOSE");
        }
        game.run(10);
        show(game, "Outside again: the boss at " + player.boss.position);

        // Floors are searched in order and then tiles 0 to 39, so the first RoomDoor whose point
        // lands in the view is the one tapped.
        final int floors = game.activity.gameState.station.broadcaster.rooms.size();
        for (int floor = 0; floor < floors; floor++) {
            for (int tile = 0; tile < 40; tile++) {
                final Door door = game.activity.gameState.fanMeter.getDoorAt(new GridPosition(floor, tile));
                if (!(door instanceof RoomDoor)) {
                    continue;
                }
                // The view point is the scene point plus 30 and 75, less the camera minimum; for
                // example, scene (100, 200) with a camera minimum of (40, 50) gives a tap at (90,
                // 225).
                final PointF scene = game.activity.sceneManager.matchOutside.tileToScreen(null, floor, tile);
                final float x = scene.x + 30 - game.activity.c.getCamera().getXMin();
                final float y = scene.y + 75 - game.activity.c.getCamera().getYMin();
                // x must lie inside the 720-wide view set by the Config qualifiers, and y must lie
                // between 80 and 380 of its 480 height; a door outside these bounds is skipped,
                // not scrolled to.
                if (x > 0 && x < 720 && y > 80 && y < 380) {
                    game.tap(x, y);
                    game.run(20);
                    show(game, "After a tap on the door of " + door.room.typeId + " at (" + (int) x + "," + (int) y + "): the screen is "
                            + game.activity.sceneManager.currentScreen.getClass().getSimpleName() + ", the boss at " + player.boss.position);
                    // Returning here skips the message below, which prints only when no door
                    // passed the bounds check.
                    return;
                }
            }
        }
        System.out.println("No room door is on the screen.");
    }

    // Uses print rather than println, so any line break after the description must come from
    // describe().
    private static void show(final GameDriver game, final String title)
    {
        System.out.println("== " + title);
        System.out.print(game.describe());
    }
}
