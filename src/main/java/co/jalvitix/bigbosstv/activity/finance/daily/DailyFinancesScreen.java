/*
 * Daily finances screen: onActionTriggered switches between the summary and detailed tabs by
 * setting parent.showBlocks and calling parent.resetHud, and the up/down navigation events move
 * dayIndex between 0 and the station balance's current day before refreshTexts redraws. buildViews
 * creates four side-by-side panels (day, start cash, a detail panel holding revenue and expenses,
 * end cash), each with one label. refreshTexts calls refreshData, then fills and positions those
 * labels, and resetToLatestDay points dayIndex at the newest day.
 */
package co.jalvitix.bigbosstv.activity.finance.daily;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.b.a_2;
import org.andengine.c.f.b_2;

/**
 * Daily finances report, shown one day at a time in a summary or a detailed tab.
 */
public class DailyFinancesScreen extends ReportScreen {

	private a_2 summaryPanel;
	private b_2 dayLabel;
	private a_2 startPanel;
	private b_2 startLabel;
	private a_2 detailPanel;
	private a_2 revenuePanel;
	private b_2 revenueLabel;
	private a_2 expensesPanel;
	private b_2 expensesLabel;
	private a_2 endPanel;
	private b_2 endLabel;

	public DailyFinancesScreen(BossMainActivity oParent, OfficeRoom oRoom) {
		super(oParent, oRoom, "DAILY FINANCES", false, true, new String[] {"SUMMARY", "DETAILED"}, 0);
	}

	@Override
	public void onActionTriggered(UiEvent oEvent, Widget oAreaWidget) {
		if(oEvent == UiEvent.OFFICE_REPORTS_CHANGE_TAB) {
			// The first tab button means summary; any other tab sets showBlocks, and resetHud
			// follows either way.
			if(oAreaWidget == tabButtons[0]) // summary
				parent.showBlocks = false;
			else
				parent.showBlocks = true;
			
			parent.resetHud();
		} else if(oEvent == UiEvent.NAVIGATE_UP) {
			// dayIndex stays within 0..balance.day; a press at either end leaves it unchanged but
			// still refreshes the texts.
			if(dayIndex > 0)
				dayIndex--;
			
			refreshTexts();
		} else if(oEvent == UiEvent.NAVIGATE_DOWN) {
			if(dayIndex < activity.gameState.station.balance.day)
				dayIndex++;
			
			refreshTexts();
		}
	}

	@Override
	protected void buildViews() {
		// With topBar.u() 10, topBar.M() 30 and bottomBar.u() 300, panelTop is 44 and panelHeight
		// is 300 - 4 - 44 = 252.
		float panelTop = topBar.u() + topBar.M() + 4;
		float panelHeight = bottomBar.u() - 4 - panelTop;
		
		summaryPanel = new a_2(4, panelTop, 44, panelHeight, activity.q());
		summaryPanel.b(0xffcebfac);
		listArea.d(summaryPanel);
		
		dayLabel = new b_2(0, 0, TextureManager.smallFont, "       ", 15, activity.q());
		dayLabel.b(0xffffffff);
		summaryPanel.d(dayLabel);
		
		// Panels are chained left to right: each x is the previous panel's t() + L() + 4, so if
		// summaryPanel.t() is 4 and L() is 44 this one starts at 52.
		startPanel = new a_2(summaryPanel.t() + summaryPanel.L() + 4, panelTop, 204, panelHeight, activity.q());
		startPanel.b(0xffbbae9b);
		listArea.d(startPanel);
		
		startLabel = new b_2(0, 0, TextureManager.smallFont, "       ", 15, activity.q());
		startLabel.b(0xffffffff);
		startPanel.d(startLabel);
		
		detailPanel = new a_2(startPanel.t() + startPanel.L() + 4, panelTop, 205, panelHeight, activity.q());
		detailPanel.b(0xffbbae9b);
		listArea.d(detailPanel);
		{
			// Offsets 5 and 70 with 60 as the fourth argument leave 5 between the two sub-panels,
			// and L() - 8 with x 4 leaves 4 on each side.
			revenuePanel = new a_2(4, 5, detailPanel.L() - 8, 60, activity.q());
			revenuePanel.b(0xffcebfac);
			detailPanel.d(revenuePanel);
			
			revenueLabel = new b_2(0, 0, TextureManager.smallFont, "       ", 15, activity.q());
			revenueLabel.b(0xffffffff);
			revenuePanel.d(revenueLabel);
			
			expensesPanel = new a_2(4, 70, detailPanel.L() - 8, 60, activity.q());
			expensesPanel.b(0xffcebfac);
			detailPanel.d(expensesPanel);
			
			// The fifth argument is the length of the longest possible expenses text, 12 + 20 + 1
			// = 33 characters, where the other labels pass 15.
			expensesLabel = new b_2(0, 0, TextureManager.smallFont, "       ", ("EXPENSES: $ " + Long.MIN_VALUE + "K").length(), activity.q());
			expensesLabel.b(0xffffffff);
			expensesPanel.d(expensesLabel);
		}
		
		endPanel = new a_2(detailPanel.t() + detailPanel.L() + 4, panelTop, 204, panelHeight, activity.q());
		endPanel.b(0xffbbae9b);
		listArea.d(endPanel);
		
		endLabel = new b_2(0, 0, TextureManager.smallFont, "       ", 15, activity.q());
		endLabel.b(0xffffffff);
		endPanel.d(endLabel);
	}

	@Override
	protected void refreshTexts() {
		// Without a running, unpaused, unfinished match nothing is refreshed, so the labels keep
		// their previous text.
		if(activity.gameState.station == null || activity.gameState.finished || activity.gameState.station.isPaused())
			return;

		// refreshData runs before the texts are built from dayStartCash, totalRevenue,
		// totalExpenses and dayEndCash.
		refreshData();
		
		// Each bar gets true only when a move in its direction is possible, using the same bounds
		// as onActionTriggered.
		topBar.a_(dayIndex > 0);
		bottomBar.a_(dayIndex < activity.gameState.station.balance.day);
		
		// Days are shown one-based: dayIndex 0 reads DAY #1.
		dayLabel.a("DAY\n#" + (dayIndex + 1));
		startLabel.a(" START\n$ " + dayStartCash + "K");
		revenueLabel.a("REVENUE: $ " + totalRevenue + "K");
		expensesLabel.a("EXPENSES: $ " + totalExpenses + "K");
		endLabel.a("  END\n$ " + dayEndCash + "K");

		//center the labels
		dayLabel.a_((summaryPanel.L() - dayLabel.L()) / 2, (summaryPanel.M() - dayLabel.M()) / 2);
		// Each offset is half the leftover space: a container L() of 204 and a label L() of 100
		// give 52.
		startLabel.a_((startPanel.L() - startLabel.L()) / 2, (startPanel.M() - startLabel.M()) / 2);
		
		revenueLabel.a_((revenuePanel.L() - revenueLabel.L()) / 2, (revenuePanel.M() - revenueLabel.M()) / 2);
		expensesLabel.a_((expensesPanel.L() - expensesLabel.L()) / 2, (expensesPanel.M() - expensesLabel.M()) / 2);
		
		endLabel.a_((endPanel.L() - endLabel.L()) / 2, (endPanel.M() - endLabel.M()) / 2);
		
		dayLabel.g(0.8f);
		startLabel.g(1.2f);
		endLabel.g(1.2f);
	}

	@Override
	protected void resetToLatestDay() {
		// Jumps to balance.day, the same upper bound the down navigation stops at.
		dayIndex = activity.gameState.station.balance.day;
	}
}
