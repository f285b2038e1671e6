/*
 * Command that begins a new match: it drops any existing station, rejects every channel except
 * BLUE_TV, YELLOW_TV and RED_TV, then creates a fresh TvStation, resets per-match flags and logs a
 * Boss_Match_Start analytics event. Analytics errors go to Crittercism and do not change the OK
 * result.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.action.location.City;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.TvStation;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class StartMatchCommand extends BaseController {

	private final TvChannel tvChannel;
	private final String companyName;
	private final City city;
	private final JobRank rank;

	public StartMatchCommand(MatchController context, ResultCallback onComplete, String companyName, TvChannel tvChannel, City city, JobRank rank) {
		super(context, onComplete);

		this.companyName = companyName;
		this.tvChannel = tvChannel;
		this.city = city;
		this.rank = rank;
	}

	@Override
	public EventWrapper buildState() {
		
		// The old station is cleared before validation, so an invalid channel still leaves the
		// controller with no station.
		if (context.station != null) {
			context.station = null;
		}
		
		// This return happens before finished is reset, so a finished flag left from the previous
		// match stays as it was.
		if (tvChannel != TvChannel.BLUE_TV && 
			tvChannel != TvChannel.YELLOW_TV && 
			tvChannel != TvChannel.RED_TV)
		{	
			return new EventWrapper(ErrorCode.INVALID_NEW_COMPANY);
		} 
		else 
		{
			context.finished = false;
			context.station = TvStation.create(context, companyName, tvChannel, city, rank);

			// Clears state carried over from a previous match: interstitial day tracking and
			// the tutorial welcome flag.
			DayAdvancer.lastInterstitialDay = -1;
			context.menuRouter.resetFinishFlag();
			
			try {
				Map map = new HashMap();
				TvStation s = context.station;
				map.put("City", ((new StringBuilder()).append(s.config.channelId)).toString());
				map.put("MatchId", ((new StringBuilder()).append(s.stationId)).toString());
				FlurryAgent.logEvent("Boss_Match_Start", map);
			} catch (Exception ex) {
				Crittercism.a(ex);
			}
			
			return new EventWrapper(ErrorCode.OK);
		}
	}

	@Override
	public boolean isReady() {
		// Unlike the other commands here, isReady returns false.
		return false;
	}
}
