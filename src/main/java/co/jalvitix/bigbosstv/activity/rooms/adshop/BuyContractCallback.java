/*
 * Handles the result of the queued ADSHOP_SIGN_AD_CONTRACT action. Any value other than
 * ErrorCode.OK is logged and shown as a failure toast; OK shows a success toast. In both cases the
 * screen reloads its contracts and the room transitions from ADSHOP_SHOWING_AD_TAPES to HOME with
 * 300 on each side.
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.rooms.ShopScreenState;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class BuyContractCallback implements ResultCallback {

  final AdContractScreen screen;

  BuyContractCallback(AdContractScreen screen_) {
    screen = screen_;
  }

  @Override
  public void onResult(EventWrapper result) {

    if (result.value != ErrorCode.OK) {
      Log.d(getClass().getName(), "confirmAdTapeContracted - Failed BuyAd: " + result.value);
      screen.gameContext.showToast("Failed: " + result.value);
    } else {
      screen.gameContext.showToast("Ad Contract Signed!");
    }
    screen.refreshContract();
    screen.room.transitionTo(ShopScreenState.ADSHOP_SHOWING_AD_TAPES , 300,
                                 ShopScreenState.HOME, 300);
  }
}
