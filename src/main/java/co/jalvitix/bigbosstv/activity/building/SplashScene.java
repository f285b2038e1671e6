/*
 * The splash scene: it places the loading building image and a black bar on a coloured background,
 * and steps the bar from the frame update. Back presses are reported as handled.
 */
package co.jalvitix.bigbosstv.activity.building;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.model.ScreenType;

// splash screen with a progress bar that shrinks every half second and then refills
public class SplashScene extends BaseScene {

	private org.andengine.c.b.a_2 progressBar;

	private final org.andengine.c.e.e logo;
	/**
	 * Set when the object is built, so the first bar step comes at least 500 ms after
	 * construction.
	 */
	private long startTime = System.currentTimeMillis();

	public SplashScene(BossMainActivity activity) {
		super(activity, ScreenType.SPLASH);
		this.b(0xFFFF7D1F);
		logo = new org.andengine.c.e.e(160f, 48f, 400f, 384f,
				TextureManager.splashLoadingBuilding,
				activity.q());

		d(logo);

		progressBar = new org.andengine.c.b.a_2(315f, 120f, 55f, 222f,
				activity.q());
		progressBar.b(0xFF000000);
		d(progressBar);
	}

	@Override
	public void onEnter() {}

	@Override
	public void onExit() {}

	@Override
	protected void b(float deltaTimeInSeconds) {
		super.b(deltaTimeInSeconds);
		// Steps at most once per 500 ms. The values passed to k run 222, 185, 148, 111, 74, 37, 0,
		// and once M() reports 0 or less, 222 again.
		if (startTime + 500 <= System.currentTimeMillis()) {
			startTime = System.currentTimeMillis();
			if (progressBar.M() <= 0) {
				progressBar.k(222f);
			} else {
				// Math.max keeps the value from going below zero.
				progressBar.k(Math.max(progressBar.M() - 37f, 0f));
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return true;
	}
}
