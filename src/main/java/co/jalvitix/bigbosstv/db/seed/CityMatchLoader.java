/*
 * Creates, fills and reads the CITY_MATCHES table, whose rows carry a match's city, hierarchy,
 * goal settings and the starting cash, loan and speed for the human and CPU sides. createTable
 * runs the CREATE TABLE statement and then hands a CityMatchRowWriter to the helper's
 * populateTable. getCityMatches queries twelve columns and readCityMatch turns each row into a
 * ProgramEntry by position. An empty table is logged and yields null.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityMatchLoader 
{
	private StaticDatabaseHelper m_db = null;

	public CityMatchLoader(StaticDatabaseHelper db)
	{
		m_db = db;
	}	

	/*
	 * readCityMatch
	 */
	private ProgramEntry readCityMatch(Cursor rc)
	{
		int col = 0;
		// Positions 0 to 11 follow the cols array in getCityMatches; hierarchy and goal_type are
		// the two text columns, at 2 and 3.
		int matchId = rc.getInt(col++);
		int cityId = rc.getInt(col++);
		String hierarchy = rc.getString(col++);
		String goal_type = rc.getString(col++);
		int goalDays = rc.getInt(col++);
		int goalParam1 = rc.getInt(col++);
		int hu_cash = rc.getInt(col++);
		int hu_loan = rc.getInt(col++);
		int cpu_cash = rc.getInt(col++);
		int cpu_loan = rc.getInt(col++);
		int hu_speed = rc.getInt(col++);
		int cpu_speed = rc.getInt(col++);

		// Argument order matches the column order, with human values before CPU values for cash,
		// loan and speed.
		return new ProgramEntry(matchId, cityId, hierarchy, goal_type, goalDays, goalParam1, hu_cash, 
				hu_loan, cpu_cash, cpu_loan, hu_speed, cpu_speed);
	}



	/*
	 * getCityMatches
	 */
	public List<ProgramEntry> getCityMatches()
	{
		List<ProgramEntry> result = null;

		SQLiteDatabase db = m_db.openDatabase();		
		// A renamed or reordered column here also needs readCityMatch, the CREATE TABLE below and
		// CityMatchRowWriter changed to match.
		String [] cols = {"city_match_id", "city_id", "hierarchy", "goal_type", "goal_days",  
				"goal_param1", "hu_starting_cash",  "hu_starting_loan",  "cpu_starting_cash",
				"cpu_starting_loan", "human_speed_percent", "cpu_speed_percent" };
		String where = "";
		Cursor c = db.query (DatabaseTable.CITY_MATCHES.tableName, cols, where, 
				new String[]{}, null, null, null, null); 
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<ProgramEntry>();		
			while(correct)
			{
				ProgramEntry rec = readCityMatch(c);
				if (rec!=null)
					result.add(rec);
				else
					Log.d(this.getClass().getName(),"getCities - ERROR - null when read from DB");
				correct = c.moveToNext();
			}
			c.close();
		}
		else
		{
			Log.d(this.getClass().getName(),"getCityMatches - ERROR - no cities found!!!");
			c.close();
		}

		return result;
	}	

	/*
	 * createTable
	 */
	public void createTable(SQLiteDatabase db)  throws IOException 
	{
		// _id is left to SQLite as the rowid, and the other twelve columns are the ones
		// CityMatchRowWriter writes.
		db.execSQL("CREATE TABLE " + 
				DatabaseTable.CITY_MATCHES.tableName + " (_id INTEGER PRIMARY KEY, city_match_id INTEGER, city_id INTEGER, hierarchy TEXT, goal_type TEXT, goal_days INTEGER, goal_param1 INTEGER, hu_starting_cash INTEGER,  " +
						"hu_starting_loan INTEGER, cpu_starting_cash INTEGER, cpu_starting_loan INTEGER, human_speed_percent INTEGER, cpu_speed_percent INTEGER )");

		// Filling happens right after creation, with each record going through
		// CityMatchRowWriter.insertRow.
		m_db.populateTable(db, DatabaseTable.CITY_MATCHES,	new CityMatchRowWriter(this));		
	}	
}
