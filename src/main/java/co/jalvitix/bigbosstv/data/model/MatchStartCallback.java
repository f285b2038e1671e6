/*
 * Receives the result of a match-start request. On ErrorCode.OK it resets the outside-match scene
 * and then switches to that screen; on any other code it logs the code and leaves the screen
 * unchanged.
 */
package co.jalvitix.bigbosstv.data.model;

import android.util.Log;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.data.ResultCallback;

class MatchStartCallback implements ResultCallback {
    final MatchController owner;

    MatchStartCallback(MatchController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(EventWrapper value) {
        if (value.value != ErrorCode.OK) {
            Log.e(getClass().getName(), "Failed to start game! : " + value.value);
        } else {
            owner.activity.sceneManager.matchOutside.reset();
            owner.activity.sceneManager.setScreen(ScreenType.MATCH_OUTSIDE, null);
        }
    }
}
