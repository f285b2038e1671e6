/*
 * Common parent for the game's scenes: it sizes each scene as a 720 by 480 area at the origin and
 * keeps the activity and scene type. Each subclass must supply enter, exit and back-press
 * handling.
 */
package co.jalvitix.bigbosstv.activity.building;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.ScreenType;

// the base scene where all others extend from
public abstract class BaseScene extends org.andengine.c.b.a_2 {

	public final BossMainActivity activity;
	public final ScreenType sceneType;
	
	public BaseScene(BossMainActivity activity, ScreenType sceneType) {
		super(0f, 0f, 720f, 480f, activity.q());
		a(0f, 0f, 0f, 0f);
		this.activity = activity;
		this.sceneType = sceneType;
	}

	public abstract void onEnter();

	public abstract void onExit();

	/**
	 * SplashScene and RoomScene both return true here, reporting the press as handled.
	 */
	public abstract boolean onBackPressed();
}
