/*
 * Ties a BossMainActivity to an InterstitialScheduler built from that same activity.
 */
package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.ad.InterstitialScheduler;

public class ActivityHolder {

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	public final InterstitialScheduler timer;
	private BossMainActivity activity;

	// -------------------------------------------------------------------------
	// Construction
	// -------------------------------------------------------------------------

	public ActivityHolder(BossMainActivity activity) {
		this.activity = activity;
		// The scheduler is created exactly once per holder, here in the constructor, and callers
		// reach it through the public final field timer.
		this.timer = new InterstitialScheduler(activity);
	}

}
