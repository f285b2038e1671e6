/*
 * Two child sprites sit on the same area, and exactly one is shown at a time. setChecked picks
 * which by giving each the opposite flag, stores the state, and can then call the listener with
 * the stored trigger. onTouchUp drives the user path. Code can call setChecked directly, with
 * notify false to keep the listener silent.
 */
package co.jalvitix.bigbosstv.core.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.a_2;
import org.andengine.c.e.e;

/**
 * Two-state switch drawn with one sprite per state: states[0] while unchecked, states[1] while
 * checked. A release inside it flips the state, plays the event's sound and notifies the listener.
 */
public class ToggleButton extends Widget
{
    /**
     * regions must hold at least two entries, or the constructor throws when it reads regions[1].
     */
    private final e[] states = new e[2];
    private final UiEvent trigger;
    public final a_2 scene;
    private final ActionListener listener;
    private boolean checked;

    public ToggleButton(
            final BossMainActivity activity,
            final float x, final float y,
            final float width, final float height,
            final UiEvent trigger,
            final org.andengine.opengl.c.c.b[] regions,
            final a_2 scene,
            final ActionListener listener
    )
    {
        super(activity, x, y, width, height, scene);
        a(0f, 0f, 0f, 0f);

        this.trigger = trigger;
        this.scene = scene;
        this.listener = listener;

        states[0] = new e(0, 0, width, height, regions[0], activity.getVertexBufferObjectManager());
        states[1] = new e(0, 0, width, height, regions[1], activity.getVertexBufferObjectManager());

        // Starts unchecked, as setChecked(false, false) would leave it.
        states[1].a_(false);

        // Both sprites stay attached; their visibility alone decides which one is seen.
        d(states[0]);
        d(states[1]);
    }

    /**
     * Pass notify false to change the state without calling the listener.
     */
    public void setChecked(final boolean checked, final boolean notify)
    {
        states[0].a_(!checked);
        states[1].a_(checked);

        // Stored before notifying, so the listener already sees the new value through isChecked().
        this.checked = checked;

        // With notify true the listener must be non-null. The event passed is trigger, which may
        // be null, since only onTouchUp checks it.
        if (notify) {
            listener.onActionTriggered(trigger, this);
        }
    }

    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void onTouchUp(final float x, final float y)
    {
        // Only a release inside the bounds toggles; the bounds are inclusive.
        if (isInside(x, y)) {
            if (trigger != null) {
                // The sound plays before the state flips and before the listener runs.
                context.overlay.playSoundEffect(trigger.sound);
            }
            setChecked(!checked, true);
        }
    }
}
