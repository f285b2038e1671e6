/*
 * Builds one tappable row of fixed height 44 that holds a single ActionButton, and puts both the
 * black label box and the icon inside it with a 4 px gap between them. The owner, event and
 * listener go only to that ActionButton, so every tap on the row goes through it. The steps run in
 * a fixed order: the text sets the box's size, the box and icon sizes set the button's size, one
 * child is shifted for the side chosen, and the row's own j() call comes last.
 */
package co.jalvitix.bigbosstv.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;

import org.andengine.c.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Labelled hotspot of a room: the interaction icon beside a black box with the label. A tap on
 * either fires the event; nothing stays toggled. The clickable part is the public widget, so a
 * room can move it inside the hotspot.
 */
public class ToggleButton extends org.andengine.c.b.a_2
{
    public final ActionButton widget;
    private final e icon;
    private final org.andengine.c.b.a_2 labelBox;
    private final b_2 label;

    /**
     * iconLeft puts the icon left of the label, otherwise right of it.
     */
    public ToggleButton(
            final BossMainActivity activity,
            final float x, final float y,
            final boolean iconLeft,
            final String text,
            final UiEvent event,
            final a_2 owner,
            final ActionListener listener
    )
    {
        super(x, y, 0, 44, activity.q());
        a(0f, 0f, 0f, 0f);

        label = new b_2(0, 0, TextureManager.smallFont, text, activity.q());
        label.b(0xffffffff);

        // The box is 30 high at y 7 inside the 44-high row, which leaves 7 px above and 7 px below
        // it. Its first size argument is label.N() + 20, so the label must already exist with its
        // text before this line runs.
        labelBox = new org.andengine.c.b.a_2(0, 7, label.N() + 20, 30, activity.q());
        labelBox.b(0xff000000);
        label.a(labelBox, true, true);
        labelBox.d(label);

        icon = new e(0, 0, 44, 44, TextureManager.hudInteractionIcon, activity.q());

        // The button's size is labelBox.L() + 4 + icon.L(). For example, a box whose L() is 80
        // next to the 44-wide icon gives 80 + 4 + 44 = 128, so the gap counts as part of the
        // tappable area.
        widget = new ActionButton(activity, 0, 0, labelBox.L() + 4 + icon.L(), 44, owner, event, listener);
        widget.a(0f, 0f, 0f, 0f);
        // Only one child is moved. With iconLeft the box shifts right by icon.L() + 4; otherwise
        // the icon shifts right by labelBox.L() + 4. The other child stays at 0.
        if (iconLeft) {
            labelBox.d(icon.L() + 4);
        }
        else {
            icon.d(labelBox.L() + 4);
        }
        widget.d(labelBox);
        widget.d(icon);

        // Runs only after both children are placed and sized, so widget.L() already includes the
        // box, the gap and the icon.
        j(widget.L());
        d(widget);
    }

    public void setVisible(final boolean visible)
    {
        a_(visible);
    }
}
