/*
 * Turns one parsed seed record, given as an array of strings, into a row of a city match table.
 * CityMatchLoader.createTable passes an instance to the helper's populateTable to fill the table
 * it has just created.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

// Parsed record to DB row
class CityMatchRowWriter implements RowInserter
{
	final CityMatchLoader owner;
	
	CityMatchRowWriter(CityMatchLoader c) 
	{
		owner = c;
	}	

	@Override
	public void insertRow(DatabaseTable table, String[] Values, SQLiteDatabase db) 
	{
		int col = 0;

		// Values is read by position, from the match id at 0 to the CPU speed at 11, so a record
		// needs at least twelve fields. Fewer fields raise ArrayIndexOutOfBoundsException, and
		// extra ones are ignored. Integer.parseInt throws NumberFormatException on a non-numeric
		// field such as "12a".
		int matchId = Integer.parseInt(Values[col++]);
		int cityId = Integer.parseInt(Values[col++]);
		// hierarchy and goal_type are stored as given, without parsing.
		String hierarchy = Values[col++];
		String goal_type = Values[col++];
		int goalDays = Integer.parseInt(Values[col++]);
		int goalParam1 = Integer.parseInt(Values[col++]);
		int hu_cash = Integer.parseInt(Values[col++]);
		int hu_loan = Integer.parseInt(Values[col++]);
		int cpu_cash = Integer.parseInt(Values[col++]);
		int cpu_loan = Integer.parseInt(Values[col++]);
		int hu_speed = Integer.parseInt(Values[col++]);
		int cpu_speed = Integer.parseInt(Values[col++]);
		
		ContentValues values = new ContentValues();
		values.put("city_match_id", matchId);
		values.put("city_id", cityId);
		values.put("hierarchy", hierarchy);
		values.put("goal_type", goal_type);
		values.put("goal_days", goalDays);
		values.put("goal_param1", goalParam1);
		values.put("hu_starting_cash", hu_cash);
		values.put("hu_starting_loan", hu_loan);
		values.put("cpu_starting_cash", cpu_cash);
		values.put("cpu_starting_loan", cpu_loan);
		values.put("human_speed_percent", hu_speed);
		values.put("cpu_speed_percent", cpu_speed);

		// The target name comes from the table argument, so rows land in whatever table the caller
		// passes.
		db.insert(table.tableName, null, values);	
	}
}
