package co.jalvitix.bigbosstv.activity;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.overlay.ExitButton;
import co.jalvitix.bigbosstv.activity.overlay.PanelAction;
import co.jalvitix.bigbosstv.data.model.TvStation;

import com.crittercism.app.Crittercism;

/**
 * Per-frame callback that runs only once the scene manager, its HUD, the sound manager and the
 * state tracker all exist. It ticks them in a fixed order, checks for config updates and then
 * refreshes the exit button state. An exception in a frame is reported to Crittercism and logged,
 * so it does not leave the callback.
 */
public class UpdateHandler implements org.andengine.b.b.c {

	private BossMainActivity act;
	/**
	 * Time of the last HUD refresh; starting at zero makes the first frame refresh.
	 */
	private long ti;

	public UpdateHandler(BossMainActivity act) {
		this.act = act;
	}
	
	
	@Override
	public void a(float elapsed) {
		if (this.act.sceneManager != null &&
			this.act.sceneManager.hud != null &&
			this.act.overlay != null &&
			this.act.appStateTracker != null) {
			try {
				this.act.sceneManager.update();
				this.act.sceneManager.hud.update();
				this.act.overlay.updateFade();
				this.act.appStateTracker.timer.update();
				this.act.scheduler.checkForUpdate();
				updateHud();
			} catch (final Exception e) {
				Crittercism.a(e);
				Log.d(this.getClass().getName(), "onUpdate - ", e);
			}
		}
	}
	
	
	private void updateHud() {

		// Refreshes at most every 200 ms. Closing the panel wins over leaving the room, which wins
		// over hiding, and no exit is offered while the boss's room is the elevator.
		if (this.ti + 200l <= System.currentTimeMillis()) {
			ti = System.currentTimeMillis();
			final TvStation tv = act.gameState.station;
			if (tv != null) {
				boolean showExit = tv.getActiveChannel().boss.isInRoom();
				if (showExit && tv.getActiveChannel().boss.roomAvatar == tv.broadcaster.elevator) {
					showExit = false;
				}

				boolean showPanel = act.sceneManager.hud.isPanelOpen();
				if (!showPanel && act.sceneManager.currentScreen instanceof RoomScene) {
					showPanel = ((RoomScene) act.sceneManager.currentScreen).isAvailable();
				}
				final ExitButton exit = act.sceneManager.hud.exitButton;
				if (showPanel) {
					exit.setPendingState(PanelAction.CLOSE_PANEL);
				} else if (showExit) {
					exit.setPendingState(PanelAction.EXIT_ROOM);
				} else {
					exit.setPendingState(PanelAction.HIDDEN);
				}
			}

		}

	}

}
