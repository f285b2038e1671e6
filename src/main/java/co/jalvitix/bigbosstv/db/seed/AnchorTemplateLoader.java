/*
 * Loads every row of the ANCHOR_TEMPLATES table into AnchorInfo objects through a
 * StaticDatabaseHelper. getAnchorTemplates queries five columns in a fixed order, and readAnchor
 * reads them back by position, so the two lists must stay aligned. It returns null when the table
 * is empty.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.buildingdata.AnchorInfo;
import co.jalvitix.bigbosstv.model.NewsType;

import java.util.ArrayList;
import java.util.List;

public class AnchorTemplateLoader 
{
	private StaticDatabaseHelper m_db = null;
	
	public AnchorTemplateLoader(StaticDatabaseHelper db)
	{
		m_db = db;
	}
	
	//anchor_id, news_type, salary, charisma, name
	private AnchorInfo readAnchor(Cursor rc)
	{
		int col = 0;

		int id = rc.getInt(col++);
		String sNT = rc.getString(col++);
		int salary = rc.getInt(col++);
		int charisma = rc.getInt(col++);
		String sName = rc.getString(col++);
		// The news type is stored as text and mapped to a NewsType constant. That constant's
		// ordinal is what AnchorInfo receives, so the number depends on the declaration order of
		// NewsType.
		NewsType nt = (NewsType) NewsType.fromName(sNT);
		
		return new AnchorInfo(id, 0, nt.ordinal(), salary, charisma, sName);
	}
	
	public List<AnchorInfo> getAnchorTemplates()
	{
		List<AnchorInfo> result = null;
		
		SQLiteDatabase db = m_db.openDatabase();		
		// Order fixes readAnchor's indexes: news_type at 1 and name at 4 are the text columns.
		String [] cols = { "anchor_id", "news_type", "salary", "charisma", "name" };
		String where = "";
		Cursor c = db.query (DatabaseTable.ANCHOR_TEMPLATES.tableName, cols, where, new String[]{}, null, null, null, null); 
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<AnchorInfo>();		
			while(correct)
			{
				AnchorInfo rec = readAnchor(c);
				if (rec!=null)
					result.add(rec);
				else
					Log.d(this.getClass().getName(),"getAllNewsTemplates - ERROR - null when read from DB");
				correct = c.moveToNext();
			}
			c.close();
		}
		else
			c.close();
		
		return result;
	}	
}
