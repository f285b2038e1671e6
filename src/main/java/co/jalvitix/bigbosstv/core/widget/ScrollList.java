/*
 * Touch handling chooses between scrolling and selecting. onTouchDown records the point and clears
 * the drag flag. onTouchMove becomes a drag once the move along the scroll axis reaches the
 * threshold, and from then on it passes each move to scrollBy. onTouchUp selects only when no drag
 * happened. scrollBy works out the content extent from the children on every call, so adding or
 * removing items needs no extra bookkeeping. Subclasses supply onItemSelected.
 */
package co.jalvitix.bigbosstv.core.widget;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.widget.Widget;

/**
 * List of entities laid out by the caller inside a box: a drag moves the content, a tap that did
 * not drag selects the item under it. Items are children of the public container items (also
 * named itemList), which is drawn only inside the box.
 */
public abstract class ScrollList extends Widget
{
    /** Moves shorter than this, in pixels, are still a tap. */
    private static final float DRAG_THRESHOLD = 10f;

    public final org.andengine.c.b.a_2 items;
    public final org.andengine.c.b.a_2 itemList;
    private final boolean vertical;

    private float lastX;
    private float lastY;
    private boolean dragging;

    /**
     * vertical scrolls up and down, horizontal left and right; a list that scrolls both ways
     * follows the vertical moves.
     */
    public ScrollList(
            final BossMainActivity activity,
            final float x, final float y,
            final float width, final float height,
            final boolean vertical,
            final boolean horizontal
    )
    {
        super(activity, x, y, width, height, null);
        a(0f, 0f, 0f, 0f);

        this.vertical = vertical;

        items = new org.andengine.c.b.a_2(0, 0, width, height, activity.q());
        items.a(0f, 0f, 0f, 0f);
        // The same object as items, so either name reaches the one container.
        itemList = items;
        d(items);
    }

    /**
     * Called for a tap on an item.
     */
    public abstract void onItemSelected(org.andengine.c.d.c item);

    /**
     * The caller has already placed the item inside the list.
     */
    public void addItem(final org.andengine.c.c_2 item)
    {
        items.d(item);
    }

    /**
     * Removes every item and goes back to the top.
     */
    public void clear()
    {
        items.A();
        items.a_(0, 0);
    }

    public void clearItems()
    {
        clear();
    }

    /**
     * Moves the content by delta, positive towards the bottom (or right), but never past its
     * first or last item.
     */
    public void scrollBy(final float delta)
    {
        // end starts at 0 and takes the largest sum, over all children, of the two values each
        // child gives for the scroll axis: u()+M() when vertical, t()+L() otherwise. An empty list
        // leaves it at 0.
        float end = 0;
        for (int i = 0; i < items.y(); i++) {
            final org.andengine.c.a_2 item = (org.andengine.c.a_2) items.c(i);
            end = Math.max(end, vertical ? item.u() + item.M() : item.t() + item.L());
        }
        // min is the lowest offset allowed and is never above 0. With the list's own axis value at
        // 400 and end at 700 it is -300; with end at 300 it is 0, so content that fits cannot
        // scroll at all.
        final float min = Math.min(0, (vertical ? M() : L()) - end);

        if (vertical) {
            // The new offset is clamped to min..0. From -250, a delta of -100 gives -350, which is
            // held at -300; a delta of +400 gives 150, which is held at 0.
            items.e(Math.max(min, Math.min(0, items.u() + delta)));
        }
        else {
            items.d(Math.max(min, Math.min(0, items.t() + delta)));
        }
    }

    @Override
    public void onTouchDown(final float x, final float y)
    {
        lastX = x;
        lastY = y;
        dragging = false;
    }

    @Override
    public void onTouchMove(final float x, final float y)
    {
        final float delta = vertical ? y - lastY : x - lastX;
        // Until the drag starts, lastX and lastY stay at the touch-down point, so the distance is
        // measured from there. After a touch down at y 100, a move to 106 is ignored, and a move
        // to 112 starts the drag and scrolls by 12.
        if (!dragging && Math.abs(delta) < DRAG_THRESHOLD) {
            return;
        }
        dragging = true;
        scrollBy(delta);
        // Stored only once dragging, so each later move scrolls by the step since the previous
        // move, with no threshold.
        lastX = x;
        lastY = y;
    }

    @Override
    public void onTouchUp(final float x, final float y)
    {
        // A drag never selects, and a release outside the list's own bounds is dropped.
        if (dragging || !isInside(x, y)) {
            return;
        }

        // The touch is shifted by the container's t() and u(), the same values scrollBy moves, so
        // the test compares against item values that do not change while scrolling.
        final float itemX = x - items.t();
        final float itemY = y - items.u();
        for (int i = 0; i < items.y(); i++) {
            final org.andengine.c.a_2 item = (org.andengine.c.a_2) items.c(i);
            // Children whose p() is false are skipped, edges count as a hit, and the first hit in
            // child order wins. Each child must be an org.andengine.c.d.c, or the cast throws.
            if (item.p() && itemX >= item.t() && itemX <= item.t() + item.L()
                    && itemY >= item.u() && itemY <= item.u() + item.M()) {
                onItemSelected((org.andengine.c.d.c) item);
                return;
            }
        }
    }

    @Override
    protected void a_(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera)
    {
        // Clips the items to the box, with the same values as LeftArrowSprite.
        a(pGLState, pCamera, GameConstants.scaleX, GameConstants.scaleY, 480.0f, false);
    }
}
