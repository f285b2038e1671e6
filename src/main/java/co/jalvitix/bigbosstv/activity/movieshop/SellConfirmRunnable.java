/*
 * Runs on the UI thread to show a yes-or-cancel confirmation for selling one tape, reusing a
 * dialog builder stored on MovieShopScreen.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import android.app.AlertDialog;

import co.jalvitix.bigbosstv.market.Tape;

class SellConfirmRunnable implements Runnable {
	private final Tape tape;
    final MovieShopScreen screen;
    
    SellConfirmRunnable(MovieShopScreen screen, Tape tape) {
		this.screen = screen;
		this.tape = tape;
	}

	@Override
	public void run() {
		// The builder is made only once.
		if(screen.sellDialogBuilder == null) {
			screen.sellDialogBuilder = new AlertDialog.Builder(screen.gameContext).setTitle("Confirm").setMessage("Sell movie?").setPositiveButton("Yes", new ResetClickListener(this)).setNegativeButton("Cancel", new DismissClickListener(this));
		}
		// Replaces the message set at creation with the title and getValue() divided by 1000.
		screen.sellDialogBuilder.setMessage("Sell your movie: " + tape.definition.title + " for " + (tape.getValue() / 1000) + " k ?");
		screen.sellDialogBuilder.show();
	}
}
