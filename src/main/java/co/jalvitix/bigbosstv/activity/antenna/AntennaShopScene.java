/*
 * Shows the antenna shop for one area: three antenna rows for the player's active channel on the
 * left, and two side panels for the other two non-hired channels' antennas in the same area.
 * onShow calls refreshAll, which reads the area from the owning rooms scene, sets names and icons,
 * then runs updateSlots and updateSelectedDetails. A BUY or SELL press posts a confirm runnable to
 * the UI thread, and its Yes listener calls buyAntenna or sellAntenna. Those enqueue a room
 * action, and the result listener calls refreshAll again on success. Widgets are built once in the
 * constructor and only updated after that.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import android.app.AlertDialog;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.Company;

import org.andengine.c.b.a_2;
import org.andengine.c.e.f;
import org.andengine.c.f.b_2;

/**
 * Shares its simple name with the owning rooms scene, so that type is always written fully
 * qualified here.
 */
public class AntennaShopScene extends BaseScene {
	
	/**
	 * Both dialogs are created by the confirm runnables on first use and then reused, with the
	 * message rewritten before each show.
	 */
	protected AlertDialog buyDialog;
	protected AlertDialog sellDialog;
	
	/**
	 * Source of selectedArea, which every refresh, buy and sell reads; it is the same object
	 * passed to the base scene as parent.
	 */
	final co.jalvitix.bigbosstv.activity.rooms.AntennaShopScene owner;

	// *** widgets ***
	// sell, buy, not allowed
	private TextButton[] buyButtons = new TextButton[3];
	private TextButton[] sellButtons = new TextButton[3];
	private a_2[] actionBoxes = new a_2[3];
	// self
	private f youIcon;
	private b_2 youLabel;
	// centertv
	private f centerIcon;
	private b_2 centerNameLabel;
	private a_2 centerNoAntennaBox;
	private b_2 centerNoAntennaLabel;
	private a_2 centerStatusBox;
	private f centerStatusIcon;
	private a_2 centerViewersBox;
	private b_2 centerViewersTitle;
	private b_2 centerViewersValue;
	// righttv
	private f rightIcon;
	private b_2 rightNameLabel;
	private a_2 rightNoAntennaBox;
	private b_2 rightNoAntennaLabel;
	private a_2 rightStatusBox;
	private f rightStatusIcon;
	private a_2 rightViewersBox;
	private b_2 rightViewersTitle;
	private b_2 rightViewersValue;
	// antenna rows
	private a_2[] slotBoxes = new a_2[3];
	private f[] antennaIcons = new f[3];
	private a_2[] priceBoxes = new a_2[3];
	private b_2[] alreadyOwnedLabels = new b_2[3];
	private b_2[] viewersLabels = new b_2[3];
	private b_2[] costLabels = new b_2[3];
	private b_2[] dailyCostLabels = new b_2[3];
	// *** panels ***
	private a_2 leftPanel;
	private a_2 centerPanel;
	private a_2 rightPanel;
	// *** top bar ***
	private final b_2 titleLabel;
	// *** background ***
	private final a_2 background, headerBar;
	
	
	public AntennaShopScene(BossMainActivity gameStarter, co.jalvitix.bigbosstv.activity.rooms.AntennaShopScene parent) {
		super(gameStarter, 0, 0, 720, 386, parent, null, true);
		owner = parent;

		// create background
		background = new a_2(0, 64, 720, 386, gameStarter.q());
		background.b(0xF2F5EDE3);
		d(background);

		// create top bar
		headerBar = new a_2(0, 64, 720, 64, gameStarter.q());
		headerBar.b(0xFFCEBFAC);
		d(headerBar);
		// The title starts as a blank placeholder; refreshAll writes the area name into it and
		// recenters it.
		titleLabel = new b_2(headerBar.L() / 2f, 16, TextureManager.smallFont, "                ", 70, gameStarter.q());
		titleLabel.b(0xFFF5ECE3);
		headerBar.d(titleLabel);

		// create left panel (antenna rows)
		leftPanel = new a_2(96, 142, 279, 223, gameStarter.q());
		d(leftPanel);

		// create center panel (center tv)
		centerPanel = new a_2(474, 142, 150, 100, gameStarter.q());
		d(centerPanel);

		// create right panel (right tv)
		rightPanel = new a_2(474, 265, 150, 100, gameStarter.q());
		d(rightPanel);
		
		// set panels to white
		leftPanel.b(0xFFFFFFFF);
		centerPanel.b(0xFFFFFFFF);
		rightPanel.b(0xFFFFFFFF);

		// initialize self
		youIcon = new f(16, 108, 41, 41, TextureManager.avatarFaceTiles, gameStarter.q());
		leftPanel.d(youIcon);
		youLabel = new b_2(15, 74, TextureManager.smallFont, "YOU", 15, gameStarter.q());
		leftPanel.d(youLabel);
		// Row i starts at y = 1 + 74 * i, so the three 72-high rows sit at 1, 75 and 149 with a
		// 2-unit gap between them.
		for (int i=0; i<3; i++) {
			// initialize slot box
			slotBoxes[i] = new a_2(76, 1+i*74, 202, 72, gameStarter.q());
			slotBoxes[i].b(0xFFCEBFAC);
			leftPanel.d(slotBoxes[i]);
			// create the antenna
			antennaIcons[i] = new f(5, 10, 52, 52, TextureManager.antennaTiles, gameStarter.q());
			slotBoxes[i].d(antennaIcons[i]);
			priceBoxes[i] = new a_2(62, 0, 140, slotBoxes[i].M(), gameStarter.q());
			priceBoxes[i].b(0xFFBBAE9B);
			slotBoxes[i].d(priceBoxes[i]);
			// The viewers, cost and daily cost texts set here are samples; updateSlots overwrites
			// all three on every refresh.
			alreadyOwnedLabels[i] = new b_2(10, -5, TextureManager.largeFont, "ALREADY\nOWNED", 25, gameStarter.q());
			alreadyOwnedLabels[i].b(0xFFFFFFFF);
			priceBoxes[i].d(alreadyOwnedLabels[i]);
			alreadyOwnedLabels[i].g(0.8f);
			viewersLabels[i] = new b_2(7, 0, TextureManager.smallFont, "VIEWERS: 55 k", 40, gameStarter.q());
			viewersLabels[i].b(0xFFFFFFFF);
			priceBoxes[i].d(viewersLabels[i]);
			viewersLabels[i].h(0);
			viewersLabels[i].g(0.7f);
			costLabels[i] = new b_2(7, 22, TextureManager.smallFont, "COST: $ 100 k", 40, gameStarter.q());
			costLabels[i].b(0xFFFFFFFF);
			priceBoxes[i].d(costLabels[i]);
			costLabels[i].h(0);
			costLabels[i].g(0.7f);
			dailyCostLabels[i] = new b_2(7, 44, TextureManager.smallFont, "DAILY COST: $ 7 k", 40, gameStarter.q());
			dailyCostLabels[i].b(0xFFFFFFFF);
			priceBoxes[i].d(dailyCostLabels[i]);
			dailyCostLabels[i].h(0);
			dailyCostLabels[i].g(0.7f);
			// the action box
			actionBoxes[i] = new a_2(203, 0, 66, slotBoxes[i].M(), gameStarter.q());
			actionBoxes[i].b(0xFFBBAE9B);
			slotBoxes[i].d(actionBoxes[i]);
			// sell button
			sellButtons[i] = new TextButton(gameStarter, 0, 0, actionBoxes[i].L(), actionBoxes[i].M(),
					UiEvent.ANTENNASHOP_AREAINFO_SELL, this, this, "SELL", 0xFFFFFFFF, 0xFF000000, 1.2f);
			actionBoxes[i].d(sellButtons[i]);
			// buy button
			buyButtons[i] = new TextButton(gameStarter, 0, 0, actionBoxes[i].L(), actionBoxes[i].M(),
					UiEvent.ANTENNASHOP_AREAINFO_BUY_ANTENNA, this, this, "BUY", 0xFFFFFFFF, 0xFF000000, 1.2f);
			actionBoxes[i].d(buyButtons[i]);
		}

		// initialize center tv
		centerIcon = new f(8, 8, 41, 41, TextureManager.avatarFaceTiles, gameStarter.q());
		centerPanel.d(centerIcon);
		centerNameLabel = new b_2(63, 12, TextureManager.smallFont, "         ", 15, gameStarter.q());
		centerPanel.d(centerNameLabel);
		// center status
		centerStatusBox = new a_2(0, 57, 73, 43, gameStarter.q());
		centerStatusBox.b(0xFFCEBFAC);
		centerPanel.d(centerStatusBox);
		// center status icon
		centerStatusIcon = new f(17, 2, 39, 39, TextureManager.antennaTiles, gameStarter.q());
		centerStatusBox.d(centerStatusIcon);

		// center viewers
		centerViewersBox = new a_2(76, 57, 74, 43, gameStarter.q());
		centerViewersBox.b(0xFFCEBFAC);
		centerPanel.d(centerViewersBox);
		centerViewersTitle = new b_2(0, -3, TextureManager.smallFont, "VIEWERS", 15, gameStarter.q());
		centerViewersBox.d(centerViewersTitle);
		// The offset is half the difference of the box's and the label's L() values, the same
		// centering used for every label after its text changes.
		centerViewersTitle.d((centerViewersBox.L() - centerViewersTitle.L()) / 2);
		centerViewersTitle.g(0.7f);
		// center viewers value
		centerViewersValue = new b_2(0, 17, TextureManager.smallFont, "         ", 30, gameStarter.q());
		centerViewersBox.d(centerViewersValue);

		// center no antenna
		centerNoAntennaBox = new a_2(0, 57, 150, 43, gameStarter.q());
		centerNoAntennaBox.b(0xFFCEBFAC);
		centerPanel.d(centerNoAntennaBox);
		centerNoAntennaLabel = new b_2(0, 5, TextureManager.smallFont, "NO ANTENNA", 20, gameStarter.q());
		centerNoAntennaBox.d(centerNoAntennaLabel);
		centerNoAntennaLabel.d((centerNoAntennaBox.L() - centerNoAntennaLabel.L()) / 2);
		centerNoAntennaLabel.g(0.9f);
		
		
		// initialize right tv
		rightIcon = new f(8, 8, 41, 41, TextureManager.avatarFaceTiles, gameStarter.q());
		rightPanel.d(rightIcon);
		rightNameLabel = new b_2(63, 12, TextureManager.smallFont, "         ", 15, gameStarter.q());
		rightPanel.d(rightNameLabel);
		// right status
		rightStatusBox = new a_2(0, 57, 73, 43, gameStarter.q());
		rightStatusBox.b(0xFFCEBFAC);
		rightPanel.d(rightStatusBox);
	
		// right status icon
		rightStatusIcon = new f(17, 2, 39, 39, TextureManager.antennaTiles, gameStarter.q());
		rightStatusBox.d(rightStatusIcon);

		// right viewers
		rightViewersBox = new a_2(76, 57, 74, 43, gameStarter.q());
		rightViewersBox.b(0xFFCEBFAC);
		rightPanel.d(rightViewersBox);
		rightViewersTitle = new b_2(0, -3, TextureManager.smallFont, "VIEWERS", 15, gameStarter.q());
		rightViewersBox.d(rightViewersTitle);
		rightViewersTitle.d((rightViewersBox.L() - rightViewersTitle.L()) / 2);
		rightViewersTitle.g(0.7f);
		// right viewers value
		rightViewersValue = new b_2(0, 17, TextureManager.smallFont, "         ", 30, gameStarter.q());
		rightViewersBox.d(rightViewersValue);

		// right no antenna
		rightNoAntennaBox = new a_2(0, 57, 150, 43, gameStarter.q());
		rightNoAntennaBox.b(0xFFCEBFAC);
		rightPanel.d(rightNoAntennaBox);
		rightNoAntennaLabel = new b_2(0, 5, TextureManager.smallFont, "NO ANTENNA", 20, gameStarter.q());
		rightNoAntennaBox.d(rightNoAntennaLabel);
		rightNoAntennaLabel.d((rightNoAntennaBox.L() - rightNoAntennaLabel.L()) / 2);
		rightNoAntennaLabel.g(0.9f);
	}
	
	// first (me) or second (!me) active company in the session
	private Company findSlot(boolean me) {
		int idx = me ? 0 : 1;
		for (int i=0; i<3; i++) {
			Company c = gameContext.gameState.station.channels[i];
			if (c.hired) {
				continue;
			}
			if (idx == 0) {
				return c;
			} else {
				idx--;
			}
		}
		return null;
	}
	
	final void refreshAll() {
		// Nothing is drawn until the game state has a station, because every later step reads it.
		if (gameContext.gameState.station == null) {
			return;
		}
		// set title
		titleLabel.a(owner.selectedArea.name.toUpperCase());
		titleLabel.d((headerBar.L() - titleLabel.L()) / 2);
		titleLabel.g(1.3f);
		// save now the 2 other slots (center and right)
		Company slotMe = gameContext.gameState.station.getActiveChannel();
		Company slot1 = findSlot(true);
		Company slot2 = findSlot(false);
		// set the company icons
		youIcon.a(slotMe.type.ordinal() - 1);
		centerIcon.a(slot1.type.ordinal() - 1);
		rightIcon.a(slot2.type.ordinal() - 1);
		// set the display names
		youLabel.a("YOU");
		centerNameLabel.a(slot1.boss.name.toUpperCase());
		rightNameLabel.a(slot2.boss.name.toUpperCase());
		// update placement, scale and color
		youLabel.d((74 - youLabel.L()) / 2);
		centerNameLabel.f(0, centerNameLabel.M() / 2);
		rightNameLabel.f(0, rightNameLabel.M() / 2);
		youLabel.g(1.2f);
		centerNameLabel.g(1.2f);
		rightNameLabel.g(1.2f);
		youLabel.b(slotMe.type.color);
		centerNameLabel.b(slot1.type.color);
		rightNameLabel.b(slot2.type.color);
		
		// set color of the action boxes
		for (a_2 i : actionBoxes) {
			i.b(slotMe.type.color);
		}
		// refresh the rows
		updateSlots();
		// update the other companies' details
		updateSelectedDetails();
	}
	
	/**
	 * For each side panel, looks up that company's AdSlot in the selected area. A null slot flags
	 * the no-antenna box; otherwise the status icon gets level - 1, and the viewers value shows
	 * the slot's getCost with a K suffix, recentered.
	 */
	private void updateSelectedDetails() {
		// first for center tv
		Company slot1 = findSlot(true);
		AdSlot adSlot = slot1.findAdFor(owner.selectedArea);
		centerNoAntennaBox.a_(adSlot == null);
		centerViewersBox.a_(adSlot != null);
		centerStatusBox.a_(adSlot != null);
		if (adSlot != null) {
			centerStatusIcon.a(adSlot.level - 1);
			String str = Integer.toString(slot1.findAdFor(owner.selectedArea).getCost(gameContext)) + " K";
			centerViewersValue.a(str);
			centerViewersValue.d((centerViewersBox.L() - centerViewersValue.L()) / 2);
			centerViewersValue.g(0.7f);
		}
		
		// same for right tv
		Company slot2 = findSlot(false);
		adSlot = slot2.findAdFor(owner.selectedArea);
		rightNoAntennaBox.a_(adSlot == null);
		rightViewersBox.a_(adSlot != null);
		rightStatusBox.a_(adSlot != null);
		if (adSlot != null) {
			rightStatusIcon.a(adSlot.level - 1);
			String str = Integer.toString(slot2.findAdFor(owner.selectedArea).getCost(gameContext)) + " K";
			rightViewersValue.a(str);
			rightViewersValue.d((rightViewersBox.L() - rightViewersValue.L()) / 2);
			rightViewersValue.g(0.7f);
		}
		
	}
	
	/**
	 * Redraws the three rows from the player's current level in the selected area, where 0 means
	 * the area has no antenna yet.
	 */
	private void updateSlots() {

		AdSlot adSlot = gameContext.gameState.station.getActiveChannel().findAdFor(owner.selectedArea);
		int currentLevel = adSlot != null ? adSlot.level : 0;
		// the last owned antenna can't be sold
		boolean onlyOneOwned = gameContext.gameState.station.getActiveChannel().ads.size() == 1;
		
		for (int i=0; i < 3; i++) {
			// Rows below the current level count as owned. Example: currentLevel 2 marks rows 0
			// and 1 (levels 1 and 2) as owned and leaves row 2 buyable, while currentLevel 0
			// leaves all three buyable.
			boolean alreadyBought = (currentLevel - 1) >= i;
			// Passes the 1-based target level and the current level, then truncates to thousands
			// by integer division, so 100900 shows as 100.
			int cost = AdSlot.computeNetProfit(gameContext, i+1, owner.selectedArea, currentLevel) / 1000;
			antennaIcons[i].a(i);
			alreadyOwnedLabels[i].a_(alreadyBought);
			costLabels[i].a_(!alreadyBought);
			dailyCostLabels[i].a_(!alreadyBought);
			viewersLabels[i].a_(!alreadyBought);
			buyButtons[i].a_(!alreadyBought);
			// A row offers SELL only when it is owned and the channel holds more than one ad
			// across all areas.
			sellButtons[i].a_(alreadyBought && !onlyOneOwned);
			// Evaluated after both buttons are updated, since it reads their p() results.
			actionBoxes[i].a_(buyButtons[i].p() || sellButtons[i].p());

			String str = "COST: $ " + Integer.toString(cost) + " k";
			costLabels[i].a(str);
			
			// Daily cost is the fixed price for the row's level, also shown in thousands by
			// integer division.
			str = "DAILY COST: $ " + Integer.toString(AdSlot.priceForLevel(i+1) / 1000) + " k";
			dailyCostLabels[i].a(str);
			
			// Demand takes the area id rather than the area object and is shown as returned, with
			// a k suffix.
			int demand = AdSlot.computeDemand(gameContext, i+1, owner.selectedArea.id);
			str = "VIEWERS: " + Integer.toString(demand) + " k";
			viewersLabels[i].a(str);
			
			costLabels[i].h(0);
			dailyCostLabels[i].h(0);
			viewersLabels[i].h(0);
			
		}
	}
	
	/**
	 * 1-based antenna level set by onActionTriggered before the buy dialog opens;
	 * BuyConfirmRunnable reads it for the price and buyAntenna reads it for the request.
	 */
	int selectedAntennaIndex;
	
	private void showBuyDialog() {
		// The dialog is built and shown on the Android UI thread, so the confirm step is posted
		// through runOnUiThread.
		this.gameContext.runOnUiThread(new BuyConfirmRunnable(this));
	}
	
	/**
	 * Called from the dialog's Yes button; enqueues a buy for the active channel's boss with the
	 * chosen level and the area id, and BuyResultListener handles the result.
	 */
	final void buyAntenna() {
		BuyResultListener buyAntennaListener = new BuyResultListener(this);
		gameContext.gameState.gameEvents.enqueueRoomAction(buyAntennaListener,
				gameContext.gameState.station.getActiveChannel().boss,
				ActionType.SATELLITE_BUY_ANTENNA,
				selectedAntennaIndex,
				owner.selectedArea.id);
	}
	
	private void showSellDialog() {
		this.gameContext.runOnUiThread(new SellConfirmRunnable(this));
	}
	
	final void sellAntenna() {
		// Selling targets the active channel's single ad for this area, so it does not matter
		// which row's SELL was pressed; the ad id goes in the request with 0 as the last argument.
		AdSlot ad = gameContext.gameState.station.getActiveChannel().findAdFor(owner.selectedArea);
		// If no ad is found at confirm time, nothing is enqueued and only a debug log is written.
		if (ad == null) {
			Log.d(this.getClass().getName(), "buttonClicked - Error selling antenna: antenna not found!");
			return;
		}
		SellResultListener sellAntennaListener = new SellResultListener(this);
		gameContext.gameState.gameEvents.enqueueRoomAction(sellAntennaListener,
				gameContext.gameState.station.getActiveChannel().boss,
				ActionType.SATELLITE_SELL_ANTENNA,
				ad.id, 0);
	}

	@Override
	public void onShow() {
		// Rebuilds every label from the current game state each time the scene appears.
		refreshAll();
	}

	@Override
	public void onHide() {}

	@Override
	public void onPause() {}

	@Override
	public void onResume() {}
	
	@Override
	public void onActionTriggered(UiEvent e, Widget w) {
		if (e == UiEvent.ANTENNASHOP_AREAINFO_BUY_ANTENNA) {
			// Maps the pressed row to level 1, 2 or 3; if w matches none of them, the previous
			// selectedAntennaIndex stays.
			if (w == buyButtons[0]) selectedAntennaIndex = 1;
			else if (w == buyButtons[1]) selectedAntennaIndex = 2;
			else if (w == buyButtons[2]) selectedAntennaIndex = 3;
			showBuyDialog();
		} else if (e == UiEvent.ANTENNASHOP_AREAINFO_SELL) {
			// SELL needs no row index, because sellAntenna finds the ad from the area alone.
			showSellDialog();
		}
		
	}
	

	
}
