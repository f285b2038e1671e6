/*
 * Buys and sells movie tapes for one store, blockbuster or common, whose ShopKind is fixed at
 * construction. The tapes list can hold tapes at any location, and a tape belongs to this store
 * only while its location equals the store's ShopKind. Buying or selling moves a tape by changing
 * that field and booking cash on the company. The store is saved as a FlagList that carries the
 * blockbuster flag and every tape's data.
 */
package co.jalvitix.bigbosstv.market;

import android.util.Log;

import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.buildingdata.FlagList;
import co.jalvitix.bigbosstv.buildingdata.TapeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MovieShop {

    public final List tapes;
    public final ShopKind location;
    private final TvStation game;
    private final Random random = new Random(System.currentTimeMillis());
    private final boolean isBlockbuster; // Fixed for each store (set up in construction)

    public MovieShop(TvStation inGame, boolean blockbuster) {
        game = inGame;
        isBlockbuster = blockbuster;
        tapes = new ArrayList(50);
        location = isBlockbuster ? ShopKind.MOVIE_SHOP_BLOCKBUSTER : ShopKind.MOVIE_SHOP_COMMON;
    }

    public static MovieShop fromData(FlagList data, TvStation game) {

        List tapesList = new ArrayList(50);

        for(TapeData tapeData : (List<TapeData>) data.entries){
            tapesList.add(Tape.fromData(tapeData));
        }

        return new MovieShop(game, data.enabled, tapesList);
    }

    private MovieShop(TvStation game, boolean isBlockbuster, List tapes) {
        this.game = game;
        this.isBlockbuster = isBlockbuster;
        this.tapes = tapes;
        location = isBlockbuster ? ShopKind.MOVIE_SHOP_BLOCKBUSTER : ShopKind.MOVIE_SHOP_COMMON;
    }

    /**
     * Counts only the tapes whose location is this store, not the whole list.
     */
    public int countInStock() {
        int result = 0;
        for (Object ob : tapes) {
            Tape tape = (Tape) ob;
            if (tape.location == location) {
                ++result;
            }
        }
        return result;
    }

    public Tape findByTapeId(int id) {
        for (Object ob : tapes) {
            Tape tape = (Tape) ob;
            if (tape.tapeId == id) {
                return tape;
            }
        }
        return null;
    }

    /**
     * The tape's location and the buyer's cash are both checked before anything changes, so a
     * failed check throws TaggedException with no transfer. After that the tape moves to the
     * buyer's company location and the list price is booked as an expense.
     */
    public void buyTape(Employee actor, Tape toBuy) {
        if (toBuy == null || toBuy.location != location) {
            throw new TaggedException(this.getClass().getName(), "Tried to buy a movie but the tape was not found or not in the correct store.");
        }
        if (actor.company.getCash() < toBuy.definition.price) {
            throw new TaggedException(this.getClass().getName(), "Not enough money to buy tape");
        }
        toBuy.location = actor.company.type.company;
        actor.company.changeCompanyCash(game.balance, TransactionType.EXPENSE_BUY_MOVIE_PRICE, -toBuy.definition.price);
    }

    /**
     * Draws up to 100 random indices, repeats allowed, and returns the first tape found in the
     * pool. After 100 misses it logs and returns null even if a pool tape exists. An empty list
     * makes nextInt throw IllegalArgumentException.
     */
    public Tape pickRandomPoolTape() {
        int numTries = 0;
        int MAX_TRIES = 100;
        Tape chosenTape = null;
        while (numTries++ < MAX_TRIES) {

            chosenTape = (Tape) tapes.get(random.nextInt(tapes.size()));

            if (chosenTape == null) continue;

            if (chosenTape.location == ShopKind.POOL) {
                return chosenTape;
            } else continue;
        }

        Log.d(getClass().getName(), "getRandomPoolTape - Nao achou tape no pool apos " + MAX_TRIES + " tries");
        return null;
    }

    /**
     * The tape's current location is not checked. The seller is paid getValue(), which depends
     * only on quality and list price.
     */
    public void sellTape(Employee seller, Tape toBuy) {
        toBuy.location = location;
        int price = toBuy.getValue();
        seller.company.changeCompanyCash(game.balance, TransactionType.INCOME_SELL_MOVIE, price);
    }

    public FlagList toData(){
        List tapesTemp = new ArrayList();

        for(Tape tape : (List<Tape>) tapes){
            tapesTemp.add(tape.toData());
        }

        return new FlagList(isBlockbuster, tapesTemp);
    }
}
