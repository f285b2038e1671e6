/*
 * Top-bar button with a message icon and a badge showing the active-message count, capped at 9,
 * that reports its selection to the HUD.
 */
package co.jalvitix.bigbosstv.activity.hud;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;

import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class StatusButton extends HudButton {

	private int level = -1;

	private final e icon;
	private final e background;
	private final b_2 label;

	public StatusButton(BossMainActivity activity, float x, float y, HudBar bar) {
		super(activity, x, y, 90, 64, bar);

		icon = new e(15, 21, 39, 30, TextureManager.hudTopbarMessageIcon, activity.q());
		d(icon);

		background = new e(56, 7, 30, 30, TextureManager.hudTopbarMessageBkg, activity.q());
		d(background);

		label = new b_2(10, 0, TextureManager.smallFont, "       ", 5, activity.q());
		background.d(label);
		label.f(0, label.M() / 2);
		label.g(0.9f);

		setLevel(0);
	}

	@Override
	public void onSelectionChanged() {
		context.sceneManager.hud.setStatusSelected(selected);
	}

	public void setLevel(int newLevel) {
		// The check runs before clamping, so once 9 is shown a count of 12 still differs and
		// rewrites "9"; negative counts are not clamped.
		if (newLevel != level) {
			if (newLevel > 9) { // counter shows at most 9
				newLevel = 9;
			}
			level = newLevel;
			label.a("" + level);
		}
	}
}
