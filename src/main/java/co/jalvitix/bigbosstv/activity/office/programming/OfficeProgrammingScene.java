/*
 * Runs the office board where the player places movies and ads into the hourly slots of today's or
 * tomorrow's schedule. refresh rebuilds the display from game state: refreshSlots paints the
 * schedule rows and stores the company in schedule, which the cell lookups then read, and
 * refreshMovieList and refreshAdList fill the side list of the active tab through one shared
 * scrollOffset. Touches go through dragDetector to beginSelection, moveDragPreview and
 * dropSelectedItem, which enqueue add or remove actions on the room action queue. The frame update
 * b(float) repeats refresh as the game clock moves, and the action buttons open one info popup of
 * each kind at a time.
 */
package co.jalvitix.bigbosstv.activity.office.programming;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.activity.rooms.ShopScreenState;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.data.model.CellPosition;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.market.Tape;
import co.jalvitix.bigbosstv.data.engine.AdCalculator;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.Genre;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ActionButton;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.ToggleButton2;
import co.jalvitix.bigbosstv.widget.Widget;

import com.crittercism.app.Crittercism;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.a.n;
import org.andengine.c.a.o;
import org.andengine.c.f.b_2;

/**
 * The arrow, tab, filter and action widgets built in the constructor are given this scene as their
 * target, so their presses arrive in onActionTriggered.
 */
public class OfficeProgrammingScene extends BaseScene implements org.andengine.input.a.b.c {
	/**
	 * The room that owns this scene; its p() is checked together with this scene's own before
	 * touches, drags, drops and timed refreshes take effect, and closeProgrammingScreen asks it
	 * for the screen transition.
	 */
	private final OfficeRoom host;
	private final org.andengine.c.b.a_2 mainPanel;

	private final org.andengine.c.b.a_2 headerBar;
	private final b_2 titleText;
	private org.andengine.c.b.a_2 rightArrowBar;
	private ArrowButton rightArrow;
	private org.andengine.c.b.a_2 leftArrowBar;
	private ArrowButton leftArrow;

	private final org.andengine.c.b.a_2 moviesPanel;
	private final b_2 moviesLabel;

	private final org.andengine.c.b.a_2 adsPanel;
	private final b_2 adsLabel;

	/**
	 * Index i of each of these per-slot arrays belongs to schedule slot i; all are sized
	 * GameConstants.SLOT_COUNT and are read with the same index as the day's view list.
	 */
	private final org.andengine.c.b.a_2[] timeCells;
	private final org.andengine.c.b.a_2[] movieCells;
	private final org.andengine.c.b.a_2[] adCells;

	private final ActionButton[] movieActions;
	private final org.andengine.c.e.e[] movieActionIcons;
	private final b_2[] movieNameTexts;
	private final b_2[] movieTitleTexts;

	private final ActionButton[] adActions;
	private final org.andengine.c.e.e[] adActionIcons;
	private final org.andengine.c.e.e[] adFlagIcons;
	private final org.andengine.c.e.e[] adIdleIcons;
	private final b_2[] adEmptyTexts;
	private final b_2[] adSlotTexts;
	private final b_2[] adTitleTexts;
	private final b_2[] timeLabels;

	private final org.andengine.c.b.a_2 movieListPanel;
	private final b_2 movieListTitle;
	private final ActionButton adsTabButton;
	private final b_2 adsTabLabel;
	private final org.andengine.c.b.a_2 blockFilterPanel;
	private final b_2 blockFilterLabel;
	private final ToggleButton2 blockFilter1;
	private final ToggleButton2 blockFilter2;
	private final ToggleButton2 blockFilter3;
	private final org.andengine.c.b.a_2 genreFilterPanel;
	private final b_2 genreFilterLabel;
	private final ActionButton genreFilterButton;
	private final org.andengine.c.b.a_2 blockListTopBar;
	private final org.andengine.c.b.a_2 blockListTopInner;
	private final org.andengine.c.b.a_2 blockListBottomBar;
	private final org.andengine.c.b.a_2 blockListBottomInner;
	private final ArrowButton blockScrollUpButton;
	private final ArrowButton blockScrollDownButton;
	/**
	 * Four rows of the movie list; row r shows the filtered tape at index scrollOffset + r.
	 */
	private final org.andengine.c.b.a_2[] blockRows;
	private final b_2[] blockTitleTexts;
	private final ActionButton[] blockActions;
	private final org.andengine.c.e.e[] blockActionIcons;

	private final org.andengine.c.b.a_2 adListPanel;
	private final ActionButton moviesTabButton;
	private final b_2 moviesTabLabel;
	private final b_2 adListTitle;
	private final org.andengine.c.b.a_2 adsListTopBar;
	private final org.andengine.c.b.a_2 adsListTopInner;
	private final org.andengine.c.b.a_2 adsListBottomBar;
	private final org.andengine.c.b.a_2 adsListBottomInner;
	private final ArrowButton adsScrollUpButton;
	private final ArrowButton adsScrollDownButton;
	/**
	 * Six rows of the ad list; row r shows the contract at index scrollOffset + r.
	 */
	private final org.andengine.c.b.a_2[] adRows;
	private final b_2[] adRowTitleTexts;
	private b_2[] adRowDetailTexts;
	private final ActionButton[] adRowActions;
	private final org.andengine.c.e.e[] adRowActionIcons;

	/**
	 * The two popups are package-visible, and are created as LeftArrowSprite and RightArrowSprite
	 * instances that receive this scene.
	 */
	final org.andengine.c.b.a_2 moviePopup;
	private final b_2 moviePopupTitle;
	private final b_2 moviePopupScore;
	private final b_2 moviePopupFreshness;
	final org.andengine.c.b.a_2 adPopup;
	private final b_2 adPopupPay;
	private final b_2 adPopupPenalty;
	private final b_2 adPopupAudience;
	private final b_2 adPopupStatus;
	/**
	 * Drag overlay reused for every drag: beginSelection sizes it to the picked item's block
	 * count, and moveDragPreview repositions and recolours it on each move.
	 */
	private final org.andengine.c.b.a_2 selectionHighlight;
	private final b_2 selectionLabel;
	private final org.andengine.input.a.b.d dragDetector;

	/**
	 * True when the current pick is a movie (a schedule movie cell or a tape row), false for an
	 * ad; canScheduleAt reads it for the slot kind to test, and dropSelectedItem reads it for the
	 * action kind.
	 */
	private boolean movieRowSelected;
	/**
	 * True when the pick came from a schedule cell, false when it came from a list row;
	 * beginSelection then enqueues removal of the item from selectedSlot before the drag starts.
	 */
	private boolean highlightPending;
	/**
	 * Records whether the ad popup last opened upward from one of the two bottom rows, so
	 * hideAdPopup plays the matching closing move.
	 */
	private boolean adPanelAtBottom;
	private boolean moviePanelAtBottom;
	/**
	 * Cell whose popup is open, or null; while it is non-null, the next action press of that kind
	 * closes the popup instead of opening another.
	 */
	private org.andengine.c.b.a_2 expandedMovieSlot;
	private org.andengine.c.b.a_2 expandedAdSlot;
	/**
	 * Selects the day shown: getDayOffset adds one to the current day when it is set, and each add
	 * and remove action picks its TOMORROW variant.
	 */
	private boolean showTomorrow;
	/**
	 * Throttles b(float): the clock check runs at most once per 1000 ms.
	 */
	private long lastRefreshMillis;
	/**
	 * Last value at which b(float) refreshed, stored as the hour start in minutes plus its minute
	 * bucket (0, 5 or 55).
	 */
	private int lastTimeSlot;
	/**
	 * Company whose schedule the lookups read; only refreshSlots assigns it, so selectItemAtTouch,
	 * getMovieForCell, getAdForCell and getSlotForCell need a refresh to have run first, which
	 * onShow provides.
	 */
	private Company schedule;
	/**
	 * Latest touch position from a(touchEvent, x, y); the gesture start copies it to pressX and
	 * pressY, and moveDragPreview follows it.
	 */
	private float touchX;
	private float touchY;
	private boolean touchActive;
	private long touchDownMillis;
	private float dragStartX;
	private float dragStartY;
	private long dragHoldMillis;
	private long touchStartMillis;
	private float pressX;
	private float pressY;
	private int dragTotalX;
	private int dragTotalY;
	/**
	 * Id of the picked item, or -1 for none: a tape id from slot.left.channel or Tape.tapeId, or
	 * an ad id from slot.right.channel or AdContract.adId. Each drag step does nothing while it is
	 * negative.
	 */
	private int selectedItemId;
	/**
	 * Schedule slot index for a pick from the schedule, used as the removal slot; for a list pick
	 * it holds the visible row index instead.
	 */
	private int selectedSlot;

	/**
	 * Scratch pair shared by all hit tests and popup placements: each a(0, 0, tmpPoint) call
	 * overwrites it, so its two values are read right after the call.
	 */
	private final float[] tmpPoint = new float[2];

	private int pendingSlotA = -1;

	private int pendingSlotB = -1;

	/**
	 * True selects the movie list and false the ad list; onShow does not reset it, so the last
	 * chosen tab stays.
	 */
	private boolean blocksTabActive = true;
	/**
	 * First visible index, shared by both lists; the scroll buttons change it by one, and
	 * refreshMovieList or refreshAdList clamp it afterwards.
	 */
	private int scrollOffset = 0;

	/**
	 * Builds the widget tree once: header with the two day arrows, the movie and ad schedule
	 * columns, the two side lists, the two popups and the drag overlay. The text widgets get their
	 * real values from refresh.
	 */
	public OfficeProgrammingScene(BossMainActivity activity, OfficeRoom room) {
		super(activity, 0.0F, 0.0F, 720.0F, 386.0F, room, null, true);
		this.host = room;
		this.mainPanel = new org.andengine.c.b.a_2(0.0F, 64.0F, 720.0F, 386.0F, activity.q());
		this.mainPanel.b(-218763805);
		d(this.mainPanel);

		this.headerBar = new org.andengine.c.b.a_2(0.0F, 64.0F, 720.0F, 60.0F, activity.q());
		this.headerBar.b(-3227732);
		d(this.headerBar);
		this.titleText = new b_2(this.headerBar.L() / 2.0F, 15.0F, TextureManager.smallFont, "SCHEDULE TODAY", 40,
				activity.q());
		this.titleText.b(-660253);
		this.headerBar.d(this.titleText);
		this.setTitle("SCHEDULE TODAY");

		this.leftArrowBar = new org.andengine.c.b.a_2(0.0F, 0.0F, 80.0F, this.headerBar.M(), activity.q());
		this.leftArrowBar.b(-10464448);
		this.headerBar.d(this.leftArrowBar);
		this.leftArrow = new ArrowButton(activity, 0.0F, 0.0F, 36.0F, 36.0F, UiEvent.NAVIGATE_LEFT,
				TextureManager.hudButtonArrowUp, this, this);
		this.leftArrow.icon.f(270.0F);
		this.leftArrow.centerIn(this.leftArrowBar);
		this.leftArrowBar.d(this.leftArrow);

		this.rightArrowBar = new org.andengine.c.b.a_2(640.0F, 0.0F, 80.0F, this.headerBar.M(), activity.q());
		this.rightArrowBar.b(-10464448);
		this.headerBar.d(this.rightArrowBar);
		this.rightArrow = new ArrowButton(activity, 0.0F, 0.0F, 36.0F, 36.0F, UiEvent.NAVIGATE_RIGHT,
				TextureManager.hudButtonArrowUp, this, this);
		this.rightArrow.icon.f(90.0F);
		this.rightArrow.centerIn(this.rightArrowBar);
		this.rightArrowBar.d(this.rightArrow);

		// The movie and ad columns sit side by side with a 5 gap, 5 below the header; both side
		// lists follow the ad column with the same gap and share one position, so only the active
		// tab's list is meant to be shown.
		this.moviesPanel = new org.andengine.c.b.a_2(15.0F, this.headerBar.u() + this.headerBar.M() + 5.0F, 224.0F,
				245.0F, activity.q());
		this.moviesPanel.b(-1);
		d(this.moviesPanel);
		this.moviesLabel = new b_2(0.0F, 0.0F, TextureManager.smallFont, "MOVIE", 15, activity.q());
		this.moviesLabel.b(-4477285);
		this.moviesLabel.g(0.9F);
		this.moviesLabel.a(this.moviesPanel, true, false);
		this.moviesPanel.d(this.moviesLabel);

		this.adsPanel = new org.andengine.c.b.a_2(this.moviesPanel.t() + this.moviesPanel.L() + 5.0F,
				this.headerBar.u() + this.headerBar.M() + 5.0F, 224.0F, 245.0F, activity.q());
		this.adsPanel.b(-1);
		d(this.adsPanel);
		this.adsLabel = new b_2(0.0F, 0.0F, TextureManager.smallFont, "AD", 15, activity.q());
		this.adsLabel.b(-4477285);
		this.adsLabel.g(0.9F);
		this.adsLabel.a(this.adsPanel, true, false);
		this.adsPanel.d(this.adsLabel);

		this.timeCells = new org.andengine.c.b.a_2[GameConstants.SLOT_COUNT];
		this.movieCells = new org.andengine.c.b.a_2[GameConstants.SLOT_COUNT];
		this.adCells = new org.andengine.c.b.a_2[GameConstants.SLOT_COUNT];
		this.movieActions = new ActionButton[GameConstants.SLOT_COUNT];
		this.movieActionIcons = new org.andengine.c.e.e[GameConstants.SLOT_COUNT];
		this.movieNameTexts = new b_2[GameConstants.SLOT_COUNT];
		this.movieTitleTexts = new b_2[GameConstants.SLOT_COUNT];
		this.adActions = new ActionButton[GameConstants.SLOT_COUNT];
		this.adActionIcons = new org.andengine.c.e.e[GameConstants.SLOT_COUNT];
		this.adFlagIcons = new org.andengine.c.e.e[GameConstants.SLOT_COUNT];
		this.adIdleIcons = new org.andengine.c.e.e[GameConstants.SLOT_COUNT];
		this.adEmptyTexts = new b_2[GameConstants.SLOT_COUNT];
		this.adTitleTexts = new b_2[GameConstants.SLOT_COUNT];
		this.adSlotTexts = new b_2[GameConstants.SLOT_COUNT];
		this.timeLabels = new b_2[GameConstants.SLOT_COUNT];

		// Row i sits at 30 + 31 * i inside its column and is 29 high, leaving a 2 gap: row 0 at
		// 30, row 1 at 61. The span formula 29 * n + 2 * (n - 1) used later covers n rows exactly,
		// e.g. 3 rows give 91.
		for (int i = this.timeCells.length - 1; i >= 0; i--) {
			float rowY = 30.0F + 31.0F * i;
			this.timeCells[i] = new org.andengine.c.b.a_2(0.0F, rowY, 31.0F, 29.0F, activity.q());
			this.timeCells[i].b(-3227732);
			this.moviesPanel.d(this.timeCells[i]);

			// The movie cell starts after the time cell and takes the rest of the column's L();
			// its action button is placed at the cell's L() minus 36.
			this.movieCells[i] = new org.andengine.c.b.a_2(this.timeCells[i].L(), rowY,
					this.moviesPanel.L() - this.timeCells[i].L(), 29.0F, activity.q());
			this.movieCells[i].b(-10464448);
			this.moviesPanel.d(this.movieCells[i]);

			this.adCells[i] = new org.andengine.c.b.a_2(0.0F, rowY, this.adsPanel.L(), 29.0F, activity.q());
			this.adCells[i].b(-10464448);
			this.adsPanel.d(this.adCells[i]);

			this.movieNameTexts[i] = new b_2(0.0F, 0.0F, TextureManager.smallFont, "EMPTY SLOT", 20, activity.q());
			this.movieNameTexts[i].b(16777215);
			this.movieNameTexts[i].g(0.7F);
			this.movieNameTexts[i].a(this.movieCells[i], true, true);
			this.movieCells[i].d(this.movieNameTexts[i]);

			this.adEmptyTexts[i] = new b_2(0.0F, 0.0F, TextureManager.smallFont, "EMPTY SLOT", 20, activity.q());
			this.adEmptyTexts[i].b(16777215);
			this.adEmptyTexts[i].g(0.7F);
			this.adEmptyTexts[i].a(this.adCells[i], true, true);
			this.adCells[i].d(this.adEmptyTexts[i]);

			this.movieTitleTexts[i] = new b_2(6.0F, -1.0F, TextureManager.smallFont, "GHOSTBUSTERS", 30,
					activity.q());
			this.movieTitleTexts[i].b(16777215);
			this.movieTitleTexts[i].g(0.75F);
			this.movieCells[i].d(this.movieTitleTexts[i]);

			this.adTitleTexts[i] = new b_2(6.0F, -1.0F, TextureManager.smallFont, "SHAMPOO", 30, activity.q());
			this.adTitleTexts[i].b(16777215);
			this.adTitleTexts[i].g(0.8F);
			this.adCells[i].d(this.adTitleTexts[i]);

			this.adSlotTexts[i] = new b_2(6.0F, 0.0F, TextureManager.smallFont, "          ", 10, activity.q());
			this.adSlotTexts[i].b(16777215);
			this.adSlotTexts[i].g(0.75F);
			this.adCells[i].d(this.adSlotTexts[i]);

			// Schedule cells and block rows send the same OFFICE_PROGRAMMING_MOVIE_ACTION;
			// onActionTriggered tells them apart through getMovieForCell.
			this.movieActions[i] = new ActionButton(activity, this.movieCells[i].L() - 36.0F, 0.0F, 36.0F, 29.0F,
					null, UiEvent.OFFICE_PROGRAMMING_MOVIE_ACTION, this);
			this.movieActions[i].b(-8688814);
			this.movieCells[i].d(this.movieActions[i]);
			this.movieActionIcons[i] = new org.andengine.c.e.e(0.0F, 0.0F, 20.0F, 20.0F,
					TextureManager.hudInteractionIcon, activity.q());
			this.movieActionIcons[i].a(this.movieActions[i], true, true);
			this.movieActionIcons[i].b(-1);
			this.movieActions[i].d(this.movieActionIcons[i]);

			this.adActions[i] = new ActionButton(activity, this.adCells[i].L() - 36.0F, 0.0F, 36.0F, 29.0F, null,
					UiEvent.OFFICE_PROGRAMMING_AD_ACTION, this);
			this.adActions[i].b(-8688814);
			this.adCells[i].d(this.adActions[i]);
			this.adActionIcons[i] = new org.andengine.c.e.e(0.0F, 0.0F, 20.0F, 20.0F,
					TextureManager.hudInteractionIcon, activity.q());
			this.adActionIcons[i].a(this.adActions[i], true, true);
			this.adActionIcons[i].b(-1);
			this.adActions[i].d(this.adActionIcons[i]);

			// Each ad action button carries three icons; refreshSlots switches between them
			// according to whether the ad is done and the slot's timing.
			this.adFlagIcons[i] = new org.andengine.c.e.e(0.0F, 0.0F, 22.0F, 22.0F, TextureManager.hudThumbUp,
					activity.q());
			this.adFlagIcons[i].a(this.adActions[i], true, true);
			this.adFlagIcons[i].b(-1);
			this.adActions[i].d(this.adFlagIcons[i]);

			this.adIdleIcons[i] = new org.andengine.c.e.e(0.0F, 0.0F, 22.0F, 22.0F, TextureManager.hudThumbUp,
					activity.q());
			this.adIdleIcons[i].a(this.adActions[i], true, true);
			this.adIdleIcons[i].b(-1);
			this.adIdleIcons[i].d(true);
			this.adActions[i].d(this.adIdleIcons[i]);

			// Hour label of the slot, zero padded to two digits
			String hour = "" + SlotTime.toHour(i) % 24;
			// For instance SlotTime.toHour(i) of 25 gives 1 after the modulo, printed as 01H.
			String paddedHour = hour.length() == 1 ? "0" + hour : hour;
			this.timeLabels[i] = new b_2(0.0F, 0.0F, TextureManager.smallFont, paddedHour + "H", 10, activity.q());
			this.timeLabels[i].a(this.timeCells[i], true, true);
			this.timeLabels[i].b(-1);
			this.timeLabels[i].g(0.75F);
			this.timeCells[i].d(this.timeLabels[i]);
		}

		this.movieListPanel = new org.andengine.c.b.a_2(this.adsPanel.t() + this.adsPanel.L() + 5.0F,
				this.headerBar.u() + this.headerBar.M() + 5.0F, 229.0F, 296.0F, activity.q());
		this.movieListPanel.b(-3227732);
		d(this.movieListPanel);
		this.movieListTitle = new b_2(0.0F, 0.0F, TextureManager.smallFont, "MOVIES", 10, activity.q());
		this.movieListTitle.g(0.8F);
		this.movieListTitle.b(-1);
		this.movieListTitle.d((this.movieListPanel.L() / 2.0F - this.movieListTitle.L()) / 2.0F);
		this.movieListPanel.d(this.movieListTitle);
		this.adsTabButton = new ActionButton(activity, this.movieListPanel.L() / 2.0F, 0.0F,
				this.movieListPanel.L() / 2.0F, 29.0F, null, UiEvent.OFFICE_PROGRAMMING_CHANGE_TAB, this);
		this.adsTabButton.b(-4477285);
		this.movieListPanel.d(this.adsTabButton);
		this.adsTabLabel = new b_2(0.0F, 0.0F, TextureManager.smallFont, "ADS", 10, activity.q());
		this.adsTabLabel.g(0.8F);
		this.adsTabLabel.b(-1);
		this.adsTabLabel.a(this.adsTabButton, true, false);
		this.adsTabButton.d(this.adsTabLabel);

		this.blockFilterPanel = new org.andengine.c.b.a_2(3.0F, 33.0F, 110.0F, 65.0F, activity.q());
		this.blockFilterPanel.b(-1);
		this.movieListPanel.d(this.blockFilterPanel);
		this.blockFilterLabel = new b_2(0.0F, -2.0F, TextureManager.smallFont, "Blocks", 15, activity.q());
		this.blockFilterLabel.b(-4477285);
		this.blockFilterLabel.a(this.blockFilterPanel, true, false);
		this.blockFilterLabel.g(0.8F);
		this.blockFilterPanel.d(this.blockFilterLabel);
		// The three toggles share one event and feed isBlockFilterActive; toggle 3 also covers
		// tapes of more than three blocks.
		this.blockFilter1 = new ToggleButton2(activity, 4.0F, 25.0F, 32.0F, this.blockFilterPanel.M() - 25.0F - 3.0F,
				UiEvent.OFFICE_PROGRAMMING_FILTER_BLOCKS, "1", this, this, -1, -1, 1.1F, -4477285, -10464448);
		this.blockFilterPanel.d(this.blockFilter1);
		this.blockFilter2 = new ToggleButton2(activity, 39.0F, 25.0F, 32.0F, this.blockFilterPanel.M() - 25.0F - 3.0F,
				UiEvent.OFFICE_PROGRAMMING_FILTER_BLOCKS, "2", this, this, -1, -1, 1.1F, -4477285, -10464448);
		this.blockFilterPanel.d(this.blockFilter2);
		this.blockFilter3 = new ToggleButton2(activity, 74.0F, 25.0F, 32.0F, this.blockFilterPanel.M() - 25.0F - 3.0F,
				UiEvent.OFFICE_PROGRAMMING_FILTER_BLOCKS, "3", this, this, -1, -1, 1.1F, -4477285, -10464448);
		this.blockFilterPanel.d(this.blockFilter3);

		this.genreFilterPanel = new org.andengine.c.b.a_2(this.blockFilterPanel.t() + this.blockFilterPanel.L() + 3.0F,
				33.0F, 110.0F, 65.0F, activity.q());
		this.genreFilterPanel.b(-1);
		this.movieListPanel.d(this.genreFilterPanel);
		this.genreFilterLabel = new b_2(0.0F, -2.0F, TextureManager.smallFont, "Genre", 15, activity.q());
		this.genreFilterLabel.b(-4477285);
		this.genreFilterLabel.a(this.genreFilterPanel, true, false);
		this.genreFilterLabel.g(0.8F);
		this.genreFilterPanel.d(this.genreFilterLabel);
		this.genreFilterButton = new ActionButton(activity, 4.0F, 25.0F, this.genreFilterPanel.L() - 8.0F,
				this.genreFilterPanel.M() - 25.0F - 4.0F, null, UiEvent.OFFICE_PROGRAMMING_FILTER_GENRES, this);
		this.genreFilterButton.b(-4477285);
		this.genreFilterPanel.d(this.genreFilterButton);

		this.blockListTopBar = new org.andengine.c.b.a_2(3.0F,
				this.blockFilterPanel.u() + this.blockFilterPanel.M() + 2.0F, this.movieListPanel.L() - 6.0F, 35.0F,
				activity.q());
		this.blockListTopBar.b(-1);
		this.movieListPanel.d(this.blockListTopBar);
		this.blockListTopInner = new org.andengine.c.b.a_2(3.0F, 3.0F, this.blockListTopBar.L() - 6.0F,
				this.blockListTopBar.M() - 6.0F, activity.q());
		this.blockListTopInner.b(-4477285);
		this.blockListTopBar.d(this.blockListTopInner);
		this.blockListBottomBar = new org.andengine.c.b.a_2(3.0F, this.movieListPanel.M() - 3.0F - 35.0F,
				this.movieListPanel.L() - 6.0F, 35.0F, activity.q());
		this.blockListBottomBar.b(-1);
		this.movieListPanel.d(this.blockListBottomBar);
		this.blockListBottomInner = new org.andengine.c.b.a_2(3.0F, 3.0F, this.blockListBottomBar.L() - 6.0F,
				this.blockListBottomBar.M() - 6.0F, activity.q());
		this.blockListBottomInner.b(-4477285);
		this.blockListBottomBar.d(this.blockListBottomInner);

		this.blockScrollUpButton = new ArrowButton(activity, 0.0F, 0.0F, 22.0F, 22.0F, UiEvent.NAVIGATE_UP,
				TextureManager.hudButtonArrowUp, this, this);
		this.blockScrollUpButton.centerIn(this.blockListTopInner);
		this.blockListTopInner.d(this.blockScrollUpButton);
		this.blockScrollDownButton = new ArrowButton(activity, 0.0F, 0.0F, 22.0F, 22.0F, UiEvent.NAVIGATE_DOWN,
				TextureManager.hudButtonArrowUp, this, this);
		this.blockScrollDownButton.centerIn(this.blockListBottomInner);
		this.blockScrollDownButton.icon.d(true);
		this.blockListBottomInner.d(this.blockScrollDownButton);

		// Four movie rows hang under the top scroll bar at the same 31 pitch as the schedule rows.
		this.blockRows = new org.andengine.c.b.a_2[4];
		this.blockTitleTexts = new b_2[4];
		this.blockActions = new ActionButton[4];
		this.blockActionIcons = new org.andengine.c.e.e[4];
		for (int rowIndex = 0; rowIndex < this.blockRows.length; rowIndex++) {
			float rowY = this.blockListTopBar.u() + this.blockListTopBar.M() + 1.0F + rowIndex * 31.0F;
			this.blockRows[rowIndex] = new org.andengine.c.b.a_2(this.blockListTopBar.t(), rowY,
					this.blockListTopBar.L(), 29.0F, activity.q());
			this.blockRows[rowIndex].b(-8688814);
			this.movieListPanel.d(this.blockRows[rowIndex]);
			this.blockTitleTexts[rowIndex] = new b_2(6.0F, -1.0F, TextureManager.smallFont, "GHOSTBUSTERS", 30,
					activity.q());
			this.blockTitleTexts[rowIndex].b(16777215);
			this.blockTitleTexts[rowIndex].g(0.75F);
			this.blockRows[rowIndex].d(this.blockTitleTexts[rowIndex]);
			this.blockActions[rowIndex] = new ActionButton(activity, this.blockRows[rowIndex].L() - 36.0F, 0.0F,
					36.0F, 29.0F, null, UiEvent.OFFICE_PROGRAMMING_MOVIE_ACTION, this);
			this.blockActions[rowIndex].b(-10464448);
			this.blockRows[rowIndex].d(this.blockActions[rowIndex]);
			this.blockActionIcons[rowIndex] = new org.andengine.c.e.e(0.0F, 0.0F, 20.0F, 20.0F,
					TextureManager.hudInteractionIcon, activity.q());
			this.blockActionIcons[rowIndex].a(this.blockActions[rowIndex], true, true);
			this.blockActionIcons[rowIndex].b(-1);
			this.blockActions[rowIndex].d(this.blockActionIcons[rowIndex]);
		}

		this.adListPanel = new org.andengine.c.b.a_2(this.adsPanel.t() + this.adsPanel.L() + 5.0F,
				this.headerBar.u() + this.headerBar.M() + 5.0F, 229.0F, 296.0F, activity.q());
		this.adListPanel.b(-3227732);
		d(this.adListPanel);
		this.moviesTabButton = new ActionButton(activity, 0.0F, 0.0F, this.adListPanel.L() / 2.0F, 29.0F, null,
				UiEvent.OFFICE_PROGRAMMING_CHANGE_TAB, this);
		this.moviesTabButton.b(-4477285);
		this.adListPanel.d(this.moviesTabButton);
		this.moviesTabLabel = new b_2(0.0F, 0.0F, TextureManager.smallFont, "MOVIES", 10, activity.q());
		this.moviesTabLabel.g(0.8F);
		this.moviesTabLabel.b(-1);
		this.moviesTabLabel.a(this.moviesTabButton, true, false);
		this.moviesTabButton.d(this.moviesTabLabel);
		this.adListTitle = new b_2(0.0F, 0.0F, TextureManager.smallFont, "ADS", 10, activity.q());
		this.adListTitle.g(0.8F);
		this.adListTitle.b(-1);
		this.adListTitle.d(this.adListPanel.L() / 2.0F + (this.adListPanel.L() / 2.0F - this.adListTitle.L()) / 2.0F);
		this.adListPanel.d(this.adListTitle);

		this.adsListTopBar = new org.andengine.c.b.a_2(3.0F, 33.0F, this.adListPanel.L() - 6.0F, 37.0F,
				activity.q());
		this.adsListTopBar.b(-1);
		this.adListPanel.d(this.adsListTopBar);
		this.adsListTopInner = new org.andengine.c.b.a_2(3.0F, 3.0F, this.adsListTopBar.L() - 6.0F,
				this.adsListTopBar.M() - 6.0F, activity.q());
		this.adsListTopInner.b(-4477285);
		this.adsListTopBar.d(this.adsListTopInner);
		this.adsListBottomBar = new org.andengine.c.b.a_2(3.0F, this.adListPanel.M() - 3.0F - 37.0F,
				this.adListPanel.L() - 6.0F, 37.0F, activity.q());
		this.adsListBottomBar.b(-1);
		this.adListPanel.d(this.adsListBottomBar);
		this.adsListBottomInner = new org.andengine.c.b.a_2(3.0F, 3.0F, this.adsListBottomBar.L() - 6.0F,
				this.adsListBottomBar.M() - 6.0F, activity.q());
		this.adsListBottomInner.b(-4477285);
		this.adsListBottomBar.d(this.adsListBottomInner);

		this.adsScrollUpButton = new ArrowButton(activity, 0.0F, 0.0F, 22.0F, 22.0F, UiEvent.NAVIGATE_UP,
				TextureManager.hudButtonArrowUp, this, this);
		this.adsScrollUpButton.centerIn(this.adsListTopInner);
		this.adsListTopInner.d(this.adsScrollUpButton);
		this.adsScrollDownButton = new ArrowButton(activity, 0.0F, 0.0F, 22.0F, 22.0F, UiEvent.NAVIGATE_DOWN,
				TextureManager.hudButtonArrowUp, this, this);
		this.adsScrollDownButton.centerIn(this.adsListBottomInner);
		this.adsScrollDownButton.icon.d(true);
		this.adsListBottomInner.d(this.adsScrollDownButton);

		// Six ad rows are laid out at the 31 pitch below the ad list's top bar.
		this.adRows = new org.andengine.c.b.a_2[6];
		this.adRowTitleTexts = new b_2[6];
		this.adRowDetailTexts = new b_2[6];
		this.adRowActions = new ActionButton[6];
		this.adRowActionIcons = new org.andengine.c.e.e[6];
		for (int rowIndex = 0; rowIndex < this.adRows.length; rowIndex++) {
			float rowY = this.adsListTopBar.u() + this.adsListTopBar.M() + 1.0F + rowIndex * 31.0F;
			this.adRows[rowIndex] = new org.andengine.c.b.a_2(this.adsListTopBar.t(), rowY, this.adsListTopBar.L(),
					29.0F, activity.q());
			this.adRows[rowIndex].b(-8688814);
			this.adListPanel.d(this.adRows[rowIndex]);
			this.adRowTitleTexts[rowIndex] = new b_2(6.0F, -1.0F, TextureManager.smallFont, "SHAMPOO", 30,
					activity.q());
			this.adRowTitleTexts[rowIndex].b(16777215);
			this.adRowTitleTexts[rowIndex].g(0.8F);
			this.adRows[rowIndex].d(this.adRowTitleTexts[rowIndex]);
			this.adRowDetailTexts[rowIndex] = new b_2(6.0F, -1.0F, TextureManager.smallFont, "3x15K", 15,
					activity.q());
			this.adRowDetailTexts[rowIndex].b(16777215);
			this.adRowDetailTexts[rowIndex].g(0.8F);
			this.adRows[rowIndex].d(this.adRowDetailTexts[rowIndex]);
			this.adRowActions[rowIndex] = new ActionButton(activity, this.adRows[rowIndex].L() - 36.0F, 0.0F, 36.0F,
					29.0F, null, UiEvent.OFFICE_PROGRAMMING_AD_ACTION, this);
			this.adRowActions[rowIndex].b(-10464448);
			this.adRows[rowIndex].d(this.adRowActions[rowIndex]);
			this.adRowActionIcons[rowIndex] = new org.andengine.c.e.e(0.0F, 0.0F, 20.0F, 20.0F,
					TextureManager.hudInteractionIcon, activity.q());
			this.adRowActionIcons[rowIndex].a(this.adRowActions[rowIndex], true, true);
			this.adRowActionIcons[rowIndex].b(-1);
			this.adRowActions[rowIndex].d(this.adRowActionIcons[rowIndex]);
		}

		// Both popups are 62 high with three text lines at -5, 15 and 35; showMoviePopup and
		// showAdPopup fill them and place them at the pressed cell.
		this.moviePopup = new LeftArrowSprite(this, 0.0F, 0.0F, this.movieCells[0].L(), 62.0F, activity.q());
		this.moviePopup.b(-4477285);
		this.moviePopup.a_(false);
		d(this.moviePopup);
		this.moviePopupTitle = new b_2(6.0F, -5.0F, TextureManager.smallFont, "LOVE STORY - 3 BLOCKS", 30,
				activity.q());
		this.moviePopupTitle.h(0.0F);
		this.moviePopupTitle.g(0.75F);
		this.moviePopupTitle.b(-1);
		this.moviePopup.d(this.moviePopupTitle);
		this.moviePopupScore = new b_2(6.0F, 15.0F, TextureManager.smallFont, "SCORE: 100%", 30, activity.q());
		this.moviePopupScore.h(0.0F);
		this.moviePopupScore.g(0.75F);
		this.moviePopupScore.b(-1);
		this.moviePopup.d(this.moviePopupScore);
		this.moviePopupFreshness = new b_2(6.0F, 35.0F, TextureManager.smallFont, "FRESH: 100%", 30, activity.q());
		this.moviePopupFreshness.h(0.0F);
		this.moviePopupFreshness.g(0.75F);
		this.moviePopupFreshness.b(-1);
		this.moviePopup.d(this.moviePopupFreshness);

		this.adPopup = new RightArrowSprite(this, 0.0F, 0.0F, this.adCells[0].L(), 62.0F, activity.q());
		this.adPopup.b(-4477285);
		this.adPopup.a_(false);
		d(this.adPopup);
		this.adPopupPay = new b_2(6.0F, -5.0F, TextureManager.smallFont, "         ", 30, activity.q());
		this.adPopupPay.h(0.0F);
		this.adPopupPay.g(0.75F);
		this.adPopupPay.b(-1);
		this.adPopup.d(this.adPopupPay);
		this.adPopupPenalty = new b_2(6.0F, 15.0F, TextureManager.smallFont, "         ", 30, activity.q());
		this.adPopupPenalty.h(0.0F);
		this.adPopupPenalty.g(0.75F);
		this.adPopupPenalty.b(-1);
		this.adPopup.d(this.adPopupPenalty);
		this.adPopupAudience = new b_2(6.0F, 35.0F, TextureManager.smallFont, "         ", 40, activity.q());
		this.adPopupAudience.h(0.0F);
		this.adPopupAudience.g(0.75F);
		this.adPopupAudience.b(-1);
		this.adPopup.d(this.adPopupAudience);
		this.adPopupStatus = new b_2(130.0F, 5.0F, TextureManager.smallFont, "         ", 30, activity.q());
		this.adPopupStatus.h(0.0F);
		this.adPopupStatus.g(0.75F);
		this.adPopupStatus.b(-1);
		this.adPopup.d(this.adPopupStatus);

		// The drag overlay starts one row high; beginSelection changes its size per item, and
		// selectItemAtTouch gives it the L() of the column the item goes to.
		this.selectionHighlight = new org.andengine.c.b.a_2(0.0F, 0.0F, this.movieCells[0].L(), 29.0F, activity.q());
		this.selectionHighlight.b(-570512011);
		this.selectionHighlight.a_(false);
		d(this.selectionHighlight);
		this.selectionLabel = new b_2(6.0F, 0.0F, TextureManager.smallFont, "   ", 40, activity.q());
		this.selectionLabel.g(0.75F);
		this.selectionLabel.b(-1);
		this.selectionHighlight.d(this.selectionLabel);

		// dragDetector is built around this scene; a(touchEvent, x, y) feeds it each touch, and
		// the three overridden methods taking a detector argument lead to beginSelection,
		// moveDragPreview and dropSelectedItem.
		activity.c.a.a((org.andengine.c.c.d) this);
		this.dragDetector = new org.andengine.input.a.b.d(this);
		a_(false);
	}

	/**
	 * Maps a visible row to list index scrollOffset + row and returns null past the end, e.g.
	 * offset 2 and row 3 read index 5, which is null for a list of five.
	 */
	private AdContract adAtRow(List list, int row) {
		if (list.size() <= this.scrollOffset + row) {
			return null;
		} else {
			return (AdContract) list.get(this.scrollOffset + row);
		}
	}

	private boolean acceptsFilter(Genre genre) {
		return true;
	}

	/**
	 * Decides whether the picked item may go into slot on the shown day. It refuses when there is
	 * no pick or the slot is negative, and when isOccupied is true for the kind taken from
	 * movieRowSelected. A movie also needs a known tape and a countPlacementsAt value of at least
	 * its block count, so a 3-block tape is refused where the count is 2; an ad needs no existing
	 * AD placement in the slot.
	 */
	private boolean canScheduleAt(int slot, boolean movie) {
		boolean result;
		if ((this.selectedItemId < 0) || (slot < 0)) {
			result = false;
		} else {
			int dayOffset = this.getDayOffset();

			if (activity.gameState.stateHolder.isOccupied(this.movieRowSelected ? SlotType.MOVIE : SlotType.AD,
					activity.gameState.station.balance, dayOffset, slot)) {
				result = false;
			} else {
				DaySchedule daySchedule = activity.gameState.stateHolder.getDaySchedule(
						activity.gameState.station.getActiveChannel(), dayOffset);
				List slotList = daySchedule.getDayViews();

				if (this.movieRowSelected) {
					Tape tape = activity.gameState.spawnRules.getTape(this.selectedItemId);
					if (tape == null) {
						return false;
					}

					int blocks = tape.definition.slotCount;
					if (activity.gameState.stateHolder.countPlacementsAt(slotList, slot) < blocks) {
						return false;
					}
				} else if (daySchedule.getPlacement(slot, SlotType.AD) != null) {
					return false;
				}

				result = true;
			}
		}

		return result;
	}

	// Returns the schedule cell lying under the given position, or -1
	private int canScheduleAtTouch(boolean movie, float layoutX, float layoutY) {
		// Accepts up to 50 either side of the cell's x from tmpPoint, and from 4 above its y to
		// one short of y + M(); e.g. a cell point of (100, 200) with M() 29 accepts x 50 to 150
		// and y 196 to 228. The first matching index wins.
		int i;
		if (movie) {
			i = 0;

			while (i < this.movieCells.length) {
				this.movieCells[i].a(0.0F, 0.0F, this.tmpPoint);
				if ((this.tmpPoint[0] - 50.0F <= layoutX)
						&& (this.tmpPoint[0] + 50.0F >= layoutX)
						&& (this.tmpPoint[1] - 4.0F <= layoutY)
						&& (this.tmpPoint[1]
								+ this.movieCells[i].M() - 1.0F >= layoutY)) {
					return i;
				}

				++i;
			}
		} else {
			i = 0;

			while (i < this.adCells.length) {
				this.adCells[i].a(0.0F, 0.0F, this.tmpPoint);
				if ((this.tmpPoint[0] - 50.0F <= layoutX)
						&& (this.tmpPoint[0] + 50.0F >= layoutX)
						&& (this.tmpPoint[1] - 4.0F <= layoutY)
						&& (this.tmpPoint[1]
								+ this.adCells[i].M() - 1.0F >= layoutY)) {
					return i;
				}

				++i;
			}
		}
		return -1;
	}

	/**
	 * Ends a drag at the overlay's t() and u() values, hit-tested the same way as in
	 * moveDragPreview, and checks canScheduleAt again because the schedule may have changed since
	 * the last move. On success it enqueues the today or tomorrow add action with the item id and
	 * slot for the active channel's boss.
	 */
	private void dropSelectedItem() {
		if ((this.selectedItemId >= 0) && this.p() && this.host.p()) {
			float tx = this.selectionHighlight.t();
			float ty = this.selectionHighlight.u();

			int slot = this.canScheduleAtTouch(this.movieRowSelected, tx, ty);
			if (slot >= 0 && this.canScheduleAt(slot, this.movieRowSelected)) {
				if (this.movieRowSelected) {
					ActionType actionType = ActionType.OFFICE_SCHEDULE_ADD_TODAY_MOVIE;

					if (this.showTomorrow) {
						actionType = ActionType.OFFICE_SCHEDULE_ADD_TOMORROW_MOVIE;
					}

					activity.gameState.gameEvents.enqueueRoomAction(new MovieScheduleCallback(this),
							activity.gameState.station.getActiveChannel().boss, actionType, this.selectedItemId, slot);
				} else {
					ActionType actionType = ActionType.OFFICE_SCHEDULE_ADD_TODAY_ADVERTISEMENT;

					if (this.showTomorrow) {
						actionType = ActionType.OFFICE_SCHEDULE_ADD_TOMORROW_ADVERTISEMENT;
					}

					activity.gameState.gameEvents.enqueueRoomAction(new AdScheduleCallback(this),
							activity.gameState.station.getActiveChannel().boss, actionType, this.selectedItemId, slot);
				}
			}

			// The pick is cleared whether or not an action was enqueued, so the next touch starts
			// from nothing.
			this.selectionHighlight.a_(false);
			this.selectedItemId = -1;
			this.selectedSlot = -1;
			this.movieRowSelected = true;
			this.highlightPending = true;
		}

	}

	/**
	 * Keeps the tapes that pass both filters, in input order; getMovieAt and the block rows use
	 * the indexes of this result, so the same filter is applied wherever a movie row index is
	 * resolved.
	 */
	private List filterMovies(List tapes) {
		List filtered = new ArrayList<>();
		for (Tape tape : (List<Tape>) tapes) {
			if (this.isBlockFilterActive(tape.definition.slotCount) && this.acceptsFilter(tape.definition.genre)) {
				filtered.add(tape);
			}
		}
		return filtered;
	}

	/**
	 * Resolves a cell in one of two ways: a schedule ad cell at index i reads the ad id from day
	 * view i and looks up its contract, or null for an empty slot; an ad list row reads the
	 * contract list at scrollOffset + row. Any other cell gives null.
	 */
	private AdContract getAdForCell(org.andengine.c.b.a_2 cell) {
		int dayOffset = this.getDayOffset();
		List slots = activity.gameState.stateHolder.getDaySchedule(this.schedule, dayOffset).getDayViews();

		for (int i = 0; i < this.adCells.length; ++i) {
			if (this.adCells[i] == cell) {
				// slots.get(i) expects the day view list to hold at least as many entries as there
				// are schedule rows.
				CellPosition slot = (CellPosition) slots.get(i);
				return slot != null && slot.right != null ? activity.gameState.spawnRules.getAdContract(slot.right.channel) : null;
			}
		}

		List contracts = activity.gameState.spawnRules.adsAt(
				activity.gameState.station.getActiveChannel().type.company);

		for (int i = 0; i < this.adRows.length; ++i) {
			if (this.adRows[i] == cell) {
				return this.adAtRow(contracts, i);
			}
		}

		return null;
	}

	private Tape getMovieAt(List list, int row) {
		if (list.size() <= this.scrollOffset + row) {
			return null;
		} else {
			return (Tape) list.get(this.scrollOffset + row);
		}
	}

	/**
	 * The same two-way lookup for movies: a schedule cell gives the tape of slot.left, and a block
	 * row gives the filtered tape list at scrollOffset + row, matching what refreshMovieList
	 * shows.
	 */
	private Tape getMovieForCell(org.andengine.c.b.a_2 cell) {
		int dayOffset = this.getDayOffset();
		List slots = activity.gameState.stateHolder.getDaySchedule(this.schedule, dayOffset).getDayViews();

		for (int i = 0; i < this.movieCells.length; ++i) {
			if (this.movieCells[i] == cell) {
				CellPosition slot = (CellPosition) slots.get(i);
				return slot != null && slot.left != null ? activity.gameState.spawnRules.getTape(slot.left.channel) : null;
			}
		}

		List tapes = this.filterMovies(activity.gameState.spawnRules.getTapesFor(
				activity.gameState.station.getActiveChannel().type));

		for (int i = 0; i < this.blockRows.length; ++i) {
			if (this.blockRows[i] == cell) {
				return this.getMovieAt(tapes, i);
			}
		}

		return null;
	}

	/**
	 * Returns the day view entry for a schedule cell of either column and null for list rows;
	 * showAdPopup relies on this null to skip the audience suffix for list contracts.
	 */
	private CellPosition getSlotForCell(org.andengine.c.b.a_2 cell) {
		int dayOffset = this.getDayOffset();
		List slots = activity.gameState.stateHolder.getDaySchedule(this.schedule, dayOffset).getDayViews();

		for (int i = 0; i < this.adCells.length; ++i) {
			if ((this.adCells[i] == cell) || (this.movieCells[i] == cell)) {
				CellPosition slot = (CellPosition) slots.get(i);
				return slot;
			}
		}

		return null;
	}

	/**
	 * Clears expandedAdSlot first, so the next ad press opens a popup even when this one is not
	 * showing. Without animation it calls a_(false) directly; with animation it plays the reverse
	 * of showAdPopup's opening, a g from 62 to 1 at 0.3, with the n move back down by 62 added
	 * when the popup had opened upward.
	 */
	private void hideAdPopup(boolean animated) {
		this.expandedAdSlot = null;
		if (this.adPopup.p()) {
			if (!animated) {
				this.adPopup.a_(false);
			} else if (this.adPanelAtBottom) {
				this.adPopup.a(new o(new MovieTouchListener(this),
						new n(0.3F, this.adPopup.u(),
								this.adPopup.u() + 62.0F),
						new org.andengine.c.a.g(0.3F, 62.0F, 1.0F)));
			} else {
				this.adPopup.a(new org.andengine.c.a.g(0.3F, 62.0F, 1.0F));
			}
		}

	}

	/**
	 * Mirrors hideAdPopup for the movie popup, with moviePanelAtBottom deciding whether the
	 * downward 62 move is added to the closing g.
	 */
	private void hideMoviePopup(boolean animated) {
		this.expandedMovieSlot = null;
		if (this.moviePopup.p()) {
			if (!animated) {
				this.moviePopup.a_(false);
			} else if (this.moviePanelAtBottom) {
				this.moviePopup.a(new o(new AdTouchListener(this), new n(
						0.3F, this.moviePopup.u(),
						this.moviePopup.u() + 62.0F),
						new org.andengine.c.a.g(0.3F, 62.0F, 1.0F)));
			} else {
				this.moviePopup.a(new org.andengine.c.a.g(0.3F, 62.0F, 1.0F));
			}
		}

	}

	/**
	 * With no toggle on, every block count passes. Otherwise counts of 3 or more map to toggle 3,
	 * and the tape passes only if its toggle is on: with only toggle 3 on, a 4-block tape passes
	 * and a 1-block tape does not. Counts below 1 also fall to toggle 3.
	 */
	private boolean isBlockFilterActive(int blocks) {
		int filterIndex = blocks;
		if (blocks >= 3) {
			filterIndex = 3;
		}

		return (!this.blockFilter1.isToggled())
				&& (!this.blockFilter2.isToggled())
				&& (!this.blockFilter3.isToggled()) ? true
				: (filterIndex == 1 ? this.blockFilter1.isToggled() : (filterIndex == 2 ? this.blockFilter2
						.isToggled() : this.blockFilter3.isToggled()));
	}

	// Picks up the item under the finger and starts dragging it
	private void beginSelection() {
		this.selectItemAtTouch();
		if (this.selectedItemId >= 0) {
			// A pick from the schedule has its removal enqueued at pickup, before any drop target
			// is known, using the slot it was taken from.
			if (this.highlightPending) {
				this.removeFromSchedule(this.movieRowSelected, this.selectedSlot);
			}

			int blocks;
			String title;
			if (this.movieRowSelected) {
				Tape tape = activity.gameState.spawnRules.getTape(this.selectedItemId);
				blocks = tape.definition.slotCount;
				title = tape.definition.title.toUpperCase();
			} else {
				title = activity.gameState.spawnRules.getAdContract(this.selectedItemId).info.companyName.toUpperCase();
				blocks = 1;
			}

			String shortTitle = title.substring(0, Math.min(17, title.length()));
			// The overlay covers as many rows as the item has blocks, by the row pitch formula: a
			// 2-block movie gives 29 * 2 + 2 = 60, and an ad always 29. The label is cut to 17
			// characters.
			this.selectionHighlight.k(29.0F * blocks + 2 * (blocks - 1));
			this.selectionLabel.a(shortTitle);
			this.selectionLabel.h(0.0F);
			this.moveDragPreview();
			this.selectionHighlight.a_(true);
			// Both popups are closed without animation, which also clears both expanded slots.
			this.hideMoviePopup(false);
			this.hideAdPopup(false);
		}
	}

	// Moves the dragged item with the finger and snaps it to a free cell
	private void moveDragPreview() {
		// The raw position puts the touch 20 inside the right end of the overlay and at its
		// vertical middle: touch (400, 300) with L() 193 and M() 29 gives (227, 285.5). If that
		// hits a cell that canScheduleAt accepts, the overlay snaps to that cell's point and takes
		// the first colour; otherwise it stays at the raw position with the second.
		if (this.selectedItemId >= 0) {
			float tx = 20.0F + (this.touchX - this.selectionHighlight.L());

			float nx = tx;

			float ty = this.touchY - this.selectionHighlight.M()
					/ 2.0F;

			float ny = ty;
			int slot = this.canScheduleAtTouch(this.movieRowSelected, tx, ty);
			if (slot >= 0) {
				if (!this.canScheduleAt(slot, this.movieRowSelected)) {
					slot = -1;
				}
			}

			if (slot >= 0) {
				if (this.movieRowSelected) {
					this.movieCells[slot].a(0.0F, 0.0F, this.tmpPoint);
					nx = this.tmpPoint[0];
					ny = this.tmpPoint[1];
				} else {
					this.adCells[slot].a(0.0F, 0.0F, this.tmpPoint);
					nx = this.tmpPoint[0];
					ny = this.tmpPoint[1];
				}

				this.selectionHighlight.b(-584995519);
			} else {
				this.selectionHighlight.b(-570529691);
			}

			this.selectionHighlight.a_(nx, ny);
		}
	}

	/**
	 * Works only on the ad tab. The offset is clamped to contracts.size() - 6 + 1, which leaves
	 * one empty row at the end when fully scrolled: with 10 contracts the highest offset is 5,
	 * showing indexes 5 to 10 with the last row empty. Lists shorter than 6 and negative offsets
	 * reset it to 0; with 3 contracts the first clamp gives -2 and the second 0.
	 */
	private void refreshAdList() {
		if (!this.blocksTabActive) {
			List contracts = activity.gameState.spawnRules.adsAt(
					activity.gameState.station.getActiveChannel().type.company);

			if (this.scrollOffset >= (contracts.size()
					- this.adRows.length + 1)) {
				this.scrollOffset = (contracts.size()
						- this.adRows.length + 1);
			}

			if ((this.scrollOffset < 0)
					|| (contracts.size() < this.adRows.length)) {
				this.scrollOffset = 0;
			}

			for (int i = 0; i < this.adRows.length; ++i) {
				AdContract ad = this.adAtRow(contracts, i);
				if (ad == null) {
					this.adRows[i].a_(false);
				} else {
					this.adRows[i].a_(true);
					this.adRowTitleTexts[i].a(ad.info.companyName
							.toUpperCase());

					this.adRowTitleTexts[i].h(0.0F);

					// The detail reads remaining airings times the minimum audience, e.g.
					// neededExhibits 5 and rating 2 with minAudienceKs 15 give 3x15K.
					int airingsLeft = ad.info.neededExhibits - ad.rating;
					this.adRowDetailTexts[i].a(new StringBuilder(String
							.valueOf(airingsLeft)).append("x")
							.append(ad.info.minAudienceKs).append("K").toString());

					// The detail is placed 6 left of the row's action button, from the button's
					// t() and the detail's own L().
					this.adRowDetailTexts[i].d(this.adRowActions[i]
							.t()
							- this.adRowDetailTexts[i].L()
							- 6.0F);

					this.adRowDetailTexts[i].h(this.adRowDetailTexts[i]
							.L());
				}
			}
		}

	}

	/**
	 * Clamps the offset as refreshAdList does but for four rows, applied to the filtered tape list
	 * so filters and scrolling agree with selectItemAtTouch and getMovieForCell; titles are cut to
	 * 21 characters and uppercased.
	 */
	private void refreshMovieList() {
		if (this.blocksTabActive) {
			List tapes = this.filterMovies(activity.gameState.spawnRules.getTapesFor(
					activity.gameState.station.getActiveChannel().type));

			if (this.scrollOffset >= (tapes.size()
							- this.blockRows.length + 1)) {
				this.scrollOffset = (tapes.size()
						- this.blockRows.length + 1);
			}

			if ((this.scrollOffset < 0)
					|| (tapes.size() < this.blockRows.length)) {
				this.scrollOffset = 0;
			}

			for (int i = 0; i < this.blockRows.length; ++i) {
				Tape tape = this.getMovieAt(tapes, i);
				if (tape == null) {
					this.blockRows[i].a_(false);
				} else {
					this.blockRows[i].a_(true);

					String block = tape.definition.title.substring(0,
							Math.min(21, tape.definition.title.length()))
							.toUpperCase();

					this.blockTitleTexts[i].a(block);
					this.blockTitleTexts[i].h(0.0F);
				}
			}
		}

	}

	// Redraws the schedule near the turn of each hour, or when the demo company changed
	@Override
	protected void b(float delta) {
		// The check runs at most once a second while this scene and the host both pass p(). In
		// demo mode a changed active channel forces a refresh. Otherwise the minute of slotIndex()
		// falls into bucket 0 (minutes 0 to 4), 55 (55 to 59) or 5 (the rest), and a refresh
		// happens when the stored value's minute differs from that bucket: slotIndex 125 gives
		// bucket 5 and value 125, refreshing when the stored value was 120.
		int minuteBucket = 5;
		super.b(delta);

		if (this.p() && this.host.p()) {
			TvStation sc = activity.gameState.station;
			if ((sc != null)
						&& (this.lastRefreshMillis + 1000L <= System
								.currentTimeMillis())) {
				this.lastRefreshMillis = System.currentTimeMillis();
				if (AppConfig.isDemoMode()
							&& (activity.gameState.station
									.getActiveChannel() != this.schedule)) {
					this.refresh();
				} else {
					int curSlot = sc.balance.slotIndex();
					if (curSlot % 60 < 5) {
						minuteBucket = 0;
					}

					if (curSlot % 60 >= 55) {
						minuteBucket = 55;
					}

					int m = curSlot / 60 * 60 + minuteBucket;
					if (this.lastTimeSlot % 60 != minuteBucket) {
						this.lastTimeSlot = m;
						this.refresh();
					}
				}
			}
		}
	}

	/**
	 * Start of a gesture: the current touch becomes the press point, the drag totals reset, and
	 * beginSelection picks the item under it.
	 */
	@Override
	public void a(org.andengine.input.a.b.b detector, int pointerId, float distanceX,
			float distanceY) {
		this.dragHoldMillis = 0L;
		this.touchActive = true;
		this.touchDownMillis = System.currentTimeMillis();
		this.touchStartMillis = System.currentTimeMillis();

		this.pressX = this.touchX;
		this.pressY = this.touchY;
		this.dragTotalX = 0;
		this.dragTotalY = 0;
		this.beginSelection();
	}

	/**
	 * End of a gesture: dropSelectedItem places the item or lets it go.
	 */
	@Override
	public void c(org.andengine.input.a.b.b detector, int pointerId, float distanceX,
			float distanceY) {
		this.dragHoldMillis = 0L;
		this.touchDownMillis = System.currentTimeMillis();
		this.dragTotalX = ((int) (this.dragTotalX + distanceX));
		this.dragTotalY = ((int) (this.dragTotalY + distanceY));
		this.dropSelectedItem();
	}

	@Override
	public void onPause() {

	}

	/**
	 * Each drag step moves the preview, only while this scene and the host pass p().
	 */
	@Override
	public void b(org.andengine.input.a.b.b detector, int pointerId, float distanceX,
			float distanceY) {
		this.dragHoldMillis = 0L;
		this.touchDownMillis = System.currentTimeMillis();
		this.dragTotalX = ((int) (this.dragTotalX + distanceX));
		this.dragTotalY = ((int) (this.dragTotalY + distanceY));
		if (this.p() && this.host.p()) {
			this.moveDragPreview();
		}
	}

	@Override
	public void onResume() {

	}

	/**
	 * Entry point for raw touches: records the position that later drag steps read and hands the
	 * event to dragDetector. It returns true only while this scene and the host both pass p().
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 touchEvent, float x,
			float y) {
		boolean ret;
		if (this.p() && this.host.p()) {
			this.touchX = x;
			this.touchY = y;
			this.dragDetector.b(touchEvent);
			if (!this.touchActive
					&& (this.touchDownMillis + 100L < System
							.currentTimeMillis())) {
				this.dragStartX = x;
				this.dragStartY = y;
				this.dragHoldMillis = System.currentTimeMillis();
			}

			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}

	@Override
	public void onHide() {

	}

	/**
	 * Paints each schedule row of the shown day from the day views and stores the active channel
	 * in schedule. For today, each column of a row gets a timing by comparing its slot with
	 * toHourIndex(): earlier rows are PAST, later ones FUTURE, and on the current row news is
	 * PRESENT while movie and ad become PRESENT only when isOccupied says so. On tomorrow's
	 * schedule every timing stays FUTURE.
	 */
	private void refreshSlots() {
		TvStation sc = activity.gameState.station;
		if (sc != null) {
			int nowTime = sc.balance.toHourIndex();
			Company s = activity.gameState.station.getActiveChannel();
			if (AppConfig.isDemoMode()) {
				s = activity.gameState.station
						.getActiveChannel();
			}

			this.schedule = s;
			int dayOffset = this.getDayOffset();
			List list = activity.gameState.stateHolder.getDaySchedule(
							s, dayOffset).getDayViews();

			for (int i = 0; i < this.timeCells.length; ++i) {

				CellPosition slot = (CellPosition) list.get(i);
				ShowTiming newsTiming = ShowTiming.FUTURE;
				ShowTiming movieTiming = ShowTiming.FUTURE;
				ShowTiming adTiming = ShowTiming.FUTURE;

				activity.gameState.stateHolder.isOccupied(
						SlotType.NEWS, activity.gameState.station.balance,
						dayOffset, i);

				boolean movieOccupied = activity.gameState.stateHolder.isOccupied(
						SlotType.MOVIE, activity.gameState.station.balance,
						dayOffset, i);

				boolean adOccupied = activity.gameState.stateHolder.isOccupied(
						SlotType.AD, activity.gameState.station.balance,
						dayOffset, i);

				if (!this.showTomorrow) {
					if (slot.slot < nowTime) {
						newsTiming = ShowTiming.PAST;
						movieTiming = ShowTiming.PAST;
						adTiming = ShowTiming.PAST;
						// An earlier row still belongs to a running movie when the movie's last
						// slot reaches now: a movie starting at 3 with length 3 covers 3 to 5, so
						// at now 4 row 3 is PRESENT.
						if ((slot.left != null)
								&& (slot.left.startSlot + slot.left.length - 1 >= nowTime)) {
							movieTiming = ShowTiming.PRESENT;
						}
					} else if (slot.slot > nowTime) {
						newsTiming = ShowTiming.FUTURE;
						movieTiming = ShowTiming.FUTURE;
						adTiming = ShowTiming.FUTURE;
					} else {
						newsTiming = ShowTiming.PRESENT;
						if (movieOccupied) {
							movieTiming = ShowTiming.PRESENT;
						}

						if (adOccupied) {
							adTiming = ShowTiming.PRESENT;
						}
					}
				}

				switch (newsTiming) {
				case PAST:
					this.timeCells[i].b(-6908266);
					break;
				case PRESENT:
					this.timeCells[i].b(-5975652);
					break;
				case FUTURE:
					this.timeCells[i].b(-3227732);
					break;
				default:
					break;
				}

				// span is 1 for an empty row, the movie's length on its starting row and 0 on its
				// later rows.
				boolean movieEmpty;
				int span;
				if (slot.left == null) {
					movieEmpty = true;
					span = 1;
				} else {
					// Only the first cell of a multi-block movie is shown, stretched over its blocks
					if (slot.left.startSlot == i) {
						span = slot.left.length;
					} else {
						span = 0;
					}

					Tape group = activity.gameState.spawnRules.getTape(
							slot.left.channel);

					String movie = group.definition.title.substring(0,
							Math.min(16, group.definition.title.length()))
							.toUpperCase();

					this.movieTitleTexts[i].a(movie);
					this.movieTitleTexts[i].h(0.0F);
					movieEmpty = false;
				}

				this.movieNameTexts[i].a_(movieEmpty);
				this.movieTitleTexts[i].a_(!movieEmpty);
				this.movieActions[i].a_(!movieEmpty);
				this.movieCells[i].a_(span > 0);
				// The cell's k() goes back to one row first, so a cell that headed a longer movie
				// before does not keep that size; a span of 2 then gives 60.
				this.movieCells[i].k(29.0F);
				if (span > 1) {
					this.movieCells[i].k(29.0F * span
							+ 2 * (span - 1));
				}

				switch (movieTiming) {
				case PAST:
					this.movieCells[i].b(-11184811);
					this.movieActions[i]
							.b(-13224394);
					this.movieNameTexts[i].a("-");
					break;
				case PRESENT:
					this.movieCells[i].b(-10965177);
					this.movieActions[i]
							.b(-13005271);
					this.movieNameTexts[i].a("-");
					break;
				case FUTURE:
					this.movieCells[i].b(-8688814);
					this.movieActions[i]
							.b(-10464448);
					this.movieNameTexts[i].a("EMPTY SLOT");
					if (movieEmpty) {
						this.movieCells[i]
								.b(-4477285);
					}
					break;
				default:
					break;
				}

				this.movieNameTexts[i].a(this.movieCells[i], true, true);
				// The flag icon goes to an occupied slot whose ad is done; for FUTURE rows the
				// switch below replaces both icons with the action icon.
				boolean highlightAd = false;

				if (adOccupied) {
					if ((slot.right != null) && (slot.right.done)) {
						highlightAd = true;
					}
				}

				this.adFlagIcons[i].a_(highlightAd);
				this.adIdleIcons[i].a_(!highlightAd);

				boolean adEmpty;
				String adTag;
				if (slot.right == null) {
					adEmpty = true;
					this.adSlotTexts[i].a("");
				} else {
					AdContract contract = activity.gameState.spawnRules.getAdContract(
							slot.right.channel);
					this.adTitleTexts[i].a(contract.info.companyName
							.toUpperCase());

					this.adTitleTexts[i].h(0.0F);
					// The counter shows the number of the next airing: countViewers 1 and
					// neededExhibits 3 give (2/3). A locked slot whose ad is not done shows (FAIL)
					// instead.
					adTag = "("
							+ (AdCalculator.countViewers(activity.gameState.station
									.getActiveChannel(), slot.right.channel, slot.right.startTime, slot.baseCell) + 1)
							+ "/" + contract.info.neededExhibits + ")";

					if ((slot.right.locked) && (!slot.right.done)) {
						adTag = "(FAIL)";
					}

					// An unlocked slot whose movie is occupied but whose movie count for this row
					// is below minAudienceKs shows (CHECK!); slot.slot - startSlot picks that
					// count, e.g. row 5 of a movie starting at 4 reads counts[1]. With no movie
					// the count is -1, below any minimum of zero or more.
					if ((movieOccupied)
							&& (!slot.right.locked)
							&& ((slot.left != null ? slot.left.counts[slot.slot - slot.left.startSlot]
									: -1) < contract.info.minAudienceKs)) {
						adTag = "(CHECK!)";
					}

					this.adSlotTexts[i].a(adTag);
					this.adSlotTexts[i].h(this.adSlotTexts[i].L());
					this.adSlotTexts[i].d(this.adActions[i].t()
							- this.adSlotTexts[i].L() - 6.0F);

					adEmpty = false;
				}

				this.adEmptyTexts[i].a_(adEmpty);
				this.adTitleTexts[i].a_(!adEmpty);
				this.adActions[i].a_(!adEmpty);
				switch (adTiming) {
				case PAST:
					this.adCells[i].b(-11184811);
					this.adActions[i]
							.b(-13224394);
					this.adEmptyTexts[i].a("-");
					this.adActionIcons[i].a_(false);
					break;
				case PRESENT:
					this.adCells[i].b(-10965177);
					this.adActions[i]
							.b(-13005271);
					this.adEmptyTexts[i].a("-");
					this.adActionIcons[i].a_(false);
					break;
				case FUTURE:
					this.adCells[i].b(-8688814);
					this.adActions[i]
							.b(-10464448);
					this.adEmptyTexts[i].a("EMPTY SLOT");
					if (adEmpty) {
						this.adCells[i]
								.b(-4477285);
					}

					this.adFlagIcons[i].a_(false);
					this.adIdleIcons[i].a_(false);
					this.adActionIcons[i].a_(true);
					break;
				default:
					break;
				}
				this.adEmptyTexts[i].a(this.adCells[i], true, true);
			}
		}
	}

	/**
	 * Dispatches widget events. The day arrows set showTomorrow and refresh. Both lists' scroll
	 * buttons send NAVIGATE_UP and NAVIGATE_DOWN and move the shared scrollOffset by one; only the
	 * upward move is clamped here, and the list refresh clamps the rest. The tab button flips
	 * blocksTabActive and keeps scrollOffset.
	 */
	@Override
	public void onActionTriggered(UiEvent event, Widget widget) {
		boolean showBlocks = false;
		if (event == UiEvent.NAVIGATE_RIGHT) {
			this.showTomorrow = true;
			this.refresh();
		} else if (event == UiEvent.NAVIGATE_LEFT) {
			this.showTomorrow = false;
			this.refresh();
		} else if (event == UiEvent.NAVIGATE_UP) {
			this.scrollOffset = this.scrollOffset + -1;
			if (this.scrollOffset < 0) {
				this.scrollOffset = 0;
			}

			this.hideMoviePopup(false);
			this.hideAdPopup(false);
			this.refresh();
		} else if (event == UiEvent.NAVIGATE_DOWN) {
			this.scrollOffset = this.scrollOffset + 1;
			this.hideMoviePopup(false);
			this.hideAdPopup(false);
			this.refresh();
		} else if (event == UiEvent.OFFICE_PROGRAMMING_CHANGE_TAB) {
			this.hideAdPopup(false);
			this.hideMoviePopup(false);
			if (!this.blocksTabActive) {
				showBlocks = true;
			}

			this.blocksTabActive = showBlocks;
			this.refresh();
		} else if (event == UiEvent.OFFICE_PROGRAMMING_FILTER_BLOCKS) {
			this.hideAdPopup(false);
			this.hideMoviePopup(false);
			this.refresh();
		} else {
			// For action buttons the widget's r() is taken as the cell and resolved through
			// getMovieForCell or getAdForCell. While a popup of that kind is open, a press on any
			// cell closes it instead of opening the new cell's popup.
			org.andengine.c.b.a_2 cell;
			if (event == UiEvent.OFFICE_PROGRAMMING_MOVIE_ACTION) {
				cell = (org.andengine.c.b.a_2) widget.r();
				Tape tape = this.getMovieForCell(cell);
				if (tape == null) {
					Log.d(this.getClass().getName(), "buttonClicked - Clicked slot to expand not found!");
				} else if (this.expandedMovieSlot == null) {
					this.expandedMovieSlot = cell;
					this.showMoviePopup(cell, tape);
				} else {
					this.hideMoviePopup(true);
				}
			} else if (event == UiEvent.OFFICE_PROGRAMMING_AD_ACTION) {
				cell = (org.andengine.c.b.a_2) widget.r();
				AdContract contract = this.getAdForCell(cell);
				if (contract == null) {
					Log.d(this.getClass().getName(), "buttonClicked - Clicked slot to expand not found!");
				} else {
					CellPosition position = this.getSlotForCell(cell);
					if (this.expandedAdSlot == null) {
						this.expandedAdSlot = cell;
						this.showAdPopup(cell, contract, position);
					} else {
						this.hideAdPopup(true);
					}
				}
			}
		}

	}

	/**
	 * Enqueues the today or tomorrow removal for slot, with 0 as the last argument, for the active
	 * channel's boss; the add actions pass the item id and the slot instead.
	 */
	private void removeFromSchedule(boolean isMovie, int slot) {
		if (isMovie) {
			ActionType actionType = ActionType.OFFICE_SCHEDULE_REMOVE_TODAY_MOVIE;

			if (this.showTomorrow) {
				actionType = ActionType.OFFICE_SCHEDULE_REMOVE_TOMORROW_MOVIE;
			}

			activity.gameState.gameEvents.enqueueRoomAction(new MovieRemoveCallback(this),
					activity.gameState.station.getActiveChannel().boss, actionType, slot, 0);
		} else {
			ActionType actionType = ActionType.OFFICE_SCHEDULE_REMOVE_TODAY_AD;

			if (this.showTomorrow) {
				actionType = ActionType.OFFICE_SCHEDULE_REMOVE_TOMORROW_AD;
			}

			activity.gameState.gameEvents.enqueueRoomAction(new MovieRemoveResultCallback(this),
					activity.gameState.station.getActiveChannel().boss, actionType, slot, 0);
		}

	}

	// Finds the schedule cell or list row under the press position and remembers its item
	private void selectItemAtTouch() {
		// Resets the pick first, so a miss leaves selectedItemId at -1. Movie cells are tested
		// before ad cells, then the rows of the active tab; the first cell that contains the press
		// point ends the search even when it yields no item. Schedule entries can be picked only
		// when isOccupied is false for them, and they give highlightPending true; list rows give
		// false.
		this.selectedItemId = -1;
		this.selectedSlot = -1;
		this.movieRowSelected = true;
		this.highlightPending = true;
		if (activity.gameState.station != null) {
			int dayOffset = this.getDayOffset();
			List slots = activity.gameState.stateHolder.getDaySchedule(
							this.schedule, dayOffset).getDayViews();

			int i;
			// Unlike canScheduleAtTouch, these tests use exact bounds, from the cell's point to
			// that point plus its L() and M() values.
			for (i = 0; i < this.movieCells.length; ++i) {
				this.movieCells[i].a(0.0F, 0.0F, this.tmpPoint);
				if ((this.tmpPoint[0] <= this.pressX)
								&& (this.tmpPoint[0]
										+ this.movieCells[i].L() >= this.pressX)
								&& (this.tmpPoint[1] <= this.pressY)
						&& (this.tmpPoint[1]
										+ this.movieCells[i].M() >= this.pressY)) {
					CellPosition slot = (CellPosition) slots.get(i);
					if ((slot != null) && (slot.left != null)
							&& (!activity.gameState.stateHolder.isOccupied(
									SlotType.MOVIE, activity.gameState.station.balance,
									dayOffset, i))) {

						this.selectionHighlight.j(this.movieCells[0]
								.L());

						this.selectedSlot = i;
						this.selectedItemId = slot.left.channel;
						this.movieRowSelected = true;
						this.highlightPending = true;
					}

					return;
				}
			}

			for (i = 0; i < this.adCells.length; ++i) {
				this.adCells[i].a(0.0F, 0.0F, this.tmpPoint);
				if ((this.tmpPoint[0] <= this.pressX)
								&& (this.tmpPoint[0]
										+ this.adCells[i].L() >= this.pressX)
								&& (this.tmpPoint[1] <= this.pressY)
						&& (this.tmpPoint[1]
										+ this.adCells[i].M() >= this.pressY)) {
					CellPosition slot = (CellPosition) slots.get(i);
					if ((slot != null) && (slot.right != null)
								&& (!activity.gameState.stateHolder.isOccupied(
										SlotType.AD, activity.gameState.station.balance,
										dayOffset, i))) {
						this.selectionHighlight.j(this.adCells[0]
								.L());

						this.selectedSlot = i;
						this.selectedItemId = slot.right.channel;
						this.movieRowSelected = false;
						this.highlightPending = true;
					}

					return;
				}
			}

			List items;
			if (this.blocksTabActive) {
				items = this.filterMovies(activity.gameState.spawnRules.getTapesFor(
						activity.gameState.station.getActiveChannel().type));

				for (i = 0; i < this.blockRows.length; ++i) {
					this.blockRows[i].a(0.0F, 0.0F, this.tmpPoint);
					if ((this.tmpPoint[0] <= this.pressX)
									&& (this.tmpPoint[0]
											+ this.blockRows[i].L() >= this.pressX)
									&& (this.tmpPoint[1] <= this.pressY)
							&& (this.tmpPoint[1]
											+ this.blockRows[i].M() >= this.pressY)) {
						Tape tape = this.getMovieAt(items, i);
						if (tape != null) {
							this.selectionHighlight.j(this.movieCells[0]
									.L());

							this.selectedSlot = i;
							this.selectedItemId = tape.tapeId;
							this.movieRowSelected = true;
							this.highlightPending = false;
						}

						return;
					}
				}

			} else {

				items = activity.gameState.spawnRules.adsAt(
						activity.gameState.station.getActiveChannel().type.company);

				for (i = 0; i < this.adRows.length; ++i) {
					this.adRows[i].a(0.0F, 0.0F, this.tmpPoint);
					if ((this.tmpPoint[0] <= this.pressX)
							&& (this.tmpPoint[0]
										+ this.adRows[i].L() >= this.pressX)
							&& (this.tmpPoint[1] <= this.pressY)
							&& (this.tmpPoint[1] + this.adRows[i].M()
											>= this.pressY)) {
						AdContract ad = this.adAtRow(items, i);
						if (ad != null) {
							this.selectionHighlight.j(this.adCells[0]
									.L());
							this.selectedSlot = i;
							this.selectedItemId = ad.adId;
							this.movieRowSelected = false;
							this.highlightPending = false;
						}

						return;
					}
				}
			}
		}
	}

	private void setTitle(String title) {
		this.titleText.a(title);
		this.titleText.d((this.headerBar.L() - this.titleText.L()) / 2.0F);
		this.titleText.g(1.3F);
	}

	/**
	 * Days left are counted as maximumDays - (today - deadline.day), but only for a contract whose
	 * location is the active channel's company and that has a deadline: maximumDays 5, deadline
	 * day 10 and today 12 give 3 DAYS LEFT. A count of 2 becomes TOMORROW and 1 LAST DAY; other
	 * contracts read COMPLETE!.
	 */
	private void showAdPopup(org.andengine.c.b.a_2 cell, AdContract contract, CellPosition position) {
		String payText = "PAY: $ " + contract.info.paidValueKs + "K";
		String penaltyText = "PENALTY: $ " + contract.info.failPenaltyKs + "K";
		String audienceText = "AUDIENCE: " + contract.info.minAudienceKs + "K";
		int today = activity.gameState.station.balance.day;
		String statusText;
		int daysLeft;
		if ((contract.location == activity.gameState.station.getActiveChannel().type.company)
				&& (contract.deadline != null)) {
			daysLeft = contract.info.maximumDays - (today - contract.deadline.day);
			statusText = new StringBuilder(String.valueOf(daysLeft)).append(" DAY")
					.append(daysLeft > 1 ? "S" : "").append(" LEFT").toString();
		} else {
			daysLeft = -1;
			statusText = "COMPLETE!";
		}

		if (daysLeft == 1) {
			statusText = "LAST DAY";
		}

		if (daysLeft == 2) {
			statusText = "TOMORROW";
		}

		// For schedule cells the audience line adds HAD with the first stored count when the ad is
		// locked, or HAS with the movie's count for this row when isOccupied reports the movie.
		// slot.right is non-null here, because getAdForCell returns a contract for a schedule cell
		// only when its ad is set.
		CellPosition slot = this.getSlotForCell(cell);
		if (slot != null) {
			boolean movieOccupied = activity.gameState.stateHolder
					.isOccupied(
							SlotType.MOVIE,
							activity.gameState.station.balance,
							slot.level,
							slot.slot);
			if (slot.right.locked) {
				int had = slot.right.counts[0];
				audienceText = audienceText + "  (HAD " + had + "K)";
			} else if (movieOccupied) {
				int has = slot.left != null ? slot.left.counts[slot.slot - slot.left.startSlot] : 0;
				audienceText = audienceText + "  (HAS " + has + "K)";
			}
		}

		this.adPopupPay.a(payText);
		this.adPopupPenalty.a(penaltyText);
		this.adPopupAudience.a(audienceText);
		this.adPopupStatus.a(statusText);
		this.adPopupPay.h(0.0F);
		this.adPopupPenalty.h(0.0F);
		this.adPopupAudience.h(0.0F);
		this.adPopupStatus.h(this.adPopupStatus.L());
		this.adPopupStatus.d(this.adPopup.L()
				- this.adPopupStatus.L() - 6.0F);

		// The popup's point is the cell's y + 28, overlapping the cell by one. For the bottom rows
		// it is moved to y + 1 and n shifts it up by 62 while g opens it, so it covers the rows
		// above; adPanelAtBottom records the direction for hideAdPopup.
		cell.a(0.0F, 0.0F, this.tmpPoint);
		this.adPopup.a(cell.x());
		this.adPopup.a_(this.tmpPoint[0], this.tmpPoint[1] + 29.0F
				- 1.0F);
		// The two bottom rows open the popup upwards
		if ((cell != this.adCells[GameConstants.SLOT_COUNT - 2])
				&& (cell != this.adCells[GameConstants.SLOT_COUNT - 1])) {
			this.adPanelAtBottom = false;
			this.adPopup.a(new org.andengine.c.a.g(0.3F, 1.0F, 62.0F));
		} else {
			this.adPanelAtBottom = true;

			this.adPopup.e(this.tmpPoint[1] + 1.0F);
			this.adPopup.a(new o(new n(0.3F,
					this.adPopup.u(),
							this.adPopup.u()
									- 62.0F), new org.andengine.c.a.g(0.3F, 1.0F, 62.0F)));
		}

		this.adPopup.j(cell.L());

		this.adPopup.a_(true);
	}

	/**
	 * The score shows the rating in tenths, e.g. 73 as SCORE: 7.3. The first line gives genre and
	 * block count, and for a series also episodes, e.g. DRAMA - 2 BLs, 12 EPs. The local titleText
	 * shadows the field with the same name.
	 */
	private void showMoviePopup(org.andengine.c.b.a_2 cell, Tape tape) {
		String blocksText = new StringBuilder(String.valueOf(tape.definition.slotCount)).append(" BLOCK").append(tape.definition.slotCount > 1 ? "S" : "").toString();
		String genreName = tape.definition.genre.getLabel().toUpperCase();
		String shortTitle = new StringBuilder(String.valueOf(genreName)).append(" - ").append(blocksText).toString();
		String scoreText = "SCORE: " + tape.definition.rating / 10 + "." + tape.definition.rating % 10;
		String freshnessText = "FRESHNESS: " + tape.quality +
				"%";
		String titleText;

		if (tape.definition.episodes > 1) {
			titleText = new StringBuilder(String.valueOf(genreName)).append(" - ")
					.append(tape.definition.slotCount).append(" BL")
					.append(tape.definition.slotCount > 1 ? "s" : "").append(", ")
					.append(tape.definition.episodes).append(" EP")
					.append(tape.definition.episodes > 1 ? "s" : "").toString();
		} else {
			titleText = shortTitle;
		}

		this.moviePopupTitle.a(titleText);
		this.moviePopupScore.a(scoreText);
		this.moviePopupFreshness.a(freshnessText);
		this.moviePopupTitle.h(0.0F);
		this.moviePopupScore.h(0.0F);
		this.moviePopupFreshness.h(0.0F);
		// Placed like the ad popup: at the cell's y + 28, or moved up by 62 with n for the bottom
		// rows, with moviePanelAtBottom recording which case applied.
		cell.a(0.0F, 0.0F, this.tmpPoint);
		this.moviePopup.a(cell.x());
		this.moviePopup.a_(this.tmpPoint[0], this.tmpPoint[1]
				+ 29.0F - 1.0F);
		// The two bottom rows open the popup upwards
		if ((cell != this.movieCells[GameConstants.SLOT_COUNT
				- 2])
				&& (cell != this.movieCells[GameConstants.SLOT_COUNT - 1])) {
			this.moviePanelAtBottom = false;
			this.moviePopup.a(new org.andengine.c.a.g(0.3F, 1.0F,
					62.0F));
		} else {
			this.moviePanelAtBottom = true;
			this.moviePopup.e(this.tmpPoint[1] + 1.0F);
			this.moviePopup.a(new o(new n(
					0.3F, this.moviePopup.u(), this.moviePopup.u() - 62.0F),
					new org.andengine.c.a.g(0.3F, 1.0F, 62.0F)));

		}
		this.moviePopup.j(cell.L());
		this.moviePopup.a_(true);
	}

	/**
	 * The right bar gets true while today is shown and the left bar while tomorrow is, so only the
	 * arrow toward the other day is offered.
	 */
	private void updateDayToggle() {
		this.rightArrowBar.a_(!this.showTomorrow);
		this.leftArrowBar.a_(this.showTomorrow);

		if (this.showTomorrow) {
			this.setTitle("TOMORROW SCHEDULE");
		} else {
			this.setTitle("TODAY SCHEDULE");
		}

	}

	/**
	 * Absolute day index used by every schedule lookup: current day 7 gives 7 for today and 8 for
	 * tomorrow.
	 */
	public int getDayOffset() {
		return (this.showTomorrow ? 1 : 0) + activity.gameState.station.balance.day;
	}

	/**
	 * Hands control back to the host with a 300 transition from OFFICE_SHOW_PROGRAMMING to HOME
	 * and another 300; it always returns true.
	 */
	public boolean closeProgrammingScreen() {
		this.host.transitionTo(ShopScreenState.OFFICE_SHOW_PROGRAMMING, 300L,
				ShopScreenState.HOME, 300L);
		return true;
	}

	/**
	 * True while the programming board is shown; the tutorial's programming step waits for it.
	 */
	public boolean isComplete() {
		return this.isActive();
	}

	/**
	 * Does nothing without a station. The four steps run in this order inside one try, so
	 * refreshSlots sets schedule before anything else reads it, and an exception in one step skips
	 * the remaining steps and goes to Crittercism.a instead of propagating.
	 */
	public void refresh() {
		if (activity.gameState.station != null) {
			this.movieListPanel.a_(this.blocksTabActive);
			this.adListPanel.a_(!this.blocksTabActive);

			try {
				this.updateDayToggle();
				this.refreshSlots();
				this.refreshMovieList();
				this.refreshAdList();
			} catch (Exception e) {
				Crittercism.a(e);
			}
		}
	}

	/**
	 * Each show starts on today's schedule at the top of the list, with no pick, no open popup and
	 * no drag overlay; the chosen tab is kept.
	 */
	@Override
	public void onShow() {
		this.scrollOffset = 0;
		this.selectedItemId = -1;
		this.expandedMovieSlot = null;
		this.expandedAdSlot = null;
		this.showTomorrow = false;
		this.hideMoviePopup(false);
		this.hideAdPopup(false);
		this.selectionHighlight.a_(false);
		this.refresh();
	}
}
