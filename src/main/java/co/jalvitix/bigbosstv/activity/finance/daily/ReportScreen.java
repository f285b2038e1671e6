/*
 * Shared base for the daily report screens. The constructor builds a fixed 720-wide frame: a
 * header with a title, left and right navigation bars, a content panel with tab buttons, and a
 * list area with top and bottom bars. It then calls the subclass's buildViews. onShow runs
 * resetToLatestDay and then refreshTexts. refreshData turns the active channel's cash entries for
 * dayIndex into per-category sums in thousands, totals and day start and end cash, which
 * subclasses read from protected fields.
 */
package co.jalvitix.bigbosstv.activity.finance.daily;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.data.model.CashEntry;
import co.jalvitix.bigbosstv.data.model.Company;

import java.util.List;

import org.andengine.c.b.a_2;
import org.andengine.c.f.b_2;

public abstract class ReportScreen extends BaseScene {

  protected final OfficeRoom parent;

  /**
   * Whether the left and right navigation bars are enabled. It is applied once in the constructor.
   */
  final private boolean navVisible;
  /**
   * Whether the list's top and bottom bars are enabled. initListControls reads it, so it must be
   * assigned before that call.
   */
  private boolean barsVisible;

  /**
   * The day shown by the report, zero-based. It indexes the company's cash entries and history,
   * and subclasses move it.
   */
  protected int dayIndex;

  // Day cash variables
  protected int adIncome;
  protected int contestIncome;
  protected int salesIncome;
  protected int loanIncome;

  protected int newsExpense;
  protected int antennaExpense;
  protected int movieExpense;
  protected int otherExpense;

  /**
   * Totals derived from the category sums in refreshData.
   */
  protected int totalRevenue;
  protected int totalExpenses;
  protected int netResult;

  /**
   * Cash at the start and end of dayIndex, in thousands.
   */
  protected int dayStartCash;
  protected int dayEndCash;

  // background and main title
  private final String[] tabNames;
  private final int selectedTab;

  final private a_2 background;
  final private a_2 header;
  final private b_2 titleLabel;

  protected final a_2 leftNav;
  final private ArrowButton leftButton;

  protected final a_2 rightNav;
  final private ArrowButton rightButton;

  protected final a_2 contentPanel;
  protected final TextButton[] tabButtons;

  // list stuff
  private ArrowButton upButton;
  private ArrowButton downButton;
  protected a_2 listArea;
  protected a_2 topBar;
  protected a_2 bottomBar;

  public ReportScreen(BossMainActivity context, OfficeRoom parent,
      String screenTitle, boolean navVisible, boolean barsVisible,
      String[] tabs, int selectedTab) {
    super(context, 0, 0, 720, 386, parent, null, true);

    this.parent = parent;
    this.navVisible = navVisible;
    this.barsVisible = barsVisible;
    this.tabNames = tabs;
    this.selectedTab = selectedTab;

    // background rectangle
    background = new a_2(0, 64, 720, 386, context.q());
    background.b(0xF2F5EDE3);
    d(background);

    // header
    header = new a_2(0, 64, 720, 64, context.q());
    header.b(0xFFCEBFAC);
    d(header);

    // header title
    titleLabel =
        new b_2(header.L() / 2, 16, TextureManager.smallFont,
            screenTitle, 0x46, context.q());
    titleLabel.b(0xFFF5ECE3);
    header.d(titleLabel);

    // setTitle uses header and titleLabel, so both must be assigned before this call.
    setTitle(screenTitle);

    // left and right navigation bars
    leftNav = new a_2(0, 0, 132, header.M(), context.q());
    leftNav.b(0xFFBBAE9B);
    header.d(leftNav);

    leftButton =
        new ArrowButton(context, 0, 0, 38, 38, UiEvent.NAVIGATE_LEFT,
            TextureManager.hudButtonArrowUp, this, this);
    leftButton.j(leftNav.L());
    leftButton.k(leftNav.M());
    leftButton.a_(45, 14);
    // Both side buttons use the hudButtonArrowUp texture and differ only in the value passed to
    // icon.f: 270 on the left, 90 on the right.
    leftButton.icon.f(270);
    leftNav.d(leftButton);

    rightNav = new a_2(588, 0, 132, header.M(), context.q());
    rightNav.b(0xFFBBAE9B);
    header.d(rightNav);

    rightButton =
        new ArrowButton(context, 0, 0, 38, 38, UiEvent.NAVIGATE_RIGHT,
            TextureManager.hudButtonArrowUp, this, this);
    rightButton.j(rightNav.L());
    rightButton.k(rightNav.M());
    rightButton.a_(45, 14);
    rightButton.icon.f(90);
    rightNav.d(rightButton);

    // main panel for the tabs
    contentPanel = new a_2(17, 163, 688, 216, context.q());
    contentPanel.b(0xFFCEBFAC);
    d(contentPanel);

    // tab buttons
    float buttonWidth = 120;
    float buttonHeight = 30;

    // Tabs are placed right to left from currentX = contentPanel.t() + contentPanel.L(). Each
    // button sits buttonWidth left of the previous one, so tabs[0] gets the largest x.
    float leftXTab = contentPanel.t();
    float currentX = leftXTab + contentPanel.L();
    float topYTab = contentPanel.u() - buttonHeight;

    tabButtons = new TextButton[tabs.length];
    for (int i = 0; i < tabs.length; i++) {
      tabButtons[i] =
          new TextButton(context, currentX - buttonWidth, topYTab,
              buttonWidth, buttonHeight,
              UiEvent.OFFICE_REPORTS_CHANGE_TAB, this, this, tabs[i],
              0xFFFFFFFF, 0xFF000000, 1);
      d(tabButtons[i]);

      // The selected tab gets the content panel's own colour, 0xFFCEBFAC. The others get the
      // navigation bar colour.
      if (i == this.selectedTab)
        tabButtons[i].b(0xFFCEBFAC);
      else
        tabButtons[i].b(0xFFBBAE9B);

      currentX -= buttonWidth;
    }

    // enable/disable the side bars
    leftNav.a_(navVisible);
    rightNav.a_(navVisible);

    // list stuff
    initListControls();

    // buildViews runs inside this constructor, before the subclass's field initializers and
    // constructor body. A subclass field declared with an initializer would be reset after
    // buildViews assigns it.
    buildViews();
  }

  private void initListControls() {
    // general view
    listArea = new a_2(5, 5, contentPanel.L() - 10, contentPanel.M() - 10, context.q());
    listArea.b(0xFFFFFFFF);
    contentPanel.d(listArea);

    // upper list bar
    topBar =
        new a_2(4, 4, listArea.L() - 8f, 28f, context.q());
    topBar.b(0xFFBBAE9B);
    listArea.d(topBar);

    upButton =
        new ArrowButton(context, 0, 0, 22, 22, UiEvent.NAVIGATE_UP, TextureManager.hudButtonArrowUp, this, this);
    upButton.j(topBar.L());
    upButton.k(topBar.M());
    upButton.icon.a_((topBar.L() - 22f) / 2, 3f);
    topBar.d(upButton);

    // lower list bar
    float mainHeight = listArea.M() - 4f;
    float listBarHeight = 28f;

    // The bottom bar's y is listArea.M() - 4 - 28, so it ends 4 above listArea's bottom, mirroring
    // the top bar's offset of 4.
    bottomBar =
        new a_2(4, mainHeight - listBarHeight, listArea.L() - 8f,
            listBarHeight, context.q());
    bottomBar.b(0xFFBBAE9B);
    listArea.d(bottomBar);

    downButton =
        new ArrowButton(context, 0, 0, 22, 22, UiEvent.NAVIGATE_DOWN, TextureManager.hudButtonArrowUp, this, this);
    downButton.j(bottomBar.L());
    downButton.k(bottomBar.M());
    downButton.icon.d(true);
    downButton.icon.a_((bottomBar.L() - 22f) / 2, 3f);
    bottomBar.d(downButton);

    // view for the list items
    float listViewSlotHeight =
        bottomBar.u() - 4f - (topBar.u() + topBar.M() + 4f);

    // enable/disable the bars
    topBar.a_(barsVisible);
    bottomBar.a_(barsVisible);
  }

  @Override
  public void onShow() {
    // The day is reset before the texts are refreshed, so each showing displays the latest day.
    resetToLatestDay();
    refreshTexts();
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
   * After the text changes, titleLabel.d gets half of the header's L() minus the label's new L().
   */
  protected void setTitle(String text) {
    titleLabel.a(text);
    titleLabel.d((header.L() - titleLabel.L()) / 2);
    titleLabel.g(1.3f);
  }

  protected abstract void resetToLatestDay();

  protected void refreshData() {
    // reset the labels
    adIncome = contestIncome = salesIncome = loanIncome = newsExpense =
        antennaExpense = movieExpense = otherExpense = 0;

    // get the cash entries of the active company
    Company company = context.gameState.station.getActiveChannel();
    // Only the active channel's entries are summed.
    List<CashEntry> dayCash = company.getCashEntriesOf(dayIndex);

    // populate the labels
    for (CashEntry c : dayCash) {
      // Integer division truncates each entry separately. Two entries of 1500 add up to 1 + 1 = 2,
      // not 3, and -1500 becomes -1.
      int amount = c.amount / 1000;

      // Entry types that are not listed fall through to default and are left out of every sum.
      switch (c.cashType) {
        case EXPENSE_LOAN_INTEREST:
          otherExpense += amount;
          break;
        case EXPENSE_LOAN_PAID:
          otherExpense += amount;
          break;
        case INCOME_NEW_LOAN_TAKEN:
          loanIncome += amount;
          break;
        case EXPENSE_NEWS_CONNECTION:
          newsExpense += amount;
          break;
        case EXPENSE_BUY_NEWS:
          newsExpense += amount;
          break;
        case EXPENSE_AD_PENALTY:
          otherExpense += amount;
          break;
        case EXPENSE_BUY_ANTENNA:
          antennaExpense += amount;
          break;
        case INCOME_SELL_ANTENNA:
          salesIncome += amount;
          break;
        case INCOME_SELL_MOVIE:
          salesIncome += amount;
          break;
        case EXPENSE_ROOM_RENT:
          otherExpense += amount;
          break;
        case EXPENSE_ANTENNA_MAINTENANCE:
          antennaExpense += amount;
          break;
        case INCOME_CONTEST_PRIZE:
          contestIncome += amount;
          break;
        case INCOME_AD_COMPLETED_PAY:
          adIncome += amount;
          break;
        case EXPENSE_BUY_MOVIE_PRICE:
          movieExpense += amount;
          break;
        default:
          break;
      }
    }

    // calculate totals
    totalRevenue = adIncome + contestIncome + loanIncome + salesIncome;
    totalExpenses =
        antennaExpense + newsExpense + otherExpense + movieExpense;
    // netResult adds the two totals. Revenue 50 with expenses of -30 gives 20, while expenses of
    // 30 would give 80.
    netResult = totalRevenue + totalExpenses;

    // calculate start and end day cash
    dayStartCash = dayEndCash = 0;
    // For a past day, the end cash is that day's history entry. The start cash is the previous
    // day's entry, or for day 0 the end cash minus netResult: history[0] of 250000 and a netResult
    // of 20 give an end of 250 and a start of 230.
    if (dayIndex < context.gameState.station.balance.day) {
      dayEndCash = (Integer) company.history.get(dayIndex) / 1000;
      if (dayIndex > 0)
        dayStartCash = (Integer) company.history.get(dayIndex - 1) / 1000;
      else
        dayStartCash = dayEndCash - netResult;
    } else {
      // For the current day, the end cash stays 0. Day 0 starts from company.getCash() / 1000
      // minus netResult.
      if (dayIndex > 0)
        dayStartCash = (Integer) company.history.get(dayIndex - 1) / 1000;
      else
        dayStartCash = company.getCash() / 1000 - netResult;
    }
  }

  protected abstract void buildViews();

  protected abstract void refreshTexts();
}
