/*
 * Owns the in-match HUD as one content layer plus a separate fader, and is the one place that
 * decides which HUD panel is on top. Panels sit in a fixed array ordered bottom to top, and
 * getTopPanel scans it from the end. isPanelOpen, isBusy, canReceive, the touch filter and the
 * per-frame update all derive their answers from that scan. The top bar's select callbacks and the
 * tool boxes open panels; onBackPressed and reset close them. update must run every frame to drive
 * the tutorial, the goal check and panel pause and resume, and it does nothing until createAll has
 * filled panels.
 */
package co.jalvitix.bigbosstv.activity.scene.hud;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.audience.AudiencePanel;
import co.jalvitix.bigbosstv.activity.audience.DestinationSelectScene;
import co.jalvitix.bigbosstv.activity.audience.IncomingMessagesScene;
import co.jalvitix.bigbosstv.activity.audience.LatestReceiptsPanel;
import co.jalvitix.bigbosstv.activity.audience.MatchEndScene;
import co.jalvitix.bigbosstv.activity.audience.PausePanel;
import co.jalvitix.bigbosstv.activity.audience.RoomHelpScene;
import co.jalvitix.bigbosstv.activity.audience.TutorialOverlay;
import co.jalvitix.bigbosstv.activity.handler.MatchManager;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.hud.DayButton;
import co.jalvitix.bigbosstv.activity.hud.HudBar;
import co.jalvitix.bigbosstv.activity.hud.HudButton;
import co.jalvitix.bigbosstv.activity.overlay.ExitButton;
import co.jalvitix.bigbosstv.activity.overlay.PanelButton;
import co.jalvitix.bigbosstv.activity.overlay.ProgramPanel;
import co.jalvitix.bigbosstv.activity.overlay.StationPanel;
import co.jalvitix.bigbosstv.activity.overlay.TutorialPanel;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.widget.BaseScene;

import org.andengine.c.b.a_2;
import org.andengine.c.c_2;

/**
 * The in-match HUD the camera draws over every screen: the top bar, the status bar at the bottom
 * (TV set, station box, instruction strip and tool boxes), and the panels the top bar and the
 * tool boxes open. Hiding it hides all of that, but not the black fader used for screen changes.
 * The constructor only keeps the activity; createAll builds everything, because the panels read
 * sceneManager.hud while they are built.
 */
public class HudOverlay extends org.andengine.b.a.a.a implements org.andengine.c.c.c {

	/**
	 * Top edge of the status bar, which makes its height 480 - 384 = 96.
	 */
	private static final float STATUS_BAR_Y = 384;
	/** The tool boxes begin below the boss chat's SEND and arrows, which end at y 416. */
	private static final float TOOL_BOX_Y = 35;

	private final BossMainActivity activity;

	private a_2 content;
	private a_2 fader;
	/**
	 * Wall-clock end of the current fade; until then isBusy and canReceive refuse input.
	 */
	private long fadeEndTime = 0;
	/**
	 * Wall-clock time of the last goal check, which limits the check to once a second.
	 */
	private long lastGoalCheck = 0;
	/**
	 * The panel that was on top at the last update. A mismatch with the current top triggers pause
	 * and resume.
	 */
	private BaseScene topPanel = null;

	public HudBar topBar;
	public a_2 statusBar;
	public ProgramPanel programPanel;
	public StationPanel stationPanel;
	public TutorialPanel instructionPanel;

	public ExitButton exitButton;
	public PanelButton cameraButton;
	public PanelButton remoteButton;
	public PanelButton tutorialButton;
	/** Pauses the game as the day button does; the back key outside presses it. */
	public DayButton pauseButton;

	public PausePanel pausePanel;
	public LatestReceiptsPanel receiptsPanel;
	public AudiencePanel audiencePanel;
	public IncomingMessagesScene messagesPanel;
	public DestinationSelectScene destinationPanel;
	public RoomHelpScene roomHelpPanel;
	public MatchEndScene matchEndPanel;
	public TutorialOverlay tutorialPanel;
	/** The pause panel, shown while the station is paused. */
	public PausePanel pauseIndicator;

	/** Panels from bottom to top, in the order they are attached. */
	private BaseScene[] panels;

	public HudOverlay(BossMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the HUD: the top bar, the panels, then the status bar; the panels are hidden.
	 */
	public void createAll() {
		// A full 720 by 480 layer that every HUD part except the fader hangs from, so one
		// visibility switch covers all of them.
		content = new a_2(0, 0, 720, 480, activity.q());
		content.a(0f, 0f, 0f, 0f);
		d(content);

		topBar = new HudBar(activity);
		content.d(topBar);
		// The pause button is the top bar's own day button, not a separate control.
		pauseButton = topBar.dayButton;

		// The panels are built before the status bar: drawn over it, their controls also take the
		// touches where both meet (the match end EXIT box reaches into the status bar).
		pausePanel = new PausePanel(activity, this);
		receiptsPanel = new LatestReceiptsPanel(activity, this);
		audiencePanel = new AudiencePanel(activity, this);
		messagesPanel = new IncomingMessagesScene(activity, this);
		destinationPanel = new DestinationSelectScene(activity, this);
		roomHelpPanel = new RoomHelpScene(activity, this);
		tutorialPanel = new TutorialOverlay(activity, this);
		matchEndPanel = new MatchEndScene(activity, this);
		// pauseIndicator is the same object as pausePanel, so both names open and close one panel.
		pauseIndicator = pausePanel;

		statusBar = new a_2(0, STATUS_BAR_Y, 720, 480 - STATUS_BAR_Y, activity.q());
		statusBar.a(0f, 0f, 0f, 0f);
		content.d(statusBar);

		programPanel = new ProgramPanel(activity);
		// The program panel is the status bar's first child, and the station box is placed from
		// its position.
		statusBar.d(programPanel);

		stationPanel = new StationPanel(activity, 5);
		// Taller than the tool boxes: it reaches down to their bottom and holds both its lines.
		stationPanel.k(TOOL_BOX_Y + PanelButton.HEIGHT - stationPanel.u());
		// Places the station box 6 units right of the program panel's right edge.
		stationPanel.d(programPanel.t() + programPanel.L() + 6);
		statusBar.d(stationPanel);
		stationPanel.register();

		// The strip ends before the four tool boxes on the right, so it never covers them.
		float instructionX = stationPanel.t() + PanelButton.WIDTH + 6;
		// The four tool boxes take 4 * (83 + 6) = 356 on the right. The strip's width is 720 - 356
		// - 6 = 358 minus its own x, and it is 40 tall, 5 below the status bar top.
		instructionPanel = new TutorialPanel(activity, instructionX, 5, 720 - 4 * (PanelButton.WIDTH + 6) - 6 - instructionX, 40);
		statusBar.d(instructionPanel);
		instructionPanel.register();

		tutorialButton = new PanelButton(activity, TOOL_BOX_Y, "TUTORIAL") {
			@Override
			public void onPress() {
				// Shows the current step of a running tutorial again.
				if (activity.gameState.menuRouter != null && activity.gameState.menuRouter.currentMatch != null) {
					tutorialPanel.showStep(activity.gameState.station.pendingCount);
				}
			}
		};
		// Tool boxes sit right to left at 720 - n * 89: tutorial at 364, remote at 453, map at
		// 542, exit at 631.
		tutorialButton.d(720 - 4 * (PanelButton.WIDTH + 6));
		statusBar.d(tutorialButton);
		tutorialButton.register();

		remoteButton = new PanelButton(activity, TOOL_BOX_Y, "REMOTE") {
			@Override
			public void onPress() {
				programPanel.shuffleSlot();
			}
		};
		remoteButton.d(720 - 3 * (PanelButton.WIDTH + 6));
		remoteButton.addIcon(TextureManager.hudBottombarRemoteIcon);
		statusBar.d(remoteButton);
		remoteButton.register();

		cameraButton = new PanelButton(activity, TOOL_BOX_Y, "MAP") {
			@Override
			public void onPress() {
				destinationPanel.a_(!destinationPanel.p());
			}
		};
		cameraButton.d(720 - 2 * (PanelButton.WIDTH + 6));
		cameraButton.addIcon(TextureManager.hudBottombarElevMapIcon);
		statusBar.d(cameraButton);
		cameraButton.register();
		// The map box starts hidden. setCameraEnabled shows it where the place allows, and reset
		// hides it on entering a room.
		cameraButton.a_(false);

		exitButton = new ExitButton(activity, TOOL_BOX_Y);
		exitButton.d(720 - (PanelButton.WIDTH + 6));
		statusBar.d(exitButton);
		exitButton.register();

		// This array order is the stacking order getTopPanel relies on: later entries count as
		// above earlier ones, with matchEndPanel topmost. Attaching in the same order keeps
		// drawing and logic in step.
		BaseScene[] all = new BaseScene[] { pausePanel, receiptsPanel, audiencePanel, messagesPanel, destinationPanel,
				roomHelpPanel, tutorialPanel, matchEndPanel };
		for (BaseScene panel : all) {
			content.d(panel);
			panel.a_(false);
		}
		// The audience panel closes on a tap in its corner; the elevator map registers itself.
		a((org.andengine.c.c.d) audiencePanel);
		a((org.andengine.c.c.c) this);

		// The fader is added to the HUD itself rather than to content, so hiding the HUD through
		// a_ never hides a fade in progress.
		fader = new a_2(0, 0, 720, 480, activity.q());
		fader.b(0xFF000000);
		fader.i(0f);
		d(fader);
		// panels is assigned last, so isBuilt and update see the HUD only once every part exists.
		panels = all;
	}

	/** Whether createAll has finished; controls built before that belong to the HUD. */
	public boolean isBuilt() {
		return panels != null;
	}

	/**
	 * Touches no HUD button took: an open panel keeps them from the screen under it.
	 */
	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 event) {
		return content.p() && isPanelOpen();
	}

	/**
	 * Hides or shows everything but the fader.
	 */
	@Override
	public void a_(boolean visible) {
		content.a_(visible);
	}

	/**
	 * fadeIn false fades the screen to black, true fades the black away.
	 */
	public void onUpdateTime(boolean fadeIn, long durationMs) {
		// Example: 500 ms gives a 0.5 s tween, and isBusy stays true until now + 500.
		float seconds = durationMs / 1000f;
		fadeEndTime = System.currentTimeMillis() + durationMs;
		if (fadeIn) {
			fader.a(new org.andengine.c.a.a_2(seconds, 1f, 0f));
		} else {
			fader.a(new org.andengine.c.a.a_2(seconds, 0f, 1f));
		}
	}

	/**
	 * Every frame: runs the tutorial, shows its new steps, tells the panels when one covers
	 * another, and once a second checks whether the goal is met.
	 */
	public void update() {
		// The HUD is built on the loading thread while frames already run.
		if (panels == null) {
			return;
		}

		TvStation station = activity.gameState.station;
		// Match logic runs only while a station exists and the match is not finished. The
		// top-panel bookkeeping below runs either way.
		if (station != null && !activity.gameState.finished) {
			MatchManager tutorial = activity.gameState.menuRouter;
			if (tutorial != null) {
				tutorial.update();
				if (tutorial.needsRedraw) {
					// Clearing the flag before showing the step means each redraw request shows
					// the step once.
					tutorial.needsRedraw = false;
					tutorialPanel.showStep(station.pendingCount);
				}
			}

			// A refused door is told once, in a toast.
			if (station.title != null) {
				activity.showToast(station.title);
				station.title = null;
			}

			// Skipped while setup is pending. Otherwise a check at t = 5000 blocks the next one
			// until t = 6000.
			if (!station.pendingSetup && lastGoalCheck + 1000 <= System.currentTimeMillis()) {
				lastGoalCheck = System.currentTimeMillis();
				if (activity.adManager.isComplete()) {
					matchEndPanel.populateResults(true);
				}
			}
		}

		BaseScene top = getTopPanel();
		// When the top panel changes, the old one is paused if it is still shown, because it is
		// now covered. The new top resumes only when the old one has just closed and uncovered it;
		// opening the first panel from none resumes nothing.
		if (top != topPanel) {
			if (topPanel != null && topPanel.p()) {
				topPanel.onPause();
			}
			if (top != null && topPanel != null && !topPanel.p()) {
				top.onResume();
			}
			topPanel = top;
		}
	}

	private BaseScene getTopPanel() {
		// Scans from the end because later panels stack above earlier ones. Returns null when no
		// panel is shown.
		for (int i = panels.length - 1; i >= 0; i--) {
			if (panels[i].p()) {
				return panels[i];
			}
		}
		return null;
	}

	public boolean isPanelOpen() {
		return getTopPanel() != null;
	}

	/**
	 * Gives the same answer as isPanelOpen under a second name.
	 */
	public boolean isDialogShown() {
		return isPanelOpen();
	}

	/**
	 * Whether the panel is the top-most HUD panel shown.
	 */
	public boolean isOnTop(c_2 panel) {
		return panel != null && getTopPanel() == panel;
	}

	/**
	 * Gives the same answer as isOnTop: a panel counts as hiding something only while it is the
	 * top one.
	 */
	public boolean isHiddenBy(c_2 panel) {
		return isOnTop(panel);
	}

	/**
	 * Touches on the world are ignored while a HUD panel is open or the screen fades.
	 */
	public boolean isBusy() {
		// Example: a fade started at t = 1000 for 500 ms keeps this true until t = 1500, even with
		// no panel open.
		return isPanelOpen() || fadeEndTime > System.currentTimeMillis();
	}

	public boolean isLocked() {
		return isBusy();
	}

	/** Whether the HUD is up and a match is running. */
	public boolean isReady() {
		return panels != null && activity.gameState.station != null;
	}

	/**
	 * The top bar takes taps only while the HUD shows and no panel it does not own (tutorial,
	 * room help, match end) is on top.
	 */
	public boolean canReceive(HudButton button) {
		if (!content.p() || fadeEndTime > System.currentTimeMillis()) {
			return false;
		}
		BaseScene top = getTopPanel();
		// The pause, receipts, audience, messages and map panels do not block the top bar, so its
		// buttons can switch between them.
		return top != tutorialPanel && top != roomHelpPanel && top != matchEndPanel;
	}

	/** The TV set refreshes only while the status bar shows. */
	public boolean isRoomInfoVisible() {
		// Both the whole HUD and the status bar must show; hiding either one stops the TV refresh.
		return content.p() && statusBar.p();
	}

	/**
	 * Back key: the top-most panel that takes it closes. The elevator map closes when it has no
	 * elevator call to make, and the match end panel keeps the key.
	 */
	public boolean onBackPressed() {
		// Order matters. The tutorial card gets the first chance even though it stacks below the
		// match end panel, and a shown match end panel swallows the key before any lower panel can
		// close.
		if (tutorialPanel.onBackPressed()) {
			return true;
		}
		if (matchEndPanel.p()) {
			return true;
		}
		if (roomHelpPanel.onBackPressed()) {
			return true;
		}
		if (destinationPanel.p()) {
			// The key is consumed either way: when requestElevator returns false the map closes,
			// otherwise it stays open.
			if (!destinationPanel.requestElevator()) {
				destinationPanel.a_(false);
			}
			return true;
		}
		if (messagesPanel.closeIfShown()) {
			return true;
		}
		if (audiencePanel.closeRoom()) {
			return true;
		}
		if (receiptsPanel.handleBack()) {
			return true;
		}
		// The pause panel comes last, so its result decides whether the HUD used the key at all.
		return pausePanel.handleBack();
	}

	/**
	 * Entering a room (true) or the building (false): closes the panels but the tutorial card,
	 * deselects the top bar and sets the tool boxes for the place.
	 */
	public void reset(boolean inRoom) {
		topBar.deselectOthers(null);
		// Closes every panel except the tutorial card, then re-enables every box, whatever turned
		// it off.
		for (BaseScene panel : panels) {
			// The tutorial card stays: the tutorial may show its next step as the place changes.
			if (panel != tutorialPanel) {
				panel.a_(false);
			}
		}
		exitButton.setEnabled(true);
		instructionPanel.setEnabled(true);
		tutorialButton.setEnabled(true);
		topBar.setEnabled(true);
		// Outside a room the map box is left as it was; setCameraEnabled decides it there.
		if (inRoom) {
			cameraButton.a_(false);
		}
	}

	/** Shows the elevator map box, or hides it and the map. */
	public void setCameraEnabled(boolean enabled) {
		cameraButton.a_(enabled);
		if (!enabled) {
			destinationPanel.a_(false);
		}
	}

	/** Refreshes the open panels, once a day. */
	public void refresh() {
		for (BaseScene panel : panels) {
			if (panel.p()) {
				// Only panels currently shown get onShow again.
				panel.onShow();
			}
		}
	}

	/** The day button pauses the game and shows the pause panel. */
	public void setDaySelected(boolean selected) {
		// Sets the global pause flag read by the game loop, then shows or hides the pause panel to
		// match.
		GameConstants.paused = selected;
		pausePanel.a_(selected);
	}

	public void setFansSelected(boolean selected) {
		receiptsPanel.a_(selected);
	}

	public void setViewersSelected(boolean selected) {
		audiencePanel.a_(selected);
	}

	public void setStatusSelected(boolean selected) {
		messagesPanel.a_(selected);
	}
}
