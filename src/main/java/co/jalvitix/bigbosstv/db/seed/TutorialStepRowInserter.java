/*
 * Stores one tutorial step seed record of eleven fields. Fields 0 to 2, 6, 7 and 10 are parsed as
 * integers and the rest are kept as text. Each value goes under the matching column of the table
 * that TutorialStepDao creates.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

class TutorialStepRowInserter implements RowInserter {

	final TutorialStepDao dao;
	
	TutorialStepRowInserter(TutorialStepDao dao){
		this.dao = dao;
	}
	
	@Override
	public void insertRow(DatabaseTable table, String[] row,
			SQLiteDatabase db) {
		// A record with fewer than eleven fields throws ArrayIndexOutOfBoundsException, and a
		// non-numeric value in an integer field throws NumberFormatException.
		int tutorialstep_id = Integer.parseInt(row[0]);
		int city_id			= Integer.parseInt(row[1]);
		int step_num		= Integer.parseInt(row[2]);
		String title		= row[3];
		String content		= row[4];
		String action_type_name	= row[5];
		int action_param_1	= Integer.parseInt(row[6]);
		int action_param_2	= Integer.parseInt(row[7]);
		String action_param_str_1 = row[8];
		String action_text  = row[9];
		int delay_minutes   = Integer.parseInt(row[10]);
		
		ContentValues contentValues = new ContentValues();
		
		contentValues.put("tutorialstep_id", tutorialstep_id);
		contentValues.put("city_id", city_id);
		contentValues.put("step_num", step_num);
		contentValues.put("title", title);
		contentValues.put("content", content);
		contentValues.put("action_type_name", action_type_name);
		// The local names use the action_param_1 style, while the column strings are
		// action_param1, action_param2 and action_param_str1. These strings must match the schema
		// exactly.
		contentValues.put("action_param1", action_param_1);
		contentValues.put("action_param2", action_param_2);
		contentValues.put("action_param_str1", action_param_str_1);
		contentValues.put("action_text", action_text);
		contentValues.put("delay_minutes", delay_minutes);
		
		db.insert(table.tableName, null, contentValues);
	}

}
