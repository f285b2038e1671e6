/*
 * The single icon sprite is created at the button's full size, so it fills the button until
 * centerIn resizes the button to a background and centres the icon again. Four public fields point
 * at that one sprite, so a rotation or tint made through any of them shows on the same image.
 * attachTo, setAnchor and setBackground all run centerIn.
 */
package co.jalvitix.bigbosstv.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;

import org.andengine.c.a_2;
import org.andengine.c.e.e;

/**
 * Button showing an icon, usually an arrow, that callers rotate, tint or flip. The icon fills the
 * button until the button is fitted into a background with centerIn.
 */
public class ArrowButton extends ActionButton
{
    /** The icon sprite; sprite, arrowIcon and arrow are the same sprite. */
    public final e icon;
    public final e sprite;
    public final e arrowIcon;
    public final e arrow;

    private int rangeMin;
    private int rangeMax;

    public ArrowButton(
            final BossMainActivity activity,
            final float x, final float y,
            final float width, final float height,
            final UiEvent event,
            final org.andengine.opengl.c.c.b iconRegion,
            final a_2 owner,
            final ActionListener listener
    )
    {
        super(activity, x, y, width, height, owner, event, listener);
        a(0f, 0f, 0f, 0f);

        icon = new e(0, 0, width, height, iconRegion, activity.getVertexBufferObjectManager());
        sprite = icon;
        arrowIcon = icon;
        arrow = icon;
        d(icon);
    }

    /**
     * Takes the size of the background at its top left corner and centres the icon in it. The
     * caller then attaches the button to the background.
     */
    public void centerIn(final org.andengine.c.b.a_2 background)
    {
        // The position is reset first, so the button sits at the background's origin before it
        // takes the background's size. The icon keeps its own size and is centred on both axes by
        // a(this, true, true).
        a_(0, 0);
        j(background.L());
        k(background.M());
        icon.a(this, true, true);
    }

    public void attachTo(final org.andengine.c.b.a_2 background)
    {
        centerIn(background);
    }

    public void setAnchor(final org.andengine.c.b.a_2 background)
    {
        centerIn(background);
    }

    public void setBackground(final org.andengine.c.b.a_2 background)
    {
        centerIn(background);
    }

    public void setRangeMin(final int rangeMin)
    {
        this.rangeMin = rangeMin;
    }

    public void setRangeMax(final int rangeMax)
    {
        this.rangeMax = rangeMax;
    }
}
