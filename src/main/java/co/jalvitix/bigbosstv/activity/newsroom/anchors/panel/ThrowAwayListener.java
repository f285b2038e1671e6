/*
 * Receives the result of a NEWS_REMOVE_NEWS room action that NewsTapePanel queued: a code other
 * than OK is logged and shown as a toast, and the panel's slots are redrawn either way while its
 * selection is left unchanged.
 */
package co.jalvitix.bigbosstv.activity.newsroom.anchors.panel;

import android.util.Log;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.model.ErrorCode;

class ThrowAwayListener implements ResultCallback {

    final NewsTapePanel panel;

    ThrowAwayListener(NewsTapePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(EventWrapper event) {
        if (event.value != ErrorCode.OK) {
            Log.d(getClass().getName(), "throwAwayNewsTape - Failed RemoveNews: " + event.value);
            panel.gameContext.showToast("Failed: " + event.value);
        }
        panel.refreshSlots();
    }
}
