/*
 * Row inserter that parses the first split field as an integer and stores it alone in the
 * version_number column of the given table; onCreate uses it to fill the static version table.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

class AnchorRowWriter implements RowInserter {
	final StaticDatabaseHelper owner;

	AnchorRowWriter(StaticDatabaseHelper db) {
		owner = db;
	}

	@Override
	public void insertRow(DatabaseTable table, String[] values, SQLiteDatabase db) {	
		final int version = Integer.parseInt(values[0]);
		final ContentValues cv = new ContentValues();
		cv.put("version_number", version);
		db.insert(table.tableName, null, cv);
	}

}
