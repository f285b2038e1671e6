/*
 * Turns the error code of a queued sell into a toast. Failures keep the player on the shop,
 * success leaves for HOME, and every outcome refreshes the screen.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.rooms.ShopScreenState;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class SellResultListener implements ResultCallback
{
    final MovieShopScreen screen;
    
    SellResultListener(MovieShopScreen screen) {
		this.screen = screen;
	}
    
	@Override
    public void onResult(EventWrapper wrapper) {
		if(wrapper.value != ErrorCode.OK) {
			Log.d(getClass().getName(), "confirmBuyMovie - Failed SellMovie: " + wrapper.value);
			// A tape that is being shown gets its own message; other codes are shown as they are.
			if(wrapper.value == ErrorCode.MOVIE_CURRENTLY_BEING_SHOWN) {
				screen.gameContext.showToast("Movie currently being shown!");
			} else {
				screen.gameContext.showToast("Failed: " + wrapper.value);
			}
		} else {
			screen.gameContext.showToast("Movie sold!");
			screen.scene.transitionTo(ShopScreenState.MOVIESHOP_SHOWING_MOVIE_TAPES, 300, ShopScreenState.HOME, 300);
		}
		screen.refreshView();
    }
}
