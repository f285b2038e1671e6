/*
 * Top-bar button showing the active channel's cash in thousands with " k" and reporting its
 * selection to the HUD.
 */
package co.jalvitix.bigbosstv.activity.hud;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;

import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class FansButton extends HudButton {

	private int value = -1;

	private final e icon;
	private final b_2 label;

	public FansButton(BossMainActivity activity, float x, float y, HudBar bar) {
		super(activity, x, y, 147, 64, bar);

		icon = new e(9, 17, 35, 34, TextureManager.hudTopbarMoneyIcon, activity.q());
		d(icon);

		label = new b_2(56, 18, TextureManager.smallFont, "        ", 15, activity.q());
		d(label);
		label.f(0, label.M() / 2);
		label.g(1.5f);

		setValue(0);
	}

	@Override
	public void onSelectionChanged() {
		context.sceneManager.hud.setFansSelected(selected);
	}

	/**
	 * HudBar passes getCash() / 1000, so 25,400 reads "25 k"; equal values are skipped, and value
	 * starts at -1 so the constructor's 0 is written.
	 */
	public void setValue(int newValue) {
		if (newValue != this.value) {
			value = newValue;
			label.a(value + " k");
			label.f(0, label.M() / 2);
		}
	}
}
