/*
 * Lets the boss inside sell or buy antennas, which are AdSlot entries on the boss's company's ads
 * list. Selling finds a slot by id, credits its expected revenue and removes it. Buying looks up
 * the channel and prices the new antenna against any slot the company already has for that
 * channel, whose level counts as a trade-in. If cash covers the price, the new slot replaces the
 * old one. Both actions need someone inside the room.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.model.TransactionType;

public class SatelliteShopRoom extends Room {
	public SatelliteShopRoom(TvStation game) {
		super(game, LocationType.ENTERABLE, FloorKind.SATELLITE, RoomType.SATELLITE_SHOP);
	}
	
	private ErrorCode removeAntenna(int targetId) {
		if(floor == null) 
			return ErrorCode.NOT_INSIDE_A_ROOM; // player isnt insiide a room
		
		for (int j = 0; j < floor.company.ads.size(); j++) {
			AdSlot slot = floor.company.ads.get(j);
			if(slot.id == targetId) {
				// The sale price comes from the current activity, the slot's level and its adId,
				// so the same antenna can sell for different sums over time.
				int sellCost = AdSlot.computeExpectedRevenue(game.game.activity, slot.level, slot.adId);
				floor.company.changeCompanyCash(game.balance, TransactionType.INCOME_SELL_ANTENNA, sellCost);

				// Returning right after the removal means the index loop never goes on over the
				// changed list.
				floor.company.ads.remove(slot);
				return ErrorCode.OK;
			}
		}
		return ErrorCode.ANTENNA_NOT_FOUND;
	}
	
	private ErrorCode buyAntenna(int antennaType, int networkId) {
		if(floor == null) 
			return ErrorCode.NOT_INSIDE_A_ROOM; // Player isnt inside a room n00b!
		
		Channel ch = game.game.activity.statusTracker.channelById(networkId);
		AdSlot existing = floor.company.findAdFor(ch);
		// Despite its name, this holds the existing slot's level, or 0 when the company has no
		// antenna for the channel.
		int sellCost = existing != null ? existing.level : 0 ;
		int buyCost = AdSlot.computeNetProfit(game.game.activity, antennaType, ch, sellCost);
		
		// Checked before anything changes, so a refused purchase leaves the old antenna in place.
		if(buyCost > floor.company.getCash()) 
			return ErrorCode.NOT_ENOUGH_MONEY;
		
		if(existing != null) floor.company.ads.remove(existing);
		
		// Each new slot gets a fresh id from the station, so a replaced antenna never keeps its
		// old id.
		AdSlot slot = AdSlot.createFor(game.game.activity, antennaType, game.nextAdId(), ch);
		floor.company.changeCompanyCash(game.balance, TransactionType.EXPENSE_BUY_ANTENNA, -buyCost);
		floor.company.ads.add(slot);
		
		return ErrorCode.OK;
	}

	@Override
	public ErrorCode handleInteraction(ActionType type, int param1, int param2) {
		switch (type) {
		case SATELLITE_SELL_ANTENNA: return removeAntenna(param1);
		case SATELLITE_BUY_ANTENNA: return buyAntenna(param1, param2);
		default: return ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
		}
	}

}
