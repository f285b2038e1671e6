/*
 * Handles the confirmation dialog's Yes button. It reaches the screen through the
 * ShowConfirmDialog that created it and calls buyContract.
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
  
  final ShowConfirmDialog showDialog;
  
  ConfirmClickListener(ShowConfirmDialog showDialog_) {
    showDialog = showDialog_;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int pos) {
    showDialog.screen.buyContract();
  }
}
