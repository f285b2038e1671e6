/*
 * Routes a UiEvent from an action button. The event's sound plays when sound effects are enabled
 * in the HUD preferences, and then the listener, if present, gets the event and its source button.
 * A null listener still gets the sound.
 */
package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ActionButton;

public class RoundResultHandler {

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	private BossMainActivity activity;

	// -------------------------------------------------------------------------
	// Construction
	// -------------------------------------------------------------------------

	public RoundResultHandler(BossMainActivity _a) {
		// The activity supplies both the preference check and the overlay that plays the sound.
		this.activity = _a;
	}

	// -------------------------------------------------------------------------
	// UiEvent
	// -------------------------------------------------------------------------

	public void dispatch(UiEvent _result, ActionButton _from, ActionListener _listener) {
		// Sound listener
		if (activity.hud.prefs.isSoundEffectsEnabled()) activity.overlay.playSoundEffect(_result.sound);

		// Action listener
		if (_listener != null) _listener.onActionTriggered(_result, _from);
	}

}
