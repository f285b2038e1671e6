/*
 * Shows the ad contracts offered at the AD_SHOP one at a time in a swipeable carousel, whose
 * ticket card and pay and fail boxes refreshContract fills in from the contract at currentIndex.
 * ContractSwipeArea passes touches to scrollDetector, whose callbacks below add up the drag, move
 * the carousel and call snapCarousel. snapCarousel then either starts a slide or snaps back. A
 * slide runs an m that ends in PrevAnimationListener or NextAnimationListener, which step the
 * index and refresh, and their settled listeners clear scrolling. The CONTRACT button posts a
 * confirmation dialog to the UI thread, and confirming calls buyContract, which queues
 * ADSHOP_SIGN_AD_CONTRACT with BuyContractCallback.
 */
package co.jalvitix.bigbosstv.activity.rooms.adshop;

import android.app.AlertDialog;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.AdShopScene;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.market.AdContract;

import java.util.List;

import org.andengine.c.a.m;
import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.andengine.input.a.b.b;

public class AdContractScreen extends BaseScene implements org.andengine.input.a.b.c  {
  final AdShopScene room;
  
  /**
   * Raw list that refreshContract assigns, with each element cast to AdContract when read. It
   * stays null until the first refresh, which currentContract and slideCarousel check for.
   */
  List contracts;
  /**
   * Index into contracts. onShow resets it to 0, and the animation listeners wrap it at both ends.
   */
  int currentIndex = 0;

  private final a_2 panel;
  private final a_2 header;
  private final b_2 titleText;
  
  private final a_2 contractsPanel;
  //left arrow
  private final a_2 leftArrowBg;
  private final ArrowButton leftArrow;
  
  final e carousel;
  private final b_2 carouselTitle;
  
  private final a_2 ticketCard;
  private b_2 exhibitsText;
  private b_2 daysText;
  private b_2 viewersLabel;
  private b_2 viewersText;
  private final a_2 ticketTop;
  private final b_2 ticketName;
  private final a_2 ticketBottom;
  private final e cornerTopLeft;
  private final e cornerTopRight;
  private final e cornerBottomLeft;
  private final e cornerBottomRight;
  
  //right arrow
  private final a_2 rightArrowBg;
  private final ArrowButton rightArrow; 
  
  private final a_2 payPanel;
  private final a_2 payButtonBg;
  private b_2 payLabel;
  private b_2 payAmount;
  private e payIcon;
  
  private final a_2 failPanel;
  private b_2 failLabel;
  private b_2 failAmount;
  private e failIcon;

  private final a_2 buyPanel;
  private TextButton buyButton;

  /**
   * Built by ShowConfirmDialog the first time it is needed and reused after that; only its message
   * is rewritten for each contract.
   */
  protected AlertDialog.Builder dialog;
  
  /**
   * Receives touches from ContractSwipeArea and gets this screen as its listener, so the callbacks
   * a, b and c below receive its pointer deltas.
   */
  final org.andengine.input.a.b.d scrollDetector;
  /**
   * True from a start or move callback until the end callback or resetTouch. ContractSwipeArea
   * reads it to decide whether to force a snap.
   */
  boolean touching;  
  private long touchDownTime;
  private float dragDistanceX;
  private float dragDistanceY;
  /**
   * Time of the last accepted slide; slideCarousel ignores requests that arrive within 50 ms of
   * it.
   */
  private long lastScrollTime = 0;
  /**
   * Set when a slide starts and cleared by NextSettledListener or PrevSettledListener. While it is
   * set, dragCarousel and snapCarousel do nothing.
   */
  boolean scrolling = false;
  
  public AdContractScreen(BossMainActivity activity, AdShopScene room) {
    super(activity, 0, 0, 720, 386, room, null, true);
    this.room = room;

    this.panel =  new a_2(0, 64, 720, 386, super.gameContext.q());
    panel.b(0xF2F5EDE3);
    d(panel);

    this.header = new a_2(0, 64, 720, 64, super.gameContext.q());
    header.b(0xFFCEBFAC);
    d(header);
    
    this.titleText = new b_2(header.L() / 2, 16,
        TextureManager.smallFont, "AVAILABLE AD CONTRACTS", 70, super.gameContext.q());
    titleText.b(0xFFF5ECE3);
    header.d(titleText);
    
    setTitle("AVAILABLE AD CONTRACTS");
    
    // Positioned 5 past the sum of header.u() and header.M().
    this.contractsPanel = new a_2(5, header.u() 
        + header.M() + 5, 710, 244, super.gameContext.q());
    contractsPanel.b(0xFFCEBFAC);
    d(contractsPanel);

    this.leftArrowBg = new a_2(4, 4, 30, contractsPanel.M() - 8, super.gameContext.q());
    leftArrowBg.b(0xFF7B6B52);
    contractsPanel.d(leftArrowBg);
    
    this.leftArrow = new ArrowButton(super.gameContext, 0, 0, 25, 25,
        UiEvent.NAVIGATE_LEFT, TextureManager.hudButtonArrowUp, this, this);
    leftArrow.attachTo(leftArrowBg);
    leftArrow.arrow.f(270);

    leftArrowBg.d(leftArrow);
    
    // The swipe area routes its own touches into scrollDetector. It is also passed to the scene
    // manager's scene through a(...).
    this.carousel = new ContractSwipeArea(this, 50, 10, 407, 224, 
        TextureManager.tapeEmpty, super.gameContext.q());
    contractsPanel.d(carousel);
    activity.sceneManager.scene.a((org.andengine.c.c.d) carousel);
    
    this.scrollDetector = new org.andengine.input.a.b.d(this);
    scrollDetector.a(true);
    
    // Blank placeholder text; refreshContract replaces it, as it does the other sample strings set
    // below.
    this.carouselTitle = new b_2(0, 27, TextureManager.largeFont,
        "        ", 60, super.gameContext.q());
    this.carouselTitle.b(0xFF80CDDD);
    carousel.d(carouselTitle);
    
    //ticket
    this.ticketCard = new a_2(104, 71, 199, 104, super.gameContext.q());
    ticketCard.b(0xFFFFFFFF);
    carousel.d(ticketCard);
    
    //exhibits
    this.exhibitsText = new b_2(0, 40, TextureManager.smallFont,
        "3 exhibits in", 25, super.gameContext.q());
    exhibitsText.g(0.8f);
    exhibitsText.b(0xFF80CDDD);
    ticketCard.d(exhibitsText);
    
    this.daysText = new b_2(0, 62, TextureManager.smallFont, "5 days", 20, super.gameContext.q());
    daysText.b(0xFF80CDDD);
    ticketCard.d(daysText);
    
    //viewers
    this.viewersLabel = new b_2(0, 40, TextureManager.smallFont,
        "Viewers", 20, super.gameContext.q());
    viewersLabel.g(0.8f);
    viewersLabel.b(0xFF80CDDD);
    ticketCard.d(viewersLabel);
    
    this.viewersText = new b_2(0, 62, TextureManager.smallFont,
        "120k", 20, super.gameContext.q());
    viewersText.b(0xFF80CDDD);
    ticketCard.d(viewersText);
    
    this.ticketTop = new a_2(0, 0, ticketCard.L(), 39, super.gameContext.q());
    ticketTop.b(0xFF80CDDD);
    ticketCard.d(ticketTop);
    
    this.ticketName = new b_2(0, 0, TextureManager.smallFont,
        "        ", 100, super.gameContext.q());
    this.ticketName.g(0.7f);
    this.ticketName.c(-6);
    
    ticketName.b(0xFFFFFFFF);
    ticketTop.d(ticketName);
    
    this.ticketBottom = new a_2(0, ticketCard.M() - 6,
        ticketCard.L(), 6, super.gameContext.q());
    ticketBottom.b(0xFF80CDDD);
    ticketCard.d(ticketBottom);
    
    this.cornerTopLeft = new e(-1, -1, 5, 5,
        TextureManager.hudBlackTopLeftRoundedCorner, super.gameContext.q());
    ticketTop.d(cornerTopLeft);
    
    // All four corners reuse one texture; three of them get f(90), f(270) or f(180) and the
    // top-left gets none.
    this.cornerTopRight = new e(ticketTop.L() - 4, -1, 5, 5,
        TextureManager.hudBlackTopLeftRoundedCorner, super.gameContext.q());
    cornerTopRight.f(90);
    ticketTop.d(cornerTopRight);
    
    this.cornerBottomLeft = new e(-1,
        ticketBottom.M() - 4, 5, 5,
        TextureManager.hudBlackTopLeftRoundedCorner, super.gameContext.q());
    cornerBottomLeft.f(270);
    ticketBottom.d(cornerBottomLeft);
    
    this.cornerBottomRight = new e(ticketBottom.L() - 4,
        ticketBottom.M() - 4, 5, 5,
        TextureManager.hudBlackTopLeftRoundedCorner, super.gameContext.q());
    cornerBottomRight.f(180);
    ticketBottom.d(cornerBottomRight);
    
    //right arrow
    this.rightArrowBg = new a_2(contractsPanel.L() - 34, 4, 30, contractsPanel.M() - 8, super.gameContext.q());
    rightArrowBg.b(0xFF7B6B52);
    contractsPanel.d(rightArrowBg);
    
    this.rightArrow = new ArrowButton(super.gameContext, 0, 0, 25, 25,
        UiEvent.NAVIGATE_RIGHT, TextureManager.hudButtonArrowUp, this, this);
    rightArrow.attachTo(rightArrowBg);
    rightArrow.arrow.f(90);

    
    rightArrowBg.d(rightArrow);
    
    //pay / fail box
    this.payPanel = new a_2(485, 10, 175,
        contractsPanel.M() - 20, super.gameContext.q());
    payPanel.b(0xFFFFFFFF);
    contractsPanel.d(payPanel);
    
    //pay box
    this.payButtonBg = new a_2(4, 4, payPanel.L() - 8,
        80, super.gameContext.q());
    payButtonBg.b(0xFFBBAE9B);
    payPanel.d(payButtonBg);

    this.payLabel = new b_2(0, 10, TextureManager.smallFont,
        "PAY", 10, super.gameContext.q());
    this.payLabel.b(0xFF605340);
    payButtonBg.d(payLabel);
    
    this.payAmount = new b_2(0, 40, TextureManager.smallFont,
        "$ 155K", 10, super.gameContext.q());
    this.payAmount.b(0xFFFFFFFF);
    payButtonBg.d(payAmount);

    this.payIcon = new e(100, 20, 52, 52, TextureManager.hudThumbUp, super.gameContext.q());
    payButtonBg.d(payIcon);
    
    //fail box
    this.failPanel = new a_2(4, 88, payPanel.L() - 8,
        80, super.gameContext.q());
    failPanel.b(0xFFBBAE9B);
    payPanel.d(failPanel);

    this.failLabel = new b_2(0, 10, TextureManager.smallFont,
        "FAIL", 10, super.gameContext.q());
    this.failLabel.b(0xFF605340);
    failPanel.d(failLabel);
    
    this.failAmount = new b_2(0, 40, TextureManager.smallFont,
        "$ 155K", 10, super.gameContext.q());
    this.failAmount.b(0xFFFFFFFF);
    failPanel.d(failAmount);

    this.failIcon = new e(100, 20, 52, 52, TextureManager.hudThumbUp, super.gameContext.q());
    this.failIcon.d(true);
    failPanel.d(failIcon);
    
    //buy bar
    this.buyPanel = new a_2(4, payPanel.M() - 52, payPanel.L() - 8,
        48, super.gameContext.q());
    buyPanel.b(0xFF656565);
    payPanel.d(buyPanel);
    
    // Its event, ADROOM_BUY_CURRENT_TAPE, is handled in onActionTriggered by opening the
    // confirmation dialog.
    this.buyButton = new TextButton(super.gameContext, 0, 0,
        buyPanel.L(), buyPanel.M(), UiEvent.ADROOM_BUY_CURRENT_TAPE, this, this,
        "CONTRACT", 0xFFFFFFFF, 0xFF000000, 0.9f);
    buyPanel.d(buyButton);
  }

  /**
   * Picks the ticket colour from adId modulo 5. For example, adId 7 gives 7 % 5 = 2 and returns
   * 0xFFC6C400. A remainder of 0, and any negative remainder that Java gives for a negative id,
   * falls to the default 0xFF80CDDD.
   */
  private int pickColor(int tapeId) {
    switch (tapeId % 5) {
    case 1:
      return 0xFF7ABF6C;
    case 2:
      return 0xFFC6C400;
    case 3:
      return 0xFFC46100;
    case 4:
      return 0xFF9A477C;
    default:
      return 0xFF80CDDD;
    }
  }
  
  /**
   * Sets the header text, then offsets it through d by half of header.L() minus titleText.L().
   * That offset is computed before g(1.3f) is applied.
   */
  private void setTitle(String value) {
    titleText.a(value);
    titleText.d((header.L() - titleText.L()) / 2);
    titleText.g(1.3f);
  }
  
  /**
   * Judges the carousel's t() against the rest value 50. For example, with L() = 400 the limits
   * are 150 and -50: above 150 it slides with left false, below -50 it slides with left true, and
   * between them it snaps back only when reset is true. reset also clears the touch state. Nothing
   * happens while a slide is running.
   */
  void snapCarousel(boolean reset) {
    if (!scrolling) {
      if (carousel.t() > (50 + (carousel.L() / 4))) { 
        slideCarousel(false);
      } else if (carousel.t() < (50 - (carousel.L() / 4))) {
        slideCarousel(true);
      } else if (reset) {
        snapBack();
      }
      if (reset) resetTouch();
    }
  }

  /**
   * Accepts at most one call per 50 ms of System.currentTimeMillis. With an empty list it only
   * sets currentIndex to 0. Otherwise it sets scrolling and starts an m from the current t(): left
   * targets -L() - 300 and ends in PrevAnimationListener, while right targets 770 and ends in
   * NextAnimationListener.
   */
  private void slideCarousel(boolean left) {
    if (contracts == null) return;
    if (lastScrollTime + 50 <= System.currentTimeMillis()) {
      lastScrollTime = System.currentTimeMillis();
      if (contracts.size() == 0) {
        currentIndex = 0;
      } else {
        scrolling = true;
        if (left) {
          carousel.a(new m(0.3f, 
              carousel.t(), - carousel.L() - 300,
              new PrevAnimationListener(this)));
        } else {
          carousel.a(new m(0.3f, 
              carousel.t(), 770,
              new NextAnimationListener(this)));
        }
      }
    }
  }
  
  /**
   * Returns null when the list is not loaded, is empty, or the index is negative. Otherwise it
   * wraps the index, so index 5 with 3 contracts reads contracts.get(2).
   */
  final AdContract currentContract() {
    if (currentIndex < 0 || contracts == null || contracts.size() == 0) return null;
    return (AdContract) contracts.get(currentIndex % contracts.size());
  }
  
  /**
   * Android dialogs must be built and shown on the UI thread, so the work is posted through
   * runOnUiThread as a ShowConfirmDialog.
   */
  private void showConfirmDialog() {
    if (currentContract() == null) return;
    gameContext.runOnUiThread(new ShowConfirmDialog(this));
  }
  
  /**
   * Called from the dialog's Yes button. It returns without acting if there is no current contract
   * or the room data has no floor employee. Otherwise it queues ADSHOP_SIGN_AD_CONTRACT for
   * contract.adId with 0 as the last argument, and BuyContractCallback handles the result.
   */
  final void buyContract() {
    AdContract contract = currentContract();
    if (contract == null) return;

    Employee employee = room.getRoomData().floor;
    if (employee == null) return;

    gameContext.gameState.gameEvents.enqueueRoomAction(
        new BuyContractCallback(this),
        employee,
        ActionType.ADSHOP_SIGN_AD_CONTRACT,
        contract.adId,
        0);
  }
  
  /**
   * Offsets the carousel from the rest value 50 by half the accumulated horizontal drag. For
   * example, a drag of 120 gives d(110) and a drag of -120 gives d(-10).
   */
  private void dragCarousel() {
    if (scrolling) return;
    carousel.d(50 + dragDistanceX / 2);
  }

  /**
   * Clears the gesture state. It is called when a gesture ends in snapCarousel(true) and after
   * each slide completes, so the next gesture starts from zero.
   */
  final void resetTouch() {
    touchDownTime = 0;
    touching = false;
    dragDistanceX = 0;
    dragDistanceY = 0;
  }
  
  /**
   * Moves the carousel back to 50 with a 0.2f m and no listener, so scrolling is neither set nor
   * cleared here.
   */
  private void snapBack() {
    carousel.a(
        new m(0.2f, carousel.t(), 50));
  }
  
  /**
   * Every time the screen is shown it restarts at the first contract and reloads the list.
   */
  @Override
  public void onShow() {
    currentIndex = 0;
    refreshContract();
  }

  /**
   * Routes widget events: the CONTRACT button opens the confirmation, and each arrow asks
   * slideCarousel for a slide.
   */
  @Override
  public void onActionTriggered(UiEvent event, Widget from) {
    if (event == UiEvent.ADROOM_BUY_CURRENT_TAPE) {
      showConfirmDialog();
    }
    else if (event == UiEvent.NAVIGATE_LEFT) {
      slideCarousel(false);
    }
    else if (event == UiEvent.NAVIGATE_RIGHT) {
      slideCarousel(true);
    }
  }
  
  @Override
  public void onHide() {
  }
  
  @Override
  public void onResume() {
  }
  
  /**
   * Move callback. The first move with no touch in progress restarts the gesture with zeroed
   * distances and a new timestamp, and later moves add their deltas. The carousel then follows the
   * drag and may slide, but it never snaps back mid-gesture because reset is false.
   */
  @Override
  public void b(b pSurfaceScrollDetector,
      int pPointerID, float pDistanceX, float pDistanceY) {
    if (!touching) { 
      touching = true;
      touchDownTime = System.currentTimeMillis();
      dragDistanceX = 0;
      dragDistanceY = 0;
    } else {
      dragDistanceX += pDistanceX;
      dragDistanceY += pDistanceY;
    }
    dragCarousel();
    snapCarousel(false);
  }
  /**
   * End callback. It adds the final delta and clears touching, then calls snapCarousel(true), so a
   * drag short of either limit snaps back to 50 and the touch state resets.
   */
  @Override
  public void c(b pSurfaceScrollDetector,
      int pPointerID, float pDistanceX, float pDistanceY) {
    touching = false;
    dragDistanceX += pDistanceX;
    dragDistanceY += pDistanceY;
    dragCarousel();
    snapCarousel(true);
  }

  /**
   * Start callback. The distances are zeroed before dragCarousel runs, so the carousel is first
   * set back to 50.
   */
  @Override
  public void a(b pSurfaceScrollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
    touching = true;
    touchDownTime = System.currentTimeMillis();
    dragDistanceX = 0;
    dragDistanceY = 0;
    dragCarousel();
    snapCarousel(false);
  }

  @Override
  public void onPause() {
  }

  /**
   * Reloads contracts from spawnRules for AD_SHOP and redraws every field for the contract at
   * currentIndex, which it reads without wrapping. With an empty list it returns before touching
   * any widget, so the previously drawn contract stays on screen. Callers include onShow, both
   * animation listeners and BuyContractCallback.
   */
  public void refreshContract() {
    contracts = gameContext.gameState.spawnRules.adsAt(co.jalvitix.bigbosstv.model.ShopKind.AD_SHOP);
    if (contracts.size() == 0) return;
    
    AdContract currentContract = (AdContract) contracts.get(currentIndex);

    // One colour from pickColor tints the ticket bars, the carousel title and every ticket text,
    // so they always match.
    int color = pickColor(currentContract.adId);
    ticketBottom.b(color);
    ticketTop.b(color);

    carouselTitle.a(currentContract.info.companyName.toUpperCase());
    carouselTitle.b(color);
    carouselTitle.d((carousel.L() - carouselTitle.L()) / 2);

    // The description is wrapped by TextUtil.wrapText using ticketName's current a() value. The
    // result is then placed with a_ at half the difference between ticketTop's and ticketName's
    // L() and M().
    ticketName.a(TextUtil.wrapText(ticketName.a(),
        currentContract.info.description,
        264.2857f));
    ticketName.a_(
        (ticketTop.L() - ticketName.L()) / 2,
        (ticketTop.M() - ticketName.M()) / 2);

    exhibitsText.a(currentContract.info.neededExhibits + " exhibits in");
    daysText.a(currentContract.info.maximumDays + " days");
    viewersLabel.a("Viewers");
    viewersText.a(currentContract.info.minAudienceKs + " k+");
    
    // The left column uses half of ticketCard.L(). With an L() of 200 and a text L() of 60, d gets
    // (100 - 60) / 2 = 20, and the right column adds 100 to the same formula.
    exhibitsText.d((ticketCard.L() / 2 - exhibitsText.L()) / 2);
    daysText.d((ticketCard.L() / 2 - daysText.L()) / 2);

    viewersLabel.d((ticketCard.L() / 2) + (ticketCard.L() / 2 - viewersLabel.L()) / 2);
    viewersText.d((ticketCard.L() / 2) + (ticketCard.L() / 2 - viewersText.L()) / 2);
    
    exhibitsText.b(color);
    daysText.b(color);
    viewersLabel.b(color);
    viewersText.b(color);
    
    payLabel.a("PAY");
    payAmount.a("$ " + currentContract.info.paidValueKs + " k");

    failLabel.a("FAIL");
    // The minus sign is written into the text, so a failPenaltyKs of 30 shows as "$ -30 k".
    failAmount.a("$ -" + currentContract.info.failPenaltyKs + " k");
    
    payLabel.d((payButtonBg.L() / 2 - payLabel.L()) / 2);
    payAmount.d((payButtonBg.L() / 2 - payAmount.L()) / 2);

    failLabel.d((failPanel.L() / 2 - failLabel.L()) / 2);
    failAmount.d((failPanel.L() / 2 - failAmount.L()) / 2);    
  }
}
