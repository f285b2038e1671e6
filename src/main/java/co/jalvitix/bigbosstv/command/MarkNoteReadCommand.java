/*
 * Command that finds a company's message by id and flags it read, returning NOTE_NOT_FOUND when no
 * message matches.
 */
package co.jalvitix.bigbosstv.command;

import java.util.List;

import co.jalvitix.bigbosstv.model.ErrorCode;
import co.jalvitix.bigbosstv.data.ResultCallback;
import co.jalvitix.bigbosstv.data.model.BaseController;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.EventWrapper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.Sponsor;

public class MarkNoteReadCommand  extends BaseController
{
	private Company user;
	private int noteId;

	public MarkNoteReadCommand(MatchController context, ResultCallback onComplete, Company user, int noteId)
	{
		super(context, onComplete);
		
		this.user = user;
		this.noteId = noteId;
	}

	@Override
	public EventWrapper buildState()
	{
		// A linear scan with an early return: only the first message with a matching id is marked,
		// so a duplicate id leaves the later copies unread.
		for(Sponsor s : (List<Sponsor>) user.messages) 
		{
			if (s.id == noteId) 
			{
				// Marking the same note read again is harmless and still returns OK.
				s.read = true;
				return new EventWrapper(ErrorCode.OK);
			}
		}
		
		// Also the result for an empty message list.
		return new EventWrapper(ErrorCode.NOTE_NOT_FOUND);
	}

	@Override
	public boolean isReady() 
	{
		return true;
	}
}
