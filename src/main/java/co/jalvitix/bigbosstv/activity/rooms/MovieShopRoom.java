/*
 * Builds the movie shop room: three labelled buttons, each paired with an arrow button that fires
 * the same UiEvent, open one shared tape panel in buy-regular, buy-blockbuster or sell mode. The
 * room moves between a HOME state that shows the buttons and a tape-list state that shows the
 * panel. Each move goes through transitionTo, which is passed the state being left, its duration,
 * the state being entered and its duration. The fade hooks switch widget visibility by state.
 * Outside HOME, back presses go to the tape panel, and availability always follows the panel.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import android.graphics.Color;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.activity.movieshop.MovieShopScreen;
import co.jalvitix.bigbosstv.activity.movieshop.ShopMode;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;

public class MovieShopRoom extends RoomScene implements ActionListener {
    /**
     * Each text button has an arrow button that fires the same event, so tapping either one opens
     * the same list.
     */
    private final TextButton cheapMoviesButton;
    private ArrowButton cheapMoviesArrow;
    private final TextButton topMoviesButton;
    private ArrowButton topMoviesArrow;
    private final TextButton sellMoviesButton;
    private ArrowButton sellMoviesArrow;
    /**
     * One panel is reused for all three lists, and its ShopMode decides which tapes it shows.
     */
    private MovieShopScreen tapePanel;

    public MovieShopRoom(String name, BossMainActivity act) {
        super(act, name, ScreenType.ROOM, RoomType.MOVIE_SHOP);

        cheapMoviesButton = new TextButton(act, 304, 82, 144, 56, UiEvent.MOVIEROOM_VIEW_REGULAR_MOVIES, this, this, "CHEAP MOVIES", Color.WHITE, Color.BLACK, 0.9f);
        addWidget(cheapMoviesButton);
        // The arrow sits just left of its button (x 284 against 304) and inside the button's
        // vertical band of 82 to 138.
        cheapMoviesArrow = new ArrowButton(act, 284, 99, 26, 26, UiEvent.MOVIEROOM_VIEW_REGULAR_MOVIES, TextureManager.hudButtonArrowUp, this, this);
        cheapMoviesArrow.icon.f(180);
        cheapMoviesArrow.setRangeMin(120);
        cheapMoviesArrow.setRangeMax(300);
        addWidget(cheapMoviesArrow);

        topMoviesButton = new TextButton(act, 540, 82, 144, 56, UiEvent.MOVIEROOM_VIEW_BLOCKBUSTER_MOVIES, this, this, "TOP MOVIES", Color.WHITE, Color.BLACK, 0.9f);
        addWidget(topMoviesButton);
        topMoviesArrow = new ArrowButton(act, 529, 99,  26, 26, UiEvent.MOVIEROOM_VIEW_BLOCKBUSTER_MOVIES, TextureManager.hudButtonArrowUp, this, this);
        topMoviesArrow.icon.f(180);
        topMoviesArrow.setRangeMin(120);
        topMoviesArrow.setRangeMax(300);
        addWidget(topMoviesArrow);

        sellMoviesButton = new TextButton(act, 71, 82, 144, 56, UiEvent.MOVIEROOM_VIEW_PLAYER_MOVIES, this, this, "SELL MOVIES", Color.WHITE, Color.BLACK, 0.9f);
        addWidget(sellMoviesButton);
        sellMoviesArrow = new ArrowButton(act, 60, 99, 26, 26, UiEvent.MOVIEROOM_VIEW_PLAYER_MOVIES, TextureManager.hudButtonArrowUp, this, this);
        sellMoviesArrow.icon.f(180);
        sellMoviesArrow.setRangeMin(120);
        sellMoviesArrow.setRangeMax(300);
        addWidget(sellMoviesArrow);

        // The panel is added last, after all buttons and arrows.
        tapePanel = new MovieShopScreen(act, this);
        addWidget(tapePanel);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        // The buttons and the panel are hidden first so nothing shows before HOME fades in. The
        // arrows are not touched here; they are shown along with the buttons when HOME fades in.
        sellMoviesButton.setVisible(false);
        topMoviesButton.setVisible(false);
        cheapMoviesButton.setVisible(false);
        tapePanel.setVisible(false);

        // A null source state has nothing to hide, because onFadeOutStart returns early on null,
        // so entering the room is just a 300 ms fade into HOME.
        transitionTo(null, 0, ShopScreenState.HOME, 300);
    }

    @Override
    public void onActionTriggered(UiEvent event, Widget source) {
        // Handle main movie room button clicks
        if (event == UiEvent.MOVIEROOM_VIEW_REGULAR_MOVIES) {
            // The mode is set before the transition so the panel already holds the right list when
            // it becomes visible.
            tapePanel.setMode(ShopMode.BUY_REGULAR);
            transitionTo(ShopScreenState.HOME, 300, ShopScreenState.MOVIESHOP_SHOWING_MOVIE_TAPES, 300);
        } else if (event == UiEvent.MOVIEROOM_VIEW_BLOCKBUSTER_MOVIES) {
            tapePanel.setMode(ShopMode.BUY_BLOCKBUSTER);
            transitionTo(ShopScreenState.HOME, 300, ShopScreenState.MOVIESHOP_SHOWING_MOVIE_TAPES, 300);
        } else if (event == UiEvent.MOVIEROOM_VIEW_PLAYER_MOVIES) {
            // Sell mode is set first because currentMovie() is read in that mode. A null result
            // shows a toast and leaves the room on HOME, with the panel still in SELL mode.
            tapePanel.setMode(ShopMode.SELL);
            if (tapePanel.currentMovie() == null) {
                activity.showToast("No tapes to sell!");
            } else {
                transitionTo(ShopScreenState.HOME, 300, ShopScreenState.MOVIESHOP_SHOWING_MOVIE_TAPES, 300);
            }
        }
    }

    @Override
    protected void onFadeOutStart(ShopScreenState state, float scrollY) {
        // The initial transition passes null as the state being left, so there is nothing to hide.
        if (state == null)
            return;

        switch (state) {
            // Leaving HOME hides all six home widgets, arrows included.
            case HOME: {
                sellMoviesButton.setVisible(false);
                topMoviesButton.setVisible(false);
                cheapMoviesButton.setVisible(false);
                sellMoviesArrow.setVisible(false);
                topMoviesArrow.setVisible(false);
                cheapMoviesArrow.setVisible(false);
                break;
            }
            case MOVIESHOP_SHOWING_MOVIE_TAPES: {
                tapePanel.setVisible(false);
                break;
            }
        }
    }

    @Override
    protected void onFadeInStart(ShopScreenState state, float scrollY) {
        if (state == null)
            return;

        switch (state) {
            case HOME: {
                sellMoviesButton.setVisible(true);
                topMoviesButton.setVisible(true);
                cheapMoviesButton.setVisible(true);
                sellMoviesArrow.setVisible(true);
                topMoviesArrow.setVisible(true);
                cheapMoviesArrow.setVisible(true);
                // The panel is hidden again on entering HOME so it cannot stay over the buttons.
                tapePanel.setVisible(false);
                break;
            }
            case MOVIESHOP_SHOWING_MOVIE_TAPES: {
                tapePanel.setVisible(true);
                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;

        // On HOME the base room handles back. In the tape list the panel receives the press, and
        // it is always reported as handled, whatever the panel did with it.
        if (currentPanel == ShopScreenState.HOME)
            handled = super.onBackPressed();
        else {
            tapePanel.onBackPressed();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean isAvailable() {
        // The room's availability is exactly the tape panel's active flag.
        return tapePanel.isActive();
    }
}
