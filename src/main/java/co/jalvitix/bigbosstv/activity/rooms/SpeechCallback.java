/*
 * Passes a queued speech action's result back to the boss room by storing the event in its
 * lastLoanResponse field.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class SpeechCallback implements ResultCallback {
    final BossRoom bossScreen;

    SpeechCallback(BossRoom bossScreen) {
        this.bossScreen = bossScreen;
    }

    @Override
    public void onResult(EventWrapper event) {
        bossScreen.lastLoanResponse = event;
    }
}
