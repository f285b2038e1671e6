/*
 * Builds and drives the movie shop panel: a tape carousel, a column of stats, and BUY and SELL
 * buttons that share one event whose meaning follows the current ShopMode. refreshView picks the
 * tape list for the mode and fills texts, colors and values from currentMovie, which wraps
 * movieIndex over that list. Touches come through CarouselSprite and the drag detector, whose
 * callbacks sum dragX, offset the carousel and call settleCarousel. Past a threshold slideCarousel
 * starts an animation and sets animating, which blocks drags and arrows. Buy and sell requests are
 * queued as room actions whose callbacks refresh the screen.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

import android.app.AlertDialog;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.rooms.ShopScreenState;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.market.Tape;

import com.crittercism.app.Crittercism;

import java.util.List;

import org.andengine.c.a.m;
import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;
import org.andengine.input.a.b.b;
import org.andengine.input.a.b.c;
import org.andengine.input.a.b.d;

public class MovieShopScreen extends BaseScene implements c {
	/**
	 * Raw list of Tape objects for the current mode, cast in currentMovie. refreshView nulls it
	 * first, so it stays null when no floor employee is found.
	 */
	List movies;

	AlertDialog.Builder buyDialogBuilder;
	/**
	 * Created by SellConfirmRunnable on first use and reused afterwards; only the message is
	 * replaced on later uses.
	 */
	AlertDialog.Builder sellDialogBuilder;
    /**
     * Set by the drag callbacks and read by CarouselSprite, which settles on a touch-end event
     * only while this is true.
     */
    boolean touching;
    private ShopMode mode = ShopMode.BUY_REGULAR;
    /**
     * Summed drag since the touch began. Only dragX feeds the carousel offset, after being halved.
     */
    private float dragX, dragY;

    /**
     * Not clamped in this class. currentMovie wraps it with a modulo, and onShow resets it to 0.
     */
    int movieIndex = 0;
    private long touchDownTime;
    /**
     * Time from System.currentTimeMillis of the last slide that slideCarousel accepted.
     */
    private long lastSwitchTime = 0;

    final RoomScene scene;
    /**
     * True from the start of a slide. While it is set, settleCarousel, applyDragOffset and the
     * arrow events do nothing.
     */
    boolean animating = false;

    private final a_2 listBackground;
    private final a_2 header;
    private final b_2 headerTitle;
    private final a_2 moviePanel;
    private final a_2 leftArrowBg;
    private final ArrowButton leftButton;
    final e carousel;
    /**
     * Package-visible so CarouselSprite can hand it each touch event through b.
     */
    final d dragDetector;

    private final b_2 movieNameText;
    private final a_2 card;
    private final b_2 descriptionText;
    private final a_2 cardTitleBar;
    private final b_2 cardTitleText;
    private final a_2 cardBottomBar;
    private final e cornerTopLeft;
    private final e cornerTopRight;
    private final e cornerBottomLeft;
    private final e cornerBottomRight;

    private final a_2 rightArrowBg;
    private final ArrowButton rightButton;

    private final a_2 statsPanel;
    private final a_2 scoreBox;
    private final a_2 blocksBox;
    private final a_2 priceBox;
    private final a_2 actionArea;

    private final b_2 scoreLabel;
    private final b_2 scoreValue;
    private final b_2 blocksLabel;
    private final b_2 blocksValue;
    private final b_2 priceLabel;
    private final b_2 priceValue;

    private a_2 freshBox;
    private b_2 freshLabel;
    private b_2 freshValue;
    private final TextButton buyButton;
    private final TextButton sellButton;

    public MovieShopScreen(BossMainActivity gameContext, RoomScene scene) {
        super(gameContext, 0, 0, 720, 386, scene, null, true);
        this.scene = scene;

        listBackground = new a_2(0, 64, 720, 386, gameContext.getVertexBufferObjectManager());
        listBackground.b(-218763805);
        this.d(listBackground);

        header = new a_2(0, 64, 720, 64, gameContext.getVertexBufferObjectManager());
        header.b(-3227732);
        this.d(header);

        headerTitle = new b_2(header.L() / 2, 16, TextureManager.smallFont, "BUY MOVIE", 70, gameContext.getVertexBufferObjectManager());
        headerTitle.b(-660253);
        header.d(headerTitle);
        // setTitle is called once here so the title also gets the offset and g(1.3f) that the bare
        // construction above lacks. refreshView replaces it for each mode.
        setTitle("BUY MOVIE");

        // The panel's second coordinate chains off header.u() plus header.M() plus a gap of 5, so
        // it follows any change to the header.
        moviePanel = new a_2(5.0F, (header.u() + header.M()) + 5.0F, 710F, 244F, gameContext.getVertexBufferObjectManager());
        moviePanel.b(-3227732);
        this.d(moviePanel);

        leftArrowBg = new a_2(4F, 4F, 30F, moviePanel.M() - 8F, gameContext.getVertexBufferObjectManager());
        leftArrowBg.b(-8688814);
        moviePanel.d(leftArrowBg);

        leftButton = new ArrowButton(gameContext, 0, 0, 25F, 25F, UiEvent.NAVIGATE_LEFT, TextureManager.hudButtonArrowUp, this, this);
        leftButton.centerIn(leftArrowBg);
        leftButton.sprite.f(270F);
        leftArrowBg.d(leftButton);

        // The starting pX of 50 is the rest value that recenterCarousel, applyDragOffset and
        // settleCarousel all treat as the center.
        carousel = new CarouselSprite(this, 50F, 10F, 407F, 224F, TextureManager.tapeEmpty, gameContext.getVertexBufferObjectManager());
        moviePanel.d(carousel);
        gameContext.sceneManager.scene.a((org.andengine.c.c.d) carousel);

        // The detector is built with this screen, which implements c, so the three four-argument
        // callbacks below receive its drag steps.
        dragDetector = new d(this);
        dragDetector.a(true);

        movieNameText = new b_2(0, 27, TextureManager.largeFont, "        ", 70, gameContext.getVertexBufferObjectManager());
        movieNameText.b(-8335907);
        carousel.d(movieNameText);

        card = new a_2(104F, 71F, 199F, 104F, gameContext.getVertexBufferObjectManager());
        card.b(-1);
        carousel.d(card);

        descriptionText = new b_2(0, 40, TextureManager.smallFont, "          ", 100, gameContext.getVertexBufferObjectManager());
        descriptionText.g(0.7F);
        descriptionText.c(-6F);
        descriptionText.b(-8335907);
        card.d(descriptionText);

        cardTitleBar = new a_2(0, 0, card.L(), 39F, gameContext.getVertexBufferObjectManager());
        cardTitleBar.b(-8335907);
        card.d(cardTitleBar);

        cardTitleText = new b_2(0, 0, TextureManager.smallFont, "        ", 80, gameContext.getVertexBufferObjectManager());
        cardTitleText.g(0.8F);
        cardTitleText.b(-1);
        cardTitleBar.d(cardTitleText);

        cardBottomBar = new a_2(0, card.M() - 6F, card.L(), 6F, gameContext.getVertexBufferObjectManager());
        cardBottomBar.b(-8335907);
        card.d(cardBottomBar);

        // All four corners share one texture. They differ only in their f value (none, 90, 270 or
        // 180) and in offsets of L() minus 4 or M() minus 4 from their bar.
        cornerTopLeft = new e(-1F, -1F, 5F, 5F, TextureManager.hudBlackTopLeftRoundedCorner, gameContext.getVertexBufferObjectManager());
        cardTitleBar.d(cornerTopLeft);

        cornerTopRight = new e(cardTitleBar.L() - 4F, -1F, 5F, 5F, TextureManager.hudBlackTopLeftRoundedCorner, gameContext.getVertexBufferObjectManager());
        cornerTopRight.f(90F);
        cardTitleBar.d(cornerTopRight);

        cornerBottomLeft = new e(-1F, cardBottomBar.M() - 4F, 5F, 5F, TextureManager.hudBlackTopLeftRoundedCorner, gameContext.getVertexBufferObjectManager());
        cornerBottomLeft.f(270F);
        cardBottomBar.d(cornerBottomLeft);

        cornerBottomRight = new e(cardBottomBar.L() - 4F, cardBottomBar.M() - 4F, 5F, 5F, TextureManager.hudBlackTopLeftRoundedCorner, gameContext.getVertexBufferObjectManager());
        cornerBottomRight.f(180F);
        cardBottomBar.d(cornerBottomRight);

        rightArrowBg = new a_2(moviePanel.L() - 34F, 4F, 30F, moviePanel.M() - 8F, gameContext.getVertexBufferObjectManager());
        rightArrowBg.b(-8688814);
        moviePanel.d(rightArrowBg);

        rightButton = new ArrowButton(gameContext, 0, 0, 25F, 25F, UiEvent.NAVIGATE_RIGHT, TextureManager.hudButtonArrowUp, this, this);
        rightButton.centerIn(rightArrowBg);
        rightButton.sprite.f(90F);
        rightArrowBg.d(rightButton);

        statsPanel = new a_2(485F, 10F, 175F, moviePanel.M() - 20F, gameContext.getVertexBufferObjectManager());
        statsPanel.b(-1);
        moviePanel.d(statsPanel);

        scoreBox = new a_2(4F, 4F, statsPanel.L() - 8F, 42F, gameContext.getVertexBufferObjectManager());
        scoreBox.b(-4477285);
        statsPanel.d(scoreBox);

        scoreLabel = new b_2(0, 10, TextureManager.smallFont, "SCORE", 10, gameContext.getVertexBufferObjectManager());
        scoreLabel.b(-10464448);
        scoreBox.d(scoreLabel);

        scoreValue = new b_2(0, 10, TextureManager.smallFont, "7.3", 10, gameContext.getVertexBufferObjectManager());
        scoreValue.b(-1);
        scoreBox.d(scoreValue);

        // Each box's second coordinate is the previous box's u() plus M() plus 3, so changing one
        // box moves every later box.
        blocksBox = new a_2(4F, (scoreBox.u() + scoreBox.M()) + 3F, statsPanel.L() - 8F, 42F, gameContext.getVertexBufferObjectManager());
        blocksBox.b(-4477285);
        statsPanel.d(blocksBox);

        blocksLabel = new b_2(0, 10, TextureManager.smallFont, "BLOCKS", 10, gameContext.getVertexBufferObjectManager());
        blocksLabel.b(-10464448);
        blocksBox.d(blocksLabel);

        blocksValue = new b_2(0, 10, TextureManager.smallFont, "3", 10, gameContext.getVertexBufferObjectManager());
        blocksValue.b(-1);
        blocksBox.d(blocksValue);

        priceBox = new a_2(4F, (blocksBox.u() + blocksBox.M()) + 3F, statsPanel.L() - 8F, 42F, gameContext.getVertexBufferObjectManager());
        priceBox.b(-4477285);
        statsPanel.d(priceBox);

        priceLabel = new b_2(0, 10, TextureManager.smallFont, "PRICE", 10, gameContext.getVertexBufferObjectManager());
        priceLabel.b(-10464448);
        priceBox.d(priceLabel);

        priceValue = new b_2(0, 10, TextureManager.smallFont, "$ 155K", 10, gameContext.getVertexBufferObjectManager());
        priceValue.b(-1);
        priceBox.d(priceValue);

        freshBox = new a_2(4F, (priceBox.u() + priceBox.M()) + 3F, statsPanel.L() - 8F, 42F, gameContext.getVertexBufferObjectManager());
        freshBox.b(-4477285);
        statsPanel.d(freshBox);

        freshLabel = new b_2(0, 10, TextureManager.smallFont, "FRESH", 10, gameContext.getVertexBufferObjectManager());
        freshLabel.b(-10464448);
        freshBox.d(freshLabel);

        freshValue = new b_2(0, 10, TextureManager.smallFont, "0 %", 10, gameContext.getVertexBufferObjectManager());
        freshValue.b(-1);
        freshBox.d(freshValue);

        // actionArea takes whatever statsPanel.M() leaves after freshBox's u() plus M() plus 4,
        // minus a final margin of 4.
        actionArea = new a_2(4F, (freshBox.u() + freshBox.M()) + 4F, statsPanel.L() - 8F, statsPanel.M() - ((freshBox.u() + freshBox.M()) + 4F) - 4F, gameContext.getVertexBufferObjectManager());
        actionArea.b(-10132123);
        statsPanel.d(actionArea);

        // BUY and SELL share the same bounds and the same event. refreshView passes true to a_ on
        // at most one of them, and onActionTriggered chooses buy or sell from mode, not from the
        // button.
        buyButton = new TextButton(gameContext, 0, 0, actionArea.L(), actionArea.M(), UiEvent.MOVIEROOM_ACTION_ON_CURRENT_TAPE, this, this, "BUY", -1, -16777216, 0.9F);
        actionArea.d(buyButton);

        sellButton = new TextButton(gameContext, 0, 0, actionArea.L(), actionArea.M(), UiEvent.MOVIEROOM_ACTION_ON_CURRENT_TAPE, this, this, "SELL", -1, -16777216, 0.9F);
        actionArea.d(sellButton);
    }


    /**
     * Called only by settleCarousel, and only on a release while no animation is running.
     */
    final void resetTouch() {
		touchDownTime = 0;
		touching = false;
		dragX = 0;
		dragY = 0;
	}
	
	private void recenterCarousel() {
		// Used only for a release inside the settle band; the target 50 is the same rest value the
		// carousel was built with.
		carousel.a(new m(0.2f, carousel.t(), 50));
    }
	
	private void setTitle(String title) {
		headerTitle.a(title);
		// The offset is computed after a(title) so it uses headerTitle.L() for the new text.
		headerTitle.d((header.L() - headerTitle.L()) / 2);
		headerTitle.g(1.3f);
	}
	
	// =========================================== CAROUSEL LOGIC  ====================================================
	
	private int colorForIndex(int position) {
		// A remainder of 0, or a negative remainder from a negative position, keeps the default.
		// For example, tapeId 7 gives 7 % 5 = 2 and takes the case 2 constant.
		Integer color = -8335907;
		switch(position % 5) {
	        case 1:
	            color = -8732820;
	            break;
	        case 2:
	            color = -3750912;
	            break;
	        case 3:
	            color = -3907328;
	            break;
	        case 4:
	            color = -6666372;
	            break;
	    }
		return color;
	}
	
	/**
	 * Compares carousel.t() with a band of a quarter of L() either side of 50. Above the band it
	 * slides with false, below it slides with true, and inside it recenters only on release. If
	 * L() were 400 the band is -50 to 150, so a t() of 160 slides. While animating nothing runs,
	 * not even the touch reset.
	 */
	void settleCarousel(boolean isRelease) {
		if(!animating) {
			if(carousel.t() > 50 + carousel.L() / 4) {
				slideCarousel(false);
			} else if(carousel.t() < 50 - carousel.L() / 4) {
				slideCarousel(true);
			} else {
				if(isRelease)
					recenterCarousel();
			}
			if(isRelease)
				resetTouch();
		}
	}
	
	private void slideCarousel(final boolean direction) {
		// switches arriving within 50 ms of the previous one are ignored
		if(movies != null && lastSwitchTime + 50 <= System.currentTimeMillis()) {
			lastSwitchTime = System.currentTimeMillis();
			// A null list skips even the timestamp update above. An empty list only pins
			// movieIndex to 0, with no animation.
			if(movies.size() == 0) {
				movieIndex = 0;
			} else {
				// Set before the animation starts. true passes a target of -L()-300 with
				// MoveLeftListener; false passes 770 with MoveRightListener.
				animating = true;
				if(direction) // LEFT
					carousel.a(new m(0.3f, carousel.t(), -carousel.L() - 300, new MoveLeftListener(this)));
				else // RIGHT
					carousel.a(new m(0.3f, carousel.t(), 770, new MoveRightListener(this)));
			}
		}
	}
	
	// =========================================== TVTAPE + ACTION HANDLING ====================================================
	final void showBuyDialog() {
		// Queues the purchase right away as a room action for the floor employee, with no dialog.
		// Blockbuster tapes use the blockbuster action type, and BuyResultListener handles the
		// outcome. Without a current tape or employee nothing happens.
		Tape tape = currentMovie();
		if(tape != null) {
			Employee employee = scene.getRoomData().floor;
			if(employee != null) {
				ActionType actionType = ActionType.MOVIESHOP_BUY_REGULAR_MOVIE;
				if(tape.definition.isBlockbuster) {
					actionType = ActionType.MOVIESHOP_BUY_BLOCKBUSTER_MOVIE;
				}
				gameContext.gameState.gameEvents.enqueueRoomAction(new BuyResultListener(this), employee, actionType, tape.tapeId, 0);
			}
			
        }
    }
	
	final void sellMovie() {
		// Mirrors the buy path for selling: picks the regular or blockbuster sell action and hands
		// the result to SellResultListener. Both paths pass the tapeId and 0.
		Tape tape = currentMovie();
		if(tape != null) {
			Employee employee = scene.getRoomData().floor;
			if(employee != null) {
				ActionType actionType = ActionType.MOVIESHOP_SELL_REGULAR_MOVIE;
				if(tape.definition.isBlockbuster) {
					actionType = ActionType.MOVIESHOP_SELL_BLOCKBUSTER_MOVIE;
				}
				gameContext.gameState.gameEvents.enqueueRoomAction(new SellResultListener(this), employee, actionType, tape.tapeId, 0);
			}
		}
	}
	
	private void showSellDialog() {
		final Tape tape = currentMovie();
		if(tape != null) {
			// Dialogs must be built on the Android UI thread. The runnable keeps the tape captured
			// now, not whichever tape is current when it runs.
			this.gameContext.runOnUiThread(new SellConfirmRunnable(this, tape));
		}
	}
	
	private void showBuyDialogOnUi() {
		Tape movie = currentMovie();
		if(movie == null)
			return;
		
		// BuyOfferRunnable gets the movie that is current at this moment and runs on the UI
		// thread.
		gameContext.runOnUiThread(new BuyOfferRunnable(this, movie));
	}
	
	private void applyDragOffset() {
		if(!animating) {
			// The summed drag is halved before being added to the rest value, so a drag of 120
			// gives 110.
			carousel.d(50 + (dragX / 2));
		}
	}

	@Override
	public void onShow() {
		// Every showing starts from the first tape with no touch in progress, then rebuilds the
		// view.
		dragX = 0;
		dragY = 0;
		touching = false;
		touchDownTime = 0;
		movieIndex = 0;
		refreshView();
	}

	@Override
	public void onActionTriggered(UiEvent event, Widget widget) {
		if(event == UiEvent.MOVIEROOM_ACTION_ON_CURRENT_TAPE) {
			// The shared action event opens the sell confirmation in SELL mode and the buy offer
			// in every other mode.
			if(this.mode == ShopMode.SELL) {
				showSellDialog();
			} else {
				showBuyDialogOnUi();
			}
		
		} else if (event == UiEvent.NAVIGATE_LEFT) {
			// The left arrow calls slideCarousel(false) and the right arrow calls it with true.
			// These are the same values settleCarousel uses above and below its band.
			if(!animating)
				slideCarousel(false);
		
		} else if (event == UiEvent.NAVIGATE_RIGHT) {
			if(!animating)
				slideCarousel(true);
		}
	}
	
	public void setMode(ShopMode mode) {
		// Rebuilding swaps the tape list but keeps movieIndex, so currentMovie wraps it against
		// the new list size.
		this.mode = mode;
		refreshView();
	}

	@Override
	public void a(b pDragDetector, int pPointerID, float pDragX, float pDragY) {
		// Start of a drag: it marks touching, zeroes the sums and settles without a release, which
		// slides only if the carousel is already outside the band.
		touching = true;
		touchDownTime = System.currentTimeMillis();
		dragX = 0;
		dragY = 0;
		applyDragOffset();
		settleCarousel(false);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void b(b pDragDetector, int pPointerID, float pDragX, float pDragY) {
		// If the start callback was missed, this step only initializes the touch and drops its own
		// pDragX; later steps add to the sums.
		if(!touching) {
			touching = true;
			touchDownTime = System.currentTimeMillis();
			dragX = 0;
			dragY = 0;
			applyDragOffset();
		} else {
			dragX += pDragX;
			dragY += pDragY;
			applyDragOffset();
		}
		
		// Settling mid-drag lets a long enough pull start the slide before the finger lifts.
		settleCarousel(false);
	}

	@Override
	public void onHide() {
	}

	@Override
	public void c(b pDragDetector, int pPointerID, float pDragX, float pDragY) {
		// End of a drag: the last deltas are added, then settleCarousel(true) slides or recenters
		// and resets the touch state.
		touching = false;
		dragX += pDragX;
		dragY += pDragY;
		applyDragOffset();
		settleCarousel(true);
	}

	@Override
	public void onPause() {
	}

	public void refreshView() {
		// Without a station, or once the game is finished, nothing is updated and the list keeps
		// its previous value.
		if(gameContext.gameState.station == null || gameContext.gameState.finished) {
			return;
		}
		// Cleared before the floor lookup, so any failure below leaves no current tape and makes
		// slideCarousel do nothing.
		movies = null;
		Employee employee;
		try {
			employee = scene.getRoomData().floor;
			if (employee == null) {
				return;
			}
		} catch (Exception e) {
			// Exceptions from getRoomData are passed to Crittercism.a and end the refresh.
			Crittercism.a(e);
			return;
		}
		
		// The channel is only used by SELL and LIBRARY, which both list getTapesFor(channel).
		TvChannel channel = employee.company.type;
		switch (mode) {
	    case BUY_REGULAR:
	    	movies = gameContext.gameState.spawnRules.getTapes(false);
	    	buyButton.a_(true);
	    	sellButton.a_(false);
	    	actionArea.b(-10244268);
	    	setTitle("BUY CHEAP MOVIE");
	        break;
	    case BUY_BLOCKBUSTER:
	    	movies = gameContext.gameState.spawnRules.getTapes(true);
	    	buyButton.a_(true);
	    	sellButton.a_(false);
	    	actionArea.b(-10244268);
	    	setTitle("BUY TOP MOVIE");
	        break;
	    case SELL:
	    	movies = gameContext.gameState.spawnRules.getTapesFor(channel);
	    	buyButton.a_(false);
	    	sellButton.a_(true);
	    	actionArea.b(-184014);
	    	setTitle("SELL MOVIE");
	        break;
	    case LIBRARY:
	    	movies = gameContext.gameState.spawnRules.getTapesFor(channel);
	    	buyButton.a_(false);
	    	sellButton.a_(false);
	    	statsPanel.k(freshBox.u() + freshBox.M() + 4F);
	    	actionArea.i(0);
	    	setTitle("YOUR MOVIES");
	    	break;
	    }

	    statsPanel.a(moviePanel, false, true);
	  
		// Every text and value update below needs a current tape; with none, the previous texts
		// stay on screen.
		Tape current = currentMovie();
		if(current != null) {
			String details1 = current.definition.genre.getLabel() + ", " + current.definition.releaseYear;
			String details2 = current.definition.genre.getLabel() + ", " + current.definition.episodes + " EPs, " + current.definition.releaseYear;
			String subTitle = details1;
			// Entries with more than one episode add a count, such as the genre label, 12 EPs,
			// then the year. Single entries show only genre and year.
			if(current.definition.episodes > 1) {
				subTitle = details2;
			}
			
			movieNameText.a(current.definition.title.toUpperCase());
			// The description is wrapped by TextUtil.wrapText against 264.2857F, using
			// descriptionText's a() value, before it is set.
			descriptionText.a(TextUtil.wrapText(descriptionText.a(), current.definition.description, 264.2857F));
			cardTitleText.a(subTitle);
			movieNameText.g(0.9f);
			movieNameText.d((carousel.L() - movieNameText.L()) / 2);
			
			cardTitleText.a_((card.L() - cardTitleText.L()) / 2, (this.cardTitleBar.M() - cardTitleText.M()) / 2);
			// The description is centered in the span between the title bar's M() and the bottom
			// bar's u().
			descriptionText.a_((card.L() - descriptionText.L()) / 2, this.cardTitleBar.M() + ((cardBottomBar.u() - this.cardTitleBar.M() - descriptionText.M()) / 2));
			
			// Colors follow tapeId, not list position, so a tape keeps its color in every mode.
			int colorInt = colorForIndex(current.tapeId);
			this.cardTitleBar.b(colorInt);
			cardBottomBar.b(colorInt);
			descriptionText.b(colorInt);
			movieNameText.b(colorInt);
			// Labels are reset and repositioned on every refresh, each at a first coordinate of 5
			// and centered on its box's M().
			blocksLabel.a("BLOCKS");
			priceLabel.a("PRICE");
	        scoreLabel.a("SCORE");
	        freshLabel.a("FRESH");
	        blocksLabel.a_(5F, (blocksBox.M() - blocksLabel.M()) / 2);
	        priceLabel.a_(5F, (priceBox.M() - priceLabel.M()) / 2);
	        scoreLabel.a_(5F, (scoreBox.M() - scoreLabel.M()) / 2);
	        freshLabel.a_(5F, (freshBox.M() - freshLabel.M()) / 2);
	        blocksLabel.h(0);
	        priceLabel.h(0);
	        scoreLabel.h(0);
	        freshLabel.h(0);
	        blocksLabel.g(1.2F);
	        priceLabel.g(1.2F);
	        scoreLabel.g(1.2F);
	        freshLabel.g(1.2F);
	        blocksValue.a("" + current.definition.slotCount);
	        if(mode == ShopMode.SELL || mode == ShopMode.LIBRARY) {
	        	// Owned tapes show getValue() and shop tapes show the definition price, both
	        	// divided by 1000. With integers, 155000 shows as 155 k.
	        	priceValue.a("" + (current.getValue() / 1000)+" k");
	        } else {
	        	priceValue.a("" + (current.definition.price / 1000)+" k");
	        }
	        // With an integer rating, tens and units form a one-decimal score, so 73 shows as 7.3.
	        scoreValue.a("" + (current.definition.rating / 10)+"."+(current.definition.rating % 10));
	        freshValue.a("" + (current.quality)+" %");
	        // Each value sits at 90 plus half of what 70 exceeds its L(), centering it within a
	        // span of 70 that starts at 90.
	        blocksValue.a_(90 + ((70 - blocksValue.L()) / 2), (blocksBox.M() - blocksValue.M()) / 2);
	        priceValue.a_(90 + ((70 - priceValue.L()) / 2), (priceBox.M() - priceValue.M()) / 2);
	        scoreValue.a_(90 + ((70 - scoreValue.L()) / 2), (scoreBox.M() - scoreValue.M()) / 2);
	        freshValue.a_(90 + ((70 - freshValue.L()) / 2), (freshBox.M() - freshValue.M()) / 2);
	        blocksValue.g(1.1F);
	        priceValue.g(1.1F);
	        scoreValue.g(1.1F);
	        freshValue.g(1.1F);
	        blocksValue.h(0);
	        priceValue.h(0);
	        scoreValue.h(0);
	        freshValue.h(0);
	    }
	}
	
	public Tape currentMovie() {
		// A negative index, a null list or an empty list yields null. Otherwise the index wraps,
		// so index 7 in a list of 3 returns element 1.
		if(movieIndex >= 0 && movies != null && movies.size() != 0) {
			return (Tape) movies.get(movieIndex % movies.size());
		}
		return null;
	}
	
	public boolean onBackPressed() {
        // Uses the same transition to HOME as a successful sale, and returns true in every case.
        scene.transitionTo(ShopScreenState.MOVIESHOP_SHOWING_MOVIE_TAPES, 300, ShopScreenState.HOME, 300);
		return true;
	}
}
