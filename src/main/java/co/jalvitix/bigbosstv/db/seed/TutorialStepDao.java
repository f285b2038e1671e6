/*
 * Creates and seeds the tutorial step table, then reads it back as TutorialStepData objects.
 * createTable runs the CREATE TABLE on the database it is given and has the shared
 * StaticDatabaseHelper fill it through a TutorialStepRowInserter. getTutorialSteps later opens the
 * database through the helper, selects all eleven data columns and maps each row.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.tutorial.TutorialStepData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TutorialStepDao {

	private StaticDatabaseHelper opener;

	public TutorialStepDao(StaticDatabaseHelper opener) {
		this.opener = opener;
	}
	//----------------------------------------------------------------------------------------------
	private TutorialStepData readTutorialStep(Cursor cursor){
		TutorialStepData tutorialStepData = null;
		
		// These indices follow the projection in getTutorialSteps, which matches the column order
		// TutorialStepRowInserter writes.
		int id 					= cursor.getInt(0); 
		int city_id 			= cursor.getInt(1); 
		int step_num 			= cursor.getInt(2);
		String title 			= cursor.getString(3);
		String content 			= cursor.getString(4); 
		String action_type_name	= cursor.getString(5); 
		int action_param1 		= cursor.getInt(6);
		int action_param2 		= cursor.getInt(7);
		String action_param_str1= cursor.getString(8); 
		String action_text 		= cursor.getString(9); 
		int delay_minutes 		= cursor.getInt(10);

		// The constructor takes step_num before city_id, the reverse of their column order.
		tutorialStepData = new TutorialStepData( step_num, city_id, title, content, action_type_name, action_param1, action_param2, action_param_str1, action_text, delay_minutes );
		
		return tutorialStepData;
	}

	public List getTutorialSteps() {
		// build query		
		Cursor cursor = null;
		List tutorialSteps = null;

		// An empty selection with no arguments means no WHERE clause and no ORDER BY, so steps
		// come back in whatever order SQLite returns, not sorted by step_num.
		cursor = opener.openDatabase().query(DatabaseTable.TUTORIAL_STEP.tableName, new String[]{
					"tutorialstep_id"
					, "city_id"
					, "step_num"
					, "title"
					, "content"
					, "action_type_name"
					, "action_param1"
					, "action_param2"
					, "action_param_str1"
					, "action_text"
					, "delay_minutes"
				},
				"", 
				new String[] {  },
				null, null, null, null);

		// extract data from cursor
		if (cursor.getCount()>0) {
			tutorialSteps = new ArrayList();
			for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
				TutorialStepData r = readTutorialStep(cursor);
				if (r != null)
					tutorialSteps.add(r);
				else
					Log.d(getClass().getName(),"getTutorialSteps - ERROR - null when read from DB");
			}
			cursor.close();
		} else {
			Log.d(getClass().getName(),"getTutorialSteps - ERROR - no steps found!!!");
			cursor.close();
		}

		// Returns null rather than an empty list when the table has no rows.
		return tutorialSteps;
	}
	//----------------------------------------------------------------------------------------------
	public void createTable(SQLiteDatabase db) throws IOException {
		// The schema's _id is left for SQLite to assign, while tutorialstep_id is a separate
		// column filled from the seed data. execSQL throws if the table already exists.
		db.execSQL("CREATE TABLE " + DatabaseTable.TUTORIAL_STEP.tableName + 
				" (_id INTEGER PRIMARY KEY, tutorialstep_id INTEGER, city_id INTEGER, step_num INTEGER, title TEXT,  content TEXT, action_type_name TEXT, action_param1 INTEGER, action_param2 INTEGER, action_param_str1 TEXT, action_text TEXT, delay_minutes INTEGER )");

		opener.populateTable(db, DatabaseTable.TUTORIAL_STEP, new TutorialStepRowInserter(this));
	}

}
