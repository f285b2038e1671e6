/*
 * Holds a company with its score and tie-breaking order, the pair that NoteComparator sorts by.
 */
package co.jalvitix.bigbosstv.command;

import co.jalvitix.bigbosstv.data.model.Company;

class RankEntry
{
	public Company company;
	int order;
	int score;
	
	public RankEntry(Company company, int order, int score) 
	{
		this.company = company;
		this.order = order;
		this.score = score;
	}
}
