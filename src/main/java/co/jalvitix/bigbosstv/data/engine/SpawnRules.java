/*
 * Every lookup scans the station's lists in order. Ownership is a location field compared by
 * reference, so one search serves the shops, the pool, and a channel's holdings through
 * owner.company. Each call builds a new list, so callers can change the result without touching
 * the station. randomAd draws from the contracts whose location is POOL.
 */
package co.jalvitix.bigbosstv.data.engine;

import co.jalvitix.bigbosstv.model.ShopKind;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.market.Tape;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Finds the station's movie tapes (both movie pools) and ad contracts by id and by location. A
 * tape or contract belongs to whoever its location names: a pool, a shop or a company.
 */
public class SpawnRules {

	private final TvStation station;
	/**
	 * Seeded from the clock at construction, so the sequence differs between runs and cannot be
	 * replayed.
	 */
	private final Random random = new Random(System.currentTimeMillis());

	public SpawnRules(TvStation station) {
		this.station = station;
	}

	/**
	 * Looks in the common pool first, then in the blockbuster pool; null when no tape has the id.
	 */
	public Tape findTape(int tapeId) {
		Tape tape = station.moviePool.findByTapeId(tapeId);
		if (tape == null) {
			// An id present in both pools resolves to the common pool's tape.
			tape = station.seriesPool.findByTapeId(tapeId);
		}
		return tape;
	}

	public Tape getTape(int tapeId) {
		return findTape(tapeId);
	}

	/**
	 * The tape only when the channel holds it, otherwise null.
	 */
	public Tape findMovieRental(int tapeId, TvChannel owner) {
		Tape tape = findTape(tapeId);
		// Compares the tape's location with owner.company by reference. A tape that is not found
		// and a tape held elsewhere both give null.
		if (tape == null || tape.location != owner.company) {
			return null;
		}
		return tape;
	}

	/**
	 * Tapes at that location, taken from the common pool, the blockbuster pool or both.
	 */
	public List tapesAt(ShopKind location, boolean common, boolean blockbuster) {
		// With both flags, the common tapes come first in pool order, then the blockbuster ones;
		// with neither flag the list is empty.
		List result = new ArrayList();
		if (common) {
			for (Object o : station.moviePool.tapes) {
				if (((Tape) o).location == location) {
					result.add(o);
				}
			}
		}
		if (blockbuster) {
			for (Object o : station.seriesPool.tapes) {
				if (((Tape) o).location == location) {
					result.add(o);
				}
			}
		}
		return result;
	}

	/**
	 * Tapes for sale in the blockbuster shop (true) or in the common shop (false).
	 */
	public List getTapes(boolean blockbuster) {
		if (blockbuster) {
			return tapesAt(ShopKind.MOVIE_SHOP_BLOCKBUSTER, false, true);
		}
		return tapesAt(ShopKind.MOVIE_SHOP_COMMON, true, false);
	}

	/**
	 * Tapes the channel holds.
	 */
	public List getTapesFor(TvChannel owner) {
		// Searches both pools, since a channel may hold tapes from either.
		return tapesAt(owner.company, true, true);
	}

	public AdContract getAdContract(int adId) {
		// Contracts are found through adSlots.findByTapeId, keyed by the ad id.
		return station.adSlots.findByTapeId(adId);
	}

	/**
	 * The contract only when the channel holds it, otherwise null.
	 */
	public AdContract findAdContract(int adId, TvChannel owner) {
		AdContract contract = getAdContract(adId);
		if (contract == null || contract.location != owner.company) {
			return null;
		}
		return contract;
	}

	/**
	 * Ad contracts at that location, in contract order.
	 */
	public List<AdContract> adsAt(ShopKind location) {
		List<AdContract> result = new ArrayList<AdContract>();
		for (Object o : station.adSlots.contracts) {
			if (((AdContract) o).location == location) {
				result.add((AdContract) o);
			}
		}
		return result;
	}

	public int countAdShopAds() {
		return adsAt(ShopKind.AD_SHOP).size();
	}

	/**
	 * A random contract still in the pool, or null when the pool is empty.
	 */
	public AdContract randomAd() {
		List<AdContract> pool = adsAt(ShopKind.POOL);
		if (pool.isEmpty()) {
			return null;
		}
		// nextInt(size) gives 0..size-1, so with 3 contracts in the pool the index is 0, 1 or 2.
		// The chosen contract is not removed from the pool here.
		return pool.get(random.nextInt(pool.size()));
	}
}
