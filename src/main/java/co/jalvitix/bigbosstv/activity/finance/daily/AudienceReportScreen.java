/*
 * Shows the audience figures for one selected day for three companies: the station's active
 * channel, the company returned by findProgram(true) and the one returned by findProgram(false).
 * buildContent creates the row and column elements once. refreshContent then fills them from the
 * station for dayIndex. resetSelection sets dayIndex to the latest day, and the up and down
 * navigation events move it within 0 to station.balance.day. Each row shows the change from the
 * previous day's record. Each column shows that day's total score record and goal result
 * percentage.
 */
package co.jalvitix.bigbosstv.activity.finance.daily;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.TvStation;

import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

/**
 * Overview of the audiences for each day
 */
public class AudienceReportScreen extends ScheduleBaseView {

  /**
   * Selected day, zero-based. The navigation handler keeps it between 0 and station.balance.day,
   * and it is shown to the user as dayIndex + 1.
   */
  private int dayIndex;

  private b_2 dayTitle;

  private b_2[] totalScoreLabels;
  private b_2[] bestAudienceLabels;
  private b_2[] percentLabels;

  private a_2[] firstDividers;
  private a_2[] secondDividers;

  /**
   * One entry per row: index 0 is the active channel, and 1 and 2 are the companies found by
   * findProgram(true) and findProgram(false).
   */
  private e[] arrowIcons;
  private b_2[] deltaLabels;

  public AudienceReportScreen(BossMainActivity main, OfficeRoom parent) {
    super(main, parent, "DAILY AUDIENCES", false, new String[] { "SUMMARY",
        "DETAILED" }, 0);
  }

  @Override
  protected void buildContent() {
    // Row elements are created before the column elements. Both loops index entries 0 to 2 of
    // rowSprites and columnPanels.
    buildListPanel();
    buildColumns();
  }

  private void buildListPanel() {
    arrowIcons = new e[3];
    deltaLabels = new b_2[3];
    for (int i = 0; i < 3; i++) {
      arrowIcons[i] = new e(5, 11, 23, 23, TextureManager.hudScoreChangedReloadIcon, context.q());
      rowSprites[i].d(arrowIcons[i]);

      deltaLabels[i] =
          new b_2(28, 7, TextureManager.smallFont, "+1", 10, context.q());
      rowSprites[i].d(deltaLabels[i]);
    }
  }

  private void buildColumns() {
    dayTitle =
        new b_2(0, 0, TextureManager.smallFont, "       ", 15,
            context.q());
    dayTitle.b(0xFFFFFFFF);
    listSlot.d(dayTitle);

    totalScoreLabels = new b_2[3];
    bestAudienceLabels = new b_2[3];
    percentLabels = new b_2[3];
    firstDividers = new a_2[3];
    secondDividers = new a_2[3];

    // Each column is split into three bands at y 0, 28 and 56. A divider is placed at the top of
    // the second and third bands.
    for (int i = 0; i < 3; i++) {

      // top
      float textStart = 5f;
      float paddingTop = 0f;
      totalScoreLabels[i] =
          new b_2(textStart, paddingTop, TextureManager.smallFont, "       ",
              0x28, context.q());
      columnPanels[i].d(totalScoreLabels[i]);

      // middle
      paddingTop = 28f;
      firstDividers[i] =
          new a_2(0, paddingTop, columnPanels[i].L(), 2, context.q());
      firstDividers[i].b(0xFFBAAD9A);
      columnPanels[i].d(firstDividers[i]);

      bestAudienceLabels[i] =
          new b_2(textStart, paddingTop, TextureManager.smallFont, "       ",
              0x28, context.q());
      columnPanels[i].d(bestAudienceLabels[i]);

      // bottom
      paddingTop = 56f;
      secondDividers[i] =
          new a_2(0, paddingTop, columnPanels[i].L(), 2, context.q());
      secondDividers[i].b(0xFFBAAD9A);
      columnPanels[i].d(secondDividers[i]);

      percentLabels[i] =
          new b_2(textStart, paddingTop, TextureManager.smallFont, "       ",
              0x28, context.q());
      columnPanels[i].d(percentLabels[i]);
    }
  }

  @Override
  protected void refreshContent() {

    // Nothing is refreshed until a station exists and has finished its setup, so the labels keep
    // their previous text.
    if (context.gameState.station == null || context.gameState.station.pendingSetup)
      return;

    TvStation st = context.gameState.station;

    // The up bar is shown only when an earlier day exists, and the down bar only while dayIndex is
    // before the current day. These are the same bounds onActionTriggered enforces.
    upperListBar.a_(dayIndex > 0);
    lowerListBar.a_(dayIndex < st.balance.day);

    Company activeCompany = st.getActiveChannel();
    Company morningCompany = findProgram(true);
    Company eveningCompany = findProgram(false);

    // refresh texts
    dayTitle.a("DAY\n#" + (dayIndex + 1));
    dayTitle.a_((listSlot.L() - dayTitle.L() - 1) / 2,
        (listSlot.M() - dayTitle.M()) / 2);
    dayTitle.g(0.8f);

    for (int i = 0; i < 3; i++) {
      Company company;
      if (i == 0)
        company = activeCompany;
      else if (i == 1)
        company = morningCompany;
      else
        company = eveningCompany;

      // collect data
      int totalAudience, delta;
      // Records are read by day index. A day with no record yet shows a score of 0 and a delta of
      // 0.
      if (company.records.size() > dayIndex) {
        totalAudience = (Integer) company.records.get(dayIndex);
        // Day 0 is compared against a base of 100. A first record of 130 gives a delta of +30, and
        // one of 90 gives -10.
        int previousAudience = 100;
        if (dayIndex > 0)
          previousAudience = (Integer) company.records.get(dayIndex - 1);
        delta = totalAudience - previousAudience;
      } else {
        delta = totalAudience = 0;
      }

      int percent = 0;
      if (company.goalResults.size() > dayIndex)
        percent = (Integer) company.goalResults.get(dayIndex);

      // set label text
      String total = "TOTAL SCORE: " + totalAudience;
      String best = "BEST AUDIENCE:";
      String percentConst = percent + " %";
      String deltaText = "-";

      // A zero delta shows "-". A negative delta already carries its minus sign from the
      // integer-to-string conversion, so -12 becomes "-12".
      if (delta > 0)
        deltaText = "+" + delta;
      else if (delta < 0)
        deltaText = "" + delta;

      // set the texts
      totalScoreLabels[i].a(total);
      bestAudienceLabels[i].a(best);
      percentLabels[i].a(percentConst);

      totalScoreLabels[i].h(0);
      bestAudienceLabels[i].h(0);
      percentLabels[i].h(0);

      totalScoreLabels[i].g(0.7f);
      bestAudienceLabels[i].g(0.7f);
      percentLabels[i].g(0.7f);

      deltaLabels[i].a(deltaText);
      // The value passed is 28 plus half of what remains after subtracting the label's L() and 28
      // from the row's L(). For a row L() of 200 and a label L() of 40, that is 28 + 66 = 94.
      deltaLabels[i].d(28
          + (rowSprites[i].L() - deltaLabels[i].L() - 28) / 2);
      deltaLabels[i].g(0.85f);
    }

  }

  @Override
  protected void resetSelection() {
    // Every reset jumps to the station balance's latest day.
    dayIndex = context.gameState.station.balance.day;
  }

  @Override
  public void onActionTriggered(UiEvent action, Widget widget) {
    if (action == UiEvent.OFFICE_REPORTS_CHANGE_TAB) {

      // The first tab clears host.showBlocks and any other tab sets it. resetHud is called after
      // the flag changes in both branches.
      if (widget == tabButtons[0]) {
        host.showBlocks = false;
        host.resetHud();
      } else {
        host.showBlocks = true;
        host.resetHud();
      }
    } else if (action == UiEvent.NAVIGATE_UP) {
      if (dayIndex > 0)
        dayIndex--;

      // The content is refreshed even when dayIndex was already at its bound and did not move.
      refreshContent();
    } else if (action == UiEvent.NAVIGATE_DOWN) {
      if (dayIndex < context.gameState.station.balance.day)
        dayIndex++;

      refreshContent();
    }
  }
}
