/*
 * Handles the confirmation dialog's Cancel button. It does nothing, so no contract action is
 * queued and the dialog simply closes.
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
  
  final ShowConfirmDialog showDialog;
  
  CancelClickListener(ShowConfirmDialog showDialog_) {
    showDialog = showDialog_;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int pos) {
  }
}
