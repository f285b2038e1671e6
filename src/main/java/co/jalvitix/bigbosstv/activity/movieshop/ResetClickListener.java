/*
 * Handler on SellConfirmRunnable's dialog; clicking it calls sellMovie on the screen that the
 * runnable holds.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
    final SellConfirmRunnable owner;
    ResetClickListener(SellConfirmRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.screen.sellMovie();
    }
}
