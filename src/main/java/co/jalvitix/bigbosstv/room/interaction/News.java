/*
 * Handles the news room for the company in plot, moving contracts between its adTapes list and its
 * fixed array of adSlots. Buying takes a contract from adTapes into the first free slot and
 * charges its payout. Discarding clears a matching slot or drops a matching entry from adTapes.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.market.Contract;

public class News extends Room {

	public News(Company company, TvStation game, RoomType type) {
		super(game, LocationType.ENTERABLE, FloorKind.NEWS, type);
		plot = company;
	}

	/**
	 * Slots are searched before adTapes, so an id present in both only clears the slot, and only
	 * the first match is removed.
	 */
	private ErrorCode discardNews(int a, Company company) {
		for (int i = 0; i < plot.adSlots.length; i++) {
			if (plot.adSlots[i] != null && plot.adSlots[i].contractId == a) {
				plot.adSlots[i] = null;
				return ErrorCode.OK;
			}
		}

		for (int i = 0; i < plot.adTapes.size(); i++) {
			if (plot.adTapes.get(i) != null
					&& plot.adTapes.get(i).contractId == a) {
				plot.adTapes.remove(i);
				return ErrorCode.OK;
			}
		}

		return ErrorCode.TAPE_NOT_FOUND;
	}

	private ErrorCode buyNews(int a, Company company) {
		boolean b;
		int i;
		// find the first free news slot
		for (i = 0, b = false; i < plot.adSlots.length; ++i) {
			if (plot.adSlots[i] == null) {
				b = true;
				break;
			}
		}

		// i still indexes the free slot found above, where the bought contract is placed.
		if (b) {
			for (Contract tape : plot.adTapes) {
				if (tape.contractId != a) continue;

				// A payout equal to cash is allowed; with cash 500, a payout of 500 succeeds and
				// 501 fails.
				if (tape.payout > plot.getCash()) {
					return ErrorCode.NOT_ENOUGH_MONEY;
				}

				// Removing from adTapes inside the for-each is followed at once by a return, so
				// iteration never continues over the changed list.
				plot.adTapes.remove(tape);
				plot.adSlots[i] = tape;
				// The payout is charged as a negative cash change tagged EXPENSE_BUY_NEWS.
				plot.changeCompanyCash(game.balance, TransactionType.EXPENSE_BUY_NEWS, -tape.payout);

				return ErrorCode.OK;
			}

			return ErrorCode.TAPE_NOT_FOUND;
		}

		return ErrorCode.NO_FREE_NEWS_SLOT;
	}


	@Override
	public ErrorCode handleInteraction(ActionType action, int p1, int p2) {
		// With nobody inside, every action fails before the action type is looked at.
		if (floor == null) {
			return ErrorCode.NOT_INSIDE_A_ROOM;
		}

		Company company = floor.company;
		switch (action) {
			case NEWS_REMOVE_NEWS:
				return this.discardNews(p1, company);

			case NEWS_BUY_NEWS:
				return this.buyNews(p1, company);

			default:
				return ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
		}
	}


}
