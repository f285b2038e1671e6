/*
 * Mirrors MoveLeftListener in the other direction. moveRight increments movieIndex with
 * wraparound, resets touch and refreshes the view. It then passes the carousel an m carrying a
 * RightSlideDoneListener that later clears animating.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import org.andengine.c.a.i;
import org.andengine.c.a.m;
import org.andengine.c.c_2;
import org.andengine.e.h.g;

class MoveRightListener implements i {
    final MovieShopScreen owner;
    MoveRightListener(MovieShopScreen owner) {
        this.owner = owner;
    }
    @Override
    public void a(g modifier, Object item) {
        moveRight(modifier, (c_2) item);
    }
    public void onRightStarted(g modifier, c_2 entity) {
    }
    @Override
    public void b(g modifier, Object item) {
        onRightStarted(modifier, (c_2) item);
    }
    public void moveRight(g effect, c_2 entity) {
        if(owner.movies == null)
            return;
        owner.movieIndex++;
        // Wraps from last to first: with 5 movies, index 4 becomes 0.
        if(owner.movieIndex >= owner.movies.size())
            owner.movieIndex = 0;
        owner.resetTouch();
        owner.refreshView();
        // Unlike the left move's fixed 770, this argument is derived from carousel.L() minus 300.
        owner.carousel.a(new m(0.3f, -owner.carousel.L() - 300, 50, new RightSlideDoneListener(this)));
    }
}
