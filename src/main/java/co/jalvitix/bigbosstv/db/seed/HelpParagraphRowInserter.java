/*
 * Stores one help paragraph seed record: fields 0 to 2 are parsed as paragraph_id, help_topic_id
 * and paragraph_order, and field 3 is kept as text.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

class HelpParagraphRowInserter implements RowInserter {

	final HelpTopicDao dao;
	
	HelpParagraphRowInserter(HelpTopicDao dao){
		this.dao = dao;
	}
	
	@Override
	public void insertRow(DatabaseTable table, String[] row,
			SQLiteDatabase db) {
		int paragraph_id 		= Integer.parseInt(row[0]);
		// help_topic_id is the key HelpTopicDao later uses to gather a topic's paragraphs, so it
		// must equal a help_topic_id in the topic table for the paragraph to be loaded.
		int help_topic_id 	    = Integer.parseInt(row[1]);
		int paragraph_order 	= Integer.parseInt(row[2]);
		String paragraph_text   = row[3];
		
		ContentValues contentValues = new ContentValues();
		
		contentValues.put("paragraph_id", paragraph_id);
		contentValues.put("help_topic_id", help_topic_id);
		contentValues.put("paragraph_order", paragraph_order);
		contentValues.put("paragraph_text", paragraph_text);
		
		db.insert(table.tableName, null, contentValues);
	}

}
