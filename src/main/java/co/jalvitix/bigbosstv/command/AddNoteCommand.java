/*
 * Command that appends a new Sponsor message to a company's message list, stamped with a copy of
 * the station's current time and a fresh id from nextBreakId.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.Sponsor;

public class AddNoteCommand extends BaseController
{
	private Company user;
	private String title;
	private String text;

	public AddNoteCommand(MatchController context, ResultCallback onComplete, Company user, String title, String text)
	{
		super(context, onComplete);
		
		this.user = user;
		this.title = title;
		this.text = text;
	}

	@Override
	public EventWrapper buildState()
	{
		SlotTime time = context.station.balance.copy();
		
		// Sponsor arguments go in the order time, text, title, id, so the note text comes before
		// the title here even though this command's constructor takes the title first.
		user.messages.add(new Sponsor(time, text, title, context.station.nextBreakId()));
		return new EventWrapper(ErrorCode.OK);
	}

	@Override
	public boolean isReady() 
	{
		// Returns true unconditionally; no precondition is checked before buildState runs.
		return true;
	}
}
