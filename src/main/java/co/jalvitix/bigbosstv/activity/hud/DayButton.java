/*
 * Top-bar button that shows "Day N" beside an icon and reports its selection to the HUD; when
 * deselected before the game has started, it re-applies camera focus to the current screen.
 */
package co.jalvitix.bigbosstv.activity.hud;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;

import com.crittercism.app.Crittercism;

import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class DayButton extends HudButton {

	/**
	 * Starts at -1 so the constructor's setDay(1) differs and writes the first label.
	 */
	private int day = -1;
	
	private final e icon;
	private final b_2 label;

	public DayButton(BossMainActivity activity, float x, float y, HudBar bar) {
		super(activity, x, y, 182, 64, bar);

		icon = new e(15, 15, 41, 35, TextureManager.hudTopbarDateIcon, activity.q());
		d(icon);

		label = new b_2(70, 18, TextureManager.smallFont, "      ", 15, activity.q());
		d(label);
		label.f(0, label.M() / 2);
		label.g(1.5f);

		setDay(1);
	}

	private void showMainScene() {
		try {
			// show the main scene		
			if (context.gameState != null && !context.gameState.started) {	
				if (context.gameState.station != null) {
					context.sceneManager.applyCameraFocus(context.sceneManager.currentScreen);
				}
			}
		} catch (Exception e) {
			Crittercism.a(e);
		}
	}

	@Override
	public void onSelectionChanged() {
		context.sceneManager.hud.setDaySelected(selected);
		if (!selected) {
			showMainScene();
		}
	}
	
	/**
	 * Skips unchanged days so repeated calls from HudBar leave the label alone; HudBar passes
	 * balance.day + 1, so day 0 reads "Day 1".
	 */
	public void setDay(int newDay) {
		if (newDay != this.day) {
			day = newDay;			
			label.a("Day " + this.day);
			label.f(0, label.M() / 2);
		}
	}
}
