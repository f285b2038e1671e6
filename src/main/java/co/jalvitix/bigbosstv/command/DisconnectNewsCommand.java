/*
 * Command that detaches the ScheduleEntry held in a company's slot for a news type, clearing both
 * the slot and the entry's channel back-reference.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.model.NewsType;
import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.ScheduleEntry;

public class DisconnectNewsCommand extends BaseController {
	private Company user;
	private NewsType anchorType;

	public DisconnectNewsCommand(MatchController context, ResultCallback onComplete, Company user, NewsType anchorType) {
		super(context, onComplete);

		this.user = user;
		this.anchorType = anchorType;
	}

	@Override
	public EventWrapper buildState() {
		ScheduleEntry e = user.slots[anchorType.zeroBasedIndex];
		if (e == null) {
			// An empty slot is reported, not thrown, so disconnecting twice gives
			// NEWS_NOT_CONNECTED the second time.
			return new EventWrapper(ErrorCode.NEWS_NOT_CONNECTED);
		}

		// An entry of a different kind in this slot breaks the one-slot-per-kind rule that
		// ConnectNewsCommand keeps, so this throws instead of returning a code.
		if (e.kind != anchorType) {
			throw new TaggedException(getClass().getName(),
					"DisconnectNews - anchor type != anchor position");
		}

		e.channel = null;
		user.slots[anchorType.zeroBasedIndex] = null;

		return new EventWrapper(ErrorCode.OK);
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
