package co.jalvitix.bigbosstv.activity.movieshop;

import android.content.DialogInterface;

/**
 * Confirms the purchase by calling showBuyDialog on the panel, not on this runnable's offer.
 */
class ConfirmBuyListener implements DialogInterface.OnClickListener {
    final BuyOfferRunnable owner;

    ConfirmBuyListener(BuyOfferRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.panel.showBuyDialog();
    }
}
