/*
 * Row inserter that turns one split config line (id, name, prerequisite id) into a row of the
 * given table, parsing the first and third fields as integers.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

class CountryRowWriter implements RowInserter {
	final StaticDatabaseHelper owner;

	CountryRowWriter(StaticDatabaseHelper db) {
		owner = db;
	}

	@Override
	public void insertRow(DatabaseTable table, String[] values, SQLiteDatabase db) {	
		final int id = Integer.parseInt(values[0]);
		final String name = values[1];
		// A non-numeric id or prerequisite field throws NumberFormatException out of insertRow,
		// and no row is written.
		final int preCountry = Integer.parseInt(values[2]);
		final ContentValues cv = new ContentValues();
		cv.put("country_id", id);
		cv.put("country_name", name);
		cv.put("pre_req_country_id", preCountry);
		db.insert(table.tableName, null, cv);
	}

}
