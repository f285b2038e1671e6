/*
 * Cancel handler for the buy dialog; its onClick takes no action beyond the dialog's own click
 * handling.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import android.content.DialogInterface;

class CancelBuyListener implements DialogInterface.OnClickListener {
    final BuyOfferRunnable owner;
    CancelBuyListener(BuyOfferRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing...
    }
}
