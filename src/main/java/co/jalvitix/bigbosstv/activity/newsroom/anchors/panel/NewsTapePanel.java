/*
 * Runs the news room's tape panel: three slots mirror the active channel's adSlots, and a browse
 * offset walks through the channel's adTapes feed. refreshSlots draws each slot in one of three
 * states: filled with a stored contract, showing the buy option (the selected empty slot while the
 * feed has stories), or cleared. Every state change ends in a call to refreshSlots. Tapping a
 * slot's action button selects an empty slot, buys the browsed story for a selected one, or
 * discards a stored one. Buys and discards are queued as room actions for the room's floor
 * employee, and their listeners call refreshSlots when results come back. selectedSlot and
 * newsOffset are the only browse state, and onShow resets both.
 */
package co.jalvitix.bigbosstv.activity.newsroom.anchors.panel;

import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.NewsRoom;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.market.Contract;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.util.TextUtil;

import java.util.List;

import org.andengine.c.f.b_2;

public class NewsTapePanel extends BaseScene {
	/**
	 * Supplies the floor employee through whom buy and discard room actions are queued.
	 */
	private NewsRoom owner;

	private org.andengine.c.b.a_2 background;
	private org.andengine.c.b.a_2 headerBar;
	private b_2 headerLabel;

	private org.andengine.c.b.a_2 slotsArea;
	private org.andengine.c.b.a_2[] slotFrames;
	private org.andengine.c.b.a_2[] slotHeaders;
	private b_2[] slotTitles;
	private org.andengine.c.b.a_2[] slotBodies;
	private org.andengine.c.b.a_2[] slotLeftBackgrounds;
	private ArrowButton[] slotLeftArrows;
	private org.andengine.c.b.a_2[] slotRightBackgrounds;
	private ArrowButton[] slotRightArrows;
	private b_2[] slotSubtitles;
	private b_2[] slotEmptyLabels;
	private b_2[] slotHoursLabels;
	private b_2[] slotOldHoursLabels;
	private b_2[] slotPrices;
	private org.andengine.c.b.a_2[] slotButtonAreas;
	private TextButton[] slotActions;
	/**
	 * Index 0 to 2 of the empty slot picked for buying, or -1 when none is picked. It is
	 * package-private so BuyNewsListener can reset it after a purchase attempt. While it is set,
	 * refreshSlots shows that slot's buy option instead of clearing it.
	 */
	int selectedSlot = -1;

	/**
	 * Position in adTapes that the buy option shows. The arrow handlers keep it within 0 to size -
	 * 1, and currentNews also applies a modulo in case the feed has shrunk since.
	 */
	private int newsOffset = 0;

	public NewsTapePanel(BossMainActivity activity, NewsRoom room) {
		super(activity, 0.0F, 0.0F, 720.0F, 386.0F, room, null, true);
		this.owner = room;

		this.background = new org.andengine.c.b.a_2(0.0F, 64.0F, 720.0F,
				386.0F, activity.q());
		this.background.b(-218763805);
		d(this.background);

		this.headerBar = new org.andengine.c.b.a_2(0.0F, 64.0F, 720.0F, 64.0F,
				activity.q());
		this.headerBar.b(-3227732);
		d(this.headerBar);

		this.headerLabel = new b_2(this.headerBar.L() / 2.0F, 16.0F, TextureManager.smallFont,
				"LIVE NEWS", 70, activity.q());
		this.headerLabel.b(-660253);
		this.headerBar.d(this.headerLabel);
		setHeaderText("LIVE NEWS");

		this.slotsArea = new org.andengine.c.b.a_2(17.0F,
				this.headerBar.u() + this.headerBar.M() + 5.0F,
				686.0F, 245.0F, activity.q());
		this.slotsArea.b(-3227732);
		d(this.slotsArea);

		// Every per-slot array has length 3, matching the fixed loops here and in refreshSlots,
		// which also reads three entries of adSlots.
		this.slotFrames = new org.andengine.c.b.a_2[3];
		this.slotHeaders = new org.andengine.c.b.a_2[3];
		this.slotTitles = new b_2[3];
		this.slotBodies = new org.andengine.c.b.a_2[3];
		this.slotLeftBackgrounds = new org.andengine.c.b.a_2[3];
		this.slotLeftArrows = new ArrowButton[3];
		this.slotRightBackgrounds = new org.andengine.c.b.a_2[3];
		this.slotRightArrows = new ArrowButton[3];
		this.slotSubtitles = new b_2[3];
		this.slotEmptyLabels = new b_2[3];
		this.slotHoursLabels = new b_2[3];
		this.slotOldHoursLabels = new b_2[3];
		this.slotPrices = new b_2[3];
		this.slotButtonAreas = new org.andengine.c.b.a_2[3];
		this.slotActions = new TextButton[3];
		for (int slot = 0; slot < 3; slot++) {
			// The first argument of each frame steps by 229 per slot, giving 5, 234 and 463.
			this.slotFrames[slot] = new org.andengine.c.b.a_2(5.0F + slot * 229.0F, 5.0F, 218.0F,
					235.0F, activity.q());
			this.slotFrames[slot].b(-1);
			this.slotsArea.d(this.slotFrames[slot]);

			this.slotHeaders[slot] = new org.andengine.c.b.a_2(4.0F, 4.0F,
					this.slotFrames[slot].L() - 8.0F, 45.0F, activity.q());
			this.slotHeaders[slot].b(-10464448);
			this.slotFrames[slot].d(this.slotHeaders[slot]);

			this.slotTitles[slot] = new b_2(0.0F, 0.0F, TextureManager.smallFont, "            ", 25,
					activity.q());
			this.slotTitles[slot].b(-1);
			this.slotHeaders[slot].d(this.slotTitles[slot]);

			this.slotBodies[slot] = new org.andengine.c.b.a_2(4.0F,
					this.slotHeaders[slot].u() + this.slotHeaders[slot].M(),
					this.slotHeaders[slot].L(), 148.0F, activity.q());
			this.slotBodies[slot].b(-4477285);
			this.slotFrames[slot].d(this.slotBodies[slot]);

			this.slotEmptyLabels[slot] = new b_2(0.0F, 30.0F, TextureManager.largeFont,
					"EMPTY SLOT", 20, activity.q());
			this.slotEmptyLabels[slot].b(-1);
			this.slotEmptyLabels[slot].d(
					(this.slotBodies[slot].L() - this.slotEmptyLabels[slot].L()) / 2.0F);
			this.slotBodies[slot].d(this.slotEmptyLabels[slot]);

			this.slotOldHoursLabels[slot] = new b_2(40.0F, 2.0F, TextureManager.smallFont, "19H",
					150, activity.q());
			this.slotOldHoursLabels[slot].b(-10066330);
			this.slotBodies[slot].d(this.slotOldHoursLabels[slot]);

			this.slotPrices[slot] = new b_2(100.0F, 2.0F, TextureManager.smallFont, "$ 15K", 150,
					activity.q());
			this.slotPrices[slot].b(-10066330);
			this.slotBodies[slot].d(this.slotPrices[slot]);

			this.slotHoursLabels[slot] = new b_2(60.0F, 10.0F, TextureManager.smallFont, "20H", 150,
					activity.q());
			this.slotHoursLabels[slot].b(-10464448);
			this.slotBodies[slot].d(this.slotHoursLabels[slot]);

			this.slotSubtitles[slot] = new b_2(5.0F, 36.0F, TextureManager.smallFont, "  ", 150,
					activity.q());
			this.slotBodies[slot].d(this.slotSubtitles[slot]);

			this.slotLeftBackgrounds[slot] = new org.andengine.c.b.a_2(0.0F, 0.0F, 30.0F,
					this.slotBodies[slot].M(), activity.q());
			this.slotLeftBackgrounds[slot].b(-8882056);
			this.slotBodies[slot].d(this.slotLeftBackgrounds[slot]);

			// The arrows of all three slots raise the same NAVIGATE_LEFT or NAVIGATE_RIGHT event,
			// so onActionTriggered cannot tell which slot's arrow was tapped; every arrow moves
			// the one shared newsOffset.
			this.slotLeftArrows[slot] = new ArrowButton(activity, 0.0F, 0.0F, 25.0F, 25.0F,
					UiEvent.NAVIGATE_LEFT, TextureManager.hudButtonArrowUp, this, this);
			this.slotLeftArrows[slot].centerIn(this.slotLeftBackgrounds[slot]);
			this.slotLeftArrows[slot].sprite.f(270.0F);
			this.slotLeftBackgrounds[slot].d(this.slotLeftArrows[slot]);

			this.slotRightBackgrounds[slot] = new org.andengine.c.b.a_2(
					this.slotBodies[slot].L() - 30.0F, 0.0F, 30.0F, this.slotBodies[slot].M(),
					activity.q());
			this.slotRightBackgrounds[slot].b(-8882056);
			this.slotBodies[slot].d(this.slotRightBackgrounds[slot]);

			this.slotRightArrows[slot] = new ArrowButton(activity, 0.0F, 0.0F, 25.0F, 25.0F,
					UiEvent.NAVIGATE_RIGHT, TextureManager.hudButtonArrowUp, this, this);
			this.slotRightArrows[slot].centerIn(this.slotRightBackgrounds[slot]);
			this.slotRightArrows[slot].sprite.f(90.0F);
			this.slotRightBackgrounds[slot].d(this.slotRightArrows[slot]);

			this.slotButtonAreas[slot] = new org.andengine.c.b.a_2(4.0F,
					this.slotBodies[slot].u() + this.slotBodies[slot].M() + 4.0F,
					this.slotBodies[slot].L(), 30.0F, activity.q());
			this.slotButtonAreas[slot].b(-10132123);
			this.slotFrames[slot].d(this.slotButtonAreas[slot]);

			// Each slot's button raises NEWSROOM_TAPE_ACTION, and onActionTriggered finds the slot
			// by comparing the widget against slotActions.
			this.slotActions[slot] = new TextButton(activity, 0.0F, 0.0F,
					this.slotButtonAreas[slot].L(), this.slotButtonAreas[slot].M(),
					UiEvent.NEWSROOM_TAPE_ACTION, this, this, "VIEW NEWS", -1, -16777216,
					0.8F);
			this.slotButtonAreas[slot].d(this.slotActions[slot]);
		}
	}

	/**
	 * Resets a slot to its empty state. The SELECT NEWS label matches the branch of
	 * onActionTriggered where tapping an empty, unselected slot selects it. Passing false for both
	 * arrow backgrounds leaves showBuyOption as the only place that passes true.
	 */
	private void clearSlot(int index) {
		this.slotHeaders[index].b(-4539718);
		this.slotTitles[index].a("");
		this.slotBodies[index].b(-4539718);
		this.slotOldHoursLabels[index].a("");
		this.slotPrices[index].a("");
		this.slotHoursLabels[index].a("");
		this.slotEmptyLabels[index].a_(true);
		this.slotSubtitles[index].a("");
		this.slotLeftBackgrounds[index].a_(false);
		this.slotRightBackgrounds[index].a_(false);
		this.slotActions[index].setLabel("SELECT NEWS");
		this.slotButtonAreas[index].b(-10132123);
	}

	/**
	 * Shows a contract already stored in the slot. Its DISCARD NEWS label matches the branch of
	 * onActionTriggered that removes the contract of an occupied slot.
	 */
	private void fillSlot(int index, Contract contract) {
		TvStation station = this.gameContext.gameState.station;
		// With a null contract or station the method returns before touching any widget, so the
		// slot keeps whatever it showed after the last refresh.
		if ((contract == null) || (station == null)) {
			return;
		}
		this.slotHeaders[index].b(-10464448);
		this.slotTitles[index].a(contract.topic.category.getDisplayName(this.gameContext).toUpperCase());
		this.slotTitles[index].a_((this.slotHeaders[index].L() - this.slotTitles[index].L()) / 2.0F,
				(this.slotHeaders[index].M() - this.slotTitles[index].M()) / 2.0F);
		this.slotTitles[index].g(0.9F);

		this.slotBodies[index].b(-4477285);
		// Blanking the old-hours and price labels removes what showBuyOption wrote when this slot
		// was the buy preview.
		this.slotOldHoursLabels[index].a("");
		this.slotPrices[index].a("");
		this.slotEmptyLabels[index].a_(false);

		// A story from an earlier day than the station's current one shows "OLD" instead of its
		// hour; today's stories still show the hour.
		String hoursLabel = contract.station.hour() + "H";
		if (contract.station.day < station.balance.day) {
			hoursLabel = "OLD";
		}
		this.slotHoursLabels[index].a(hoursLabel);
		this.slotHoursLabels[index]
				.d((this.slotBodies[index].L() - this.slotHoursLabels[index].L()) / 2.0F);
		this.slotHoursLabels[index].g(1.2F);

		// The wrap width is divided by 0.7, the same factor then passed to g. For example, a body
		// L() of 210 gives (210 - 45) / 0.7, about 235.7.
		this.slotSubtitles[index].a(TextUtil.wrapText(this.slotSubtitles[index].a(), contract.topic.name,
				(this.slotBodies[index].L() - 45.0F) / 0.7F).toUpperCase());
		this.slotSubtitles[index].a_(10.0F, 50.0F);
		this.slotSubtitles[index].f(0.0F, 0.0F);
		this.slotSubtitles[index].g(0.7F);

		this.slotLeftBackgrounds[index].a_(false);
		this.slotRightBackgrounds[index].a_(false);

		this.slotActions[index].setLabel("DISCARD NEWS");
		this.slotButtonAreas[index].b(-184014);
	}

	/**
	 * The label's offset is half the difference between the header bar's L() and the label's own
	 * L(). It is computed after the a(text) call because it depends on the label's own L().
	 */
	private void setHeaderText(String text) {
		this.headerLabel.a(text);
		this.headerLabel.d((this.headerBar.L() - this.headerLabel.L()) / 2.0F);
		this.headerLabel.g(1.3F);
	}

	/**
	 * Previews the story at newsOffset in an empty, selected slot. It shows the story's hour or
	 * OLD (the same day test as fillSlot), its price, and true for both arrow backgrounds so the
	 * user can browse. An empty feed falls back to clearSlot.
	 */
	private void showBuyOption(int index) {
		Contract contract = currentNews();
		if (contract == null) {
			clearSlot(index);
			return;
		}

		this.slotHeaders[index].b(-10132123);
		this.slotTitles[index].a(contract.topic.category.getDisplayName(this.gameContext).toUpperCase());
		this.slotTitles[index]
				.a_((this.slotHeaders[index].L() - this.slotTitles[index].L()) / 2.0F,
						(this.slotHeaders[index].M() - this.slotTitles[index].M()) / 2.0F);
		this.slotTitles[index].g(0.9F);

		this.slotBodies[index].b(-4539718);
		this.slotEmptyLabels[index].a_(false);

		String oldHoursLabel = contract.station.hour() + "H";
		if (contract.station.day < this.gameContext.gameState.station.balance.day) {
			oldHoursLabel = "OLD";
		}
		this.slotOldHoursLabels[index].a(oldHoursLabel);
		// The price is payout / 1000 with a K suffix, so a payout of 15000 reads "$ 15K".
		this.slotPrices[index].a("$ " + contract.payout / 1000 + "K");
		this.slotOldHoursLabels[index].g(1.1F);
		this.slotPrices[index].g(1.1F);
		this.slotPrices[index].d(this.slotRightBackgrounds[index].t() - this.slotPrices[index].L()
				- 10.0F);

		// This view shows the hour in slotOldHoursLabels, so the hours label that fillSlot uses is
		// blanked.
		this.slotHoursLabels[index].a("");

		this.slotSubtitles[index]
				.a(TextUtil.wrapText(this.slotSubtitles[index].a(), contract.topic.name,
						(this.slotBodies[index].L() - this.slotLeftBackgrounds[index].L() * 2.0F
								- 24.0F) / 0.7F).toUpperCase());
		this.slotSubtitles[index].e(36.0F);
		this.slotSubtitles[index].d(this.slotLeftBackgrounds[index].L() + 2.0F);
		this.slotSubtitles[index].f(0.0F, 0.0F);
		this.slotSubtitles[index].g(0.7F);

		this.slotLeftBackgrounds[index].a_(true);
		this.slotRightBackgrounds[index].a_(true);

		this.slotActions[index].setLabel("BUY NEWS");
		this.slotButtonAreas[index].b(-10244268);
	}

	/**
	 * Queues a NEWS_REMOVE_NEWS room action, carried out by the room's floor employee, for the
	 * contract stored in the slot at index. Nothing is sent when there is no employee or the slot
	 * is already empty. The slot keeps its current display until ThrowAwayListener calls
	 * refreshSlots.
	 */
	private void throwAwayNews(int index) {
		Employee employee = this.owner.getRoomData().floor;
		if (employee == null) {
			return;
		}
		Contract toRemove = this.gameContext.gameState.station.getActiveChannel().adSlots[index];
		if (toRemove == null) {
			return;
		}
		this.gameContext.gameState.gameEvents.enqueueRoomAction(new ThrowAwayListener(this), employee,
				ActionType.NEWS_REMOVE_NEWS, toRemove.contractId, 0);
	}

	// The browse offset wraps around the available news feed.
	private Contract currentNews() {
		List<Contract> newsFeed = this.gameContext.gameState.station.getActiveChannel().adTapes;
		if (newsFeed.size() == 0) {
			return null;
		}
		// The modulo keeps an old offset usable if adTapes got shorter: offset 4 in a feed of 3
		// reads index 1.
		int idx = this.newsOffset % newsFeed.size();
		return newsFeed.get(idx);
	}

	/**
	 * Buys the browsed story for the selected slot through a NEWS_BUY_NEWS room action. It does
	 * nothing when there is no selection, no story or no floor employee. selectedSlot stays set
	 * until BuyNewsListener clears it once the result arrives.
	 */
	private void buySelectedNews() {
		if (this.selectedSlot < 0) {
			return;
		}
		Contract news = currentNews();
		if (news == null) {
			return;
		}
		Employee employee = this.owner.getRoomData().floor;
		if (employee == null) {
			return;
		}
		this.gameContext.gameState.gameEvents.enqueueRoomAction(new BuyNewsListener(this), employee,
				ActionType.NEWS_BUY_NEWS, news.contractId, 0);
	}

	@Override
	public void onShow() {
		// Opening the panel drops any earlier selection and restarts browsing at the first story.
		this.selectedSlot = -1;
		this.newsOffset = 0;
		refreshSlots();
	}

	@Override
	public void onActionTriggered(UiEvent action, Widget widget) {
		if (action == UiEvent.NEWSROOM_TAPE_ACTION) {
			// Any widget other than the first two action buttons counts as the third slot.
			int slotIndex = -1;
			if (widget == this.slotActions[0]) {
				slotIndex = 0;
			} else if (widget == this.slotActions[1]) {
				slotIndex = 1;
			} else {
				slotIndex = 2;
			}
			if (slotIndex < 0) {
				return;
			}

			// A second tap on the selected slot's button, which refreshSlots has labelled BUY
			// NEWS, confirms the purchase.
			if (slotIndex == this.selectedSlot) {
				buySelectedNews();
				return;
			}

			// An occupied slot's button reads DISCARD NEWS, so the tap removes its contract
			// instead of selecting the slot.
			Contract existing = this.gameContext.gameState.station.getActiveChannel().adSlots[slotIndex];
			if (existing != null) {
				throwAwayNews(slotIndex);
				return;
			}

			// Selection is refused while the feed is empty, since showBuyOption would have no
			// story to show.
			if (currentNews() == null) {
				this.gameContext.showToast("No more news! Check back next hour.");
				return;
			}
			this.selectedSlot = slotIndex;
			refreshSlots();
		} else if (action == UiEvent.NAVIGATE_LEFT) {
			// Stepping left from 0 wraps to the last story: with 3 stories, 0 becomes 2. An empty
			// feed only resets the offset and skips the refresh.
			List<Contract> newsFeed = this.gameContext.gameState.station.getActiveChannel().adTapes;
			if (newsFeed.size() == 0) {
				this.newsOffset = 0;
			} else {
				this.newsOffset -= 1;
				if (this.newsOffset < 0) {
					this.newsOffset = (newsFeed.size() - 1);
				}
				refreshSlots();
			}
		} else if (action == UiEvent.NAVIGATE_RIGHT) {
			List<Contract> newsFeed = this.gameContext.gameState.station.getActiveChannel().adTapes;
			if (newsFeed.size() == 0) {
				this.newsOffset = 0;
			} else {
				// Stepping right past the last story wraps to 0: with 3 stories, 2 becomes 0.
				this.newsOffset += 1;
				if (this.newsOffset >= newsFeed.size()) {
					this.newsOffset = 0;
				}
				refreshSlots();
			}
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onPause() {
	}

	/**
	 * Redraws all three slots from adSlots; both listeners, selection changes and arrow steps all
	 * end here. It returns early when there is no station, and otherwise reads three entries of
	 * adSlots.
	 */
	public void refreshSlots() {
		if (this.gameContext.gameState.station == null) {
			return;
		}
		Contract[] contracts = this.gameContext.gameState.station.getActiveChannel().adSlots;
		for (int slot = 0; slot < 3; slot++) {
			Contract contract = contracts[slot];
			if (contract == null) {
				// An empty slot shows the buy option only while it is selected and the feed has a
				// story. Otherwise it is drawn as empty, even if it is still selected.
				if ((this.selectedSlot == slot) && (currentNews() != null)) {
					showBuyOption(slot);
				} else {
					clearSlot(slot);
				}
			} else {
				fillSlot(slot, contract);
			}
		}
	}

	/**
	 * Drops the current selection and redraws the slots. It returns true only when there was a
	 * selection to drop, so a caller can tell whether the call changed anything.
	 */
	public boolean cancelSelection() {
		if (this.selectedSlot >= 0) {
			this.selectedSlot = -1;
			refreshSlots();
			return true;
		}
		return false;
	}
}
