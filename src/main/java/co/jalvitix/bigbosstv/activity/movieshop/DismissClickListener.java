/*
 * Button handler owned by a SellConfirmRunnable; its onClick takes no action, leaving only the
 * dialog's own click handling.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SellConfirmRunnable owner;
    DismissClickListener(SellConfirmRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing...
    }
}
