/*
 * Turns the current station's goal into display text and checks whether the active company has met
 * it. Both methods switch on the goal's program kind and read its count. The check compares the
 * count with reputation, cash, contests won or the station's day, or looks for a bankrupt
 * competitor.
 */
package co.jalvitix.bigbosstv.activity.handler;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.ProgramSlot;
import co.jalvitix.bigbosstv.data.model.TvStation;

public class ObjectiveHelper {

	// -------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------

	private final BossMainActivity activity;

	// -------------------------------------------------------------------------
	// Construction
	// -------------------------------------------------------------------------

	public ObjectiveHelper(BossMainActivity _a) {
		this.activity = _a;
	}

	// -------------------------------------------------------------------------
	// Public Methods
	// -------------------------------------------------------------------------

	public String describe(ProgramSlot _goal, boolean _complete) {
		// Program kinds without a case leave desc null, and null is returned.
		String desc = null;
		switch (_goal.program) {
		case ACCUMULATE_POINTS:
			desc = "Reach " + _goal.count + " points";
			break;
		case WIN_CONTESTS:
			desc = "Win " + _goal.count + " contests";
			break;
		case ACCUMULATE_CASH:
			// Example: count 50 gives Accumulate $ 50 k.
			desc = "Accumulate $ " + _goal.count + " k";
			break;
		case SURVIVE_DAYS:
			// The goal count is not shown in this text.
			desc = "Keep your job";
			break;
		case MAKE_COMPETITOR_BANKRUPT:
			desc = (_complete ? "Competitor bankrupt" : "Get any competitor bankrupt");
			break;
		default:
			break;
		}
		return desc;
	}

	/**
	 * The thresholds differ by goal. Points, cash and contests pass at equality, but days need
	 * to exceed the count.
	 */
	public boolean isComplete() {
		TvStation m = activity.gameState.station;
		Company cm = m.getActiveChannel();
		ProgramSlot goal = m.config.programSlot;
		boolean res = false;
		switch (goal.program) {
		case ACCUMULATE_POINTS:
			res = cm.reputation >= goal.count;
			break;
		case WIN_CONTESTS:
			// The count must be reached, so with count 3 a third contest is enough.
			res = activity.gameState.cameraRig.countContestsWon(cm.type) >= goal.count;
			break;
		case ACCUMULATE_CASH:
			// Cash minus cm.day is scaled to thousands before comparing: cash 60000 and cm.day
			// 5000 give 55, which meets a count of 50.
			res = (cm.getCash() - cm.day) / 1000 >= goal.count;
			break;
		case SURVIVE_DAYS:
			// With a count of 30 the goal holds only from day 31.
			res = m.balance.day > goal.count;
			break;
		case MAKE_COMPETITOR_BANKRUPT:
			for (Company cln : m.channels) {
				// Any company that is not hired and is finished meets the goal; the loop stops at
				// the first one.
				if (!cln.hired && cln.finished) {
					res = true;
					break;
				}
			}
			break;
		default:
			break;
		}
		return res;
	}

}
