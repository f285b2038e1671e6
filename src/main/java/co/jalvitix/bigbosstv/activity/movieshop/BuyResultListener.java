/*
 * Turns the error code of a queued movie purchase into a toast. Success and most failures then
 * refresh MovieShopScreen and move the room scene from the movie tape state to HOME.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.rooms.ShopScreenState;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class BuyResultListener implements ResultCallback
{
    final MovieShopScreen screen;
    
    BuyResultListener(MovieShopScreen screen) {
		this.screen = screen;
	}
    
	@Override
    public void onResult(EventWrapper wrapper) 
    {
		if(wrapper.value != ErrorCode.OK) {
			Log.d(getClass().getName(), "confirmBuyMovie - Failed BuyMovie: " + wrapper.value);
			// Returning here skips the refresh and the transition, so the player stays on the same
			// tape.
			if(wrapper.value == ErrorCode.NOT_ENOUGH_MONEY) {
				screen.gameContext.showToast("Not enough money!");
				return;
			} else {	
				screen.gameContext.showToast("Failed: " + wrapper.value);
			}
		} else {
			screen.gameContext.showToast("Movie purchased!");
			
		}
		screen.refreshView();
		screen.scene.transitionTo(ShopScreenState.MOVIESHOP_SHOWING_MOVIE_TAPES, 300, ShopScreenState.HOME, 300);
    }
}
