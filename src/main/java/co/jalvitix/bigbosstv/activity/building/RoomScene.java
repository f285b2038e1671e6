/*
 * Base for room scenes. Each room draws an optional background, fades between ShopScreenState
 * panels, and alternates the HUD instruction between the room label and a help text. transitionTo
 * starts a fade only from RESET and calls onFadeOutStart. The per-frame b update then moves the
 * state to FADING_IN when the fade-out time has passed, calling onFadeInStart, then to FINISHED,
 * then back to RESET. A back press sends a walk request for the active channel's boss.
 */
package co.jalvitix.bigbosstv.activity.building;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.rooms.ShopScreenState;
import co.jalvitix.bigbosstv.activity.overlay.TutorialPanel;
import co.jalvitix.bigbosstv.model.FadeState;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.room.interaction.Room;

import org.andengine.opengl.c.c.b;

public abstract class RoomScene extends BaseScene {

	protected ShopScreenState previousPanel;
	protected ShopScreenState currentPanel;
	private FadeState transitionState = FadeState.RESET;
	private long fadeOutStartTime, fadeInStartTime, fadeInDuration, fadeOutDuration;
	private long blinkBaseTime, lastBlinkTime;
	public final RoomType roomInfo;
	public final String roomId;
	public org.andengine.c.e.e roomSprite;
	
	public RoomScene(BossMainActivity activity, String id, ScreenType sceneType, RoomType roomInfo) {
		super(activity, sceneType);
		this.roomId = id;
		this.roomInfo = roomInfo;
		
		// A room type without a background gets no sprite, so roomSprite stays null.
		if (roomInfo.background != null) {
			b region = activity.gameController.getTexture(roomInfo.background);
			roomSprite = new org.andengine.c.e.e(-1f, 63f, 722f, 388f, region,
					activity.q());
			d(roomSprite);
		}
	}
	
	private void resetHud() {
		activity.sceneManager.hud.reset(true);
	}
		
	@Override
	public void onExit() {}

	// alternates between the room label and the help label every 4 seconds
	private void blinkHelp() {
		if (p()) {
			long now = System.currentTimeMillis();
			// The check runs at most about every 444 ms. The position inside an 8000 ms cycle
			// picks the text. For example, 5000 ms after blinkBaseTime gives 5000, which is over
			// 4000, so help shows; 9000 ms gives 1000, so the label shows.
			if (lastBlinkTime + 444 <= now) {
				lastBlinkTime = now;
				long delta = (now - blinkBaseTime) % 8000;
				if (delta > 4000) {
					setHelpVisible(true);
				} else {
					setHelpVisible(false);
				}
			}
		}
	}
	
	protected abstract void onFadeOutStart(ShopScreenState state, float duration);
	
	private void updateFade() {
		if (p()) {
			
			
			// While another scene is current the state does not move. Once this scene is current
			// again, any timer that has run out advances at the next update.
			if (activity.sceneManager.currentScreen == this) {
			
				if (transitionState == FadeState.FADING_OUT &&
						fadeOutStartTime + fadeOutDuration < System.currentTimeMillis()) {
					
					transitionState = FadeState.FADING_IN;
					fadeInStartTime = System.currentTimeMillis();
					onFadeInStart(currentPanel, fadeInDuration/1000.0f);
					
				} else if (transitionState == FadeState.FADING_IN &&
						fadeInStartTime + fadeInDuration < System.currentTimeMillis()) {
					
					transitionState = FadeState.FINISHED;
					
				} else if (transitionState == FadeState.FINISHED) {
					
					// FINISHED lasts one update; RESET then lets transitionTo accept a new fade.
					transitionState = FadeState.RESET;
				}	
			
			}
		}
	}

	@Override
	public void onEnter() {
		// Clears any fade left half done when the scene was last exited, so that transitionTo
		// works again.
		transitionState = FadeState.RESET;
		setHelpVisible(false);
		resetHud();
	}
	
	protected abstract void onFadeInStart(ShopScreenState state, float duration);

	@Override
	protected void b(float secondsElapsed) {
		super.b(secondsElapsed);
		updateFade();
		blinkHelp();
	}
	
	@Override
	public boolean onBackPressed() {
		leaveRoom();
		return true;
	}
	
	public void leaveRoom() {
		activity.gameState.gameEvents.enqueueWalkRequest(new NoopCallback(this), activity.gameState.station.getActiveChannel().boss);
	}
	
	/**
	 * Attaches a button or panel to the room. Buttons register their touch area themselves once
	 * attached.
	 */
	public void addWidget(org.andengine.c.c_2 widget) {
		d(widget);
	}
	
	public Room getRoomData() {
		return activity.gameState.fanMeter.findRoomByTypeId(roomId);
	}

	public void transitionTo(ShopScreenState from, long fadeOutDuration, ShopScreenState to, long fadeInDuration) {
		
		// A call made while a fade is running is ignored, not queued.
		if (transitionState == FadeState.RESET) {
			
			this.previousPanel = currentPanel;
			this.currentPanel = to;
			transitionState = FadeState.FADING_OUT;
			this.fadeOutDuration = fadeOutDuration;
			this.fadeInDuration = fadeInDuration;
			fadeOutStartTime = System.currentTimeMillis();
			// With a null from no fade-out callback runs, but the fade-out time must still pass
			// before onFadeInStart is called.
			if (from != null) {
				onFadeOutStart(from, fadeOutDuration/1000.0f);
			}
		}
		
	}

	public abstract boolean isAvailable();
	
	public void setHelpVisible(boolean focused) {
		TutorialPanel panel = activity.sceneManager.hud.instructionPanel;
		
		if (focused) {
			panel.setInstruction(true, "ROOM HELP");
		} else {
			if (panel.instructionText == null ||
					!panel.instructionText.equalsIgnoreCase(roomInfo.label)) {
				// The 8000 ms cycle restarts whenever the text was not already the label (compared
				// ignoring case), such as on onEnter or when switching back from help.
				blinkBaseTime = System.currentTimeMillis();
			}
			panel.setInstruction(true, roomInfo.label);
		}
	}
	
	public void goHome() {
		// Uses 300 ms for each half. Like any transitionTo, it is ignored while a fade is running.
		transitionTo(currentPanel, 300, ShopScreenState.HOME,	300);
	}
}
