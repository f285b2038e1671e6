/*
 * Top-bar button with an audience icon showing the viewer figure with " k", or "-" for any
 * negative value, and reporting its selection to the HUD.
 */
package co.jalvitix.bigbosstv.activity.hud;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;

import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class ViewersButton extends HudButton {

	private int value = -1;

	private final e icon;
	private final b_2 label;
	
	public ViewersButton(BossMainActivity activity, float x, float y, HudBar bar) {
		super(activity, x, y, 147, 64, bar);

		icon = new e(12, 15, 35, 36, TextureManager.hudTopbarAudienceIcon, activity.q());
		d(icon);

		label = new b_2(60, 18, TextureManager.smallFont, "      ", 15, activity.q());
		d(label);
		label.f(0, label.M() / 2);
		label.g(1.5f);
		
		setValue(0);
	}

	@Override
	public void onSelectionChanged() {
		context.sceneManager.hud.setViewersSelected(selected);
	}

	public void setValue(int newValue) {
		if (newValue != this.value) {
			value = newValue;				
			
			// HudBar passes -1 when balance.isInWindow() is false, which lands here as "-"; 0
			// still reads "0 k".
			if (value >= 0) {
				label.a(value + " k");
			} else {
				label.a("-");
			}
			label.f(0, label.M() / 2);
		}
	}
}
