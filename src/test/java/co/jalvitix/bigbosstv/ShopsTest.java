/*
 * Runs each shop room through its screens and through the game's command queue, then checks the
 * company model behind it: desk slots, anchors, tapes, ad contracts, antennas and the cash entry
 * each purchase or sale books. Every test starts in enter, which opens a new match and closes the
 * big boss's office the boss walks into at the start. goTo then finds the first RoomDoor of the
 * wanted kind that is unowned or the player's and brings the boss through it. Taps go by label
 * text; lastBooked reads the booked amount back from today's cash entries, and act sends a raw
 * room command and returns its ErrorCode after a second of game time.
 */
package co.jalvitix.bigbosstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import co.jalvitix.bigbosstv.building.Door;
import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.CashEntry;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.market.Contract;
import co.jalvitix.bigbosstv.market.Tape;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.model.TransactionType;

/**
 * Newsroom, movie shop, library, ad shop, antenna shop and the scenery-only rooms (J37-J49, J84),
 * in a new game in Miami. The J37 test walks the boss in by a tap on the door; the others put him
 * at the door and send him in through MoveAvatarCommand, the command a walk ends in (see enter).
 * Shops belong to nobody, so the boss is sent out of them after a while of game time: each test
 * does only a few taps in one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h480dp-land-mdpi", instrumentedPackages = {"co.jalvitix.bigbosstv"})
public class ShopsTest
{
    /** J37: the boss walks in (door tapped); select an empty desk slot, BUY NEWS there buys the story shown. */
    @Test
    public void buyNewsPutsTheStoryOnTheDesk()
    {
        // true makes goTo tap the door, so this test also covers the walk into the room.
        final GameDriver game = enter(FloorKind.NEWS, true);
        final Company player = player(game);
        game.tapText("BUY NEWS");
        game.tapText("SELECT NEWS");
        // The first story in the feed (adTapes) is the one the preview shows after SELECT NEWS.
        final Contract story = player.adTapes.get(0);
        // The payout is shown in thousands with integer division: a payout of 12 500 reads "$
        // 12K".
        assertTrue(game.describe(), game.texts().contains("$ " + story.payout / 1000 + "K"));

        // The preview's BUY NEWS is listed after the room's own button, so the last match is the
        // preview's.
        tapLast(game, "BUY NEWS");

        assertTrue(Arrays.asList(player.adSlots).contains(story));
        assertFalse(player.adTapes.contains(story));
        // The purchase is booked as the negative payout under EXPENSE_BUY_NEWS.
        assertEquals(-story.payout, lastBooked(game, TransactionType.EXPENSE_BUY_NEWS));
        // today's story shows the hour it came in, not OLD
        assertTrue(game.describe(), game.texts().contains(story.station.hour() + "H"));
        assertFalse(game.describe(), game.texts().contains("OLD"));
    }

    /** J38: DISCARD NEWS on a filled desk slot empties it. */
    @Test
    public void discardNewsEmptiesTheSlot()
    {
        final GameDriver game = enter(FloorKind.NEWS, false);
        final Company player = player(game);
        game.tapText("BUY NEWS");
        // The slot index is taken before the discard so the same slot can be checked afterwards.
        final int slot = Arrays.asList(player.adSlots).indexOf(firstNonNull(player.adSlots));
        // Counting EMPTY SLOT labels before and after shows that the screen refreshed, not only
        // the model.
        final int empty = count(game, "EMPTY SLOT");

        game.tapText("DISCARD NEWS");

        assertNull(player.adSlots[slot]);
        assertEquals(game.describe(), empty + 1, count(game, "EMPTY SLOT"));
    }

    /** J39: VIEW ANCHORS on an empty card, then HIRE ANCHOR hires the candidate shown for its salary. */
    @Test
    public void hireAnchorConnectsTheNewsType()
    {
        final GameDriver game = enter(FloorKind.NEWS, false);
        final Company player = player(game);
        game.tapText("HIRE ANCHORS");
        game.tapText("VIEW ANCHORS"); // the first empty card: SHOW BUSINESS
        // filterByType lists the candidates for one news type; the assertion below shows its first
        // entry is the one the card presents.
        final ScheduleEntry anchor = (ScheduleEntry) game.activity.gameState.shotDirector.filterByType(NewsType.SHOW_BUSINESS).get(0);
        assertTrue(game.describe(), game.texts().contains(anchor.title.toUpperCase()));

        game.tapText("HIRE ANCHOR");

        assertSame(anchor, player.slots[NewsType.SHOW_BUSINESS.zeroBasedIndex]);
        assertSame(player, anchor.channel);
        // The salary is order thousands: an anchor with order 5 books -5000 under
        // EXPENSE_NEWS_CONNECTION.
        assertEquals(-anchor.order * 1000, lastBooked(game, TransactionType.EXPENSE_NEWS_CONNECTION));
        // Once the anchor is hired, the card no longer offers HIRE ANCHOR.
        assertFalse(game.describe(), game.texts().contains("HIRE ANCHOR"));
    }

    /** J39: with no candidate left for a news type (the rivals hired them all), VIEW ANCHORS leaves the card empty. */
    @Test
    public void viewAnchorsWithNoCandidateLeftKeepsTheCardEmpty()
    {
        final GameDriver game = enter(FloorKind.NEWS, false);
        // Removing every SHOW_BUSINESS entry from the station's schedule leaves no candidate for
        // that type, as if the rivals had hired them all.
        game.activity.gameState.station.schedule.removeIf(anchor -> anchor.kind == NewsType.SHOW_BUSINESS);
        game.tapText("HIRE ANCHORS");
        game.tapText("VIEW ANCHORS"); // the first empty card: SHOW BUSINESS

        assertFalse(game.describe(), game.texts().contains("HIRE ANCHOR"));
        // The count stays at the two empty cards the match starts with, so the viewed card is
        // still NO ANCHOR.
        assertEquals(game.describe(), 2, count(game, "NO ANCHOR"));
    }

    /** J40: FIRE ANCHOR on the WORLD anchor the match starts with leaves a NO ANCHOR card. */
    @Test
    public void fireAnchorEmptiesTheCard()
    {
        final GameDriver game = enter(FloorKind.NEWS, false);
        final Company player = player(game);
        game.tapText("HIRE ANCHORS");
        // The WORLD anchor is kept so that its channel link can be checked after the firing.
        final ScheduleEntry anchor = player.slots[NewsType.WORLD.zeroBasedIndex];

        game.tapText("FIRE ANCHOR");

        assertNull(player.slots[NewsType.WORLD.zeroBasedIndex]);
        assertNull(anchor.channel);
        // Three NO ANCHOR cards: the two the match starts with plus the WORLD card just emptied.
        assertEquals(game.describe(), 3, count(game, "NO ANCHOR"));
    }

    /** J41, J84: CHEAP MOVIES, BUY and Yes buy the tape shown; a pool tape takes its place on the shelf. */
    @Test
    public void buyCheapMovie()
    {
        final GameDriver game = enter(FloorKind.MOVIE_SHOP, false);
        final Company player = player(game);
        game.tapText("CHEAP MOVIES");
        // getTapes(false) is the regular shelf; its first tape is the one CHEAP MOVIES shows
        // first.
        final Tape tape = (Tape) game.activity.gameState.spawnRules.getTapes(false).get(0);
        game.tapText("BUY");

        // answerDialog presses Yes and returns the dialog's message; the price appears in
        // truncated thousands.
        assertEquals("Buy the movie: " + tape.definition.title + " for " + tape.definition.price / 1000 + " k ?",
                game.answerDialog(AlertDialog.BUTTON_POSITIVE));

        // A bought tape's location becomes the player's company.
        assertSame(player.type.company, tape.location);
        assertEquals(-tape.definition.price, lastBooked(game, TransactionType.EXPENSE_BUY_MOVIE_PRICE));
        assertEquals("Movie purchased!", ShadowToast.getTextOfLatestToast());
        // The regular shelf is refilled from the pool, so it still holds 20 tapes after the
        // purchase.
        assertEquals(20, game.activity.gameState.spawnRules.getTapes(false).size());
        assertTrue(game.describe(), game.texts().contains("CHEAP MOVIES"));
    }

    /** J42, J84: TOP MOVIES, BUY and Yes buy a blockbuster; the shelf is filled up to 8 again. */
    @Test
    public void buyTopMovie()
    {
        final GameDriver game = enter(FloorKind.MOVIE_SHOP, false);
        final Company player = player(game);
        game.tapText("TOP MOVIES");
        // getTapes(true) is the blockbuster shelf.
        final Tape tape = (Tape) game.activity.gameState.spawnRules.getTapes(true).get(0);
        game.tapText("BUY");
        game.answerDialog(AlertDialog.BUTTON_POSITIVE);

        assertTrue(tape.definition.isBlockbuster);
        assertSame(player.type.company, tape.location);
        assertEquals(-tape.definition.price, lastBooked(game, TransactionType.EXPENSE_BUY_MOVIE_PRICE));
        // The blockbuster shelf is topped back up to 8.
        assertEquals(8, game.activity.gameState.spawnRules.getTapes(true).size());
    }

    /** J43: SELL MOVIES, SELL and Yes sell the owned tape shown for its value; it goes back on the shelf. */
    @Test
    public void sellOwnedMovie()
    {
        final GameDriver game = enter(FloorKind.MOVIE_SHOP, false);
        final Company player = player(game);
        // The owned list is taken before the sale so that its size can be compared afterwards.
        final List<?> owned = game.activity.gameState.spawnRules.getTapesFor(player.type);
        game.tapText("SELL MOVIES");
        final Tape tape = (Tape) owned.get(0);
        game.tapText("SELL");

        assertTrue(game.answerDialog(AlertDialog.BUTTON_POSITIVE).startsWith("Sell your movie: " + tape.definition.title + " for "));

        assertEquals("Movie sold!", ShadowToast.getTextOfLatestToast());
        // its value: at most 90 % of the list price, less as it wears (a showing ending wears it)
        final int income = lastBooked(game, TransactionType.INCOME_SELL_MOVIE);
        // The price must lie above 0 and at most 90 % of the list price, in integer arithmetic: a
        // tape listed at 50 000 sells for at most 45 000.
        assertTrue(income + " for " + tape.definition.price, income > 0 && income <= tape.definition.price * 9 / 10);
        // A sold tape returns to the shelf that matches its blockbuster flag.
        assertSame(tape.definition.isBlockbuster ? ShopKind.MOVIE_SHOP_BLOCKBUSTER : ShopKind.MOVIE_SHOP_COMMON, tape.location);
        assertEquals(owned.size() - 1, game.activity.gameState.spawnRules.getTapesFor(player.type).size());
    }

    /** J44: the own library opens on the owned tapes; the right arrow brings another one. */
    @Test
    public void libraryBrowsesOwnedTapes()
    {
        final GameDriver game = enter(FloorKind.LIBRARY, false);
        final List<?> owned = game.activity.gameState.spawnRules.getTapesFor(player(game).type);
        // Three seconds let the library's carousel appear before the titles are read.
        game.run(3);
        assertTrue(game.describe(), game.texts().contains("YOUR MOVIES"));
        assertTrue(game.describe(), game.texts().contains(((Tape) owned.get(0)).definition.title.toUpperCase()));

        game.tap(696, 255); // right arrow beside the carousel: the list wraps to its last tape
        game.run(1.5);

        // Titles are compared upper-cased, the way the carousel shows them.
        assertTrue(game.describe(), game.texts().contains(((Tape) owned.get(owned.size() - 1)).definition.title.toUpperCase()));
    }

    /**
     * J45: the ads icon, the right arrow (the last offer), CONTRACT and Yes sign the contract
     * shown; it leaves the shop for the channel and the shop refills to as many offers as before.
     */
    @Test
    public void signAdContract()
    {
        final GameDriver game = enter(FloorKind.AD_SHOP, false);
        final Company player = player(game);
        game.tap(360, 176); // the ads icon
        game.run(1.5);
        // The test relies on this list being in the carousel's order, so its last entry is the one
        // a single step right from the first shows.
        final List<AdContract> offers = game.activity.gameState.spawnRules.adsAt(ShopKind.AD_SHOP);
        final AdContract contract = offers.get(offers.size() - 1);
        game.tap(696, 255); // right arrow beside the carousel: the list wraps to its last offer
        game.run(1.5);
        // The company name identifies the offer now on screen.
        assertTrue(game.describe(), game.texts().contains(contract.info.companyName.toUpperCase()));
        game.tapText("CONTRACT");

        assertEquals("Sign Ad Contract with " + contract.info.companyName + " ?", game.answerDialog(AlertDialog.BUTTON_POSITIVE));

        assertEquals("Ad Contract Signed!", ShadowToast.getTextOfLatestToast());
        assertSame(player.type.company, contract.location);
        // The shop's count equals the count before signing, so the signed offer's place was
        // refilled.
        assertEquals(offers.size(), game.activity.gameState.spawnRules.countAdShopAds());
        // No CONTRACT button is left once the offer has gone to the channel.
        assertFalse(game.describe(), game.texts().contains("CONTRACT"));
    }

    /**
     * J78: the offers' carousel asks the activity whether input is blocked: while the day is being
     * set up a swipe does not move it; afterwards the same swipe brings the last offer.
     */
    @Test
    public void blockedInputKeepsTheCarouselStill()
    {
        final GameDriver game = enter(FloorKind.AD_SHOP, false);
        game.tap(360, 176); // the ads icon
        game.run(1.5);
        final List<AdContract> offers = game.activity.gameState.spawnRules.adsAt(ShopKind.AD_SHOP);
        final String first = offers.get(0).info.companyName.toUpperCase();
        final String last = offers.get(offers.size() - 1).info.companyName.toUpperCase();
        // pendingSetup is what the carousel's input check reads; while it is set, the drag must
        // leave the first offer in place.
        game.activity.gameState.station.pendingSetup = true;
        // A 300 px drag from right to left, the same swipe that afterwards brings the last offer.
        game.drag(450, 250, 150, 250);
        assertTrue(game.describe(), game.texts().contains(first) && !game.texts().contains(last));

        game.activity.gameState.station.pendingSetup = false;
        // A short run lets the cleared flag take effect before the second drag.
        game.run(0.2);
        game.drag(450, 250, 150, 250);
        assertTrue(game.describe(), game.texts().contains(last));
    }

    /** J46: CITY INFO lists the antennas and viewers of the player and both rivals. */
    @Test
    public void cityInfoComparesAntennas()
    {
        final GameDriver game = enter(FloorKind.SATELLITE, false);
        game.tapText("CITY INFO");

        final List<String> texts = game.texts();
        assertTrue(game.describe(), texts.contains("MIAMI - USA"));
        assertTrue(game.describe(), texts.contains("YOU"));
        // Each rival is listed under its boss's upper-cased name; the player appears as YOU
        // instead.
        for (Company c : game.activity.gameState.station.channels) {
            assertTrue(game.describe(), c == player(game) || texts.contains(c.boss.name.toUpperCase()));
            int viewers = 0;
            for (AdSlot ad : c.ads) {
                // A channel's viewers are the sum of getCost over its antennas, shown as that sum
                // followed by " K".
                viewers += ad.getCost(game.activity);
            }
            assertTrue(game.describe(), texts.contains(viewers + " K"));
        }
        // Three "1 / 1" rows, one for each channel.
        assertEquals(game.describe(), 3, Collections.frequency(texts, "1 / 1"));
    }

    /** J47: BUY ANTENNA, the area, BUY on level 2 and Yes upgrade the antenna for the difference. */
    @Test
    public void upgradeAntenna()
    {
        final GameDriver game = enter(FloorKind.SATELLITE, false);
        final Company player = player(game);
        final AdSlot old = player.ads.get(0);
        final Channel area = game.activity.statusTracker.channelById(old.adId);
        // The upgrade cost comes from computeNetProfit for level 2 against the level now held, the
        // amount the dialog quotes.
        final int cost = AdSlot.computeNetProfit(game.activity, 2, area, old.level);
        game.tapText("BUY ANTENNA");
        game.tapText(area.name.toUpperCase());
        game.tapText("BUY"); // level 2

        assertEquals("Upgrade " + area.name + " antenna for $ " + cost / 1000 + " k ?", game.answerDialog(AlertDialog.BUTTON_POSITIVE));

        assertEquals(1, player.ads.size());
        // The single antenna is upgraded in place rather than a second one being added.
        assertEquals(2, player.findAdFor(area).level);
        assertEquals(-cost, lastBooked(game, TransactionType.EXPENSE_BUY_ANTENNA));
        assertEquals(game.describe(), 2, count(game, "ALREADY\nOWNED"));
    }

    /**
     * J48: with a second antenna (bought through the shop's own SATELLITE_BUY_ANTENNA command, as
     * the first city's trainee match offers only one area), SELL and Yes sell the area's antenna.
     */
    @Test
    public void sellAntenna()
    {
        final GameDriver game = enter(FloorKind.SATELLITE, false);
        final Company player = player(game);
        final Channel area = game.activity.statusTracker.channelById(player.ads.get(0).adId);
        // Finds another area in the same city and buys it at level 1 through
        // SATELLITE_BUY_ANTENNA, so the player holds two antennas and SELL can be offered.
        for (Channel other : (List<Channel>) game.activity.gameManager.channels) {
            if (other.cityId == area.cityId && other != area) {
                // The empty callback ignores the command's result; the assertions below show
                // whether it worked.
                game.activity.gameState.gameEvents.enqueueRoomAction(result -> { }, player.boss, ActionType.SATELLITE_BUY_ANTENNA, 1, other.id);
                break;
            }
        }
        game.tapText("BUY ANTENNA");
        game.tapText(area.name.toUpperCase());
        // The sale's value is read before SELL, while the antenna still exists.
        final int revenue = player.findAdFor(area).getRevenue(game.activity);
        game.tapText("SELL");

        assertEquals("Sell " + area.name + " antenna for $ " + revenue / 1000 + " k ?", game.answerDialog(AlertDialog.BUTTON_POSITIVE));

        assertNull(player.findAdFor(area));
        assertEquals(1, player.ads.size());
        // A sale books a positive INCOME_SELL_ANTENNA amount.
        assertEquals(revenue, lastBooked(game, TransactionType.INCOME_SELL_ANTENNA));
        assertFalse(game.describe(), game.texts().contains("ALREADY\nOWNED"));
    }

    /** J49: the supermarket shows its picture and label only; EXIT leads back to the building. */
    @Test
    public void supermarketIsSceneryOnly()
    {
        final GameDriver game = enter(FloorKind.SUPERMARKET, false);
        assertTrue(game.describe(), game.texts().contains("Supermarket"));

        leave(game);

        assertSame(game.activity.sceneManager.matchOutside, game.activity.sceneManager.currentScreen);
        // A null roomAvatar means the boss is in no room.
        assertNull(player(game).boss.roomAvatar);
    }

    /**
     * J37, J39, J40 refusals: with no cash, BUY NEWS and HIRE ANCHOR answer "Failed:
     * NOT_ENOUGH_MONEY" and change nothing; with the feed empty (as at day start) an empty slot
     * can't be selected; a taken news type can't be hired again, an empty one not fired.
     */
    @Test
    public void newsroomRefusesWithoutCashOrNews()
    {
        final GameDriver game = enter(FloorKind.NEWS, false);
        final Company player = player(game);
        game.tapText("BUY NEWS");
        game.tapText("SELECT NEWS");
        // The desk is cloned so that the comparison after the refused purchase sees the old
        // contents, not the same array.
        final List<Contract> desk = Arrays.asList(player.adSlots.clone());
        noCash(game);
        tapLast(game, "BUY NEWS");
        assertEquals("Failed: NOT_ENOUGH_MONEY", ShadowToast.getTextOfLatestToast());
        assertEquals(desk, Arrays.asList(player.adSlots));

        // Emptying the feed mimics day start, when no story has come in yet.
        player.adTapes.clear();
        game.tapText("SELECT NEWS");
        assertEquals("No more news! Check back next hour.", ShadowToast.getTextOfLatestToast());
        assertEquals(game.describe(), 1, count(game, "BUY NEWS")); // the room's button only: no preview

        // Back closes the news panel; two seconds let it go before the anchors are opened.
        game.activity.onBackPressed();
        game.run(2);
        game.tapText("HIRE ANCHORS");
        game.tapText("VIEW ANCHORS");
        noCash(game);
        game.tapText("HIRE ANCHOR");
        assertEquals("Failed: NOT_ENOUGH_MONEY", ShadowToast.getTextOfLatestToast());
        // SHOW_BUSINESS is the card VIEW ANCHORS opened, and it stays empty.
        assertNull(player.slots[NewsType.SHOW_BUSINESS.zeroBasedIndex]);

        // the anchor commands (also sent by the rivals) refuse a taken type and firing nobody
        final ErrorCode[] result = new ErrorCode[2];
        // Connecting the WORLD anchor, which is already in place, has to be refused.
        game.activity.gameState.gameEvents.enqueueConnectNews(event -> result[0] = event.value, player, player.slots[NewsType.WORLD.zeroBasedIndex]);
        // Disconnecting WEATHER, which has no anchor, has to be refused.
        game.activity.gameState.gameEvents.enqueueDisconnectNews(event -> result[1] = event.value, player, NewsType.WEATHER);
        // Both queued commands run within this second and fill result through their callbacks.
        game.run(1);
        assertEquals(ErrorCode.NEWS_ALREADY_CONNECTED, result[0]);
        assertEquals(ErrorCode.NEWS_NOT_CONNECTED, result[1]);
    }

    /**
     * J41, J42 refusals: a tape dearer than the cash gives "Not enough money!" and the list stays;
     * a regular tape asked for as a blockbuster (MOVIESHOP_BUY_BLOCKBUSTER_MOVIE) is TAPE_NOT_FOUND.
     */
    @Test
    public void movieShopRefusesDearOrMismatchedTapes()
    {
        final GameDriver game = enter(FloorKind.MOVIE_SHOP, false);
        final Company player = player(game);
        game.tapText("CHEAP MOVIES");
        final Tape tape = (Tape) game.activity.gameState.spawnRules.getTapes(false).get(0);
        noCash(game);
        game.tapText("BUY");
        game.answerDialog(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Not enough money!", ShadowToast.getTextOfLatestToast());
        assertSame(ShopKind.MOVIE_SHOP_COMMON, tape.location);
        assertTrue(game.describe(), game.texts().contains("BUY CHEAP MOVIE"));

        // Giving back exactly the tape's price, booked as a new loan, means money cannot be what
        // refuses the next command.
        player.changeCompanyCash(game.activity.gameState.station.balance, TransactionType.INCOME_NEW_LOAN_TAKEN, tape.definition.price);
        // A regular tape's id sent to the blockbuster buy command is not found, and the tape stays
        // on its shelf.
        assertEquals(ErrorCode.TAPE_NOT_FOUND, act(game, ActionType.MOVIESHOP_BUY_BLOCKBUSTER_MOVIE, tape.tapeId, 0));
        assertSame(ShopKind.MOVIE_SHOP_COMMON, tape.location);
    }

    /** J45 refusal: a contract a rival signs while the dialog is open answers "Failed: EXCEPTION". */
    @Test
    public void adShopRefusesAContractTakenMeanwhile()
    {
        final GameDriver game = enter(FloorKind.AD_SHOP, false);
        game.tap(360, 176);
        game.run(1.5);
        final AdContract contract = game.activity.gameState.spawnRules.adsAt(ShopKind.AD_SHOP).get(0);
        // Whichever of the first two channels is not the player's serves as the rival.
        final Company rival = game.activity.gameState.station.channels[0] == player(game)
                ? game.activity.gameState.station.channels[1] : game.activity.gameState.station.channels[0];
        game.tapText("CONTRACT");
        // The rival signs directly on the station's ad slots while the dialog is still open, so
        // Yes finds the offer gone.
        game.activity.gameState.station.adSlots.signContract(rival, contract.adId);

        game.answerDialog(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Failed: EXCEPTION", ShadowToast.getTextOfLatestToast());
        // The contract stays with the rival.
        assertSame(rival.type.company, contract.location);
    }

    /**
     * J47, J48 refusals: an upgrade dearer than the cash (level 3 at the start) gives "Not enough
     * money!" and keeps the level; with a single antenna no row offers SELL.
     */
    @Test
    public void antennaShopRefusesDearUpgradesAndTheLastSale()
    {
        final GameDriver game = enter(FloorKind.SATELLITE, false);
        final Company player = player(game);
        final Channel area = game.activity.statusTracker.channelById(player.ads.get(0).adId);
        game.tapText("BUY ANTENNA");
        game.tapText(area.name.toUpperCase());
        assertFalse(game.describe(), game.texts().contains("SELL"));
        // A level 3 upgrade from level 1 costs more than the starting cash; the refusal below
        // depends on this.
        assertTrue(AdSlot.computeNetProfit(game.activity, 3, area, 1) > player.getCash());

        // The last BUY row is level 3.
        tapLast(game, "BUY"); // level 3
        game.answerDialog(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Not enough money!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, player.findAdFor(area).level);
    }

    /**
     * J43, J44 refusals: with every owned tape sold (through the shop's MOVIESHOP_SELL_* command,
     * once the match's first showing is over), SELL MOVIES says "No tapes to sell!" and stays, and
     * the library shows no tape panel.
     */
    @Test
    public void noOwnedTapesToSellOrBrowse()
    {
        final GameDriver game = enter(FloorKind.LIBRARY, false);
        // Runs game time in half-second steps until 20h, at most 120 steps, so the match's first
        // showing is over before the tapes are sold.
        for (int i = 0; i < 120 && game.activity.gameState.station.balance.hour() < 20; i++) {
            game.run(0.5);
        }
        leave(game);
        goTo(game, FloorKind.MOVIE_SHOP, false);
        // Each owned tape is sold through the command that matches its kind, and every sale must
        // answer OK.
        for (Object o : game.activity.gameState.spawnRules.getTapesFor(player(game).type)) {
            final Tape tape = (Tape) o;
            assertEquals(ErrorCode.OK, act(game, tape.definition.isBlockbuster ? ActionType.MOVIESHOP_SELL_BLOCKBUSTER_MOVIE
                    : ActionType.MOVIESHOP_SELL_REGULAR_MOVIE, tape.tapeId, 0));
        }
        game.tapText("SELL MOVIES");
        assertEquals("No tapes to sell!", ShadowToast.getTextOfLatestToast());
        // The room stays on its main buttons.
        assertTrue(game.describe(), game.texts().contains("CHEAP MOVIES"));

        leave(game);
        goTo(game, FloorKind.LIBRARY, false);
        game.run(3);
        // With no owned tapes, the library shows no YOUR MOVIES panel.
        assertFalse(game.describe(), game.texts().contains("YOUR MOVIES"));
    }

    /** J49 refusal: buying a supermarket item is not made; the command answers EXCEPTION, the game runs on. */
    @Test
    public void supermarketItemIsRefused()
    {
        final GameDriver game = enter(FloorKind.SUPERMARKET, false);

        // The command gets 1 and 0 as its two parameters and answers EXCEPTION instead of making a
        // purchase.
        assertEquals(ErrorCode.EXCEPTION, act(game, ActionType.SUPERMARKET_BUY_SUPERMARKET_ITEM, 1, 0));
        assertTrue(game.describe(), game.texts().contains("Supermarket"));
    }

    private static Company player(final GameDriver game)
    {
        // The player is the station's active channel.
        return game.activity.gameState.station.getActiveChannel();
    }

    /**
     * A new game in Miami; the boss's first walk into the big boss's office is closed with CLOSE,
     * then the boss goes into the room of that kind (his own or nobody's): by a tap on its door
     * when walking, else standing at its door, through MoveAvatarCommand, the command the walk
     * ends in. Retried while someone else is inside.
     */
    private static GameDriver enter(final FloorKind kind, final boolean walk)
    {
        final GameDriver game = GameDriver.newMatch();
        final BooleanSupplier outside = () -> game.activity.sceneManager.currentScreen == game.activity.sceneManager.matchOutside;
        // A new match starts with the boss walking into the big boss's office, so the test waits
        // for the building view to go.
        waitFor(game, () -> !outside.getAsBoolean());
        game.run(2);
        // Each CLOSE shuts that office and waits for the building view; the loop repeats while a
        // room with a CLOSE is still shown.
        while (!outside.getAsBoolean() && game.texts().contains("CLOSE")) {
            game.tapText("CLOSE");
            waitFor(game, outside);
        }
        goTo(game, kind, walk);
        return game;
    }

    private static void goTo(final GameDriver game, final FloorKind kind, final boolean walk)
    {
        final BooleanSupplier outside = () -> game.activity.sceneManager.currentScreen == game.activity.sceneManager.matchOutside;
        final Company player = player(game);
        // Scans every floor and its first 40 tiles for the first room door of the kind that is
        // unowned (null plot) or the player's.
        for (int floor = 0; floor < game.activity.gameState.station.broadcaster.rooms.size(); floor++) {
            for (int tile = 0; tile < 40; tile++) {
                final GridPosition at = new GridPosition(floor, tile);
                final Door door = game.activity.gameState.fanMeter.getDoorAt(at);
                if (door instanceof RoomDoor && door.room.kind == kind && (door.room.plot == null || door.room.plot == player)) {
                    // At most 5 tries, each made only while the boss is still outside, since entry
                    // is retried while someone else is inside.
                    for (int attempt = 0; attempt < 5 && outside.getAsBoolean(); attempt++) {
                        if (walk) {
                            final PointF scene = game.activity.sceneManager.matchOutside.tileToScreen(null, floor, tile);
                            // The tile's scene point, moved 30 px right and 75 px down and less
                            // the camera's origin, is where the door is tapped on screen.
                            game.tap(scene.x + 30 - game.activity.c.getCamera().getXMin(), scene.y + 75 - game.activity.c.getCamera().getYMin());
                        } else {
                            // The boss is put on the door's tile, then the move that a walk ends
                            // in is queued for that tile.
                            player.boss.position.set(floor, tile);
                            game.activity.gameState.gameEvents.enqueueMove(result -> { }, player.boss, at, true, false);
                        }
                        waitFor(game, () -> !outside.getAsBoolean());
                    }
                    game.run(1);
                    // Either way, the boss must now be inside this very room.
                    assertSame(game.describe(), door.room, player.boss.roomAvatar);
                    return;
                }
            }
        }
        // No matching door on any floor fails the test.
        throw new AssertionError("no door of " + kind);
    }

    /** EXIT (CLOSE while the library shows its tapes), and the building view again. */
    private static void leave(final GameDriver game)
    {
        // The library showing its tapes offers CLOSE in place of EXIT.
        game.tapText(game.texts().contains("EXIT") ? "EXIT" : "CLOSE");
        waitFor(game, () -> game.activity.sceneManager.currentScreen == game.activity.sceneManager.matchOutside);
    }

    /** Spends all the channel's cash. */
    private static void noCash(final GameDriver game)
    {
        // Books minus the whole cash as room rent, which leaves exactly 0.
        player(game).changeCompanyCash(game.activity.gameState.station.balance, TransactionType.EXPENSE_ROOM_RENT, -player(game).getCash());
    }

    /** Sends an in-room action of the boss, as the room's screens do, and returns its result. */
    private static ErrorCode act(final GameDriver game, final ActionType action, final int p1, final int p2)
    {
        final ErrorCode[] result = new ErrorCode[1];
        // The callback stores the result, which the following second of game time produces.
        game.activity.gameState.gameEvents.enqueueRoomAction(event -> result[0] = event.value, player(game).boss, action, p1, p2);
        game.run(1);
        return result[0];
    }

    private static void waitFor(final GameDriver game, final BooleanSupplier done)
    {
        // At most 40 half-second steps, 20 s of game time; on timeout it returns quietly, and the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            game.run(0.5);
        }
    }

    private static void tapLast(final GameDriver game, final String text)
    {
        // Overwriting on each match makes the last label win; if none matches, last stays null and
        // the tap throws.
        GameDriver.Label last = null;
        for (GameDriver.Label label : game.screen()) {
            if (label.text.equals(text)) {
                last = label;
            }
        }
        game.tap(last.centerX, last.centerY);
        // 1.5 s let the tap take effect and any dialog appear.
        game.run(1.5);
    }

    /** The amount of the channel's latest cash entry of the type (what the finance report lists), 0 without one. */
    private static int lastBooked(final GameDriver game, final TransactionType type)
    {
        int amount = 0;
        // Walks today's entries in order and keeps the amount of each entry of the type, so the
        // latest wins; 0 stays when there is none.
        for (CashEntry entry : (List<CashEntry>) player(game).getCashEntriesOf(game.activity.gameState.station.balance.day)) {
            amount = entry.cashType == type ? entry.amount : amount;
        }
        return amount;
    }

    private static int count(final GameDriver game, final String text)
    {
        // Counts exact matches of the text among the labels on screen.
        return Collections.frequency(game.texts(), text);
    }

    private static Object firstNonNull(final Object[] items)
    {
        // Returns the first non-null item; an array that is all null fails the test.
        for (Object item : items) {
            if (item != null) {
                return item;
            }
        }
        throw new AssertionError("all empty");
    }
}
