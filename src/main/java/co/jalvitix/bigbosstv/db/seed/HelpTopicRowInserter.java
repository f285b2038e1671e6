/*
 * Stores one help topic seed record: field 0 is parsed as help_topic_id and field 1 is the title.
 * A non-numeric id throws NumberFormatException.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

class HelpTopicRowInserter implements RowInserter {

	final HelpTopicDao dao;
	
	HelpTopicRowInserter(HelpTopicDao dao){
		this.dao = dao;
	}
	
	@Override
	public void insertRow(DatabaseTable table, String[] row,
			SQLiteDatabase db) {
		int help_topic_id 	= Integer.parseInt(row[0]);
		String title 		= row[1];
		
		ContentValues contentValues = new ContentValues();
		
		// Paragraphs refer to this id through their help_topic_id, not to the generated _id.
		contentValues.put("help_topic_id", help_topic_id);
		contentValues.put("title", title);
		
		db.insert(table.tableName, null, contentValues);
	}

}
