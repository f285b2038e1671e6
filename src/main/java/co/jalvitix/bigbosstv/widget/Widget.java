/*
 * Routes engine touches into three overridable hooks. The engine calls a(...) with an event and
 * coordinates; the widget returns false while it or any ancestor is hidden, which lets the touch
 * pass on, and otherwise sends the event by f(), h() or g() to a hook and returns true. Where the
 * widget first registers is decided once, in the constructor, from the state of the HUD at that
 * moment. register() is reached through init(), f() and updateLayout(), and adds the widget to the
 * HUD at most once.
 */
package co.jalvitix.bigbosstv.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;

import org.andengine.c.a_2;

/**
 * Base of every touchable control: a rectangle that splits a touch into down, move and up, each
 * given in its own coordinates. It only takes a touch while itself and every parent are visible.
 * It registers itself as a touch area of the root scene when built, so it comes before a panel
 * that registers itself at the end of its own constructor. Controls built with the HUD go to the
 * HUD instead, through the register() their panel calls right after attaching them.
 */
public abstract class Widget extends org.andengine.c.b.a_2
{
    public final BossMainActivity context;
    public final a_2 owner;
    /**
     * Set the first time register() runs, so that later calls do not add the widget to the HUD
     * again. It does not track the scene registration made in the constructor.
     */
    private boolean onHud = false;

    public Widget(
            final BossMainActivity activity,
            final float x, final float y,
            final float width, final float height,
            final a_2 owner
    )
    {
        super(x, y, width, height, activity.q());

        this.context = activity;
        this.owner = owner;

        // The widget goes to the scene when there is no HUD yet or the HUD reports isBuilt(). Only
        // while a HUD exists but is not yet built does it wait for register().
        if (activity.sceneManager.hud == null || activity.sceneManager.hud.isBuilt()) {
            activity.sceneManager.scene.a((org.andengine.c.c.d) this);
        }
    }

    /**
     * Nothing by default.
     */
    public void onTouchDown(float x, float y)
    {
    }

    /**
     * Nothing by default.
     */
    public void onTouchMove(float x, float y)
    {
    }

    /**
     * Also called when the release is outside the widget; the coordinates tell.
     */
    public abstract void onTouchUp(float x, float y);

    /**
     * True for a point of the widget's own coordinates inside its bounds (edges included).
     */
    protected boolean isInside(final float x, final float y)
    {
        // Points on the edges count as inside. With L() at 100, x = 100 is inside and x = 100.1 is
        // not.
        return !(x < 0 || y < 0 || x > L() || y > M());
    }

    @Override
    public boolean a(final org.andengine.input.a.a_2 touchEvent, final float x, final float y)
    {
        // This returns before any hook runs. A widget that is hidden in the middle of a touch
        // therefore never receives that touch's up.
        if (!isShownOnScreen()) {
            return false;
        }

        // The checks exclude one another and are tried in this order. An event that matches none
        // of them is still consumed by the return true below.
        if (touchEvent.f()) {
            onTouchDown(x, y);
        }
        else if (touchEvent.h()) {
            onTouchMove(x, y);
        }
        else if (touchEvent.g()) {
            onTouchUp(x, y);
        }

        return true;
    }

    /**
     * True while this widget and every parent up to the scene are visible.
     */
    public boolean isShownOnScreen()
    {
        Object entity = this;
        // Follows r() upward while the entity is an a_2. A null from r() fails the instanceof
        // test, which ends the walk with true.
        while (entity instanceof a_2) {
            if (!((a_2) entity).p()) {
                return false;
            }
            entity = ((a_2) entity).r();
        }
        return true;
    }

    /**
     * Makes the widget a touch area of the HUD.
     */
    public void register()
    {
        // Guards against adding the widget as a HUD touch area twice, whichever of the three entry
        // points below is called and however often.
        if (!onHud) {
            onHud = true;
            context.sceneManager.hud.a((org.andengine.c.c.d) this);
        }
    }

    public void init()
    {
        register();
    }

    public void f()
    {
        register();
    }

    public void updateLayout()
    {
        register();
    }

    public void setVisible(final boolean visible)
    {
        a_(visible);
    }

    public float getY()
    {
        return u();
    }

    public void setY(final float y)
    {
        e(y);
    }
}
