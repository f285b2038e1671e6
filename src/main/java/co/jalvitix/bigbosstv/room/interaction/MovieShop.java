/*
 * Runs the movie shop, whose stock is not a separate list but the tapes in two pools whose
 * location marks them as shelved. Blockbuster tapes live in seriesPool and regular ones in
 * moviePool, and the action's blockbuster flag picks the pool. Buying checks cash and the shelf
 * section, then hands the tape to the pool and tops stock back up. Selling first clears the tape
 * from the owner's movie slots from now through the next day, then hands it to the pool.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.market.Tape;

import java.util.Iterator;

public class MovieShop extends Room {

	public MovieShop(TvStation game) {
		super(game, LocationType.ENTERABLE, FloorKind.MOVIE_SHOP, RoomType.MOVIE_SHOP);
	}

	private ErrorCode sellMovie(Employee cf, int tapeId, boolean blockbuster) {
		ErrorCode result;

		Tape tape = game.game.spawnRules.findTape(tapeId);
		if (tape == null) {
			result = ErrorCode.TAPE_NOT_FOUND;
		} else {
			// A tape filling the current hour's movie slot is refused before anything is removed,
			// so a running movie stays scheduled.
			if (isMovieScheduledToday(cf, tape)) {
				result = ErrorCode.MOVIE_CURRENTLY_BEING_SHOWN;
			} else {
				// Placements removed before a failed removal stay removed, and the failure is
				// reported as the same error.
				if (!isMovieScheduledFrom(cf, tape, game.balance.day, game.balance.toHourIndex())) {
					result = ErrorCode.MOVIE_CURRENTLY_BEING_SHOWN;
				} else {
					// Tomorrow is cleared from hour 0, so a successful sale leaves no movie
					// placement of this tape from the current hour to the end of the next day.
					if (!isMovieScheduledFrom(cf, tape, game.balance.day + 1, 0)) {
						result = ErrorCode.MOVIE_CURRENTLY_BEING_SHOWN;
					} else {
						(blockbuster ? game.seriesPool : game.moviePool).sellTape(cf, tape);
						result = ErrorCode.OK;
					}
				}
			}
		}

		return result;
	}

	private boolean isMovieScheduledToday(Employee cf, Tape tape) {
		DaySchedule daySchedule = cf.company.getScheduleOfDay(game.balance.day);
		Placement plaf = daySchedule.getPlacement(game.balance.toHourIndex(), SlotType.MOVIE);

		// The placement's channel field is compared with the tape id to decide whether this tape
		// fills the current movie slot.
		return plaf != null && plaf.channel == tape.tapeId;
	}

	/**
	 * Removes the tape's movie placements from the given hour on; returns false
	 * if one of them could not be removed.
	 */
	private boolean isMovieScheduledFrom(Employee cf, Tape tape, int day,
										 int hour) {

		DaySchedule daySchedule = cf.company.getScheduleOfDay(day);

		// An hour at or past SLOTS_PER_DAY scans nothing and returns true.
		for (int i = hour; i < GameConstants.SLOTS_PER_DAY; i++) {
			Placement plaf = daySchedule.getPlacement(i, SlotType.MOVIE);

			if (plaf != null && plaf.channel == tape.tapeId
					&& !daySchedule.removePlacement(plaf)) {
				return false;
			}
		}

		return true;
	}

	private ErrorCode buyMovie(Employee cf, int tapeId, boolean blockbuster) {
		ErrorCode result;

		Tape ta = game.game.spawnRules.findTape(tapeId);
		if (ta == null) {
			result = ErrorCode.TAPE_NOT_FOUND;
		} else if (cf.company.getCash() < ta.definition.price) {
			result = ErrorCode.NOT_ENOUGH_MONEY;
		} else {
			if (ta.location != ShopKind.MOVIE_SHOP_BLOCKBUSTER && ta.location != ShopKind.MOVIE_SHOP_COMMON) {
				result = ErrorCode.TAPE_NOT_FOUND;
			} else {
				// The blockbuster flag must match the tape's section; buying a regular tape
				// through the blockbuster action, or the reverse, reports TAPE_NOT_FOUND.
				if (ta.location == ShopKind.MOVIE_SHOP_BLOCKBUSTER && !blockbuster) {
					result = ErrorCode.TAPE_NOT_FOUND;
				} else {
					if (ta.location == ShopKind.MOVIE_SHOP_COMMON && blockbuster) {
						result = ErrorCode.TAPE_NOT_FOUND;
					} else {
						(blockbuster ? game.seriesPool : game.moviePool).buyTape(cf, ta);
						// Tries to top the sections back up to their 8 and 20 tape targets after
						// the purchase.
						refillStock();
						result = ErrorCode.OK;
					}
				}
			}
		}

		return result;
	}

	@Override
	public ErrorCode handleInteraction(ActionType action, int p1, int p2) {
		ErrorCode result;

		// floor holds the employee inside; p1 is the tape id and p2 is not used.
		if (floor == null) {
			result = ErrorCode.NOT_INSIDE_A_ROOM;
		} else {
			switch (action) {
				case MOVIESHOP_SELL_REGULAR_MOVIE:
					result = sellMovie(floor, p1, false);
					break;
				case MOVIESHOP_BUY_REGULAR_MOVIE:
					result = buyMovie(floor, p1, false);
					break;
				case MOVIESHOP_BUY_BLOCKBUSTER_MOVIE:
					result = buyMovie(this.floor, p1, true);
					break;
				case MOVIESHOP_SELL_BLOCKBUSTER_MOVIE:
					result = sellMovie(this.floor, p1, true);
					break;
				default:
					result = ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
					break;
			}
		}

		return result;
	}

	/**
	 * Returns every shelved tape of both sections to POOL before refilling, so the shop shows a
	 * new selection drawn by pickRandomPoolTape.
	 */
	public void resetInventory() {
		Iterator<Tape> tapeIterator;
		Tape instockTape;

		tapeIterator = this.game.seriesPool.tapes.iterator();
		while (tapeIterator.hasNext()) {
			instockTape = tapeIterator.next();
			if (instockTape.location == ShopKind.MOVIE_SHOP_BLOCKBUSTER)
				instockTape.location = ShopKind.POOL;
		}

		tapeIterator = this.game.moviePool.tapes.iterator();
		while (tapeIterator.hasNext()) {
			instockTape = tapeIterator.next();
			if (instockTape.location == ShopKind.MOVIE_SHOP_COMMON)
				instockTape.location = ShopKind.POOL;
		}

		this.refillStock();
	}

	/**
	 * Draws pool tapes into the blockbuster section while seriesPool counts under 8 in stock and
	 * into the regular section while moviePool counts under 20. A null pick ends that loop early,
	 * leaving stock below target.
	 */
	public void refillStock() {
		Tape ta;
		while (this.game.seriesPool.countInStock() < 8) {
			ta = this.game.seriesPool.pickRandomPoolTape();
			if (ta == null) {
				break;
			}
			ta.location = ShopKind.MOVIE_SHOP_BLOCKBUSTER;
		}
		while (this.game.moviePool.countInStock() < 20) {
			ta = this.game.moviePool.pickRandomPoolTape();
			if (ta == null) {
				break;
			}
			ta.location = ShopKind.MOVIE_SHOP_COMMON;
		}
	}
}
