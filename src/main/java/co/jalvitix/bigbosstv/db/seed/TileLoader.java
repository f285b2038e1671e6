/*
 * Loads every row of the BUILDING_TILES table into Tile objects through the StaticDatabaseHelper
 * given at construction. getTiles queries six columns and readTile reads them by position, giving
 * the city, floor, tile number, background and foreground names and an overlay limit. It returns
 * null when the table is empty.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.building.Tile;

import java.util.ArrayList;
import java.util.List;

public class TileLoader 
{
	private StaticDatabaseHelper m_db = null;

	public TileLoader(StaticDatabaseHelper db)
	{
		m_db = db;
	}	

	/*
	 * readTile
	 */
	private Tile readTile(Cursor rc)
	{
		int col = 0;

		int cityId = rc.getInt(col++);
		int floor = rc.getInt(col++);
		int tileId = rc.getInt(col++);
		// tile_bkg and tile_foregr are read as strings at indexes 3 and 4 and passed on unchanged.
		String bkg = rc.getString(col++);
		String over = rc.getString(col++);
		int maxOverlays = rc.getInt(col++);

		return new Tile(cityId, floor, tileId, bkg, over, maxOverlays);
	}

	/*
	 * getTiles
	 */
	public List<Tile> getTiles()
	{
		List<Tile> result = null;
		
		SQLiteDatabase db = m_db.openDatabase();		
		// Reordering these names changes which value readTile takes at each index.
		String [] cols = { "city_id", "floor_num", "tile_num", "tile_bkg", "tile_foregr", "max_overlays" };
		String where = "";
		Cursor c = db.query (DatabaseTable.BUILDING_TILES.tableName, cols, where, new String[]{}, null, null, null, null); 
		// Only a non-empty result allocates a list; with zero rows, null is returned after the
		// cursor is closed.
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<Tile>();		
			while(correct)
			{
				Tile rec = readTile(c);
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
