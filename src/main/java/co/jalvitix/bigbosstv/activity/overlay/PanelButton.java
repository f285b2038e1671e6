/*
 * Provides the shared shape of the HUD tool boxes: a fixed 83 by 56 box with a centred title and
 * optional 32-pixel icons. Subclasses supply only onPress. ExitButton and the HUD's anonymous
 * boxes build on it, and setEnabled lets the HUD turn taps off without hiding the box.
 */
package co.jalvitix.bigbosstv.activity.overlay;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.model.SoundCue;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Titled box of the HUD status bar. A release inside it plays the click and calls onPress; a
 * disabled box ignores taps.
 */
public abstract class PanelButton extends Widget {
	public static final float WIDTH = 83;
	public static final float HEIGHT = 56;

	protected final BossMainActivity activity;
	protected final b_2 title;
	private boolean enabled = true;

	public PanelButton(BossMainActivity activity, float y, String title) {
		super(activity, 0, y, WIDTH, HEIGHT, null);
		b(0xCC000000);

		this.activity = activity;

		this.title = new b_2(0, -3, TextureManager.smallFont, title, 20, activity.getVertexBufferObjectManager());
		this.title.b(0xFFFFFFFF);
		this.title.f(0, this.title.M() / 2);
		this.title.g(0.6f);
		// Centres the title horizontally: a title 40 wide in the 83-wide box starts at (83 - 40) /
		// 2 = 21.5.
		this.title.d((WIDTH - this.title.N()) / 2f);
		d(this.title);
	}

	public abstract void onPress();

	/** Adds an icon under the title, centred in the box. */
	public e addIcon(org.andengine.opengl.c.c.b texture) {
		// A 32-pixel icon starts at x (83 - 32) / 2 = 25.5 and y 21, under the title. Every added
		// icon lands on that same spot, so ExitButton's two icons share it.
		e icon = new e((WIDTH - 32) / 2f, 21, 32, 32, texture, activity.getVertexBufferObjectManager());
		d(icon);
		return icon;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void onTouchUp(float x, float y) {
		// A press counts only when the release is inside the box, so dragging off cancels it. A
		// disabled box stays drawn but stays silent.
		if (enabled && isInside(x, y)) {
			activity.overlay.playSoundEffect(SoundCue.SFX_CLICK_BUTTON_1);
			onPress();
		}
	}
}
