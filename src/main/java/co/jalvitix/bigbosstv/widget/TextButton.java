/*
 * A press recolours the label in onTouchDown. A release restores the colour before handing off to
 * ActionButton.onTouchUp, which decides whether the event fires. The label uses
 * TextureManager.smallFont and is centred on the button again whenever its text changes.
 */
package co.jalvitix.bigbosstv.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;

import org.andengine.c.a_2;
import org.andengine.c.f.b_2;

/**
 * Transparent button showing a centred label. The label takes the pressed colour while the button
 * is held and its own colour again on release.
 */
public class TextButton extends ActionButton
{
    public final b_2 label;
    private final int textColor;
    private final int pressedColor;

    public TextButton(
            final BossMainActivity activity,
            final float x, final float y,
            final float width, final float height,
            final UiEvent event,
            final a_2 owner,
            final ActionListener listener,
            final String text,
            final int textColor, final int pressedColor,
            final float textScale
    )
    {
        super(activity, x, y, width, height, owner, event, listener);
        a(0f, 0f, 0f, 0f);

        this.textColor = textColor;
        this.pressedColor = pressedColor;

        // Built with room for 50 characters, in the position where ScrollingText passes maxChars.
        label = new b_2(0, 0, TextureManager.smallFont, text, 50, activity.getVertexBufferObjectManager());
        label.b(textColor);
        label.g(textScale);
        label.a(this, true, true);
        d(label);
    }

    /**
     * Replaces the label and centres it again.
     */
    public void setText(final String text)
    {
        label.a(text);
        // Centring runs after the new text is set, so the position fits the new label.
        label.a(this, true, true);
    }

    public void setLabel(final String text)
    {
        setText(text);
    }

    @Override
    public void onTouchDown(final float x, final float y)
    {
        // The pressed colour shows even on a disabled button, since enabled is not checked here.
        label.b(pressedColor);
    }

    @Override
    public void onTouchUp(final float x, final float y)
    {
        // The colour is restored before super.onTouchUp, so it comes back whether or not the
        // release fires the event.
        label.b(textColor);
        super.onTouchUp(x, y);
    }
}
