/*
 * Reads the CITY_AREAS table into a list of Channel objects, one per row, using the
 * StaticDatabaseHelper passed to the constructor. getCityAreas selects six columns, and readArea
 * reads them by index in the same order. An empty table yields null.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;

import java.util.ArrayList;
import java.util.List;

public class CityAreaLoader 
{
	private StaticDatabaseHelper m_db = null;

	public CityAreaLoader(StaticDatabaseHelper db)
	{
		m_db = db;
	}	

	/*
	 * readArea
	 */
	private Channel readArea(Cursor rc)
	{
		int col = 0;
		int id = rc.getInt(col++);
		int city = rc.getInt(col++);
		String name = rc.getString(col++);
		int pop = rc.getInt(col++);
		int price = rc.getInt(col++);
		// min_job_name is passed on as text; no lookup of the name happens here.
		String minJob = rc.getString(col++);

		return new Channel(id, city, name, pop, price, minJob);
	}

	/*
	 * getCityAreas
	 */
	public List<Channel> getCityAreas()
	{
		List<Channel> result = null;

		SQLiteDatabase db = m_db.openDatabase();		
		// This order fixes the indexes readArea uses, from area_id at 0 through min_job_name at 5.
		String [] cols = { 
				"area_id", 
				"city_id", 
				"area_name",
				"population_ks",
				"price_factor",
				"min_job_name" 
		};
		String where = "";
		Cursor c = db.query (DatabaseTable.CITY_AREAS.tableName, cols, where, new String[]{}, null, null, null, null); 
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<Channel>();		
			while(correct)
			{
				Channel rec = readArea(c);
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
