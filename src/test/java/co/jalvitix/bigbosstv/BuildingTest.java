/*
 * Each test starts from outside(): a match in which the boss has heard the big boss's briefing and
 * left with CLOSE. tapTile turns a floor and tile into a tap by taking the scene point from
 * matchOutside.tileToScreen, adding 30 px across and dy down, then subtracting the camera's XMin
 * and YMin. waitFor polls a condition in half-second steps. Drags are sent as raw MotionEvents
 * that share one down time, and each event is followed by 0.1 s of game time.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import co.jalvitix.bigbosstv.activity.overlay.TutorialPanel;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;

/**
 * The building view (J16-J21). After the big boss's briefing the player's boss stands outside his
 * boss office, floor 3 tile 8 (floor 3: the player's rooms; floor 2: a rival's; floor 4: studios).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class BuildingTest
{
    /** J16: a tap on an empty tile walks the boss there; a tap on his own office door takes him in. */
    @Test
    public void tapsWalkTheBossAndEnterHisOffice()
    {
        final GameDriver game = outside();
        final Employee boss = game.activity.gameState.station.getActiveChannel().boss;
        tapTile(game, 3, 4, 75);
        game.run(5);
        // After 5 s the boss has reached tile 4 and is still outside, because that tile has no
        // door.
        assertEquals("[F:3,T:4]", boss.position.toString());
        assertSame(game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);

        // Tile 2 of floor 3 is the door that leads into an OfficeRoom. The avatar's typeId tells
        // which office he entered.
        tapTile(game, 3, 2, 75);
        waitFor(game, 20, () -> game.activity.sceneManager.currentScreen instanceof OfficeRoom);
        assertTrue(game.describe(), game.activity.sceneManager.currentScreen instanceof OfficeRoom);
        assertEquals("OFFICE_BLUE", boss.roomAvatar.typeId);
    }

    /** J16 ✘: a rival's office door does not open; the boss stays outside and the HUD tells him why, once. */
    @Test
    public void aRivalsDoorStaysLocked()
    {
        final GameDriver game = outside();
        final TvStation station = game.activity.gameState.station;
        final Employee boss = station.getActiveChannel().boss;
        final String refusal = "Uhmmmm... your key doesnt seem to fit on that lock.";
        tapTile(game, 2, 2, 30); // the upper part of floor 2, above the HUD
        // Waits until the refusal is the newest toast. The extra 5 s that follow give a repeated
        // toast time to appear, which the count of 1 rules out.
        waitFor(game, 60, () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        game.run(5);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(station.title);
        assertFalse(boss.isInRoom());
        assertEquals("[F:2,T:2]", boss.position.toString());
        assertSame(game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
    }

    /** J17: a door on another floor: the boss rides the elevator up and enters that room. */
    @Test
    public void theElevatorTakesTheBossToAnotherFloor()
    {
        final GameDriver game = outside();
        final Employee boss = game.activity.gameState.station.getActiveChannel().boss;
        tapTile(game, 4, 5, 75);
        // Riding the elevator and walking to the door can take up to 60 s. The avatar changes
        // before the screen does.
        waitFor(game, 60, () -> boss.roomAvatar != null && "STUDIO_CONSULATE_01".equals(boss.roomAvatar.typeId));
        assertEquals("[F:4,T:5]", boss.position.toString());
        // The screen switch can come a few seconds after the avatar changes.
        waitFor(game, 3, () -> game.activity.sceneManager.currentScreen != game.activity.sceneManager.matchOutside);
        assertNotSame(game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
    }

    /** J18: a drag pans the view; two seconds later it glides back to the boss. */
    @Test
    public void aDragPansTheViewUntilItReturnsToTheBoss()
    {
        final GameDriver game = outside();
        final float x = game.activity.c.getCamera().getXMin();
        final long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 500, 200, game);
        for (int i = 1; i <= 5; i++) {
            // Five moves of 60 px take the finger from x 500 to x 200. The view moves the opposite
            // way, so XMin grows by more than 200.
            touch(t, MotionEvent.ACTION_MOVE, 500 - 60 * i, 200, game);
        }
        touch(t, MotionEvent.ACTION_UP, 200, 200, game);
        assertTrue(game.activity.c.getCamera().getXMin() - x > 200);
        // Six seconds later XMin is back within 2 px of where it started.
        game.run(6);
        assertEquals(x, game.activity.c.getCamera().getXMin(), 2);
    }

    /** J19: early on a day past the minimum, with the boss on the ground floor, the rate prompt shows; Yes opens the store. */
    @Test
    public void theRatePromptOpensTheStore()
    {
        final GameDriver game = outside();
        final Employee boss = game.activity.gameState.station.getActiveChannel().boss;
        final long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 400, 300, game); // drag the view down to the ground floor
        // Sixteen moves of 25 px take the finger from y 300 to y -100, the point where it is
        // lifted.
        for (int i = 1; i <= 16; i++) {
            touch(t, MotionEvent.ACTION_MOVE, 400, 300 - 25 * i, game);
        }
        touch(t, MotionEvent.ACTION_UP, 400, -100, game);
        game.run(0.2);
        tapTile(game, 0, 4, 75);
        waitFor(game, 60, () -> "[F:0,T:4]".equals(boss.position.toString()));
        assertEquals("[F:0,T:4]", boss.position.toString());
        // A minimum of day 1 with the clock at day 1, minute 0 meets the rule of being early on a
        // day past the minimum.
        game.activity.hud.prefs.setMinDayToAskForRating(1);
        final TvStation station = game.activity.gameState.station;
        station.balance = SlotTime.of(1, 0);
        // The last reminder (none yet: 0) must lie 25 h back on the game's clock, which starts at 0 here.
        ShadowSystemClock.advanceBy(Duration.ofHours(25));
        game.run(4);
        // The dialog's message is read before Yes is pressed. The activity the click starts is
        // checked next.
        assertTrue(game.answerDialog(AlertDialog.BUTTON_POSITIVE).startsWith("Please take 30s to rate BBTV."));
        final Intent store = shadowOf(game.activity).getNextStartedActivity();
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + game.activity.getPackageName(), store.getDataString());
        assertTrue(game.activity.hud.prefs.isAppRateFinished());
    }

    /** J20: the floor the boss settles on is announced, and so is a new day. */
    @Test
    public void floorAndNewDayAreAnnounced()
    {
        final GameDriver game = outside();
        // The boss stands on floor 3 at this point, and the announcement reads Floor #4.
        assertTrue(game.describe(), game.texts().contains("Floor #4"));
        final TvStation station = game.activity.gameState.station;
        // The clock moves to day 1, which is announced as Day 2.
        station.balance = SlotTime.of(1, station.balance.minute);
        game.run(1);
        // The line is wider than the instruction strip at full size; it shrinks to lie inside it.
        final GameDriver.Label day = game.label("Day 2 Starting");
        final TutorialPanel strip = game.activity.sceneManager.hud.instructionPanel;
        final float[] left = strip.a(0, 0, new float[2]);
        // 2 * centerX - x is the label's right edge, found by mirroring its left edge around the
        // centre. For example, x 100 and centre 250 give a right edge at 400, which must not pass
        // left[0] + strip.L().
        assertTrue(game.describe(), day.x >= left[0] && 2 * day.centerX - day.x <= left[0] + strip.L());
    }

    /** J21: in the elevator the MAP button opens the floor map; a tile picked there sends the boss to it. */
    @Test
    public void theElevatorMapSendsTheBossToThePickedTile()
    {
        final GameDriver game = outside();
        final Employee boss = game.activity.gameState.station.getActiveChannel().boss;
        // Reaching tile 19 of floor 3 brings up the MAP button within 20 s.
        tapTile(game, 3, 19, 75);
        waitFor(game, 20, () -> game.texts().contains("MAP"));
        game.tapText("MAP");
        // The map: 20 x 6 tiles of 20 x 50 px, floor 3 centred: floor 4, tile 5 is at (260-280, 157-207).
        game.tap(270, 182);
        waitFor(game, 60, () -> boss.roomAvatar != null && "STUDIO_CONSULATE_01".equals(boss.roomAvatar.typeId));
        assertEquals("[F:4,T:5]", boss.position.toString());
    }

    /** The boss outside after the big boss's briefing, left with the HUD's CLOSE. */
    static GameDriver outside()
    {
        final GameDriver game = BossRoomTest.enterBossRoom(null);
        leaveBossRoom(game);
        return game;
    }

    /** Closes the big boss's talk and his room; the boss then stands outside that office. */
    static void leaveBossRoom(final GameDriver game)
    {
        // Keeps tapping CLOSE while it is on the screen and the building is not yet shown. Each
        // tapText adds about 2 s of game time.
        while (game.activity.sceneManager.currentScreen != game.activity.sceneManager.matchOutside && game.texts().contains("CLOSE")) {
            game.tapText("CLOSE");
        }
        // 10 s lets the boss walk out of the office.
        game.run(10);
    }

    /** Taps a building tile, dy pixels below its top. */
    static void tapTile(final GameDriver game, final int floor, final int tile, final float dy)
    {
        final PointF scene = game.activity.sceneManager.matchOutside.tileToScreen(null, floor, tile);
        // With a tile at scene point (1000, 400), the camera at (800, 300) and dy 75, the tap
        // lands at (230, 175).
        game.tap(scene.x + 30 - game.activity.c.getCamera().getXMin(), scene.y + dy - game.activity.c.getCamera().getYMin());
    }

    static void waitFor(final GameDriver game, final int seconds, final java.util.function.BooleanSupplier done)
    {
        // Takes seconds * 2 polls of 0.5 s each, so 20 s means 40 polls. It returns quietly on
        // timeout, and the caller's assert reports the failure.
        for (int i = 0; i < seconds * 2 && !done.getAsBoolean(); i++) {
            game.run(0.5);
        }
    }

    private static void touch(final long downTime, final int action, final float x, final float y, final GameDriver game)
    {
        // Every event keeps the gesture's downTime but uses the current uptime as its event time,
        // which ties them together as one gesture.
        game.activity.x.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
        game.run(0.1);
    }
}
