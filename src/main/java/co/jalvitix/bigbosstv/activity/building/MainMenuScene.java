/*
 * Runs the game's main menu: a main menu with Start, Resume, Shop, Help and About buttons, a
 * credits page, a shop for in-app products and a job picker, plus the country/city selection and
 * help scenes. Widgets report taps through onActionTriggered, which mostly calls transitionTo.
 * transitionTo records the target in currentState and starts a timed fade, but only while no other
 * transition is running. updateFade, called on every frame from onUpdate, calls onStateChanged for
 * the target state once the fade-out time has passed. When the cycle ends, it opens the match
 * screen if a station has been loaded. menuMode selects which panel updateMenuVisibility shows,
 * and selectedItemIndex picks a shop entry from shopItems modulo the list size.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.app.AlertDialog;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.activity.elevator.ScreenId;
import co.jalvitix.bigbosstv.activity.levelselect.panels.HelpMenuScene;
import co.jalvitix.bigbosstv.activity.levelselect.panels.SelectCityScene;
import co.jalvitix.bigbosstv.model.Entitlement;
import co.jalvitix.bigbosstv.model.FadeState;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.model.Product;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.widget.ActionButton;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.command.DayAdvancer;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.c.a.j;
import org.andengine.c.a.m;
import org.andengine.c.a.n;
import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.e.f;
import org.andengine.c.f.b_2;

/**
 * Each widget built here with this as its listener sends its UiEvent back to onActionTriggered on
 * this same scene.
 */
public class MainMenuScene extends BaseScene implements ActionListener {

	// Background layers
	private org.andengine.c.e.e background;
	private org.andengine.c.e.e leftCurtain;
	private org.andengine.c.e.e rightCurtain;

	private final e backdrop;

	// Panels
	private final a_2 shopPanel;
	private final a_2 aboutPanel;
	private final a_2 mainMenuPanel;

	// CURRENT MENU MODE
	protected MenuMode menuMode;
	/**
	 * Set by transitionTo to the value currentState held before each accepted transition.
	 */
	protected ScreenId previousState;
	/**
	 * Holds the target of the latest transition and is assigned as soon as the fade starts, not
	 * when it ends. It begins as null, so the first transitionTo from onEnter passes a null
	 * leaving state, and transitionTo then skips onStateEntered.
	 */
	protected ScreenId currentState;
	private final e mainPanelSprite;
	private final a_2 jobSelectPanel;
	private final b_2 playAsLabel;

	/**
	 * Parallel arrays indexed by position in JobRank.values(). Index i in every array belongs to
	 * the same job, and onActionTriggered relies on this to map a tapped button back to its
	 * JobRank.
	 */
	private final b_2 jobSubtitleLabels[];
	private final b_2 jobTitleLabels[];
	private final org.andengine.c.e.f jobIcons[];
	private final ArrowButton jobInfoButtons[];
	private final b_2 jobInfoLabels[];
	private final ArrowButton jobPlayButtons[];
	private final b_2 jobPlayLabels[];
	private final ActionButton jobButtons[];

	// About panel
	private final ActionButton closeAboutButton;

	// Credits Labels
	private final b_2 creditsLabel;
	private final b_2 gameByLabel;
	private final b_2 developmentLabel;
	private final b_2 artConceptLabel;
	private final b_2 pixelArtLabel;
	private final b_2 musicLabel;
	private final b_2 writerLabel;

	private final b_2 studioLabel;
	private final b_2 programmerLabel;
	private final b_2 artistLabel;
	private final b_2 pixelArtistLabel;
	private final b_2 composerLabel;
	private final b_2 composerSiteLabel;
	private final b_2 writerSiteLabel;

	// Main Menu Panel
	private final e bossPortrait;

	// Buttons
	private final TextButton startButton;
	private final TextButton resumeButton;
	private final TextButton shopButton;
	private final TextButton helpButton;
	private final TextButton aboutButton;

	// Shop Items
	private final List<MenuItem> shopItems = new ArrayList<>();
	private final b_2 noMoreItemsLabel;
	private final a_2 mainMenuButtonFrame;
	private final a_2 mainMenuButtonInner;
	private final TextButton mainMenuButton;
	private final ArrowButton navigateLeftButton;
	private final ArrowButton navigateRightButton;
	private final b_2 removeAdsTitle;
	private final b_2 itemDescription;
	private final org.andengine.c.e.f itemIcon;
	private final a_2 getItFrame;
	private final a_2 getItInner;
	private final TextButton getItButton;

	// Country/City Select Panel
	private final SelectCityScene countryPanel;
	private final HelpMenuScene helpPanel;

	protected AlertDialog.Builder confirmDialog;

	protected AlertDialog.Builder infoDialog;

	protected AlertDialog.Builder purchaseDialog;

	/**
	 * Builds the whole scene once. The four panels are created with mainPanelSprite's L() and M()
	 * values and passed to its d, so the n values set on mainPanelSprite in setMenuMode and
	 * raiseMainPanel apply to whichever panel is active.
	 */
	public MainMenuScene(BossMainActivity activity) {
		super(activity, ScreenType.MAIN_MENU);
		this.background = new org.andengine.c.e.e(-1f, -1f, 722f, 212f, TextureManager.mainMenuCitySky, activity.q());
		this.d(this.background);
		this.leftCurtain = new org.andengine.c.e.e(100f, -5f, 505f, 200f, TextureManager.mainMenuCityClouds, activity.q());
		this.background.d(this.leftCurtain);
		this.rightCurtain = new org.andengine.c.e.e(720f, -5f, 505f, 200f, TextureManager.mainMenuCityClouds, activity.q());
		this.background.d(this.rightCurtain);
		this.leftCurtain.a(new j(new m(160f, 100f, -720f)));
		this.rightCurtain.a(new j(new m(160f, 720f, 100f)));
		this.backdrop = new e(-1f, 94.13513f, 722f, 386.86487f, TextureManager.mainMenuCityBkg, activity.q());
		this.d(this.backdrop);
		this.mainPanelSprite = new e(40f, 485f, 640f, 480f, TextureManager.mainMenuOutdoor, activity.q());
		this.d(this.mainPanelSprite);
		this.shopPanel = new a_2(0f, 0f, this.mainPanelSprite.L(), this.mainPanelSprite.M(), activity.q());
		this.shopPanel.i(0f);
		this.mainPanelSprite.d(this.shopPanel);
		this.aboutPanel = new a_2(0f, 0f, this.mainPanelSprite.L(), this.mainPanelSprite.M(), activity.q());
		this.aboutPanel.i(0f);
		this.mainPanelSprite.d(this.aboutPanel);
		this.mainMenuPanel = new a_2(0f, 0f, this.mainPanelSprite.L(), this.mainPanelSprite.M(), activity.q());
		this.mainMenuPanel.i(0f);
		this.mainPanelSprite.d(this.mainMenuPanel);
		this.jobSelectPanel = new a_2(0f, 0f, this.mainPanelSprite.L(), this.mainPanelSprite.M(), activity.q());
		this.jobSelectPanel.i(0f);
		this.mainPanelSprite.d(this.jobSelectPanel);
		this.playAsLabel = new b_2(0f, 55f, TextureManager.largeFont, "PLAY AS...", activity.q());
		this.playAsLabel.a(this.jobSelectPanel, true, false);
		this.playAsLabel.b(-16777216);
		this.playAsLabel.g(1.2f);
		this.jobSelectPanel.d(this.playAsLabel);
		this.jobSubtitleLabels = new b_2[JobRank.values().length];
		this.jobTitleLabels = new b_2[JobRank.values().length];
		this.jobIcons = new org.andengine.c.e.f[JobRank.values().length];
		this.jobInfoButtons = new ArrowButton[JobRank.values().length];
		this.jobInfoLabels = new b_2[JobRank.values().length];
		this.jobPlayButtons = new ArrowButton[JobRank.values().length];
		this.jobPlayLabels = new b_2[JobRank.values().length];
		this.jobButtons = new ActionButton[JobRank.values().length];

		int i;
		// One column per JobRank, with x = i * 200 + 40. For three ranks the buttons land at x 40,
		// 240 and 440.
		for(i = 0; i < JobRank.values().length; ++i) {
			JobRank job = JobRank.values()[i];
			this.jobButtons[i] = new ActionButton(activity, i * 200 + 40, 120f, 150f, 210f, null, UiEvent.MAINMENU_JOBSELECTION_BTN, this);
			this.jobButtons[i].i(0f);
			this.jobSelectPanel.d(this.jobButtons[i]);
			this.jobTitleLabels[i] = new b_2(0f, 0f, TextureManager.smallFont, job.name().toUpperCase(), activity.q());
			this.jobTitleLabels[i].b(-16777216);
			this.jobTitleLabels[i].a(this.jobButtons[i], true, false);
			this.jobButtons[i].d(this.jobTitleLabels[i]);
			// The subtitle comes from getJobLabel in lower case. For example, TRAINEE shows
			// "easy".
			this.jobSubtitleLabels[i] = new b_2(0f, 25f, TextureManager.smallFont, this.getJobLabel(job).toLowerCase(), activity.q());
			this.jobSubtitleLabels[i].b(-16777216);
			this.jobSubtitleLabels[i].a(this.jobButtons[i], true, false);
			this.jobButtons[i].d(this.jobSubtitleLabels[i]);
			this.jobIcons[i] = new org.andengine.c.e.f(10f, 67f, 80f, 80f, TextureManager.elevator, activity.q());
			this.jobIcons[i].a(this.jobButtons[i], true, false);
			// The icon is given getJobLevel's value: 1 for TRAINEE, 2 for MANAGER, 3 for DIRECTOR.
			this.jobIcons[i].a(this.getJobLevel(job));
			this.jobButtons[i].d(this.jobIcons[i]);
			// The play and info arrows are created at the same spot (30, 170).
			// updateMenuVisibility passes opposite flags to the two pairs based on isJobUnlocked.
			this.jobPlayButtons[i] = new ArrowButton(activity, 30f, 170f, 30f, 30f, UiEvent.MAINMENU_JOBSELECTION_BTN, TextureManager.hudButtonArrowUp, this, this);
			this.jobPlayButtons[i].sprite.b(-16777216);
			this.jobPlayButtons[i].f(90f);
			this.jobButtons[i].d(this.jobPlayButtons[i]);
			this.jobPlayLabels[i] = new b_2(this.jobPlayButtons[i].t() + this.jobPlayButtons[i].L() + 7f, this.jobPlayButtons[i].u(), TextureManager.smallFont, "PLAY", activity.q());
			this.jobPlayLabels[i].b(-16777216);
			this.jobButtons[i].d(this.jobPlayLabels[i]);
			this.jobInfoButtons[i] = new ArrowButton(activity, 30f, 170f, 21f, 27f, UiEvent.MAINMENU_JOBSELECTION_BTN, TextureManager.hudButtonArrowUp, this, this);
			this.jobInfoButtons[i].f(180f);
			this.jobInfoButtons[i].sprite.b(-16777216);
			this.jobButtons[i].d(this.jobInfoButtons[i]);
			this.jobInfoLabels[i] = new b_2(this.jobInfoButtons[i].t() + this.jobInfoButtons[i].L() + 7f, this.jobInfoButtons[i].u(), TextureManager.smallFont, "INFO", activity.q());
			this.jobInfoLabels[i].b(-16777216);
			this.jobButtons[i].d(this.jobInfoLabels[i]);
		}

		// Created at 0,0 with aboutPanel's own L() and M(). The whole credits page acts as this
		// one button and raises MAINMENU_CLOSE_ABOUT_PANEL.
		this.closeAboutButton = new ActionButton(activity, 0f, 0f, this.aboutPanel.L(), this.aboutPanel.M(), null, UiEvent.MAINMENU_CLOSE_ABOUT_PANEL, this);
		this.aboutPanel.d(this.closeAboutButton);
		this.creditsLabel = new b_2(0f, 55f, TextureManager.largeFont, "CREDITS", activity.q());
		this.creditsLabel.b(-16777216);
		this.creditsLabel.a(this.aboutPanel, true, false);
		this.aboutPanel.d(this.creditsLabel);
		this.gameByLabel = new b_2(35f, 114f, TextureManager.smallFont, "A Game By".toLowerCase(), activity.q());
		this.gameByLabel.b(-16777216);
		this.aboutPanel.d(this.gameByLabel);
		this.studioLabel = new b_2(35f, 143f, TextureManager.smallFont, "SAMPLE STUDIO INC", activity.q());
		this.studioLabel.b(-16777216);
		this.aboutPanel.d(this.studioLabel);
		this.developmentLabel = new b_2(35f, 192f, TextureManager.smallFont, "Development".toLowerCase(), activity.q());
		this.developmentLabel.b(-16777216);
		this.aboutPanel.d(this.developmentLabel);
		this.programmerLabel = new b_2(35f, 221f, TextureManager.smallFont, "ALEX SAMPLE", activity.q());
		this.programmerLabel.b(-16777216);
		this.aboutPanel.d(this.programmerLabel);
		this.artConceptLabel = new b_2(35f, 270f, TextureManager.smallFont, "Art Concept".toLowerCase(), activity.q());
		this.artConceptLabel.b(-16777216);
		this.aboutPanel.d(this.artConceptLabel);
		this.artistLabel = new b_2(35f, 299f, TextureManager.smallFont, "JORDAN EXAMPLE", activity.q());
		this.artistLabel.b(-16777216);
		this.aboutPanel.d(this.artistLabel);
		this.pixelArtLabel = new b_2(372f, 98f, TextureManager.smallFont, "Pixel Art".toLowerCase(), activity.q());
		this.pixelArtLabel.b(-16777216);
		this.aboutPanel.d(this.pixelArtLabel);
		this.pixelArtistLabel = new b_2(372f, 127f, TextureManager.smallFont, "CASEY PLACEHOLDER", activity.q());
		this.pixelArtistLabel.b(-16777216);
		this.aboutPanel.d(this.pixelArtistLabel);
		this.musicLabel = new b_2(372f, 176f, TextureManager.smallFont, "Music By".toLowerCase(), activity.q());
		this.musicLabel.b(-16777216);
		this.aboutPanel.d(this.musicLabel);
		this.composerLabel = new b_2(372f, 205f, TextureManager.smallFont, "MORGAN DEMO", activity.q());
		this.composerLabel.b(-16777216);
		this.aboutPanel.d(this.composerLabel);
		this.composerSiteLabel = new b_2(372f, 233f, TextureManager.smallFont, "morgandemo.example", activity.q());
		this.composerSiteLabel.b(-16777216);
		this.aboutPanel.d(this.composerSiteLabel);
		this.writerLabel = new b_2(372f, 282f, TextureManager.smallFont, "TAYLOR TESTER", activity.q());
		this.writerLabel.b(-16777216);
		this.aboutPanel.d(this.writerLabel);
		this.writerSiteLabel = new b_2(372f, 311f, TextureManager.smallFont, "taylortester.example", activity.q());
		this.writerSiteLabel.b(-16777216);
		this.aboutPanel.d(this.writerSiteLabel);
		this.bossPortrait = new e(205f, 86f, 241f, 241f, TextureManager.mainMenuOutdoorLogo, activity.q());
		this.mainMenuPanel.d(this.bossPortrait);
		// The menu buttons sit in two columns at x 120 and 415, on rows y 76, 141 and 206. ABOUT
		// is alone on the third row.
		this.startButton = new TextButton(activity, 120f, 76f, 100f, 40f, UiEvent.MAINMENU_OUTDOOR_BTN_START, this, this, "START", -16777216, -1, 1f);
		this.mainMenuPanel.d(this.startButton);
		this.resumeButton = new TextButton(activity, 415f, 76f, 100f, 40f, UiEvent.MAINMENU_OUTDOOR_BTN_RESUME, this, this, "RESUME", -16777216, -1, 1f);
		this.mainMenuPanel.d(this.resumeButton);
		this.shopButton = new TextButton(activity, 120f, 141f, 100f, 40f, UiEvent.MAINMENU_OUTDOOR_BTN_SHOP, this, this, "SHOP", -16777216, -1, 1f);
		this.mainMenuPanel.d(this.shopButton);
		this.helpButton = new TextButton(activity, 415f, 141f, 100f, 40f, UiEvent.MAINMENU_OUTDOOR_BTN_HELP, this, this, "HELP", -16777216, -1, 1f);
		this.mainMenuPanel.d(this.helpButton);
		this.aboutButton = new TextButton(activity, 120f, 206f, 100f, 40f, UiEvent.MAINMENU_OUTDOOR_BTN_ABOUT, this, this, "ABOUT", -16777216, -1, 1f);
		this.mainMenuPanel.d(this.aboutButton);
		this.startButton.g(1.6f);
		this.aboutButton.g(1.6f);
		this.resumeButton.g(1.6f);
		this.shopButton.g(1.6f);
		this.helpButton.g(1.6f);
		this.noMoreItemsLabel = new b_2(0f, 200f, TextureManager.largeFont, "NO MORE ITEMS", activity.q());
		this.noMoreItemsLabel.g(1.4f);
		this.noMoreItemsLabel.a(this.shopPanel, true, false);
		this.noMoreItemsLabel.b(-16777216);
		this.noMoreItemsLabel.a_(false);
		this.shopPanel.d(this.noMoreItemsLabel);
		this.mainMenuButtonFrame = new a_2(20f, 50f, 125f, 37f, activity.q());
		this.mainMenuButtonFrame.b(-16777216);
		this.shopPanel.d(this.mainMenuButtonFrame);
		this.mainMenuButtonInner = new a_2(1f, 1f, this.mainMenuButtonFrame.L() - 2f, this.mainMenuButtonFrame.M() - 2f, activity.q());
		this.mainMenuButtonInner.b(-1604572);
		this.mainMenuButtonFrame.d(this.mainMenuButtonInner);
		this.mainMenuButton = new TextButton(activity, 0f, 0f, this.mainMenuButtonInner.L(), this.mainMenuButtonInner.M(), UiEvent.MAINMENU_SHOP_RETURN_TO_MAIN_MENU, this, this, "MAIN MENU", -16777216, -16777216, 1f);
		this.mainMenuButtonInner.d(this.mainMenuButton);
		// Both shop arrows use the left-arrow texture. The right one differs only by the
		// sprite.a(true) call that follows.
		this.navigateLeftButton = new ArrowButton(activity, 37f, 162f, 38f, 94f, UiEvent.NAVIGATE_LEFT, TextureManager.mainMenuShopNavigateLeft, this, this);
		this.shopPanel.d(this.navigateLeftButton);
		this.navigateRightButton = new ArrowButton(activity, 560f, 162f, 38f, 94f, UiEvent.NAVIGATE_RIGHT, TextureManager.mainMenuShopNavigateLeft, this, this);
		this.navigateRightButton.sprite.a(true);
		this.shopPanel.d(this.navigateRightButton);
		// This title, itemDescription and itemIcon start with the remove-ads text.
		// updateMenuVisibility overwrites them from the selected MenuItem whenever the shop mode
		// is shown.
		this.removeAdsTitle = new b_2(0f, 60f, TextureManager.largeFont, "REMOVE ADS", 40, activity.q());
		this.removeAdsTitle.a(this.shopPanel, true, false);
		this.removeAdsTitle.b(-16777216);
		this.removeAdsTitle.g(1.2f);
		this.shopPanel.d(this.removeAdsTitle);
		this.itemDescription = new b_2(262f, 130f, TextureManager.smallFont, "Remove all Ads from the game!", 200, activity.q());
		this.itemDescription.b(-16777216);
		this.itemDescription.g(0.9f);
		this.itemDescription.f(0f, 0f);
		this.shopPanel.d(this.itemDescription);
		this.itemIcon = new f(115f, 143f, 125f, 125f, TextureManager.elevator, activity.q());
		this.shopPanel.d(this.itemIcon);
		this.getItFrame = new a_2(313f, 262f, 161f, 37f, activity.q());
		this.getItFrame.b(-16777216);
		this.shopPanel.d(this.getItFrame);
		this.getItInner = new a_2(1f, 1f, this.getItFrame.L() - 2f, this.getItFrame.M() - 2f, activity.q());
		this.getItInner.b(-1604572);
		this.getItFrame.d(this.getItInner);
		this.getItButton = new TextButton(activity, 0f, 0f, this.getItInner.L(), this.getItInner.M(), UiEvent.MAINMENU_SHOP_BUY_ITEM, this, this, "GET IT!", -16777216, -16777216, 1f);
		this.getItInner.d(this.getItButton);
		// The country/city and help scenes receive this scene and start with a_(false).
		// onStateChanged and onStateEntered switch them as the menu moves between states.
		this.countryPanel = new SelectCityScene(activity, this);
		this.countryPanel.a_(false);
		this.d(this.countryPanel);
		this.helpPanel = new HelpMenuScene(activity, this);
		this.helpPanel.a_(false);
		this.d(this.helpPanel);
	}

	private void logAboutOpened() {
		try {
			// Any exception from the analytics call is caught and passed to Crittercism.a, not
			// propagated.
			FlurryAgent.logEvent("Boss_Opened_About");
		}
		catch(Exception ex) {
			Crittercism.a(((Throwable)ex));
		}
	}

	final void showJobSelection() {
		// Always names HOME as the state being left, because its only caller is the START button
		// on the home panel.
		this.transitionTo(ScreenId.HOME, 500, ScreenId.JOB_SELECTION, 500);
	}

	private void requestSelectedItem() {
		// The empty-list guard also keeps the modulo below from dividing by zero. The modulo maps
		// a stale index onto the current list: index 3 with two items picks item 1.
		if(this.selectedItemIndex >= 0 && this.shopItems.size() != 0) {
			MenuItem item = this.shopItems.get(this.selectedItemIndex % this.shopItems.size());
			// Logged before the purchase request, so the attempt is recorded even when buy returns
			// false and the toast is shown.
			this.logShopBuy(item);
			if(!this.activity.resultHandler.buy(item.target)) {
				this.activity.showToast("Failed to request item.");
			}
		}
	}

	private boolean shouldShowTutorial() {
		// True only when the first tutorial is finished and the second one is neither finished nor
		// skipped.
		return !this.activity.hud.prefs.isTutorialFinished(City.TUTORIAL_TUTORIAL_2) && !this.activity.hud.prefs.isTutorialSkipped(City.TUTORIAL_TUTORIAL_2) && this.activity.hud.prefs.isTutorialFinished(City.TUTORIAL_TUTORIAL_1) ? true : false;
	}

	private boolean hasPendingGame() {
		// True when a tutorial was started or a match id above zero has been stored.
		return this.activity.hud.prefs.hasStartedTutorial() || this.activity.dynamicDatabase.companyStore.getLastMatchId() > 0 ? true : false;
	}

	private void showIntroOnUiThread() {
		// Posted with runOnUiThread so the runnable runs on Android's UI thread, where dialogs
		// must be shown.
		this.activity.runOnUiThread(new TutorialDialogRunnable(this));
	}

	private void logShopOpened(int listSize) {
		try {
			HashMap params = new HashMap();
			// Analytics parameters here are strings, so the count is concatenated onto an empty
			// string.
			params.put("ShopListSize", "" + listSize);
			FlurryAgent.logEvent("Boss_Opened_Shop", ((Map)params));
		}
		catch(Exception ex) {
			Crittercism.a(((Throwable)ex));
		}
	}

	/**
	 * Sets the mode first so the right panel is chosen. It then gives mainPanelSprite an n built
	 * from 0.5, 485 and 30, the reverse of the 30 and 485 that raiseMainPanel uses.
	 */
	private void setMenuMode(MenuMode mode) {
		this.menuMode = mode;
		this.updateMenuVisibility();
		this.mainPanelSprite.a(new n(0.5f, 485f, 30f));
	}

	private void logShopBuy(MenuItem item) {
		try {
			HashMap params = new HashMap();
			params.put("ItemName", "" + item.label);
			params.put("ItemType", "" + item.target.name());
			FlurryAgent.logEvent("Boss_Shop_Buy", ((Map)params));
		}
		catch(Exception ex) {
			Crittercism.a(((Throwable)ex));
		}
	}

	private void openTutorialPrompt() {
		this.activity.runOnUiThread(new AdvancedTutorialDialogRunnable(this));
	}

	private void openIntroPrompt() {
		this.activity.runOnUiThread(new ConfirmDialogRunnable(this));
	}

	/**
	 * Restores the last saved match into gameState. Any exception while building the raw data is
	 * treated like a null result: a toast, and gameState is left unchanged.
	 */
	private void resumeCurrentGame() {
		if(!this.hasResumableGame()) {
			this.activity.showToast("No match to resume");
			return;
		}

		int matchId = this.activity.dynamicDatabase.companyStore.getLastMatchId();
		CityFloor matchData = null;
		try {
			matchData = this.activity.saveManager.buildMatchRawData(matchId);
		}
		catch(Exception ex) {
			Log.d(this.getClass().getName(), "resumeCurrentGame - Failed to build match raw data: ", ((Throwable)ex));
			Crittercism.a(((Throwable)ex));
			matchData = null;
		}

		if(matchData == null) {
			this.activity.showToast("Failed to load game data!");
			return;
		}

		TvStation station = TvStation.restore(matchData, this.activity.gameState);
		station.restoreFrom(this.activity, matchData);
		this.activity.gameState.finished = false;
		// The station must be stored in gameState before TvStation.initPlayers, which reads it
		// back from gameState.station. Once it is non-null, updateFade's final step opens the
		// match screen through startMatchOutside.
		this.activity.gameState.station = station;
		// Reset to -1, so the day counter used for interstitials starts fresh for the resumed
		// match.
		DayAdvancer.lastInterstitialDay = -1;
		Show areaMap = station.config.getShow(this.activity);
		this.activity.updateLayout(areaMap.year, areaMap.episode);
		this.activity.gameState.initServices(station);
		TvStation.initPlayers(this.activity.gameState.station, this.activity);
		GameConstants.paused = false;
		this.activity.sceneManager.matchOutside.reset();
	}

	private boolean hasResumableGame() {
		// A match counts as resumable only if the saveManager confirms that the stored last match
		// id is the current match.
		int matchId = this.activity.dynamicDatabase.companyStore.getLastMatchId();
		return this.activity.saveManager.isCurrentMatch(matchId);
	}

	private String getJobLabel(JobRank job) {
		String label;
		switch(job) {
		case TRAINEE: {
			label = "EASY";
			break;
		}
		case MANAGER: {
			label = "MEDIUM";
			break;
		}
		case DIRECTOR: {
			label = "HARD";
			break;
		}
		// Any rank other than the three listed is labelled HARD.
		default: {
			label = "HARD";
		}
		}

		return label;
	}

	private void selectJob(JobRank job) {
		Entitlement perk = job.perk;
		// A job whose perk is not owned sends the player to the shop. canSelectJob first points
		// selectedItemIndex at the matching promotion. Otherwise the job is saved to prefs and the
		// country picker opens.
		if(perk != null && !this.activity.dynamicDatabase.ownedIapStore.hasFeature(perk)) {
			this.canSelectJob(job);
			this.transitionTo(ScreenId.JOB_SELECTION, 500, ScreenId.SHOP, 500);
		}
		else {
			this.activity.hud.prefs.setJobPosition(job);
			this.transitionTo(ScreenId.JOB_SELECTION, 500, ScreenId.COUNTRY_SELECTED, 500);
		}
	}

	private int getJobLevel(JobRank job) {
		// Ranks not listed keep the starting level of 1.
		int level = 1;
		switch(job) {
		case TRAINEE: {
			level = 1;
			break;
		}
		case MANAGER: {
			level = 2;
			break;
		}
		case DIRECTOR: {
			level = 3;
			break;
		}
		}

		return level;
	}

	private void updateMenuVisibility() {
		// Exactly one of the four panels gets a true flag, the one matching menuMode. For a null
		// menuMode all four get false.
		this.aboutPanel.a_(this.menuMode == MenuMode.ABOUT);
		this.mainMenuPanel.a_(this.menuMode == MenuMode.MAIN_MENU);
		this.shopPanel.a_(this.menuMode == MenuMode.SHOP);
		this.jobSelectPanel.a_(this.menuMode == MenuMode.SELECT_JOB);
		if(this.menuMode == MenuMode.MAIN_MENU) {
			this.resumeButton.a_(this.hasResumableGame());
		}
		else {
			if(this.menuMode == MenuMode.SHOP) {
				// With an empty shop the early return leaves the previous title, text and icon in
				// place.
				if(this.shopItems.size() == 0) {
					return;
				}

				MenuItem item = this.shopItems.get(this.selectedItemIndex % this.shopItems.size());
				this.removeAdsTitle.a(item.label);
				// The description is rewrapped for each item using a width of 256 divided by
				// itemDescription.v().
				this.itemDescription.a(TextUtil.wrapText(this.itemDescription.a(), item.description, ((float)256) / this.itemDescription.v()));
				// The item's order (0, 2 or 3 from refreshShopItems) is passed to itemIcon.a.
				this.itemIcon.a(item.order);
			}
			else if(this.menuMode == MenuMode.SELECT_JOB) {
				int index;
				for(index = 0; index < JobRank.values().length; ++index) {
					JobRank job = JobRank.values()[index];
					// Unlocked jobs show PLAY, locked ones show INFO. The two pairs get opposite
					// flags, so each column shows just one pair.
					boolean unlocked = this.activity.networkSync.isJobUnlocked(job);

					this.jobPlayButtons[index].a_(unlocked);
					this.jobPlayLabels[index].a_(unlocked);
					this.jobInfoButtons[index].a_(!unlocked ? true : false);
					this.jobInfoLabels[index].a_(!unlocked ? true : false);
				}
			}
		}
	}

	@Override
	public void onEnter() {
		// The shop list is rebuilt on every entry, because purchases may have changed while the
		// scene was away.
		this.refreshShopItems();
		this.activity.sceneManager.hud.a_(false);
		this.activity.sceneManager.hud.exitButton.setEnabled(false);
		this.activity.sceneManager.hud.instructionPanel.setEnabled(false);
		this.activity.sceneManager.hud.tutorialButton.setEnabled(false);
		this.activity.sceneManager.hud.pauseButton.setEnabled(false);
		this.activity.sceneManager.hud.pausePanel.a_(false);
		this.activity.sceneManager.hud.roomHelpPanel.a_(false);
		this.activity.sceneManager.hud.matchEndPanel.a_(false);
		this.activity.sceneManager.hud.tutorialPanel.a_(false);
		this.activity.gameScene.b(360f, 240f);
		this.aboutPanel.a_(false);
		this.shopPanel.a_(false);
		this.jobSelectPanel.a_(false);
		this.mainMenuPanel.a_(true);
		// Puts mainPanelSprite back at 485, the same value used in the constructor and as
		// raiseMainPanel's end point, so setMenuMode's n starts from there.
		this.mainPanelSprite.e(485f);
		// Uses whatever state was current when the scene was last left as the leaving state, so
		// its panel is closed by onStateEntered.
		this.transitionTo(this.currentState, 500, ScreenId.HOME, 500);
	}

	@Override
	public void onActionTriggered(UiEvent event, Widget source) {
		int index;
		switch(event) {
		case MAINMENU_OUTDOOR_BTN_START: {
			// START checks in this order: a resumable match opens the confirm prompt; no started
			// game at all opens the intro; a pending second tutorial opens its prompt; otherwise
			// the job picker opens.
			if(this.hasResumableGame()) {
				this.openIntroPrompt();
				return;
			}

			if(!this.hasPendingGame()) {
				this.showIntroOnUiThread();
				return;
			}
			else if(this.shouldShowTutorial()) {
				this.openTutorialPrompt();
				return;
			}
			else {
				this.showJobSelection();
				return;
			}
		}
		case MAINMENU_CLOSE_ABOUT_PANEL: {
			this.transitionTo(this.currentState, 500, ScreenId.HOME, 500);
			return;
		}
		case MAINMENU_OUTDOOR_BTN_ABOUT: {
			this.logAboutOpened();
			this.transitionTo(this.currentState, 500, ScreenId.ABOUT, 500);
			return;
		}
		case MAINMENU_OUTDOOR_BTN_SHOP: {
			// Refreshed before the check, so a purchase just completed can empty the list. An
			// empty list shows a toast and no transition starts.
			this.refreshShopItems();
			this.logShopOpened(this.shopItems.size());
			if(this.shopItems.size() > 0) {
				this.transitionTo(this.currentState, 500, ScreenId.SHOP, 500);
				return;
			}

			this.activity.showToast("You have bought everything already! :)");
			return;
		}
		case MAINMENU_OUTDOOR_BTN_RESUME: {
			// RESUME is acted on only from HOME. A tap during another state's fade is ignored.
			if(this.currentState == ScreenId.HOME) {
				this.transitionTo(ScreenId.HOME, 500, ScreenId.RESUME_GAME, 500);
			}

			return;
		}
		case MAINMENU_SHOP_BUY_ITEM: {
			this.requestSelectedItem();
			return;
		}
		case MAINMENU_SHOP_RETURN_TO_MAIN_MENU: {
			this.transitionTo(this.currentState, 500, ScreenId.HOME, 500);
			return;
		}
		case MAINMENU_OUTDOOR_BTN_HELP: {
			this.transitionTo(this.currentState, 500, ScreenId.HELP, 500);
			return;
		}
		case MAINMENU_JOBSELECTION_BTN: {
			// Finds the job by comparing the event source with each jobButtons entry. A source
			// that matches none falls through without action.
			index = 0;
			while(index < JobRank.values().length) {
				JobRank job = JobRank.values()[index];
				if(source != this.jobButtons[index]) {
					++index;
					continue;
				}

				this.selectJob(job);
				return;
			}

			return;
		}
		case NAVIGATE_LEFT: {
			// Wraps to the last item: index 0 with two items becomes -1 and then 1. With an empty
			// list, -1 is clamped back to 0.
			--this.selectedItemIndex;
			if(this.selectedItemIndex < 0) {
				this.selectedItemIndex = this.shopItems.size() - 1;
			}

			if(this.selectedItemIndex < 0) {
				this.selectedItemIndex = 0;
			}

			this.updateMenuVisibility();
			return;
		}
		case NAVIGATE_RIGHT: {
			// Wraps past the end: index 1 with two items becomes 2 and then 0. With an empty list,
			// any step goes back to 0.
			++this.selectedItemIndex;
			if(this.selectedItemIndex >= this.shopItems.size()) {
				this.selectedItemIndex = 0;
			}

			this.updateMenuVisibility();
			return;
		}
		default: {
			return;
		}
		}
	}

	/**
	 * Called by transitionTo for the state being left, at the start of the fade-out. duration is
	 * in seconds. The panel states move the main panel through raiseMainPanel.
	 */
	protected void onStateEntered(ScreenId state, float duration) {
		switch(state) {
		case HOME:
		case ABOUT:
		case SHOP:
		case JOB_SELECTION: {
			this.raiseMainPanel();
			break;
		}
		case COUNTRY_SELECTED: {
			// currentState already holds the destination here. Going between country and city
			// selection leaves countryPanel alone, and any other destination closes it.
			if(this.currentState != ScreenId.CITY_SELECTED) {
				this.countryPanel.a_(false);
			}
			break;
		}
		case CITY_SELECTED: {
			if(this.currentState != ScreenId.COUNTRY_SELECTED) {
				this.countryPanel.a_(false);
			}

			this.countryPanel.cityInfoPanel.reset();
			break;
		}
		case HELP: {
			this.helpPanel.a_(false);
			break;
		}
		default: {
			break;
		}
		}
	}

	public void transitionTo(ScreenId leavingState, long outDuration, ScreenId nextState, long inDuration) {
		// A call that arrives while a fade is running is dropped, not queued, so double taps
		// cannot start overlapping transitions.
		if(this.transitionState == FadeState.RESET) {
			this.previousState = this.currentState;
			this.currentState = nextState;
			this.transitionState = FadeState.FADING_OUT;
			this.fadeOutDuration = outDuration;
			this.fadeInDuration = inDuration;
			this.fadeStartTime = System.currentTimeMillis();
			if(leavingState != null) {
				// Durations come in milliseconds, while onStateEntered gets seconds: 500 becomes
				// 0.5.
				this.onStateEntered(leavingState, ((float)outDuration) / 1000f);
			}
		}
	}

	/**
	 * Fade state machine driven by updateFade: RESET, then FADING_OUT, FADING_IN, FINISHED and
	 * back to RESET. The times are System.currentTimeMillis values, and the durations are in
	 * milliseconds.
	 */
	private FadeState transitionState = FadeState.RESET;
	private long fadeStartTime;
	private long fadeInStartTime;
	private long fadeOutDuration;
	private long fadeInDuration;
	/**
	 * Selects the first shop item whose target is the product. On no match it returns false and
	 * keeps the old index. A null product never matches, because every item from refreshShopItems
	 * has a non-null target.
	 */
	public boolean selectItemByType(Product product) {
		int index;
		for(index = 0; index < this.shopItems.size(); ++index) {
			if(this.shopItems.get(index).target == product) {
				this.selectedItemIndex = index;
				return true;
			}
		}

		return false;
	}

	/**
	 * Rebuilds the shop and points selectedItemIndex at the promotion for this job. It returns
	 * true whenever the list is non-empty, even if no item matched.
	 */
	public boolean canSelectJob(JobRank job) {
		this.refreshShopItems();
		if(this.shopItems.size() == 0) {
			return false;
		}

		Product product = null;
		if(job == JobRank.MANAGER) {
			product = Product.boss_job_manager_v1;
		}
		else if(job == JobRank.DIRECTOR) {
			product = Product.boss_job_director_v1;
		}

		// The director promotion is listed only once the manager one is owned. A DIRECTOR tap
		// without the manager purchase therefore selects the manager item.
		if(!this.selectItemByType(product) && job == JobRank.DIRECTOR) {
			this.selectItemByType(Product.boss_job_manager_v1);
		}

		return true;
	}

	@Override
	public void onExit() {
		try {
			// Any exception from applyCameraFocus is passed to Crittercism.a, not propagated out
			// of onExit.
			this.activity.sceneManager.applyCameraFocus(this);
		}
		catch(Exception ex) {
			Crittercism.a(((Throwable)ex));
		}
	}

	/**
	 * Can point past the end after the list shrinks. Readers apply modulo size, so index 1 on a
	 * one-item list reads item 0.
	 */
	private int selectedItemIndex = 0;
	@Override
	protected void onUpdate(float elapsed) {
		super.onUpdate(elapsed);
		// Runs on every frame, so the fade timers in updateFade are checked once per update.
		this.updateFade();
	}

	/**
	 * Called by updateFade when the fade-out ends, with the new state and the fade-in time in
	 * seconds. It opens whatever belongs to that state.
	 */
	protected void onStateChanged(ScreenId state, float duration) {
		switch(state) {
		case HOME: {
			this.countryPanel.cityInfoPanel.reset();
			this.countryPanel.a_(false);
			this.setMenuMode(MenuMode.MAIN_MENU);
			break;
		}
		case ABOUT: {
			this.setMenuMode(MenuMode.ABOUT);
			break;
		}
		case COUNTRY_SELECTED: {
			this.countryPanel.cityInfoPanel.reset();
			this.countryPanel.a_(true);
			this.countryPanel.onResume();
			break;
		}
		case CITY_SELECTED: {
			this.countryPanel.a_(true);
			this.countryPanel.refreshCityInfo();
			break;
		}
		case SHOP: {
			this.refreshShopItems();
			this.setMenuMode(MenuMode.SHOP);
			break;
		}
		case RESUME_GAME: {
			this.raiseMainPanel();
			// The panel moves away first. Whether resumeCurrentGame leaves gameState.station set
			// decides if updateFade's final step opens the match screen.
			this.resumeCurrentGame();
			break;
		}
		case HELP: {
			this.helpPanel.a_(true);
			break;
		}
		case JOB_SELECTION: {
			this.setMenuMode(MenuMode.SELECT_JOB);
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	public boolean onBackPressed() {
		boolean handled = true;
		// From a menu panel or help, Back goes home and returns true. Otherwise the country/city
		// scene decides and its result is returned.
		if(this.currentState == ScreenId.ABOUT || this.currentState == ScreenId.SHOP || this.currentState == ScreenId.HELP || this.currentState == ScreenId.JOB_SELECTION) {
			this.transitionTo(this.currentState, 500, ScreenId.HOME, 500);
		}
		else {
			handled = this.countryPanel.onBackPressed();
		}

		return handled;
	}

	public void openCitySelection() {
		// Skipped when already in this state, so a repeat request does not re-run onStateEntered
		// and onStateChanged for the same state.
		if(this.currentState != ScreenId.CITY_SELECTED) {
			this.transitionTo(this.currentState, 500, ScreenId.CITY_SELECTED, 500);
		}
	}

	public void openCountrySelection() {
		if(this.currentState != ScreenId.COUNTRY_SELECTED) {
			this.transitionTo(this.currentState, 500, ScreenId.COUNTRY_SELECTED, 500);
		}
	}

	public void refreshShopItems() {
		// Builds at most two entries. Remove Ads appears while not owned. Manager appears while
		// not owned, and Director appears only after Manager is owned. The last argument, 0, 2 or
		// 3, is the order that itemIcon receives.
		this.shopItems.clear();
		if(!this.activity.dynamicDatabase.ownedIapStore.ownsIap(Product.boss_remove_ads_v1)) {
			this.shopItems.add(new MenuItem(this, "Remove Ads", "Remove all Ads from the game.", Product.boss_remove_ads_v1, 0));
		}

		if(!this.activity.dynamicDatabase.ownedIapStore.ownsIap(Product.boss_job_manager_v1)) {
			this.shopItems.add(new MenuItem(this, "Promotion: Manager", "Unlock harder cities. Have up to 2 antennas per match. And also play as Manager (hard mode!) on already existing cities.", Product.boss_job_manager_v1, 2));
		}
		else if(!this.activity.dynamicDatabase.ownedIapStore.ownsIap(Product.boss_job_director_v1)) {
			this.shopItems.add(new MenuItem(this, "Promotion: Director", "Unlock ALL cities, and also play as Director (very hard!) on both existing and new cities. Have up to 3 antennas per match.", Product.boss_job_director_v1, 3));
		}
	}

	// Advances the fade-out / fade-in cycle of a pending state transition.
	private void updateFade() {
		if(this.p() && this.activity.sceneManager.currentScreen == this) {
			// Each branch fires on a separate tick. With 500 ms durations, a transition needs at
			// least about one second plus three frames to return to RESET.
			if(this.transitionState == FadeState.FADING_OUT && this.fadeStartTime + this.fadeOutDuration < System.currentTimeMillis()) {
				this.transitionState = FadeState.FADING_IN;
				this.fadeInStartTime = System.currentTimeMillis();
				// onStateChanged runs right at the switch from fade-out to fade-in, using the
				// target stored in currentState.
				this.onStateChanged(this.currentState, ((float)this.fadeInDuration) / 1000f);
			}
			else if(this.transitionState == FadeState.FADING_IN && this.fadeInStartTime + this.fadeInDuration < System.currentTimeMillis()) {
				this.transitionState = FadeState.FINISHED;
			}
			else if(this.transitionState == FadeState.FINISHED) {
				this.transitionState = FadeState.RESET;
				// RESET is restored before startMatchOutside, so a new transitionTo can be
				// accepted once the match screen is requested.
				this.startMatchOutside();
			}
		}
	}

	private void startMatchOutside() {
		// Opens the match screen only after a station has been loaded into gameState, for example
		// by resumeCurrentGame.
		if(this.activity.gameState.station != null) {
			this.activity.sceneManager.setScreen(ScreenType.MATCH_OUTSIDE, null);
		}
	}
	private void raiseMainPanel() {
		// Returns at once when u() is above 480, which is the case after onEnter or a previous
		// raise has placed the panel at 485.
		if(this.mainPanelSprite.u() > 480f) {
			return;
		}

		this.mainPanelSprite.a(new n(0.5f, 30f, 485f));
	}
}
