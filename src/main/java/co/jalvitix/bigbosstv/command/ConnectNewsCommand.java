/*
 * Command that attaches a ScheduleEntry to a company's slot for that entry's kind, charging a fee
 * first. The checks run in order, occupied slot and then cash, and only after both pass does it
 * take the money and link the two sides.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.model.TransactionType;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;

public class ConnectNewsCommand extends BaseController {
	private Company user;
	private ScheduleEntry anchor;

	public ConnectNewsCommand(MatchController context, ResultCallback onComplete, Company user, ScheduleEntry anchor) {
		super(context, onComplete);

		this.user = user;
		this.anchor = anchor;
	}

	@Override
	public EventWrapper buildState() {
		if (user.slots[anchor.kind.zeroBasedIndex] != null) {
			return new EventWrapper(ErrorCode.NEWS_ALREADY_CONNECTED);
		}

		// The fee scales with order: an entry with order 3 costs 3000, so a company with 2500 cash
		// gets NOT_ENOUGH_MONEY and nothing changes.
		int price = anchor.order * 1000;
		int cash = user.getCash();
		if (cash < price) {
			return new EventWrapper(ErrorCode.NOT_ENOUGH_MONEY);
		}

		user.changeCompanyCash(context.station.balance, TransactionType.EXPENSE_NEWS_CONNECTION, -price);

		// Links both ways; DisconnectNewsCommand clears both links.
		anchor.channel = user;
		user.slots[anchor.kind.zeroBasedIndex] = anchor;

		return new EventWrapper(ErrorCode.OK);
	}

	@Override
	public boolean isReady() {
		return true;
	}

}
