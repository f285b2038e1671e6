/*
 * Reads every row of the COUNTRIES table into TimeSlot objects through the StaticDatabaseHelper
 * given at construction. getCountries queries three columns, and readCountry reads them by
 * position, passing only the country id and the prerequisite country id on. It returns null when
 * no rows exist.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.catalog.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class CountryLoader 
{
	private StaticDatabaseHelper m_db = null;

	public CountryLoader(StaticDatabaseHelper db)
	{
		m_db = db;
	}	

	/*
	 * readCountry
	 */
	private TimeSlot readCountry(Cursor rc)
	{
		int col = 0;
		int id = rc.getInt(col++);
		String name = rc.getString(col++);
		// pre_req_country_id sits at index 2 because country_name is still listed second in the
		// query; dropping that column from cols would shift this index to 1.
		int pre = rc.getInt(col++);

		return new TimeSlot(id, pre);
	}

	/*
	 * getCountries
	 */
	public List<TimeSlot> getCountries()
	{
		List<TimeSlot> result = null;

		SQLiteDatabase db = m_db.openDatabase();		
		// The order here fixes readCountry's indexes 0 to 2.
		String [] cols = { "country_id", "country_name", "pre_req_country_id" };
		String where = "";
		Cursor c = db.query (DatabaseTable.COUNTRIES.tableName, cols, where, new String[]{}, null, null, null, null); 
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<TimeSlot>();		
			while(correct)
			{
				TimeSlot rec = readCountry(c);
				if (rec!=null)
					result.add(rec);
				else
					Log.d(this.getClass().getName(),"getTiles - ERROR - null when read from DB");
				correct = c.moveToNext();
			}
			c.close();
		}
		else
			c.close();

		return result;
	}	

}
