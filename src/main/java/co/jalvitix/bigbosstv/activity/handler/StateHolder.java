/*
 * Keeps a BossMainActivity together with a PreferenceStore created once per holder.
 */
package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.activity.BossMainActivity;

public class StateHolder {

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	public final PreferenceStore prefs;

	private BossMainActivity activity;

	// -------------------------------------------------------------------------
	// Construction
	// -------------------------------------------------------------------------

	public StateHolder(BossMainActivity _a) {
		this.activity = _a;
		// Each StateHolder gets its own new PreferenceStore, reached through the public final
		// prefs field.
		this.prefs = new PreferenceStore();
	}

}
