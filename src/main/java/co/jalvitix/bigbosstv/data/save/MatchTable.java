/*
 * Saves one row per match in the save-match table and reads it back. It can create the schema,
 * insert a row built from a CityFloor, find the highest stored match id, rebuild a CityFloor from
 * a row, and test or set the is_finished flag. The read methods and markMatchFinished get the
 * database from the helper. createTable, insertMatch and deleteMatch work on the database the
 * caller passes in. deleteMatch reaches past this table and removes the given match id from every
 * SAVE_ table.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;

public class MatchTable {

    private static final DatabaseTable matchTable = DatabaseTable.SAVE_MATCH;
    /**
     * Supplies the database for the read methods and for markMatchFinished.
     */
    private DynamicsDatabaseHelper helper;
    public MatchTable(DynamicsDatabaseHelper dynamicsDatabaseHelper) {
        this.helper = dynamicsDatabaseHelper;
    }

    /**
     * Scans the match_id of every row, since the empty selection applies no filter, and keeps the
     * largest. For example, ids 3, 7 and 5 give 7, and an empty table gives -1.
     */
    public int getLastMatchId() {
        SQLiteDatabase liteDatabase = helper.getDatabase();
        Cursor query = liteDatabase.query(matchTable.tableName, new String[]{"match_id"}, "", new String[0], null, null, null, null);
        int largestKey = -1;
        boolean moveToFirst = query.moveToFirst();
        while (moveToFirst) {
            int value = query.getInt(0);
            largestKey = Math.max(value, largestKey);
            moveToFirst = query.moveToNext();
        }
        query.close();
        return largestKey;
    }

    public void createTable(SQLiteDatabase sQLiteDatabase) {
        // match_id is the INTEGER PRIMARY KEY, so a second row with an id already stored is
        // rejected.
        sQLiteDatabase.execSQL("CREATE TABLE " + matchTable.tableName +
                " (match_id INTEGER PRIMARY KEY, " +
                "player_name TEXT, " +
                "difficulty_ordinal INTEGER, " +
                "selected_company_ordinal INTEGER, " +
                "time_day INTEGER, " +
                "time_tick INTEGER, " +
                " last_newstape_id INTEGER, " +
                "last_antenna_id INTEGER, " +
                "last_avatar_id INTEGER, " +
                "last_company_id INTEGER, " +
                " last_note_id INTEGER, " +
                "city_match_id INTEGER, " +
                " is_finished INTEGER " +
                ") ");
    }

    public void deleteMatch(SQLiteDatabase sQLiteDatabase, int matchId) {
        // Covers each DatabaseTable constant whose name starts with SAVE_, including SAVE_MATCH
        // itself. Every such table needs a match_id column, or the delete raises an
        // SQLiteException.
        for (DatabaseTable databaseTable : DatabaseTable.values()) {
            if (databaseTable.name().startsWith("SAVE_")) {
                String tableName = databaseTable.tableName;
                sQLiteDatabase.delete(tableName, "match_id = ?", new String[]{String.valueOf(matchId)});
            }
        }
    }

    public void insertMatch(SQLiteDatabase sQLiteDatabase, CityFloor match) {
        ContentValues values = new ContentValues();
        // Each CityFloor field goes to a fixed column, and loadMatch puts these columns back into
        // fixed constructor positions, so a change to this mapping must be made on both sides.
        values.put("match_id", match.sizeX);
        // A new match is always stored as not finished and with difficulty 0, whatever the
        // CityFloor holds.
        values.put("is_finished", 0);
        values.put("player_name", match.name);
        values.put("difficulty_ordinal", 0);
        values.put("selected_company_ordinal", match.id);
        // The match time is split into parent.day and parent.minute here, and loadMatch joins them
        // again with SlotTime.of(time_day, time_tick).
        values.put("time_day", match.parent.day);
        values.put("time_tick", match.parent.minute);
        values.put("last_newstape_id", match.rowCount);
        values.put("last_antenna_id", match.colCount);
        values.put("last_avatar_id", match.widthHint);
        values.put("last_company_id", match.heightHint);
        values.put("last_note_id", match.depth);
        values.put("city_match_id", match.sizeY);
        sQLiteDatabase.insert(matchTable.tableName, null, values);
    }

    public boolean isMatchFinished(int matchId) {
        SQLiteDatabase liteDatabase = helper.getDatabase();
        Cursor query = liteDatabase.query(matchTable.tableName, new String[]{"is_finished"}, "match_id = ?", new String[]{String.valueOf(matchId)}, null, null, null, null);
        boolean isFinished;
        if (query.moveToFirst()) {
            // Any positive stored value counts as finished, not just 1.
            isFinished = query.getInt(0) > 0;
        } else {
            // an unknown match counts as finished
            isFinished = true;
        }
        query.close();
        return isFinished;
    }

    public CityFloor loadMatch(int matchId) {
        SQLiteDatabase liteDatabase = helper.getDatabase();
        Cursor query = liteDatabase.query(matchTable.tableName,
                new String[]{"player_name", "difficulty_ordinal", "selected_company_ordinal", "time_day", "time_tick", "last_newstape_id", "last_antenna_id", "last_avatar_id", "last_company_id", "last_note_id", "city_match_id"},
                "match_id = ?", new String[]{String.valueOf(matchId)}, null, null, null, null);
        // Stays null when no row has the id, and that null is what the caller gets back.
        CityFloor floor = null;
        if (query.moveToFirst()) {
            String name = query.getString(0);
            // the stored difficulty is read but not used
            query.getInt(1);
            int company = query.getInt(2);
            int idx3 = query.getInt(3);
            int idx4 = query.getInt(4);
            int newsTapeId = query.getInt(5);
            int antennaId = query.getInt(6);
            int avatarId = query.getInt(7);
            int companyId = query.getInt(8);
            int noteId = query.getInt(9);
            int cityMatch = query.getInt(10);
            // The match id comes from the argument, not from a column. Every constructor position
            // passed as null has no column in this table.
            floor = new CityFloor(name, company, null, null, SlotTime.of(idx3, idx4), null, null, null, null, null, newsTapeId, antennaId, avatarId, companyId, noteId, null, null, matchId, cityMatch);
        }
        query.close();
        return floor;
    }

    /**
     * When no row has the id, the update changes nothing and no row is created, so isMatchFinished
     * still reports that match as finished.
     */
    public void markMatchFinished(int matchId) {
        SQLiteDatabase sQLiteDatabase = helper.getDatabase();
        ContentValues values = new ContentValues();
        values.put("is_finished", 1);
        String tableName = matchTable.tableName;
        sQLiteDatabase.update(tableName, values, "match_id = ?", new String[]{String.valueOf(matchId)});
    }
}
