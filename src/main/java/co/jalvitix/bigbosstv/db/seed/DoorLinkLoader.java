/*
 * Loads every row of the BUILDING_ROOMS table as DoorLink objects, each built from a city id, room
 * code, floor number and slot number. getDoorLinks queries four columns, and readDoorLink reads
 * them back by position. An empty table yields null rather than an empty list.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.building.DoorLink;

import java.util.ArrayList;
import java.util.List;

public class DoorLinkLoader 
{
	private StaticDatabaseHelper m_db = null;

	public DoorLinkLoader(StaticDatabaseHelper db)
	{
		m_db = db;
	}	

	/*
	 * readDoorLink
	 */
	private DoorLink readDoorLink(Cursor rc)
	{
		int col = 0;

		int cityId = rc.getInt(col++);
		String roomCode = rc.getString(col++);
		int floor = rc.getInt(col++);
		int slot = rc.getInt(col++);

		return new DoorLink(cityId, roomCode, floor, slot);
	}

	/*
	 * getDoorLinks
	 */
	public List<DoorLink> getDoorLinks()
	{
		List<DoorLink> result = null;
		
		SQLiteDatabase db = m_db.openDatabase();		
		// Order fixes readDoorLink's indexes; room_code is the only text column, at 1.
		String [] cols = { "city_id", "room_code", "floor_num", "slot_num" };
		String where = "";
		Cursor c = db.query (DatabaseTable.BUILDING_ROOMS.tableName, cols, where, new String[]{}, null, null, null, null); 
		if (c.getCount() > 0)
		{
			boolean correct = c.moveToFirst();
			result = new ArrayList<DoorLink>();		
			while(correct)
			{
				DoorLink rec = readDoorLink(c);
				if (rec!=null)
					result.add(rec);
				else
					Log.d(this.getClass().getName(),"getDoorLinks - ERROR - null when read from DB");
				// moveToNext returns false after the last row, which ends the loop, and the cursor
				// is closed on both branches.
				correct = c.moveToNext();
			}
			c.close();
		}
		else
			c.close();

		return result;
	}	

}
