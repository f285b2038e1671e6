package co.jalvitix.bigbosstv.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;

import org.andengine.c.a_2;
import org.andengine.c.f.b_2;

/**
 * Defines a two-state button built from two text entities, one per state. When a touch is released
 * within its bounds, it flips between them. toggle plays the trigger's sound, flips the state and
 * notifies the listener. setToggled can also be called directly, and passing false as its second
 * argument changes the state without notifying the listener.
 */
public class ToggleButton2 extends Widget
{
    /**
     * Index 0 belongs to the off state and index 1 to the on state, matching the off and on tiles
     * and frames.
     */
    private final b_2[] states = new b_2[2];
    private UiEvent trigger;
    public final a_2 scene;
    private ActionListener listener;
    private boolean toggled;
    /**
     * Passed to b when the button is off, while onFrame is passed when it is on.
     */
    private int offFrame;
    private int onFrame;

    public ToggleButton2(
            final BossMainActivity activity,
            final float x, final float y,
            final float width, final float height,
            final UiEvent trigger, final String text,
            final a_2 scene,
            final ActionListener listener,
            final int offTile, final int onTile,
            final float scale,
            final int offFrame, final int onFrame
    )
    {
        super(activity, x, y, width, height, null);

        this.trigger = trigger;
        this.scene = scene;
        this.listener = listener;

        this.offFrame = offFrame;
        this.onFrame = onFrame;

        // Both entities get the same font, text and 50 argument; they differ in the tile set
        // below.
        states[0] = new b_2(0, 0, TextureManager.smallFont, text, 50, activity.getVertexBufferObjectManager());
        states[1] = new b_2(0, 0, TextureManager.smallFont, text, 50, activity.getVertexBufferObjectManager());

        states[0].a(this, true, true);
        states[1].a(this, true, true);

        states[0].b(offTile);
        states[1].b(onTile);

        states[0].g(scale);
        states[1].g(scale);

        // Sets up the off arrangement to match toggled's default of false: states[1] gets false,
        // and the widget gets offFrame.
        states[1].a_(false);
        b(offFrame);

        d(states[0]);
        d(states[1]);
    }

    /**
     * The parameter shadows the field: it is only forwarded as setToggled's notify flag, while the
     * field this.trigger supplies the sound.
     */
    private void toggle(final boolean trigger)
    {
        // With no trigger event, no sound plays, but the state still flips.
        if (this.trigger != null) {
            context.overlay.playSoundEffect(this.trigger.sound);
        }

        setToggled(!toggled, trigger);
    }

    /**
     * states[0] receives !toggled and states[1] receives toggled, so exactly one gets true; e.g.
     * toggled true gives states[0] false, states[1] true and onFrame.
     */
    public void setToggled(final boolean toggled, final boolean trigger)
    {
        states[0].a_(!toggled);
        states[1].a_(toggled);

        if (toggled) {
            b(onFrame);
        }
        else {
            b(offFrame);
        }

        // Stored before the listener runs, so a listener calling isToggled sees the new state.
        this.toggled = toggled;

        if (trigger) {
            // The listener must be non-null whenever trigger is true, or this call throws.
            listener.onActionTriggered(this.trigger, this);
        }
    }

    public boolean isToggled()
    {
        return this.toggled;
    }

    /**
     * Down and move are ignored; only the release in onTouchUp toggles.
     */
    @Override
    public void onTouchDown(final float pX, final float pY)
    {
    }

    @Override
    public void onTouchMove(final float pX, final float pY)
    {
    }

    @Override
    public void onTouchUp(final float pX, final float pY)
    {
        // Only toggle when the touch is released inside the button bounds.
        if (!(pX < 0 || pY < 0 || pX > L() || pY > M())) {
            toggle(true);
        }
    }
}
