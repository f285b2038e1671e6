/*
 * Result callback passed when the match end scene queues the finish-match request; it holds that
 * scene, and onResult takes no action on the event.
 */
package co.jalvitix.bigbosstv.activity.audience;

import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class MatchEndResultListener implements ResultCallback {
   final MatchEndScene screen;

   MatchEndResultListener(MatchEndScene matchEndScene) {
      this.screen = matchEndScene;
   }

   @Override
   public void onResult(EventWrapper event) {
   }
}
