/*
 * Command that ends the match: it marks the controller finished, switches the scene to the main
 * menu, then logs a Boss_Match_Finish analytics event with the city, match id, day, cash, tape
 * count and score of the active channel. The analytics step is wrapped, so any exception is sent
 * to Crittercism and the command still returns OK.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.TvStation;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FinishMatchCommand extends BaseController {

	public FinishMatchCommand(MatchController context, ResultCallback onComplete) {
		super(context, onComplete);
	}

	@Override
	public EventWrapper buildState() {

		context.finished = true;
		
		context.activity.sceneManager.setScreen(ScreenType.MAIN_MENU, "");

		// The state changes happen before this block, so a failure while gathering stats cannot
		// undo the finish flag or the screen switch.
		try {
			Map map = new HashMap();
			TvStation s = context.station;
			Company user = s.getActiveChannel();

			map.put("City", ((new StringBuilder()).append(s.config.channelId)).toString());
			map.put("MatchId", ((new StringBuilder()).append(s.stationId)).toString());
			map.put("DayNum", ((new StringBuilder()).append(s.balance.day)).toString());
			map.put("Cash", ((new StringBuilder()).append(user.getCash())).toString());
			map.put("MovieTapes", ((new StringBuilder()).append(context.spawnRules.getTapesFor(user.type).size())).toString());
			map.put("Score", ((new StringBuilder()).append(user.reputation)).toString());

			FlurryAgent.logEvent("Boss_Match_Finish", map);
			
		} catch (Exception ex) {
			Crittercism.a(ex);
		}
		
		return new EventWrapper(ErrorCode.OK);
	}

	@Override
	public boolean isReady() {
		return true;
	}

}
