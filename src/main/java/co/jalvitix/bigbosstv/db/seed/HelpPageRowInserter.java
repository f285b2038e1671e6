/*
 * Maps one help page seed record onto the table's columns: room_code, page_index parsed as int,
 * title and content, taken from fields 0 to 3.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

class HelpPageRowInserter implements RowInserter {

	final HelpPageDao dao;
	
	HelpPageRowInserter(HelpPageDao dao){
		this.dao = dao;
	}
	
	@Override
	public void insertRow(DatabaseTable table, String[] row,
			SQLiteDatabase db) {
		String room_code 		= row[0];
		int page_index 			= Integer.parseInt(row[1]);
		String title 			= row[2];
		String content 			= row[3];
		
		ContentValues contentValues = new ContentValues();
		
		contentValues.put("room_code", room_code);
		contentValues.put("page_index", page_index);
		contentValues.put("title", title);
		contentValues.put("content", content);
		
		// _id is left out so SQLite assigns it as the row id. insert returns -1 for a row it
		// cannot store instead of throwing.
		db.insert(table.tableName, null, contentValues);
	}

}
