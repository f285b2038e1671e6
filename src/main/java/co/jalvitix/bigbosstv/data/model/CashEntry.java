/*
 * Holds one ledger entry: when it happened, its transaction type and its amount. It converts to
 * and from TilePosition, keeping the slot time in floor, the type ordinal in slot and the amount
 * in tileIndex.
 */
package co.jalvitix.bigbosstv.data.model;

import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.buildingdata.TilePosition;

public class CashEntry {

	// when it happened
	public final SlotTime owner;
	// what was it for
	public final TransactionType cashType;
	// how much
	public final int amount;
	
	public CashEntry(SlotTime owner, TransactionType type, int amount){
		this.owner = owner;
		this.cashType = type;
		this.amount = amount;
	}

	public static CashEntry fromRaw(TilePosition cash) {
		return new CashEntry(cash.floor, TransactionType.values()[cash.slot], cash.tileIndex);
	}
	
	public TilePosition toRaw(){
		return new TilePosition(this.owner, this.cashType.ordinal(), this.amount);
	}
	
}
