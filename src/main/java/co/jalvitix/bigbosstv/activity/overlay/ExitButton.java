/*
 * Turns one HUD tool box into a two-mode control that either closes the topmost panel or leaves
 * the current room. Callers only record a wanted PanelAction. The per-update hook copies it into
 * the live state and swaps icon and label. onPress acts on the live state, so a tap that lands
 * before the next update still sees the previous mode.
 */
package co.jalvitix.bigbosstv.activity.overlay;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;

import org.andengine.c.e.e;

/**
 * HUD box that either closes the open panel or leaves the room. UpdateHandler sets the wanted
 * state every 200 ms; it is applied on the next engine update.
 */
public class ExitButton extends PanelButton {
	private final e exitIcon;
	private final e closeIcon;
	/**
	 * Starts as HIDDEN while state starts as null, so the first update always sees a difference
	 * and applies the hidden look once.
	 */
	private PanelAction pendingState = PanelAction.HIDDEN;
	private PanelAction state = null;

	public ExitButton(BossMainActivity activity, float y) {
		super(activity, y, "EXIT");

		exitIcon = addIcon(TextureManager.hudBottombarExitRoomIcon);
		closeIcon = addIcon(TextureManager.hudBottombarClosePanelIcon);
	}

	public void setPendingState(PanelAction pendingState) {
		this.pendingState = pendingState;
	}

	/**
	 * CLOSE_PANEL closes the HUD panel on top, or else lets the current screen close its own
	 * panel as the back key would; EXIT_ROOM walks the boss out of the room.
	 */
	@Override
	public void onPress() {
		if (state == PanelAction.CLOSE_PANEL) {
			if (activity.sceneManager.hud.isPanelOpen()) {
				activity.sceneManager.hud.onBackPressed();
			} else {
				activity.sceneManager.currentScreen.onBackPressed();
			}
		} else if (state == PanelAction.EXIT_ROOM) {
			if (activity.sceneManager.currentScreen instanceof RoomScene) {
				((RoomScene) activity.sceneManager.currentScreen).leaveRoom();
			}
		}
	}

	@Override
	protected void b(float dt) {
		super.b(dt);

		// Comparing first means the icons and title are touched only when the mode changes, not
		// every frame. Under HIDDEN neither icon test matches.
		if (pendingState != state) {
			state = pendingState;
			a_(state != PanelAction.HIDDEN);
			exitIcon.a_(state == PanelAction.EXIT_ROOM);
			closeIcon.a_(state == PanelAction.CLOSE_PANEL);
			title.a(state == PanelAction.CLOSE_PANEL ? "CLOSE" : "EXIT");
			// Recentres after the text change, because "CLOSE" and "EXIT" differ in width. The
			// left offset is the box width minus the measured title width, halved.
			title.d((WIDTH - title.N()) / 2f);
		}
	}
}
