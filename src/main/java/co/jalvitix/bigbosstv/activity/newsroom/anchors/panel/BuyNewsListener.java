/*
 * Receives the result of a NEWS_BUY_NEWS room action that NewsTapePanel queued: a code other than
 * OK is logged and shown as a toast, and in every case the panel's slot selection is cleared and
 * its slots redrawn.
 */
package co.jalvitix.bigbosstv.activity.newsroom.anchors.panel;

import android.util.Log;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.model.ErrorCode;

class BuyNewsListener implements ResultCallback {

    final NewsTapePanel panel;

    BuyNewsListener(NewsTapePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(EventWrapper event) {
        if (event.value != ErrorCode.OK) {
            Log.d(getClass().getName(), "confirmBuyNewsTape - Failed BuyNews: " + event.value);
            panel.gameContext.showToast("Failed: " + event.value);
        }
        panel.selectedSlot = -1;
        panel.refreshSlots();
    }
}
