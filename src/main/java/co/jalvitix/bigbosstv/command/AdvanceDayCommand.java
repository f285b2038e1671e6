package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;

import com.crittercism.app.Crittercism;

public class AdvanceDayCommand extends BaseController {
	public AdvanceDayCommand(MatchController context, ResultCallback onComplete) {
		super(context, onComplete);
	}

	@Override
	public EventWrapper buildState() {

		// The flag brackets the save. Because exceptions are caught, it is reset even when
		// the save throws, and the command still returns OK.
		GameConstants.advancingDay = true;
		
		try {
			context.activity.saveManager.saveCurrentGame();
		} catch (Exception ex) {
			Crittercism.a(ex);
		}
		
		GameConstants.advancingDay = false;
		
		return new EventWrapper(ErrorCode.OK);
	}

	@Override
	public boolean isReady() {
		return true;
	}

}
