/*
 * Turns one seed record for an area into a row of the given table: the six string fields are taken
 * by position, the numeric ones parsed to int, and each value is stored under its column name.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

class AreaRowInserter implements RowInserter {

	final StaticDatabaseHelper helper;
	
	AreaRowInserter(StaticDatabaseHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void insertRow(DatabaseTable table, String[] row,
			SQLiteDatabase db) {
		// Fields are positional, from 0 area_id through 5 min_job_name. A non-numeric field throws
		// NumberFormatException, and a record with fewer than six fields throws
		// ArrayIndexOutOfBoundsException.
		int area_id 		= Integer.parseInt(row[0]);
		int city_id 		= Integer.parseInt(row[1]);
		String area_name = row[2];
		int population_ks 	= Integer.parseInt(row[3]);
		int price_factor 	= Integer.parseInt(row[4]);
		String min_job_name = row[5];
		
		ContentValues contentValues = new ContentValues();
		
		contentValues.put("area_id", area_id);
		contentValues.put("city_id", city_id);
		contentValues.put("area_name", area_name);
		contentValues.put("population_ks", population_ks);
		contentValues.put("price_factor", price_factor);
		contentValues.put("min_job_name", min_job_name);
		
		db.insert(table.tableName, null, contentValues);
	}

}
