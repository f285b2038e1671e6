/*
 * Runs the game on Robolectric's main looper. Game time passes only through run(), which idles the
 * looper 100 ms per step and also sleeps 5 ms of real time so background loading can progress.
 * Input is sent as MotionEvents to activity.x. Output is read by walking the camera's HUD and then
 * the scene tree, collecting visible texts whose top-left point falls inside 720 x 480. The test
 * classes build every step on tap, run, label and answerDialog.
 */
package co.jalvitix.bigbosstv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import co.jalvitix.bigbosstv.activity.BossMainActivity;

/**
 * Runs the game in Robolectric as a player would: starts BossMainActivity, lets the engine's
 * loop run on the main looper, taps the screen and reads the texts the screen shows.
 */
public final class GameDriver
{
    public final BossMainActivity activity;

    public GameDriver()
    {
        activity = Robolectric.buildActivity(BossMainActivity.class).setup().get();
        // Loading runs on a background task: real time has to pass as well.
        // ready is set just before the main menu is asked for.
        for (int i = 0; i < 3000 && (activity.sceneManager == null || activity.sceneManager.mainMenu == null || activity.sceneManager.currentScreen != activity.sceneManager.mainMenu); i++) {
            run(0.1);
        }
        run(2);
    }

    /** A new game in MIAMI from the main menu, as a player starts one. */
    public static GameDriver newMatch()
    {
        return newMatch("MIAMI");
    }

    /** A new game in the named city from the main menu: START, no tutorial, the city, PLAY. */
    public static GameDriver newMatch(final String city)
    {
        final GameDriver game = new GameDriver();
        game.tapText("START");
        // The negative button declines the tutorial.
        game.answerDialog(AlertDialog.BUTTON_NEGATIVE);
        game.tapText(city);
        game.tapText("PLAY");
        game.run(3);
        return game;
    }

    /** Lets the given seconds of game time pass. */
    public void run(final double seconds)
    {
        // Takes Math.round(seconds * 10) steps. For example, 0.5 makes 5 steps, 0.05 makes 1, and
        // 0.04 rounds to 0 and does nothing.
        for (int i = 0; i < Math.round(seconds * 10); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so that callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A finger down and up at screen coordinates, then half a second. */
    public void tap(final float x, final float y)
    {
        final long t = SystemClock.uptimeMillis();
        // Down and up share the down time t. The up is stamped t + 100 while the looper is moved
        // 100 ms between them. A whole tap costs 0.6 s of game time.
        activity.x.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        run(0.1);
        activity.x.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        run(0.5);
    }

    /** A finger pressed, moved past the drag threshold, along to the target and lifted there. */
    public void drag(final float x0, final float y0, final float x1, final float y1)
    {
        final long t = SystemClock.uptimeMillis();
        activity.x.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        run(0.2);
        for (int i = 0; i <= 5; i++) {
            // The first move always goes 12 px left of the start, whatever the drag's direction.
            // Steps 1 to 5 then move to the target, and step 5 lands exactly on (x1, y1).
            final float x = i == 0 ? x0 - 12 : x0 + (x1 - x0) * i / 5;
            final float y = i == 0 ? y0 : y0 + (y1 - y0) * i / 5;
            activity.x.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            run(0.1);
        }
        activity.x.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        run(1.5);
    }

    /** Taps the middle of the visible text and lets two seconds pass, or fails when the screen shows none. */
    public void tapText(final String text)
    {
        // tap() already lets 0.6 s pass, and 1.5 s is added on top of that.
        final Label label = label(text);
        tap(label.centerX, label.centerY);
        run(1.5);
    }

    /** The first label showing the text, or fails when the screen shows none. */
    public Label label(final String text)
    {
        // Returns the first exact match in screen() order, so a HUD text wins over a scene text
        // with the same words. Texts are compared in their trimmed form.
        for (Label label : screen()) {
            if (label.text.equals(text)) {
                return label;
            }
        }
        throw new AssertionError("'" + text + "' is not on the screen:\n" + describe());
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog shown, and returns its message. */
    public String answerDialog(final int button)
    {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at, and it must be an AlertDialog that is showing.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new AssertionError("no dialog is shown");
        }
        // The message is read before the click, because the dialog may be gone once the button is
        // pressed.
        final String message = shadowOf((AlertDialog) dialog).getMessage().toString();
        ((AlertDialog) dialog).getButton(button).performClick();
        run(2);
        return message;
    }

    /** A text the screen shows, at screen coordinates. */
    public static final class Label
    {
        public final String text;
        public final float x;
        public final float y;
        public final float centerX;
        public final float centerY;

        Label(final String text, final float x, final float y, final float centerX, final float centerY)
        {
            this.text = text;
            this.x = x;
            this.y = y;
            this.centerX = centerX;
            this.centerY = centerY;
        }
    }

    /** The visible, non-blank texts inside the 720x480 screen, the HUD's first. */
    public List<Label> screen()
    {
        final List<Label> labels = new ArrayList<>();
        final org.andengine.b.a.b camera = activity.c.getCamera();
        // HUD texts are taken with no offset, and scene texts are shifted by the camera's XMin and
        // YMin, so both end up in screen coordinates.
        collect(camera.getHUD(), 0, 0, labels);
        collect(activity.c.a, camera.getXMin(), camera.getYMin(), labels);
        return labels;
    }

    public List<String> texts()
    {
        final List<String> texts = new ArrayList<>();
        for (Label label : screen()) {
            texts.add(label.text);
        }
        return texts;
    }

    public String describe()
    {
        final StringBuilder out = new StringBuilder();
        for (Label label : screen()) {
            out.append(String.format("  (%4.0f,%4.0f) %s%n", label.x, label.y, label.text.replace("\n", " / ")));
        }
        return out.toString();
    }

    private static void collect(final org.andengine.c.a_2 entity, final float left, final float top, final List<Label> labels)
    {
        if (entity == null) {
            return;
        }
        // Only a b_2 that is visible in the tree is added. Children are walked below whatever this
        // entity is, and each text checks its own visibility.
        if (entity instanceof org.andengine.c.f.b_2 && entity.isVisibleInTree()) {
            final String text = ((org.andengine.c.f.b_2) entity).getText().toString();
            final float[] at = entity.a(0, 0, new float[2]);
            final float[] center = entity.a(entity.L() / 2, entity.M() / 2, new float[2]);
            final float x = at[0] - left;
            final float y = at[1] - top;
            // Only the top-left point is tested, with 720 and 480 excluded. A text that starts at
            // x 719 counts even if most of it lies off the screen.
            if (!text.trim().isEmpty() && x >= 0 && x < 720 && y >= 0 && y < 480) {
                labels.add(new Label(text.trim(), x, y, center[0] - left, center[1] - top));
            }
        }
        // Walks every child by index from 0 to y() - 1, with each child cast to a_2.
        for (int i = 0; i < entity.y(); i++) {
            collect((org.andengine.c.a_2) entity.c(i), left, top, labels);
        }
    }
}
