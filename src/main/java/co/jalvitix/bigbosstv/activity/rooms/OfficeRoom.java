/*
 * Runs the office as a small state machine with a home state and three detail states: programming,
 * financial report and audience report. Taps on the home widgets reach onActionTriggered, which
 * starts a transition out of HOME. The fade callbacks then hide the widgets of the state being
 * left and show those of the state being entered. Each report has two screens, and showBlocks
 * decides which one appears. Back presses lead from a report to HOME.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.activity.finance.daily.AudienceReportScreen;
import co.jalvitix.bigbosstv.activity.finance.daily.AudienceView;
import co.jalvitix.bigbosstv.activity.finance.daily.DailyFinancesScreen;
import co.jalvitix.bigbosstv.activity.finance.daily.FinancesReportScreen;
import co.jalvitix.bigbosstv.activity.office.programming.OfficeProgrammingScene;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ActionButton;
import co.jalvitix.bigbosstv.widget.ToggleButton;
import co.jalvitix.bigbosstv.widget.Widget;

public class OfficeRoom extends RoomScene implements ActionListener {

    //selects which of the two views of a report is shown
    public boolean showBlocks = true;

    //main level items with action button.
    private ToggleButton financialPanel;
    private ToggleButton audiencePanel;
    private final ActionButton programmingPanel;

    //sub level blackboard + underlying screen
    public final OfficeProgrammingScene blackboard;
    private final FinancesReportScreen financialReport;
    private final DailyFinancesScreen financialReportAlt;

    private final AudienceView audienceReport;
    private final AudienceReportScreen audienceReportAlt;

    public OfficeRoom(String roomId, BossMainActivity activity)
    {
        super(activity, roomId, ScreenType.ROOM, RoomType.OFFICE);

        // Its event is routed to onActionTriggered, which fades from HOME into the financial
        // report state.
        financialPanel = new ToggleButton(activity, 132, 203, true, "FINANCIAL", UiEvent.OFFICE_REPORTS_OPEN_FINANCIAL_PANEL, this, this);
        addWidget(financialPanel);

        audiencePanel = new ToggleButton(activity, 132, 303, true, "AUDIENCE", UiEvent.OFFICE_REPORTS_OPEN_AUDIENCE_PANEL, this, this);
        addWidget(audiencePanel);

        programmingPanel = new ActionButton(activity, 440, 110, 220, 160, null, UiEvent.OFFICE_OPEN_PROGRAMMING_PANEL, this);
        addWidget(programmingPanel);
        // Fully transparent, so it is only a tap area; the fade callbacks hide and show it
        // together with the two home toggle buttons.
        programmingPanel.setAlpha(0.0f);

        blackboard = new OfficeProgrammingScene(activity, this);
        addWidget(blackboard);

        financialReport = new FinancesReportScreen(activity, this);
        addWidget(financialReport);

        financialReportAlt = new DailyFinancesScreen(activity, this);
        addWidget(financialReportAlt);

        audienceReport = new AudienceView(activity, this);
        addWidget(audienceReport);

        audienceReportAlt = new AudienceReportScreen(activity, this);
        addWidget(audienceReportAlt);
    }

    @Override
    public void onEnter()
    {
        super.onEnter();
        // All five sub-screens are hidden on entry, so visibility left over from an earlier visit
        // cannot carry into the home state that follows.
        blackboard.setVisible(false);
        financialReport.setVisible(false);
        financialReportAlt.setVisible(false);
        audienceReport.setVisible(false);
        audienceReportAlt.setVisible(false);
        // Passes null as the state to leave, where every other call names a state. The fade into
        // HOME then shows the home widgets through onFadeInStart.
        transitionTo(null, 100L, ShopScreenState.HOME, 400L);
    }

    @Override
    public void onActionTriggered(UiEvent actionId, Widget source) {
        // Each handled event leaves HOME, because these widgets are shown only in that state. Any
        // other event is ignored.
        switch(actionId) {
            case OFFICE_OPEN_PROGRAMMING_PANEL:
                transitionTo(ShopScreenState.HOME, 400L, ShopScreenState.OFFICE_SHOW_PROGRAMMING, 400L);
                break;
            case OFFICE_REPORTS_OPEN_FINANCIAL_PANEL:
                transitionTo(ShopScreenState.HOME, 400L, ShopScreenState.OFFICE_SHOW_REPORT_FINANCIAL, 400L);
                break;
            case OFFICE_REPORTS_OPEN_AUDIENCE_PANEL:
                transitionTo(ShopScreenState.HOME, 400L, ShopScreenState.OFFICE_SHOW_REPORT_AUDIENCE, 400L);
                break;
        }
    }

    @Override
    protected void onFadeOutStart(ShopScreenState prev, float startAlpha) {
        // Both report screens are hidden whatever showBlocks is, since either one may be the
        // screen currently visible.
        switch(prev) {
            case HOME:
                programmingPanel.hide();
                financialPanel.setVisible(false);
                audiencePanel.setVisible(false);
                break;
            case OFFICE_SHOW_PROGRAMMING:
                blackboard.setVisible(false);
                break;
            case OFFICE_SHOW_REPORT_FINANCIAL:
                financialReport.setVisible(false);
                financialReportAlt.setVisible(false);
                break;
            case OFFICE_SHOW_REPORT_AUDIENCE:
                audienceReport.setVisible(false);
                audienceReportAlt.setVisible(false);
                break;
        }
    }

    @Override
    protected void onFadeInStart(ShopScreenState next, float startAlpha) {
        switch(next) {
            case HOME:
                programmingPanel.show();
                financialPanel.setVisible(true);
                audiencePanel.setVisible(true);
                break;
            case OFFICE_SHOW_PROGRAMMING:
                // reset is called before every fade into programming, not only the first one.
                blackboard.reset();
                blackboard.setVisible(true);
                break;
            case OFFICE_SHOW_REPORT_FINANCIAL:
                // Only one screen of the pair is shown. For example, with showBlocks false,
                // financialReportAlt fades in, and financialReport stays hidden from its earlier
                // fade-out.
                if(showBlocks) financialReport.setVisible(true);
                else financialReportAlt.setVisible(true);
                break;
            case OFFICE_SHOW_REPORT_AUDIENCE:
                if(showBlocks) audienceReport.setVisible(true);
                else audienceReportAlt.setVisible(true);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        switch(currentPanel) {
            case HOME:
                return super.onBackPressed();
            case OFFICE_SHOW_PROGRAMMING:
                // Both the closing and the returned consumed flag are left to the blackboard.
                return blackboard.closeProgrammingScreen();
            case OFFICE_SHOW_REPORT_FINANCIAL: //fallthrough
            case OFFICE_SHOW_REPORT_AUDIENCE:
                // Both report states return to HOME the same way, fading the current state out
                // first, and the press is always consumed.
                transitionTo(currentPanel, 400L, ShopScreenState.HOME, 400L);
                return true;
            default:
                Log.d(this.getClass().getName(), "onBackPressed - unknown state: " + previousPanel);
                return super.onBackPressed();
        }
    }

    @Override
    public boolean isAvailable() {

        // True while any of the five sub-screens is active; the home buttons are not counted.
        return blackboard.isActive() || audienceReport.isActive() || audienceReportAlt.isActive()
                || financialReport.isActive() || financialReportAlt.isActive();
    }

    public void resetHud()
    {
        // Applies a changed showBlocks to the report on screen, so exactly one of its pair is
        // visible. In HOME or programming nothing changes.
        if(currentPanel == ShopScreenState.OFFICE_SHOW_REPORT_AUDIENCE) {
            audienceReport.setVisible(showBlocks);
            audienceReportAlt.setVisible(!showBlocks);
        } else if(currentPanel == ShopScreenState.OFFICE_SHOW_REPORT_FINANCIAL) {
            financialReport.setVisible(showBlocks);
            financialReportAlt.setVisible(!showBlocks);
        }
    }


}
