/*
 * Keeps the list of ad contracts and hands one from the ad shop to a company when it is signed.
 * Contracts are found by a linear search on adId. The list is saved and restored as a TileList of
 * FloorRoom records, one per contract, in list order.
 */
package co.jalvitix.bigbosstv.market;

import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.buildingdata.FloorRoom;
import co.jalvitix.bigbosstv.buildingdata.TileList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdShop {

    public final List<AdContract> contracts;
    private final TvStation game;
    private Random random = null;

    public AdShop(TvStation inGame){
        game = inGame;
        contracts = new ArrayList(100);
    }

    public static AdShop fromData(TileList data, TvStation game) {

        List adContracts = new ArrayList(50);

        for(FloorRoom floorRoom : (List<FloorRoom>) data.tiles){
            adContracts.add(AdContract.fromData(floorRoom));
        }

        return new AdShop(game, adContracts);
    }

    public TileList toData(){
        List floorRoom = new ArrayList();

        for(AdContract adContract : (List<AdContract>) contracts){
            floorRoom.add(adContract.toData());
        }

        return new TileList(floorRoom);
    }

    private AdShop(TvStation game, List tiles) {
        this.game = game;
        this.contracts = tiles;
    }

    /**
     * Returns the first contract whose adId matches, or null when none does, so a later duplicate
     * id is never reached.
     */
    public AdContract findByTapeId(int id) {
        for (Object ob : contracts) {
            AdContract contract = (AdContract) ob;
            if (contract.adId == id) {
                return contract;
            }
        }
        return null;
    }

    /**
     * Only a contract whose location is AD_SHOP can be signed; otherwise a TaggedException is
     * thrown and nothing changes. On success the contract moves to the payer's company location,
     * its week count restarts at 0 and its deadline is set to the station's balance value.
     */
    public void signContract(Company paymentSource, int contractId) {
        AdContract contract = findByTapeId(contractId);
        if (contract == null || contract.location != ShopKind.AD_SHOP) {
            throw new TaggedException(this.getClass().getName(), "Tried to sign an ad contract but the tape was not found or not in the ad shop. TapeId: " + contractId);
        }
        contract.location = paymentSource.type.company;
        contract.weeksElapsed = 0;
        contract.deadline = game.balance;
    }

    public void addContracts(List adContractsList) { contracts.addAll(adContractsList); }
}
