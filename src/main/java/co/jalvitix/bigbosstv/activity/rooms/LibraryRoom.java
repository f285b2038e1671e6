/*
 * Shows the movie shop view in library mode when the player enters this room. onEnter hides the
 * view, then schedules a fade from HOME to the tape listing, but only if the spawn rules hold
 * tapes for the active channel's type. The fade callbacks set the view's mode and visibility, and
 * isAvailable follows that visibility.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.activity.movieshop.MovieShopScreen;
import co.jalvitix.bigbosstv.activity.movieshop.ShopMode;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.Widget;

public class LibraryRoom extends RoomScene implements ActionListener {
    private MovieShopScreen libraryView = new MovieShopScreen(activity, this);

    public LibraryRoom(String name, BossMainActivity activity) {
        super(activity, name, ScreenType.ROOM, RoomType.LIBRARY);

        addWidget(libraryView);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        libraryView.setVisible(false);
        TvChannel ownerType = activity.gameState.station.getActiveChannel().type;
        // With no tapes for this type, no transition is scheduled, so the view stays hidden and
        // isAvailable returns false.
        if (activity.gameState.spawnRules.getTapesFor(ownerType).size() > 0)
            transitionTo(ShopScreenState.HOME, 1500, ShopScreenState.LIBRARY_SHOWING_MOVIE_TAPES, 500);
    }

    @Override
    protected void onFadeOutStart(ShopScreenState transition, float elapsedSec) {
        switch (transition) {
            case LIBRARY_SHOWING_MOVIE_TAPES:
                libraryView.setVisible(false);
                break;
        }
    }

    @Override
    protected void onFadeInStart(ShopScreenState transition, float elapsedSec) {
        switch (transition) {
            case LIBRARY_SHOWING_MOVIE_TAPES:
                // The mode is set before the view becomes visible.
                libraryView.setMode(ShopMode.LIBRARY);
                libraryView.setVisible(true);
                break;
            case HOME:
                libraryView.setVisible(false);
                break;
        }
    }

    @Override
    public void onActionTriggered(UiEvent action, Widget sender) {}

    @Override
    public boolean isAvailable() {
        return libraryView.isVisible();
    }
}
