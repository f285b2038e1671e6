/*
 * Drives the status bar's text strip. setInstruction stores the text, scales it to fit, centres it
 * and records whether taps should open room help. onTouchUp opens the HUD's room help panel only
 * when the strip is enabled, in room-help mode, and the release lands inside it.
 */
package co.jalvitix.bigbosstv.activity.overlay;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.f.b_2;

/**
 * HUD strip with one line of text: the room label (blinking with "ROOM HELP") inside a room,
 * announcements outside. Inside a room a tap opens the room help panel.
 */
public class TutorialPanel extends Widget {
	private final BossMainActivity activity;
	private final b_2 text;
	/** Last text set; null until the first setInstruction. */
	public String instructionText = null;
	private boolean roomHelp = false;
	private boolean enabled = true;

	public TutorialPanel(BossMainActivity activity, float x, float y, float width, float height) {
		super(activity, x, y, width, height, null);
		b(0xCC000000);

		this.activity = activity;

		text = new b_2(0, 0, TextureManager.smallFont, "", 60, activity.getVertexBufferObjectManager());
		text.b(0xFFFFFFFF);
		text.f(0, text.M() / 2);
		d(text);
	}

	/**
	 * roomHelp is true inside a room, where a tap then opens the room help.
	 */
	public void setInstruction(boolean roomHelp, String instruction) {
		// Stored before the text changes, so the tap behaviour always matches the line last shown.
		this.roomHelp = roomHelp;
		instructionText = instruction;
		text.a(instruction);
		// A line wider than the strip shrinks to fit it, around its left edge, then is centred.
		text.g(Math.min(1f, (L() - 8) / text.L()));
		text.a(this, false, true);
		// Worked case: a 400-wide line in a strip whose width less 8 is 200 gets scale 0.5; a line
		// that already fits keeps scale 1 and is only centred.
		text.d((L() - text.N()) / 2f);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void onTouchUp(float x, float y) {
		// With roomHelp false, outside a room, the strip ignores every tap, announcements
		// included.
		if (enabled && roomHelp && isInside(x, y)) {
			activity.overlay.playSoundEffect(UiEvent.HUD_ROOM_INFO.sound);
			activity.sceneManager.hud.roomHelpPanel.a_(true);
		}
	}
}
