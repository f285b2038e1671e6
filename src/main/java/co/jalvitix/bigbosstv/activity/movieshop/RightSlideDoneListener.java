/*
 * Completion hook attached by MoveRightListener. a(...) routes to onSlideFinished, which clears
 * MovieShopScreen's animating flag through owner.owner. b(...) routes to onSlideStarted, which
 * does nothing.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import org.andengine.c.a.i;
import org.andengine.c.c_2;
import org.andengine.e.h.g;

class RightSlideDoneListener implements i{
    final MoveRightListener owner;
    RightSlideDoneListener(MoveRightListener owner) {
        this.owner = owner;
    }
    @Override
    public void a(g modifier, Object item) {
        onSlideFinished(modifier, (c_2) item);
    }
    public void onSlideStarted(g modifier, c_2 entity) {
        // nothing here...
    }
    @Override
    public void b(g modifier, Object item) {
        onSlideStarted(modifier, (c_2) item);
    }
    public void onSlideFinished(g modifier, c_2 entity) {
        owner.owner.animating = false;
    }
}
