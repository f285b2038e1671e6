/*
 * Creates and seeds the help page table, then reads it back as HelpPage objects. createTable runs
 * the CREATE TABLE on the database it is given and has the shared StaticDatabaseHelper fill it
 * through a HelpPageRowInserter. getRoomHelpPages later opens the database through the same helper
 * and maps each row to a HelpPage.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.HelpPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HelpPageDao {

	private StaticDatabaseHelper opener;

	public HelpPageDao(StaticDatabaseHelper opener) {
		this.opener = opener;
	}
	//----------------------------------------------------------------------------------------------
	private HelpPage readHelpPage(Cursor cursor){
		HelpPage room = null;
		
		// These indices follow the projection order in getRoomHelpPages (room_code, page_index,
		// title, content), so the two must change together.
		String room_code 		= cursor.getString(0); 
		int page_index 		= cursor.getInt(1); 
		String title 		= cursor.getString(2); 
		String content 	    = cursor.getString(3); 

		room = new HelpPage( room_code, page_index, title, content);
		
		return room;
	}
	
	public List getRoomHelpPages(){
		// build query		
		Cursor cursor = null;
		List roomHelpPages = null;

		// An empty selection with no arguments adds no WHERE clause, so every stored page is
		// returned, in no requested order.
		cursor = opener.openDatabase().query(DatabaseTable.HELP_ROOM.tableName, new String[]{
					"room_code"
					, "page_index"
					, "title"
					, "content"
				},
				"", 
				new String[] {  },
				null, null, null, null);

		// extract data from cursor
		if (cursor.getCount()>0) {
			roomHelpPages = new ArrayList();
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				HelpPage r = readHelpPage(cursor);
				if (r != null)
					roomHelpPages.add(r);
				else
					Log.d(getClass().getName(),"getRoomHelpPages - ERROR - null when read from DB");
			}
			cursor.close();
		} else {
			Log.d(getClass().getName(),"getRoomHelpPages - ERROR - no help pages found!!!");
			cursor.close();
		}
		// Returns null, not an empty list, when the table holds no rows, so callers must check for
		// it.
		return roomHelpPages;
	}
	//----------------------------------------------------------------------------------------------
	public void createTable(SQLiteDatabase db) throws IOException {
		// create table
		db.execSQL( "CREATE TABLE " + DatabaseTable.HELP_ROOM.tableName + 
				" (_id INTEGER PRIMARY KEY, room_code TEXT, page_index INTEGER, title TEXT, content TEXT )");

		// populate table
		opener.populateTable(db, DatabaseTable.HELP_ROOM, new HelpPageRowInserter(this));
	}

}
