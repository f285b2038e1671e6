/*
 * Base for the four top-bar buttons. A touch-up, or trigger(true), asks the HudBar to deselect the
 * others, toggles this button, recolours it and shows the indicator only while selected. It then
 * lets the subclass report the change and plays a click. Touches reach the superclass only while
 * the button is enabled and the HUD's canReceive accepts it.
 */
package co.jalvitix.bigbosstv.activity.hud;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.model.SoundCue;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.b.a_2;

public abstract class HudButton extends Widget {

	protected boolean selected = false;
	private boolean enabled = true;
	private a_2 indicator;
	private HudBar bar;

	public HudButton(final BossMainActivity activity, float width, float height, float w, float h, HudBar bar) {
		super(activity, width, height, w, h, null);
		this.bar = bar;

		indicator = new a_2(0, h - 4, w, 4, activity.q());
		d(indicator);
		indicator.b(0xff000000);
		
		refreshColors();

		f();
	}

	/**
	 * Deselecting the others first means their changes reach the HUD before this one's; tapping a
	 * selected button turns it off.
	 */
	private void onTapped() {
		bar.deselectOthers(this);
		setSelected(!selected);

		context.overlay.playSoundEffect(SoundCue.SFX_CLICK_BUTTON_1);
	}

	private void refreshColors() {
		if (selected) {
			b(0xfffead75);
			indicator.a_(true);
		} else {
			b(0xffff7d1f);
			indicator.a_(false);
		}
	}

	public abstract void onSelectionChanged();

	@Override
	public void onTouchDown(float sx, float sy) {}

	/**
	 * Notifies the subclass even when the value does not change.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		refreshColors();
		onSelectionChanged();
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 touchEvent, float tx, float ty) {
		if (!enabled || !context.sceneManager.hud.canReceive(this)) {
			return false;
		}

		return super.a(touchEvent, tx, ty);
	}

	/**
	 * A disabled button drops every touch.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Presses the button as a tap would; false does nothing.
	 */
	public void trigger(boolean tap) {
		if (tap) {
			onTapped();
		}
	}

	@Override
	public void onTouchMove(float tx, float ty) {}

	/**
	 * No position check is made, so every touch-up that reaches here toggles the button.
	 */
	@Override
	public void onTouchUp(float tx, float ty) {
		onTapped();
	}
}
