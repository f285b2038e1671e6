/*
 * Callback that stores one parsed seed record, given as string fields, into the named table.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

public interface RowInserter {
	public void insertRow( DatabaseTable table, String[] row, SQLiteDatabase db );
}
