/*
 * Runnable posted to the UI thread. It builds the screen's confirmation dialog once, wiring Yes to
 * ConfirmClickListener and Cancel to CancelClickListener. On each run it rewrites the message with
 * the current contract's company name and shows it; when there is no current contract nothing is
 * shown.
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import android.app.AlertDialog;

import co.jalvitix.bigbosstv.market.AdContract;

class ShowConfirmDialog implements Runnable {

  final AdContractScreen screen;
  
  ShowConfirmDialog(AdContractScreen screen_) {
    screen = screen_;
  }
  
  @Override
  public void run() {
    if (screen.dialog == null) {
      screen.dialog = new AlertDialog.Builder(screen.gameContext)
          .setTitle("Confirm")
          .setMessage("Sign Ad Contract?")
          .setPositiveButton("Yes", new ConfirmClickListener(ShowConfirmDialog.this))
          .setNegativeButton("Cancel", new CancelClickListener(ShowConfirmDialog.this));
    }
    AdContract contract = screen.currentContract();
    if (contract != null) {
      screen.dialog.setMessage("Sign Ad Contract with " + contract.info.companyName + " ?");
      screen.dialog.show();
    }
  }
}
