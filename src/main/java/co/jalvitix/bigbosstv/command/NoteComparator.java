/*
 * Sorts RankEntry objects through compareNotes; compare casts both arguments, so an object of any
 * other type throws ClassCastException.
 */
package co.jalvitix.bigbosstv.command;

import java.util.Comparator;

class NoteComparator implements Comparator
{
	final DayAdvancer advancer;
	
	NoteComparator(DayAdvancer dayadvancer)
	{
		super();
		advancer = dayadvancer;
	}

	// Higher score first; equal scores keep ascending order
	public int compareNotes(RankEntry e1, RankEntry e2)
	{
		// Scores 5 and 8 give 3, so the 8 sorts first; tied entries with orders 2 and 1 give 1, so
		// order 1 comes first.
		int diff = e2.score - e1.score;
		if(diff == 0)
			diff = e1.order - e2.order;
		return diff;
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		return compareNotes((RankEntry)obj, (RankEntry)obj1);
	}

}
