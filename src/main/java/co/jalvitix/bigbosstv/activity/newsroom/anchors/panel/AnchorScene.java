/*
 * Draws three newsroom anchor cards and lets the player fire or hire per slot. Card i is tied both
 * to slot i of the station's active channel and to NewsType.values()[i]. refreshSlots puts each
 * card in one of three states. A filled slot offers FIRE ANCHOR. An empty slot offers VIEW
 * ANCHORS. The selected empty slot switches to a hire state that previews candidates from
 * shotDirector.filterByType, paged by the arrows. Clicks go through onActionTriggered, which
 * enqueues connect or disconnect events whose callbacks redraw the cards. selectedIndex and
 * pageOffset hold the only browsing state and are reset in onShow.
 */
package co.jalvitix.bigbosstv.activity.newsroom.anchors.panel;

import android.graphics.Color;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.NewsRoom;
import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;

import java.util.ArrayList;

import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.e.f;
import org.andengine.c.f.b_2;

public class AnchorScene extends BaseScene {
	/**
	 * The slot in hire state, or -1 for none. It is package-visible so HireAnchorCallback can
	 * clear it after a hire attempt.
	 */
	int selectedIndex = -1;
	/**
	 * Position in the selected slot's candidate list. It is taken modulo the list size when read,
	 * so it may run past a list that has shrunk.
	 */
	private int pageOffset = 0;
	private NewsRoom parent;
	private a_2 background;
	private a_2 header;
	
	// texts
	private b_2 titleText;
	
	// little quad under the header
	private a_2 contentArea;
	
	/**
	 * Each array below holds one widget per card, indexed 0 to 2 like the channel slots. Every
	 * show* method updates the same index in all of them.
	 */
	private a_2[] cards;
	private a_2[] cardHeaders;
	private b_2[] nameTexts;
	private b_2[] subtitleTexts;
	private a_2[] cardBodies;
	private e[] portraits;
	private f[] ratingIcons;
	private b_2[] charismaLabels;
	private b_2[] charismaValues;
	private b_2[] salaryLabels;
	private b_2[] salaryValues;
	
	private a_2[] leftArrowBackgrounds;
	private ArrowButton[] leftArrows;
	private a_2[] rightArrowBackgrounds;
	private ArrowButton[] rightArrows;
	private a_2[] actionBackgrounds;
	private TextButton[] actionButtons;
	
	/**
	 * Builds the widget tree once. The show* methods later reuse these widgets per card rather
	 * than creating new ones.
	 */
	public AnchorScene(final BossMainActivity activity, NewsRoom parent) {
		super(activity, 0, 0, 720, 386, parent, null, true);
		this.parent = parent;
		
		// background
		this.background = new a_2(0, 64, 720, 386, activity.getTextureManager());
		this.background.b(0xF2F5EDE3);
		d(background);
		
		// header
		this.header = new a_2(0, 64, 720, 64, activity.getTextureManager());
		this.header.b(0xFFCEBFAC);
		d(this.header);
		
		// title
		titleText = new b_2(this.header.L() / 2, 16, TextureManager.smallFont, "ANCHORS", 70, activity.getTextureManager());
		titleText.b(0xFFF5ECE3);
		header.d(titleText);
		// titleText must already exist here, because setTitle reads both it and header.
		setTitle("ANCHORS");
		
		// header must be built first, because this second argument is derived from its u() and
		// M().
		this.contentArea = new a_2(17, this.header.u() + this.header.M() + 5, 686, 245, activity.getTextureManager());
		this.contentArea.b(0xFFCEBFAC);
		this.d(this.contentArea);
		
		// arrays
		this.cards = new a_2[3];
		this.cardHeaders = new a_2[3];
		this.nameTexts = new b_2[3];
		this.subtitleTexts = new b_2[3];
		this.cardBodies = new a_2[3];
		this.portraits = new e[3];
		this.ratingIcons = new f[3];
		this.charismaLabels = new b_2[3];
		this.charismaValues = new b_2[3];
		this.salaryLabels = new b_2[3];
		this.salaryValues = new b_2[3];
		this.leftArrowBackgrounds = new a_2[3];
		this.leftArrows = new ArrowButton[3];
		this.rightArrowBackgrounds = new a_2[3];
		this.rightArrows = new ArrowButton[3];
		this.actionBackgrounds = new a_2[3];
		this.actionButtons = new TextButton[3];

		// The first constructor argument steps by 229 per card: 5, 234 and 463 for i = 0, 1 and 2.
		for (int i = 0; i < 3; i++) {
			// bg
			this.cards[i] = new a_2(i * 229 + 5, 5,
					218, 235,
					activity.getTextureManager());
			this.cards[i].b(0xffffffff);
			this.contentArea.d(this.cards[i]);
			
			// header
			this.cardHeaders[i] = new a_2(4, 4,
										this.cards[i].L() - 8, 45,
										activity.getTextureManager());
			this.cardHeaders[i].b(0xFF605340);
			this.cards[i].d(this.cardHeaders[i]);
			
			// name
			this.nameTexts[i] = new b_2(0, -2, TextureManager.smallFont,
					"            ", 40, activity.getTextureManager());
			this.nameTexts[i].b(0xffffffff);
			this.cardHeaders[i].d(this.nameTexts[i]);

			// subtitle
			this.subtitleTexts[i] = new b_2(0, 18,
					TextureManager.smallFont, "            ",
					40, activity.getTextureManager());
			this.subtitleTexts[i].b(0xffffffff);
			this.cardHeaders[i].d(this.subtitleTexts[i]);
			
			// card content 
			this.cardBodies[i] = new a_2(4,
										this.cardHeaders[i].u() + this.cardHeaders[i].M(),
										this.cardHeaders[i].L(), 148,
										activity.getTextureManager());
			this.cardBodies[i].b(0xFFBBAE9B);
			this.cards[i].d(this.cardBodies[i]);
			
			// charisma label/value
			this.charismaLabels[i] = new b_2(0, 6, TextureManager.smallFont, "CHARISMA",
					40, activity.getTextureManager());
			this.charismaLabels[i].g(0.75f);
			this.cardBodies[i].d(this.charismaLabels[i]);
			this.charismaValues[i] = new b_2(0, 23, TextureManager.smallFont, "999",
					40, activity.getTextureManager());
			this.charismaValues[i].g(0.75f);
			this.cardBodies[i].d(this.charismaValues[i]);
			
			// salary
			this.salaryLabels[i] = new b_2(0, 46, TextureManager.smallFont, "SALARY",
					40, activity.getTextureManager());
			this.salaryLabels[i].g(0.75f);
			this.cardBodies[i].d(this.salaryLabels[i]);
			this.salaryValues[i] = new b_2(0, 63, TextureManager.smallFont, "$ 99K",
					40, activity.getTextureManager());
			this.salaryValues[i].g(0.75f);
			this.cardBodies[i].d(this.salaryValues[i]);

			// portrait
			this.portraits[i] = new e(36, 14,
							137, 137,
							(i < 2) ? TextureManager.newsroomEmptyAnchorMale : TextureManager.newsroomEmptyAnchorFemale,
							activity.getTextureManager());
			this.cardBodies[i].d(this.portraits[i]);
			
			// anchor picture, tile chosen by kind
			this.ratingIcons[i] = new f(28, 33,
					80, 116,
					TextureManager.newsroomAnchorTiles,
					activity.getTextureManager());
			this.cardBodies[i].d(this.ratingIcons[i]);

			// left arrow background
			this.leftArrowBackgrounds[i] = new a_2(0, 0, 30, this.cardBodies[i].M(), activity.getTextureManager());
			this.leftArrowBackgrounds[i].b(0xFF787878);
			this.cardBodies[i].d(this.leftArrowBackgrounds[i]);
			
			// left arrow
			this.leftArrows[i] = new ArrowButton(activity, 0, 0, 25, 25, UiEvent.NAVIGATE_LEFT, 
					TextureManager.hudButtonArrowUp, this, this);
			this.leftArrows[i].centerIn(this.leftArrowBackgrounds[i]);
			this.leftArrows[i].icon.f(270);
			this.leftArrowBackgrounds[i].d(this.leftArrows[i]);
			
			// right arrow background
			this.rightArrowBackgrounds[i] = new a_2(this.cardBodies[i].L() - 30, 0, 30, this.cardBodies[i].M(), activity.getTextureManager());
			this.rightArrowBackgrounds[i].b(0xFF787878);
			this.cardBodies[i].d(this.rightArrowBackgrounds[i]);
			
			// right arrow
			this.rightArrows[i] = new ArrowButton(activity, 0, 0, 25, 25,
					UiEvent.NAVIGATE_RIGHT, TextureManager.hudButtonArrowUp, this,
					this);
			this.rightArrows[i].centerIn(this.rightArrowBackgrounds[i]);
			this.rightArrows[i].icon.f(90);
			this.rightArrowBackgrounds[i].d(this.rightArrows[i]);
			
			// action background
			this.actionBackgrounds[i] = new a_2(4, this.cardBodies[i].u() + this.cardBodies[i].M() + 4, this.cardBodies[i].L(), 30, activity.getTextureManager());
			this.actionBackgrounds[i].b(0xFF656565);
			this.cards[i].d(this.actionBackgrounds[i]);
			
			// action button
			this.actionButtons[i] = new TextButton(activity,
					0,0, this.actionBackgrounds[i].L(), this.actionBackgrounds[i].M(),
					UiEvent.NEWSROOM_ANCHOR_ACTION, this, this, "VIEW NEWS", -1, Color.BLACK, 0.8f);
			this.actionBackgrounds[i].d(this.actionButtons[i]);
		}

	}

	/**
	 * Empty state. The header reads NO ANCHOR over the slot's news type. The stat texts, the kind
	 * picture and both arrow backgrounds get a_(false), the empty portrait gets a_(true), and the
	 * button reads VIEW ANCHORS.
	 */
	private void showEmptySlot(int index) {
		this.cardHeaders[index].b(0xFF656565);
		this.nameTexts[index].a("NO ANCHOR");
		// The argument is (header L() minus text L()) / 2; for example, values 210 and 90 give 60.
		this.nameTexts[index].d((this.cardHeaders[index].L() - this.nameTexts[index].L()) / 2);
		this.nameTexts[index].g(0.85f);
		// NewsType.values()[index] ties slot i to the i-th news type, so NewsType needs at least
		// three constants.
		this.subtitleTexts[index].a(NewsType.values()[index].getDisplayName(activity).toUpperCase());
		this.subtitleTexts[index].d((this.cardHeaders[index].L() - this.subtitleTexts[index].L()) / 2);
		this.subtitleTexts[index].g(0.75f);
		
		this.ratingIcons[index].a_(false);
		this.portraits[index].a_(true);
		this.charismaLabels[index].a_(false);
		this.charismaValues[index].a_(false);
		this.salaryLabels[index].a_(false);
		this.salaryValues[index].a_(false);
		
		this.cardBodies[index].b(0xFFBABABA);
		
		this.leftArrowBackgrounds[index].a_(false);
		this.rightArrowBackgrounds[index].a_(false);

		this.actionButtons[index].setText("VIEW ANCHORS");
		this.actionBackgrounds[index].b(0xFF656565);
	}

	/**
	 * Filled state for an occupied slot. It shows the entry's title and puts its duration under
	 * CHARISMA. The order appears as "$ <order>K", so order 45 reads "$ 45K". The kind picture
	 * replaces the empty portrait, and the button is set to FIRE ANCHOR.
	 */
	private void showFilledSlot(int index, ScheduleEntry entry) {
		this.cardHeaders[index].b(0xFF605340);
		
		this.nameTexts[index].a(entry.title.toUpperCase());
		this.nameTexts[index].d((this.cardHeaders[index].L() - this.nameTexts[index].L()) / 2);
		this.nameTexts[index].g(0.85f);
		this.subtitleTexts[index].a(NewsType.values()[index].getDisplayName(activity).toUpperCase());
		this.subtitleTexts[index].d((this.cardHeaders[index].L() - this.subtitleTexts[index].L()) / 2);
		this.subtitleTexts[index].g(0.75f);
		
		this.charismaLabels[index].b(0xFF605340);
		this.charismaValues[index].b(0xFFF1E8DF);
		this.salaryLabels[index].b(0xFF605340);
		this.salaryValues[index].b(0xFFF1E8DF);
		
		this.charismaValues[index].a(entry.duration + "");
		this.salaryValues[index].a("$ " + entry.order + "K");
		// Each of the four texts gets the right arrow background's t() minus its own L() minus 5,
		// so all share one reference point. This holds even though that background gets a_(false)
		// in this state.
		this.charismaLabels[index].d(this.rightArrowBackgrounds[index].t() - this.charismaLabels[index].L() - 5);
		this.charismaValues[index].d(this.rightArrowBackgrounds[index].t() - this.charismaValues[index].L() - 5);
		this.salaryLabels[index].d(this.rightArrowBackgrounds[index].t() - this.salaryLabels[index].L() - 5);
		this.salaryValues[index].d(this.rightArrowBackgrounds[index].t() - this.salaryValues[index].L() - 5);
		this.charismaLabels[index].h(this.charismaLabels[index].L());
		this.charismaValues[index].h(this.charismaValues[index].L());
		this.salaryLabels[index].h(this.salaryLabels[index].L());
		this.salaryValues[index].h(this.salaryValues[index].L());
		
		this.charismaLabels[index].a_(true);
		this.charismaValues[index].a_(true);
		this.salaryLabels[index].a_(true);
		this.salaryValues[index].a_(true);
		
		// The kind's ordinal is passed straight to ratingIcons, so reordering that enum changes
		// which picture each entry gets.
		this.ratingIcons[index].a(entry.kind.ordinal());
		this.ratingIcons[index].a_(true);
		this.portraits[index].a_(false);

		this.cardBodies[index].b(0xFFBBAE9B);

		this.leftArrowBackgrounds[index].a_(false);
		this.rightArrowBackgrounds[index].a_(false);

		this.actionButtons[index].setText("FIRE ANCHOR");
		this.actionBackgrounds[index].b(0xFFFD3132);
	}

	
	/**
	 * The text is set before d() is called, because d()'s argument uses titleText's L() for the
	 * new text.
	 */
	private void setTitle(String s) {
		titleText.a(s);
		titleText.d((header.L() - titleText.L()) / 2);
		titleText.g(1.3f);
	}

	/**
	 * Hire state, which previews currentCandidate() in the selected empty slot. It is the only
	 * state that passes true to the arrow backgrounds' a_, and it sets the button to HIRE ANCHOR.
	 * With no candidate it falls back to the empty state.
	 */
	private void showHireSlot(int index) {
		ScheduleEntry entry = currentCandidate();
		if(entry == null) {
			showEmptySlot(index);
			return;
		}
		
		this.cardHeaders[index].b(0xFF656565);
		
		this.nameTexts[index].a(entry.title.toUpperCase());
		this.nameTexts[index].d((this.cardHeaders[index].L() - this.nameTexts[index].L()) / 2);
		this.nameTexts[index].g(0.85f);
		this.subtitleTexts[index].a(NewsType.values()[index].getDisplayName(activity).toUpperCase());
		this.subtitleTexts[index].d((this.cardHeaders[index].L() - this.subtitleTexts[index].L()) / 2);
		this.subtitleTexts[index].g(0.75f);

		this.charismaLabels[index].b(0xFF616161);
		this.charismaValues[index].b(0xffffffff);
		this.salaryLabels[index].b(0xFF616161);
		this.salaryValues[index].b(0xffffffff);
		
		this.charismaValues[index].a(entry.duration + "");
		this.salaryValues[index].a("$ " + entry.order + "K");
		this.charismaLabels[index].d(this.rightArrowBackgrounds[index].t() - this.charismaLabels[index].L() - 5);
		this.charismaValues[index].d(this.rightArrowBackgrounds[index].t() - this.charismaValues[index].L() - 5);
		this.salaryLabels[index].d(this.rightArrowBackgrounds[index].t() - this.salaryLabels[index].L() - 5);
		this.salaryValues[index].d(this.rightArrowBackgrounds[index].t() - this.salaryValues[index].L() - 5);
		this.charismaLabels[index].h(this.charismaLabels[index].L());
		this.charismaValues[index].h(this.charismaValues[index].L());
		this.salaryLabels[index].h(this.salaryLabels[index].L());
		this.salaryValues[index].h(this.salaryValues[index].L());
		
		this.charismaLabels[index].a_(true);
		this.charismaValues[index].a_(true);
		this.salaryLabels[index].a_(true);
		this.salaryValues[index].a_(true);
		
		this.ratingIcons[index].a(entry.kind.ordinal());
		this.ratingIcons[index].a_(true);
		this.portraits[index].a_(false);
		
		this.cardBodies[index].b(0xFFBABABA);
		
		this.leftArrowBackgrounds[index].a_(true);
		this.rightArrowBackgrounds[index].a_(true);
		
		this.actionButtons[index].setText("HIRE ANCHOR");
		this.actionBackgrounds[index].b(0xFF63AF54);
	}

	/**
	 * Does nothing unless the room has a floor employee and the slot is occupied. Otherwise it
	 * enqueues a disconnect for owner.company and the entry's kind. FireAnchorCallback redraws the
	 * cards when the result arrives; the selection is left untouched.
	 */
	private void fireAnchor(int index) {
		Employee owner = parent.getRoomData().floor;
		if(owner != null) {
			ScheduleEntry entry = activity.gameState.station.getActiveChannel().slots[index];
			if(entry != null) {
				activity.gameState.gameEvents.enqueueDisconnectNews(new FireAnchorCallback(this), owner.company, entry.kind);
			}
		}			
	}
	
	/**
	 * Returns the candidate at pageOffset in the selected slot's type list. It returns null when
	 * nothing is selected or the list is empty. The modulo keeps a stale offset in range: offset 4
	 * with 3 candidates gives index 1.
	 */
	private ScheduleEntry currentCandidate() {
		ScheduleEntry result = null;
		if(selectedIndex >= 0) {
			ArrayList<ScheduleEntry> anchors = activity.gameState.shotDirector.filterByType(NewsType.values()[selectedIndex]);
			if(anchors.size() != 0) {
				result = anchors.get(pageOffset % anchors.size());
			}		
		}
		return result;
	}
	
	/**
	 * Hires the previewed candidate through enqueueConnectNews. Nothing happens without a
	 * selection, a candidate and the room's floor employee. HireAnchorCallback clears the
	 * selection afterwards.
	 */
	private void hireCurrent() {
		if(selectedIndex < 0)
			return;

		ScheduleEntry entry = currentCandidate();
		if(entry != null) {
			Employee owner = parent.getRoomData().floor;
			if(owner != null) {
				activity.gameState.gameEvents.enqueueConnectNews(new HireAnchorCallback(this), owner.company, entry);
			}
		}	
	}
	
	/**
	 * Each showing starts with no selection and the first candidate page.
	 */
	@Override
	public void onShow() {
		selectedIndex = -1;
		pageOffset = 0;
		refreshSlots();
	}

	@Override
	public void onActionTriggered(UiEvent event, Widget source) {
		if(event == UiEvent.NEWSROOM_ANCHOR_ACTION) {
			// Any source other than buttons 0 and 1 maps to 2.
			int index = -1;
			if(source == actionButtons[0]) index = 0;
			else if(source == actionButtons[1]) index = 1;
			else index = 2;
			
			if(index >= 0) {
				// A click on a card other than the selected one fires its anchor if the slot is
				// filled. If the slot is empty, the card becomes the selected one and paging
				// starts at 0. A second click on the selected card hires the previewed candidate.
				if(index != selectedIndex)
					if(activity.gameState.station.getActiveChannel().slots[index] != null) {
						fireAnchor(index);
					} else {
						pageOffset = 0;
						selectedIndex = index;
						refreshSlots();
					}
				else
					hireCurrent();
			}
		} else if(event == UiEvent.NAVIGATE_LEFT) {
			// Pages backwards with wraparound: with 3 candidates, offset 0 becomes 2. An empty
			// list resets the offset without redrawing.
			ArrayList<ScheduleEntry> anchors = activity.gameState.shotDirector.filterByType(NewsType.values()[selectedIndex]);
			if(anchors.size() == 0)
				pageOffset = 0;
			else {
				pageOffset--;
				if(pageOffset < 0)
					pageOffset = anchors.size() - 1;
				refreshSlots();
			}
		} else if(event == UiEvent.NAVIGATE_RIGHT) {
			// Pages forwards with wraparound: with 3 candidates, offset 2 returns to 0.
			ArrayList<ScheduleEntry> anchors = activity.gameState.shotDirector.filterByType(NewsType.values()[selectedIndex]);
			if(anchors.size() == 0)
				pageOffset = 0;
			else {
				pageOffset++;
				if(pageOffset >= anchors.size())
					pageOffset = 0;
				refreshSlots();
			}
		}
	}
	@Override
	public void onHide() {
	
	}
	@Override
	public void onPause() {
		
	}
	@Override
	public void onResume() {
		
	}

	/**
	 * Reads the active channel's three slots on every call, so it reflects changes made by the
	 * connect and disconnect callbacks. A filled slot always gets the filled state, even when it
	 * is the selected one.
	 */
	public void refreshSlots() {
		for(int i = 0; i < 3; i++) {
			ScheduleEntry entry = activity.gameState.station.getActiveChannel().slots[i];
			if(entry == null) {
				if(selectedIndex == i)
					showHireSlot(i);
				else
					showEmptySlot(i);
			} else {
				showFilledSlot(i, entry);
			}
		}
	}

	/**
	 * Leaves hire state and redraws if a slot was selected. It returns true only when a selection
	 * was actually cleared, and false when nothing was selected.
	 */
	public boolean clearSelection() {
		boolean cleared = false;
		if(selectedIndex >= 0) {
			selectedIndex = -1;
			refreshSlots();
			cleared = true;
		}
		return cleared;
	}
}
