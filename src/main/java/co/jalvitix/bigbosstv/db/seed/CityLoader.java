/*
 * Creates, fills and reads the CITIES table. createTable issues the CREATE TABLE statement and
 * then has the helper's populateTable fill it through a CityRowWriter. getCities queries nine
 * columns, and readCity maps each row to a Show by column position. When the table is empty,
 * getCities logs the fact and returns null.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityLoader 
{
	private StaticDatabaseHelper m_db = null;
	
	public CityLoader(StaticDatabaseHelper db)
	{
		m_db = db;
	}		
	
	/*
	 * readCity
	 */
	private Show readCity(Cursor rc)
	{
		int col = 0;
		int cityId = rc.getInt(col++);
		String name = rc.getString(col++);
		int tileSet = rc.getInt(col++);
		int nFloors = rc.getInt(col++);
		int nTiles = rc.getInt(col++);
		int price = rc.getInt(col++);	
		int tagX = rc.getInt(col++);
		int tagY = rc.getInt(col++);
		// tag_to_left is stored as an INTEGER, and any value above zero reads as true, so 1 gives
		// true while 0 or -1 give false.
		boolean tagToLeft = (rc.getInt(col++)>0);
		
		return new Show(cityId, name, tileSet, nFloors, nTiles, price, tagX, tagY, tagToLeft);
	}	
	
	/*
	 * getCities
	 */
	public List<Show> getCities()
	{
		List<Show> result = null;

		SQLiteDatabase db = m_db.openDatabase();		
		// Order must match readCity, which reads tag_to_left last, at index 8.
		String [] cols = { "city_id", "city_name", "tile_set", "num_floors",
		                   "num_tiles", "price_factor", "tag_x", "tag_y", "tag_to_left"};
		String where = "";
		Cursor c = db.query (DatabaseTable.CITIES.tableName, cols, where, 
				new String[]{}, null, null, null, null); 
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<Show>();		
			while(correct)
			{
				Show rec = readCity(c);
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
			Log.d(this.getClass().getName(),"getCities - ERROR - no cities found!!!");
			c.close();
		}
		
		return result;
	}	
	
	/*
	 * createTable
	 */
	public void createTable(SQLiteDatabase db)  throws IOException 
	{
		// CityRowWriter never sets _id, so SQLite assigns it as the rowid. Without IF NOT EXISTS,
		// calling this on a database that already has the table raises an error.
		db.execSQL("CREATE TABLE " + 
                DatabaseTable.CITIES.tableName + " (_id INTEGER PRIMARY KEY, city_id INTEGER, city_name TEXT, tile_set INTEGER, num_floors INTEGER, " +
                "num_tiles INTEGER, price_factor INTEGER,  tag_x INTEGER, tag_y INTEGER, tag_to_left INTEGER )"); 
        
		// The table must exist before populateTable runs, since the writer inserts into it by
		// name.
		m_db.populateTable(db, DatabaseTable.CITIES,	new CityRowWriter(this));		
	}			
}
