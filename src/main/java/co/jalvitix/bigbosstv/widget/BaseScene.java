/*
 * Each panel keeps the activity in three fields and knows its screen, its parent panel, and
 * whether it is modal. Visibility changes go through the a_ override, which turns transitions into
 * onShow and onHide calls, so setVisible, setShown and reset all end in the subclass hooks. The
 * is... queries all read the same p() value. Touch consumption depends only on modal and p().
 */
package co.jalvitix.bigbosstv.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;

/**
 * Base of every panel shown over a screen or in the HUD: a transparent rectangle that listens to
 * its own buttons. Showing it with a_(true) calls onShow, hiding it calls onHide; a modal panel
 * swallows every touch inside its area while it is shown.
 */
public abstract class BaseScene extends org.andengine.c.b.a_2 implements ActionListener
{
    /** The activity, under the three names the panels use for it. */
    public BossMainActivity activity;
    public BossMainActivity gameContext;
    public BossMainActivity context;

    /** Screen the panel is shown on; null for the HUD panels. */
    public final co.jalvitix.bigbosstv.activity.building.BaseScene screen;
    /** Panel this one is part of, or null. */
    public final BaseScene parentPanel;
    public final boolean modal;

    public BaseScene(
            final BossMainActivity activity,
            final float x, final float y,
            final float width, final float height,
            final co.jalvitix.bigbosstv.activity.building.BaseScene screen,
            final BaseScene parentPanel,
            final boolean modal
    )
    {
        super(x, y, width, height, activity.q());
        a(0f, 0f, 0f, 0f);

        // All three fields hold the same activity. They are not final, so reassigning one leaves
        // the others unchanged.
        this.activity = activity;
        this.gameContext = activity;
        this.context = activity;
        this.screen = screen;
        this.parentPanel = parentPanel;
        this.modal = modal;
    }

    /** Refreshes the content; runs each time the panel becomes visible. */
    public abstract void onShow();

    public abstract void onHide();

    /** Another panel was opened over this one. */
    public abstract void onPause();

    /** The panel over this one was closed. */
    public abstract void onResume();

    @Override
    public abstract void onActionTriggered(UiEvent event, Widget source);

    /**
     * Only a real change of visibility calls onShow or onHide. Panels end their constructor with
     * a_(false), so onHide also runs once there.
     */
    @Override
    public void a_(final boolean visible)
    {
        // Read before super.a_, so the old visibility is compared with the requested one; showing
        // a panel that is already shown calls neither hook.
        final boolean wasVisible = p();
        super.a_(visible);

        if (visible && !wasVisible) {
            onShow();
        }
        else if (!visible && wasVisible) {
            onHide();
        }
    }

    public void setVisible(final boolean visible)
    {
        a_(visible);
    }

    public void setShown(final boolean shown)
    {
        a_(shown);
    }

    public boolean isActive()
    {
        return p();
    }

    public boolean isVisible()
    {
        return isActive();
    }

    public boolean isShowing()
    {
        return isActive();
    }

    public boolean isOpen()
    {
        return isActive();
    }

    /**
     * Back key: returns true when the panel consumed it. Panels that close on back override it.
     */
    public boolean handleBack()
    {
        // The default leaves the back key to other handlers.
        return false;
    }

    /** Brings the content back to its opening state. */
    public void reset()
    {
        // Reuses onShow, so it runs even while the panel is hidden, and visibility does not
        // change.
        onShow();
    }

    /**
     * A modal panel consumes every touch while it is shown, so nothing under it gets them.
     */
    @Override
    public boolean a(final org.andengine.input.a.a_2 touchEvent, final float x, final float y)
    {
        // Non-modal panels return false and let touches pass on; a hidden modal panel does not
        // block them either.
        return modal && p();
    }
}
