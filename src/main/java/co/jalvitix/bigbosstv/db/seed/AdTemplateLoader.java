/*
 * Reads the ad seed tables through a shared StaticDatabaseHelper. getCompanyTemplates turns each
 * AD_COMPANIES row into a name and slogan StringPair, and getLogicTemplates turns each AD_LOGIC
 * row into a ProgramSlot. Both open the database, query every row with no filter, and hand the
 * cursor to a private reader that pulls columns by position. Both close the cursor before
 * returning, and each returns null rather than an empty list when its table has no rows.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.market.StringPair;
import co.jalvitix.bigbosstv.market.ProgramSlot;

import java.util.ArrayList;
import java.util.List;

public class AdTemplateLoader
{
	/**
	 * Supplies the database on every call; only the constructor assigns it.
	 */
	private StaticDatabaseHelper m_db = null;
	

	public AdTemplateLoader(StaticDatabaseHelper db)
	{
		m_db = db;
	}	

	/*
	 * readCompany
	 */
	private StringPair readCompany(Cursor rc)
	{
		int col = 0;
		// Java evaluates arguments left to right, so column 0 (company_name) becomes the first
		// element and column 1 (company_slogan) the second.
		StringPair c = new StringPair(rc.getString(col++), rc.getString(col++));
		
		return c;
	}	

	/*
	 * readLogic
	 */
	private ProgramSlot readLogic(Cursor rc)
	{
		int col = 0;

		// Indexes follow the order of the cols array in getLogicTemplates, so grade is 0,
		// min_audience is 3 and max_days is 5.
		int grade = rc.getInt(col++);
		int val_paid = rc.getInt(col++);
		int val_penalty = rc.getInt(col++);
		int min_audience = rc.getInt(col++);
		int num_exhibits = rc.getInt(col++);
		int max_days = rc.getInt(col++);
		
		// ProgramSlot takes num_exhibits and max_days before min_audience, so the argument order
		// differs from the column order read above.
		return new ProgramSlot(grade, val_paid, val_penalty, num_exhibits, max_days, true, min_audience);
	}	

	/*
	 * getCompanyTemplates
	 */
	public List<StringPair> getCompanyTemplates()
	{
		List<StringPair> result = null;
		
		SQLiteDatabase db = m_db.openDatabase();		
		String [] cols = { "company_name", "company_slogan" };
		String where = "";
		Cursor c = db.query (DatabaseTable.AD_COMPANIES.tableName, cols, where, new String[]{}, null, null, null, null); 
		// An empty table leaves result null, so callers must handle null as well as a list.
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<StringPair>();		
			while(correct)
			{
				StringPair rec = readCompany(c);
				if (rec!=null)
					result.add(rec);
				else
					Log.d(this.getClass().getName(),"getCompanyTemplates - ERROR - null when read from DB");
				correct = c.moveToNext();
			}
			c.close();
		}
		else
			c.close();
		
		return result;
	}			

	/*
	 * getLogicTemplates
	 */
	public List<ProgramSlot> getLogicTemplates()
	{
		List<ProgramSlot> result = null;
		
		SQLiteDatabase db = m_db.openDatabase();		
		// Reordering these names shifts every index readLogic relies on.
		String [] cols = { "grade", "val_paid", "val_penalty", "min_audience", "num_exhibits", "max_days" };
		String where = "";
		Cursor c = db.query (DatabaseTable.AD_LOGIC.tableName, cols, where, new String[]{}, null, null, null, null); 
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<ProgramSlot>();		
			while(correct)
			{
				ProgramSlot rec = readLogic(c);
				if (rec!=null)
					result.add(rec);
				else
					Log.d(this.getClass().getName(),"getLogicTemplates - ERROR - null when read from DB");
				correct = c.moveToNext();
			}
			c.close();
		}
		else
			c.close();
		
		return result;
	}			
}
