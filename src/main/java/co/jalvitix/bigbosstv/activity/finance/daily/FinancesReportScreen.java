/*
 * Renders the active channel's daily cash breakdown as four revenue rows, four expense rows and a
 * totals strip. buildViews is called from the ReportScreen constructor and lays out every element
 * once inside listArea. refreshTexts runs the inherited refreshData for dayIndex and writes its
 * per-category sums, totals and day start and end cash into those elements. Left and right
 * navigation move dayIndex between 0 and station.balance.day. resetToLatestDay, run by onShow,
 * starts each showing on the latest day.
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
 * Subclass of ReportScreen. Its view fields have no initializers, so the values buildViews assigns
 * during the super constructor are not overwritten afterwards.
 */
public class FinancesReportScreen extends ReportScreen {

    // list views
    private a_2 revenuePanel;
    private a_2 expensePanel;
    private a_2 totalsPanel;

    private a_2 revenueHeader;
    private a_2 expenseHeader;
    private b_2 revenueTitle;
    private b_2 expenseTitle;

    private a_2 totalLabelPanel;
    private a_2 resultPanel;
    private b_2 totalLabel;

    private a_2[] revenueRowPanels;
    private a_2[] expenseRowPanels;
    private b_2[] revenueRowTexts;
    private b_2[] expenseRowTexts;

    // total texts
    private b_2 revenueText;
    private b_2 expenseText;
    private b_2 resultText;
    private b_2 dayStartText;
    private b_2 dayEndText;

    public FinancesReportScreen(BossMainActivity context, OfficeRoom parent) {
        // The side navigation bars are enabled and the list up/down bars disabled. Tab index 1
        // ("DETAILED") gets the selected colour.
        super(context, parent, "DAILY FINANCES", true, false, new String[]{"SUMMARY", "DETAILED"}, 1);
    }

    @Override
    public void onActionTriggered(UiEvent action, Widget widget) {
        // The first tab clears parent.showBlocks and any other tab sets it. resetHud follows in
        // both branches.
        if (action == UiEvent.OFFICE_REPORTS_CHANGE_TAB) {

            if (widget == tabButtons[0]) {
                parent.showBlocks = false;
                parent.resetHud();

            } else {
                parent.showBlocks = true;
                parent.resetHud();
            }
        } else if (action == UiEvent.NAVIGATE_LEFT) {
            // dayIndex stays within 0 and station.balance.day. The texts are refreshed even when
            // it did not move.
            if (dayIndex > 0)
                dayIndex--;

            refreshTexts();
        } else if (action == UiEvent.NAVIGATE_RIGHT) {
            if (dayIndex < context.gameState.station.balance.day)
                dayIndex++;

            refreshTexts();
        }
    }

    @Override
    protected void buildViews() {
        listArea.i(0);

        // revenue panel
        revenuePanel = new a_2(0, 0, 336, 146, context.q());
        revenuePanel.b(0xFFBBAE9B);
        listArea.d(revenuePanel);

        // revenue title bar
        revenueHeader = new a_2(4, 4, revenuePanel.L() - 8f, 26f, context.q());
        revenueHeader.b(0xFFFFFFFF);
        revenuePanel.d(revenueHeader);

        revenueTitle = new b_2(0, -2, TextureManager.smallFont, "REVENUE", 0x0F, context.q());
        revenueTitle.b(0xFFBBAE9B);
        revenueHeader.d(revenueTitle);
        revenueTitle.d((revenueHeader.L() - revenueTitle.L()) / 2);
        revenueTitle.g(0.85f);

        // expense panel
        expensePanel = new a_2(342, 0, 336, 146, context.q());
        expensePanel.b(0xFFBBAE9B);
        listArea.d(expensePanel);

        // expense title bar
        expenseHeader = new a_2(4, 4, expensePanel.L() - 8f, 26f, context.q());
        expenseHeader.b(0xFFFFFFFF);
        expensePanel.d(expenseHeader);

        expenseTitle = new b_2(0, -2, TextureManager.smallFont, "EXPENSES", 0x0F, context.q());
        expenseTitle.b(0xFFBBAE9B);
        expenseHeader.d(expenseTitle);
        expenseTitle.d((expenseHeader.L() - expenseTitle.L()) / 2);
        expenseTitle.g(0.85f);

        // panel for the totals
        totalsPanel = new a_2(0, 151, listArea.L(), listArea.M() - 151, context.q());
        totalsPanel.b(0xFFBBAE9B);
        listArea.d(totalsPanel);

        //panel for the total label
        totalLabelPanel = new a_2(0, 0, 130, totalsPanel.M(), context.q());
        totalLabelPanel.b(0xFFFFFFFF);
        totalsPanel.d(totalLabelPanel);

        totalLabel = new b_2(0, 0, TextureManager.smallFont, "TOTAL", 0x0F, context.q());
        totalLabel.b(0xFFBBAE9B);
        totalLabelPanel.d(totalLabel);
        totalLabel.a_((totalLabelPanel.L() - totalLabel.L()) / 2, (totalLabelPanel.M() - totalLabel.M()) / 2);
        totalLabel.g(1.1f);

        // panel for the total result
        resultPanel = new a_2(totalsPanel.L() - 150, 0, 150, totalsPanel.M(), context.q());
        resultPanel.b(0xFFFFFFFF);
        totalsPanel.d(resultPanel);

        // The revenue and expense totals start 10 after the label panel, at x 140. resultText sits
        // at x 226 + 130 = 356.
        revenueText = new b_2(totalLabelPanel.L() + 10, 0 + 0, TextureManager.smallFont, "               ", 0x37, context.q());
        totalsPanel.d(revenueText);

        expenseText = new b_2(totalLabelPanel.L() + 10, 25, TextureManager.smallFont, "               ", 0x37, context.q());
        totalsPanel.d(expenseText);

        resultText = new b_2(226 + totalLabelPanel.L(), 13, TextureManager.smallFont, "               ", 0x37, context.q());
        totalsPanel.d(resultText);

        // The day start and end texts are children of resultPanel, so their x of 6 is relative to
        // that panel.
        dayStartText = new b_2(6, 4, TextureManager.smallFont, "               ", 0x37, context.q());
        dayStartText.b(0xFFBBAE9B);
        resultPanel.d(dayStartText);

        dayEndText = new b_2(6, 25, TextureManager.smallFont, "               ", 0x37, context.q());
        dayEndText.b(0xFFBBAE9B);
        resultPanel.d(dayEndText);

        // add rows
        revenueRowPanels = new a_2[4];
        expenseRowPanels = new a_2[4];
        revenueRowTexts = new b_2[4];
        expenseRowTexts = new b_2[4];

        int rows = 4;
        int height = 26;
        int topSpace = 4;

        for (int i = 0; i < rows; i++) {

            // Rows start below the 26-high header. For i = 0 to 3, yPos is 32, 60, 88 and 116.
            // With a height of 26, the last row ends at 142, inside the 146-high panel.
            float yPos = topSpace + ((i + 1) * 28);

            // revenue row
            revenueRowPanels[i] = new a_2(4, yPos, revenuePanel.L() - 8f, height, context.q());
            revenueRowPanels[i].b(0xFFCEBFAC);
            revenuePanel.d(revenueRowPanels[i]);

            revenueRowTexts[i]
                    = new b_2(10, -2,
                    TextureManager.smallFont,
                    "ADS: $ + 124K",
                    0x37, context.q());
            revenueRowPanels[i].d(revenueRowTexts[i]);
            revenueRowTexts[i].h(0);
            revenueRowTexts[i].g(0.8f);

            // expense row
            expenseRowPanels[i] = new a_2(4, yPos, revenuePanel.L() - 8f, height, context.q());
            expenseRowPanels[i].b(0xFFCEBFAC);
            expensePanel.d(expenseRowPanels[i]);

            expenseRowTexts[i]
                    = new b_2(10, -2,
                    TextureManager.smallFont,
                    "TAPES: $ - 889K",
                    0x37, context.q());
            expenseRowPanels[i].d(expenseRowTexts[i]);
            expenseRowTexts[i].h(0);
            expenseRowTexts[i].g(0.8f);
        }
    }

    @Override
    protected void refreshTexts() {
        if (context.gameState.station == null || context.gameState.station.pendingSetup)
            return;

        // refreshData must run first, because every text below reads the fields it fills.
        refreshData();

        // update nav bar visibility
        leftNav.a_(dayIndex > 0);
        rightNav.a_(dayIndex < context.gameState.station.balance.day);

        // The title shows the day one-based, so dayIndex 0 appears as "DAY #1".
        setTitle("FINANCES - DAY #" + (dayIndex + 1));

        // The row index fixes each category pair: 0 is ads and movies, 1 is contests and antenna,
        // 2 is sales and news, 3 is loan income and other expenses. Both row 3 entries are
        // labelled OTHERS.
        for (int i = 0; i < 4; i++) {

            // get texts
            String rev = "";
            String exp = "";
            if (i == 0) {
                // The values are already in thousands because refreshData divides each entry by
                // 1000, hence the K suffix.
                rev = "ADS: $ " + adIncome + "K";
                exp = "MOVIES: $ " + movieExpense + "K";
            } else if (i == 1) {
                rev = "CONTESTS: $ " + contestIncome + "K";
                exp = "ANTENNA: $ " + antennaExpense + "K";
            } else if (i == 2) {
                rev = "SALES: $ " + salesIncome + "K";
                exp = "NEWS: $ " + newsExpense + "K";
            } else {
                rev = "OTHERS: $ " + loanIncome + "K";
                exp = "OTHERS: $ " + otherExpense + "K";
            }

            // set the labels texts
            revenueRowTexts[i].a(rev);
            expenseRowTexts[i].a(exp);

            revenueRowTexts[i].h(0);
            revenueRowTexts[i].g(0.8f);
            expenseRowTexts[i].h(0);
            expenseRowTexts[i].g(0.8f);
        }

        // set totals
        revenueText.a("REVENUE: $ " + totalRevenue + " K");
        revenueText.h(0);
        revenueText.g(0.9f);

        expenseText.a("EXPENSE: $ " + totalExpenses + " K");
        expenseText.h(0);
        expenseText.g(0.9f);

        resultText.a("RESULT: $ " + netResult + " K");
        resultText.h(0);
        resultText.g(0.9f);

        // dayEndCash is 0 when dayIndex is the current day, because refreshData sets it only for
        // past days.
        dayStartText.a("DAY START: $ " + dayStartCash + " K");
        dayStartText.h(0);
        dayStartText.g(0.75f);

        dayEndText.a("DAY END: $ " + dayEndCash + " K");
        dayEndText.h(0);
        dayEndText.g(0.75f);
    }

    @Override
    protected void resetToLatestDay() {
        // onShow calls this before refreshTexts, so every showing starts on the current day.
        dayIndex = context.gameState.station.balance.day;
    }
}
