/*
 * A touch release is the only user path to firing: onTouchUp checks enabled and the bounds, then
 * trigger(true) hands the event, the button and its listener to popupManager.dispatch. The enabled
 * flag and visibility change together only through show and hide; setEnabled changes the flag
 * alone. Subclasses that extend onTouchUp call super to keep this path.
 */
package co.jalvitix.bigbosstv.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;

import org.andengine.c.a_2;

/**
 * Button that fires its event when a touch is released inside it. The event goes through the
 * activity's popupManager, which plays the event's sound and then calls the listener.
 */
public class ActionButton extends Widget
{
    protected final UiEvent event;
    protected final ActionListener listener;
    protected boolean enabled = true;

    public ActionButton(
            final BossMainActivity activity,
            final float x, final float y,
            final float width, final float height,
            final a_2 owner,
            final UiEvent event,
            final ActionListener listener
    )
    {
        super(activity, x, y, width, height, owner);

        this.event = event;
        this.listener = listener;
    }

    public void setAlpha(final float alpha)
    {
        i(alpha);
    }

    /**
     * Shows the button and lets it take taps again.
     */
    public void show()
    {
        enabled = true;
        a_(true);
    }

    /**
     * Hides the button and stops it from taking taps.
     */
    public void hide()
    {
        enabled = false;
        a_(false);
    }

    public void setEnabled(final boolean enabled)
    {
        // Leaves visibility unchanged, so a visible button can be disabled and a hidden one
        // enabled.
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Fires the event as a tap would; pass notify false to skip it.
     */
    public void trigger(final boolean notify)
    {
        // enabled is not checked here, so code can fire a disabled or hidden button.
        if (notify) {
            context.popupManager.dispatch(event, this, listener);
        }
    }

    /**
     * Only a release inside the bounds of an enabled button fires the event.
     */
    @Override
    public void onTouchUp(final float x, final float y)
    {
        if (enabled && isInside(x, y)) {
            trigger(true);
        }
    }
}
