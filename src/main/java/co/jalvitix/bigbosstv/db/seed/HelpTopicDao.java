/*
 * Builds the help topic and help paragraph tables and reads them back as Category objects that
 * carry their paragraph text. createTables runs createTopicTable and then createParagraphTable;
 * each creates its table on the given database and has the shared StaticDatabaseHelper fill it
 * through a row inserter. getHelpTopics first loads every topic and closes that cursor. It then
 * runs one further query per topic to fill that topic's items list with paragraph text.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.Category;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HelpTopicDao {

	private StaticDatabaseHelper opener;

	public HelpTopicDao(StaticDatabaseHelper opener) {
		this.opener = opener;
	}
	//----------------------------------------------------------------------------------------------
	private Category readHelpTopic(Cursor cursor){
		Category category = null;
		
		// Column 0 is help_topic_id, not _id, so the category id is the key that paragraphs are
		// matched on.
		int topic_id 		= cursor.getInt(0); 
		String topic_title 	= cursor.getString(1); 

		category = new Category(topic_id, topic_title);
		
		return category;
	}
	
	private void populateParagraphs( Category category ){
		// build query		
		Cursor cursor = null;

		// Selects only the paragraphs whose help_topic_id equals the category id, which is bound
		// as a string argument.
		cursor = opener.openDatabase().query(DatabaseTable.HELP_PARAGRAPH.tableName, new String[] { 
						"paragraph_id"
						, "help_topic_id"
						, "paragraph_order"
						, "paragraph_text"
					},
			"help_topic_id = ?", 
			new String[] { String.valueOf(category.id) },
			null, null, null, null);

		// extract data from cursor
		if (cursor.getCount()>0) {
			// Items are cleared only when paragraphs exist, so a topic with none keeps whatever
			// items the Category already held.
			category.items.clear();
			for(boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				// Only column 3, the text, is kept, and paragraphs are appended in the order the
				// cursor returns them.
				String paragraph = cursor.getString(3);
				category.items.add(paragraph);
			}
			cursor.close();
		} else {
			Log.d(getClass().getName(),"populateHelpContents - ERROR - no paragraphs found!!!");
			cursor.close();
		}		
	}

	
	/**
	 * Expects a database without this table; running CREATE TABLE on an existing one makes execSQL
	 * throw.
	 */
	private void createTopicTable(SQLiteDatabase db) throws IOException {
		// create table
		db.execSQL( "CREATE TABLE " + DatabaseTable.HELP_TOPIC.tableName + 
				" (_id INTEGER PRIMARY KEY, help_topic_id INTEGER, title TEXT )");

		// populate table
		opener.populateTable(db, DatabaseTable.HELP_TOPIC, new HelpTopicRowInserter(this));
	}
	
	private void createParagraphTable(SQLiteDatabase db) throws IOException {
		// create table
		db.execSQL( "CREATE TABLE " + DatabaseTable.HELP_PARAGRAPH.tableName + 
				" (_id INTEGER PRIMARY KEY, paragraph_id INTEGER, help_topic_id INTEGER, paragraph_order INTEGER, paragraph_text TEXT )");

		// populate table
		opener.populateTable(db, DatabaseTable.HELP_PARAGRAPH, new HelpParagraphRowInserter(this));
	}
	
	//----------------------------------------------------------------------------------------------
	public List getHelpTopics() {
		// build query		
		Cursor cursor = null;
		List categories = null;

		cursor = opener.openDatabase().query(DatabaseTable.HELP_TOPIC.tableName, new String[]{
					"help_topic_id"
					, "title"
				},
				"", 
				new String[] {  },
				null, null, null, null);

		// extract data from cursor
		if (cursor.getCount()>0) {
			categories = new ArrayList();
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				Category category = readHelpTopic(cursor);
				if (category != null)
					categories.add(category);
				else
					Log.d(getClass().getName(),"getHelpTopics - ERROR - null when read from DB");
			}
			cursor.close();

			// now go and retrieve paragraphs for each topic
			for (Category category : (List<Category>) categories) {
				// One paragraph query per topic, so N topics cost N plus one queries in total.
				populateParagraphs( category );
			}
		} else {
			Log.d(getClass().getName(),"getHelpTopics - ERROR - no topics found!!!");
			cursor.close();
		}
		
		// Returns null when no topic rows exist; otherwise each returned Category has its
		// paragraphs loaded.
		return categories;
	}
	//----------------------------------------------------------------------------------------------
	public void createTables(SQLiteDatabase db) throws IOException {
		createTopicTable(db);
		createParagraphTable(db);
	}

}
