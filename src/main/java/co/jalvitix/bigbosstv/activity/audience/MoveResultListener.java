/*
 * Result callback that writes a debug log line, tagged with this class's name, whenever the
 * result's value is anything other than ErrorCode.OK; an OK result does nothing. The owning
 * DestinationSelectScene is kept in owner.
 */
package co.jalvitix.bigbosstv.activity.audience;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.EventWrapper;

class MoveResultListener implements ResultCallback {
   MoveResultListener(DestinationSelectScene destinationSelectScene) {
      this.owner = destinationSelectScene;
   }

   final DestinationSelectScene owner;

   @Override
   public void onResult(EventWrapper result) {
      if (result.value != ErrorCode.OK) {
         Log.d(this.getClass().getName(), "doSetAvatarMoveDestination - Failed to move on elevator panel");
      }

   }
}
