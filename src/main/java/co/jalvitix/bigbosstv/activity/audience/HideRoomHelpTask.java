/*
 * Runnable that hides the given room help scene by calling setShown(false) when run.
 */
package co.jalvitix.bigbosstv.activity.audience;

class HideRoomHelpTask implements Runnable {
   final RoomHelpScene scene;

   HideRoomHelpTask(RoomHelpScene roomHelpScene) {
      this.scene = roomHelpScene;
   }

   @Override
   public void run() {
      this.scene.setShown(false);
   }
}
