/*
 * Shows a confirmation dialog for buying one Tape offer. The dialog builder is cached on the panel
 * and reused for later offers, with only the message rewritten on each run. Yes goes to
 * ConfirmBuyListener and Cancel to CancelBuyListener.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import android.app.AlertDialog;

import co.jalvitix.bigbosstv.market.Tape;

class BuyOfferRunnable implements Runnable {
    final MovieShopScreen panel;
    private final Tape offer;

    BuyOfferRunnable(MovieShopScreen panel, Tape offer) {
        this.panel = panel;
        this.offer = offer;
    }

    @Override
    public void run() {
        // The builder is built only once, so its listeners keep the first runnable that created
        // it.
        if (panel.buyDialogBuilder == null) {
            panel.buyDialogBuilder = new AlertDialog.Builder(panel.activity)
                    .setTitle("Confirm")
                    .setMessage("Buy movie?")
                    .setPositiveButton("Yes", new ConfirmBuyListener(this))
                    .setNegativeButton("Cancel", new CancelBuyListener(this));
        }
        panel.buyDialogBuilder.setMessage("Buy the movie: " + offer.definition.title + " for " + offer.definition.price / 1000 + " k ?");
        panel.buyDialogBuilder.show();
    }
}
