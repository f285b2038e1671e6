/*
 * Offers ad contracts for signing and keeps the ad shop stocked with ads that fit the channels'
 * audiences. Signing a contract and refreshing the shop both end in rebalanceAdSchedule. It counts
 * the shop's ads by audience grade and sets a target of 4 ads per channel at each channel's
 * current audience level. It then draws random ads and moves wanted ones into the shop. Drawing
 * stops at 12 shop ads, when every target is met, when no ad is returned, or after 1000 draws.
 */
package co.jalvitix.bigbosstv.room.interaction;

import co.jalvitix.bigbosstv.data.engine.SpawnRules;
import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.market.AdContract;
import co.jalvitix.bigbosstv.model.ActionType;
import co.jalvitix.bigbosstv.model.AudienceLevel;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.FloorKind;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.model.ShopKind;

import java.util.Random;

public class AdShopRoom extends Room {
	/**
	 * Seeded from the clock, so which low-audience ads get accepted differs from run to run.
	 */
	private final Random rand = new Random(System.currentTimeMillis());

	public AdShopRoom(TvStation game) {
		super(game, LocationType.ENTERABLE, FloorKind.AD_SHOP, RoomType.AD_SHOP );
	}
	
	/**
	 * Hands the contract to adSlots for the employee's company, then refills the shop to replace
	 * the taken ad; it always reports OK.
	 */
	private ErrorCode signAdContract(Employee emp, int gameId) {
		game.adSlots.signContract(emp.company, gameId);
		rebalanceAdSchedule();
		return ErrorCode.OK;
	}

	@Override
	public ErrorCode handleInteraction(ActionType type, int param1, int param2) {
		switch (type) {
		case ADSHOP_SIGN_AD_CONTRACT:
			// param1 is the contract id and the signer is the boss inside the room; param2 is
			// ignored.
			return signAdContract(floor, param1);
		default:
			return ErrorCode.UNSUPPORTED_INROOM_INTERACTION;
		}
	}

	public void refreshAdShop() {
		// Ads still in AD_SHOP go back to the pool before the shop is refilled.
		for (AdContract ad : game.adSlots.contracts)
			if (ad.location == ShopKind.AD_SHOP) ad.location = ShopKind.POOL;
		
		rebalanceAdSchedule();
	}
	
	// Moves candidate ads into the ad shop until each audience level meets the stations' demand.
	private void rebalanceAdSchedule() {
		SpawnRules world = game.game.spawnRules;
		
		int lo = 0;
		int mid = 0;
		int hi = 0;
		
		for (AdContract ad : world.adsAt(ShopKind.AD_SHOP)) {
			if (ad.info.grade == AudienceLevel.LOW_AUDIENCE.value) lo++;
			if (ad.info.grade == AudienceLevel.MID_AUDIENCE.value) mid++;
			if (ad.info.grade == AudienceLevel.HIGH_AUDIENCE.value) hi++;
		}
		
		int desiredLo = 0;
		int desiredMid = 0;
		int desiredHi = 0;
		
		// Each channel adds 4 to the target of its own level; for example, two low-audience
		// channels and one high-audience channel give targets of 8 low, 0 mid and 4 high, so mid
		// ads are then never taken.
		for (Company c : game.channels) {
			if (c.computeAudienceLevel(game.game.activity) == AudienceLevel.LOW_AUDIENCE)
				desiredLo += 4;
			if (c.computeAudienceLevel(game.game.activity) == AudienceLevel.MID_AUDIENCE)
				desiredMid += 4;
			if (c.computeAudienceLevel(game.game.activity) == AudienceLevel.HIGH_AUDIENCE)
				desiredHi += 4;
		}
		
		AdContract choose;
		int mxUsableTicket = 12;
		int dirtyNumHack = 0;
		
		while (world.countAdShopAds() < mxUsableTicket) {
			boolean take = false;
			// The post-increment allows exactly 1000 draws, so the loop still ends when random
			// draws keep returning ads whose grade is already full.
			if(dirtyNumHack++ >= 1000) break;
			
			if ((choose = world.randomAd()) != null) {
				switch (choose.info.getAudienceLevel()) {
				case LOW_AUDIENCE: if (desiredLo > lo) {
					// Early on, a low ad needing 30 or more passes only when nextInt(10) gives 0
					// to 3, a 4 in 10 chance; from day 4 every wanted low ad is taken.
					if (game.balance.day > 3 || choose.info.minAudienceKs < 30 || rand.nextInt(10) <= 3) {
						take = true;
						lo++;
					}
				}
				break;
				case MID_AUDIENCE: if (desiredMid > mid) { 
					take = true; 
					mid++;
				}
				break;
				case HIGH_AUDIENCE: if (desiredHi > hi ) {
					take = true;
					hi++;
				}
				break;
				default: break;
				}
				
				if(take) choose.location = ShopKind.AD_SHOP;
				
				// This can end the refill below 12 ads once all three targets are reached.
				if(lo >= desiredLo && mid >= desiredMid && hi >= desiredHi) break;
			} else break;
		}
	}
}
