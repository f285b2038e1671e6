/*
 * Converts one parsed seed record of nine string fields into a CITIES row, parsing the numeric
 * fields and inserting them with ContentValues. CityLoader.createTable hands an instance to the
 * helper's populateTable right after creating the table.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

// Parsed record to DB row
class CityRowWriter implements RowInserter
{
	final CityLoader owner;
	
	CityRowWriter(CityLoader c) 
	{
		owner = c;
	}	

	@Override
	public void insertRow(DatabaseTable table, String[] Values, SQLiteDatabase db) 
	{
		int col = 0;
		// Nine fields are needed, from the city id at 0 to the tag flag at 8. A short record
		// raises ArrayIndexOutOfBoundsException, and a non-numeric value in a numeric field raises
		// NumberFormatException.
		int cityId = Integer.parseInt(Values[col++]);
		String name = Values[col++];
		int tileSet = Integer.parseInt(Values[col++]);
		int nFloors = Integer.parseInt(Values[col++]);
		int nTiles = Integer.parseInt(Values[col++]);
		int price = Integer.parseInt(Values[col++]);
		int tagX = Integer.parseInt(Values[col++]);
		int tagY = Integer.parseInt(Values[col++]);
		// Kept as the parsed integer; CityLoader.readCity later treats any value above zero as
		// true.
		int tagToLeft = Integer.parseInt(Values[col++]);
		
		ContentValues values = new ContentValues();
		values.put("city_id", cityId);
		values.put("city_name", name);
		values.put("tile_set", tileSet);
		values.put("num_floors", nFloors);
		values.put("num_tiles", nTiles);
		values.put("price_factor", price);
		values.put("tag_x", tagX);
		values.put("tag_y", tagY);
		values.put("tag_to_left", tagToLeft);

		db.insert(table.tableName, null, values);	
	}
}
