/*
 * Steps the MovieShopScreen carousel back one movie. Its a(...) callback runs moveLeft, which
 * decrements movieIndex with wraparound, resets touch and refreshes the view. It then passes the
 * carousel a new m carrying a LeftSlideDoneListener, whose callback clears animating.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import org.andengine.c.a.i;
import org.andengine.c.a.m;
import org.andengine.c.c_2;
import org.andengine.e.h.g;

class MoveLeftListener  implements i {
    final MovieShopScreen owner;
    MoveLeftListener(MovieShopScreen owner) {
        this.owner = owner;
    }
    @Override
    public void a(g modifier, Object item) {
        moveLeft(modifier, (c_2) item);
    }
    public void onLeftStarted(g modifier, c_2 entity) {
        // nothing here...
    }
    @Override
    public void b(g modifier, Object item) {
        onLeftStarted(modifier, (c_2) item);
    }
    public void moveLeft(g effect, c_2 entity) {
        // With no movie list, nothing changes: the index, the view and animating are left as they
        // are.
        if(owner.movies == null)
            return;
        owner.movieIndex--;
        // Wraps from first to last: with 5 movies, index 0 becomes 4.
        if(owner.movieIndex < 0)
            owner.movieIndex = owner.movies.size() - 1;
        owner.resetTouch();
        owner.refreshView();
        owner.carousel.a(new m(0.3f, 770.0f, 50, new LeftSlideDoneListener(this)));
    }

}
