/*
 * Records one summary row per played match and finds which winning run finished earliest for a
 * given city and job rank. saveMatch replaces any earlier row for the same match id inside a
 * transaction. findEarliestVictory scans the finished, won rows for that pair and keeps the
 * earliest end time.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.model.JobRank;
import co.jalvitix.bigbosstv.data.model.PlayedMatchInfo;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data2.DatabaseTable;

public class PlayedMatchStore {
  private DynamicsDatabaseHelper helper;

  public PlayedMatchStore(DynamicsDatabaseHelper helper) {
    this.helper = helper;
  }

  /**
   * Returns null when no finished, won match exists for cityId and position. The rank is matched
   * by its enum name, the same form saveMatch stores. Each row's end_day and end_time_minutes
   * become a SlotTime, and a row replaces the current best only when its time isBefore it, so ties
   * keep the row read first.
   */
  public SlotTime findEarliestVictory(int cityId, JobRank position) {
    SQLiteDatabase db = helper.getDatabase();
    Cursor cursor = db.query(
            DatabaseTable.PLAYED_MATCH_INFO.tableName,
            new String[] {
                    "match_id", "end_day", "end_time_minutes"
            },
            "city_id = ? AND job_position = ? AND match_finished = 1 AND match_victory = 1 ",
            new String[] {
                    String.valueOf(cityId), position.name()
            }, null, null, null, null
    );
    if (cursor.getCount() > 0) {
      SlotTime currentWinningMinutes = null;
      boolean correctness = cursor.moveToFirst();
      while (correctness) {
        int day = cursor.getInt(1);
        int minutes = cursor.getInt(2);
        SlotTime curMatchTimeMinutes = SlotTime.ofSlot(day, minutes);
        if (currentWinningMinutes == null || curMatchTimeMinutes.isBefore(currentWinningMinutes)) {
          currentWinningMinutes = curMatchTimeMinutes;
        }
        correctness = cursor.moveToNext();
      }
      cursor.close();
      return currentWinningMinutes;
    }
    cursor.close();
    return null;
  }

  /**
   * match_id is not declared unique, so one row per match holds only because saveMatch deletes
   * before inserting.
   */
  public void createTable(SQLiteDatabase db) {
    String createString = "CREATE TABLE "
            + DatabaseTable.PLAYED_MATCH_INFO.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, city_id INTEGER, job_position TEXT, match_finished INTEGER, match_victory INTEGER, "
            + " rl_minutes INTEGER, last_day INTEGER, end_day INTEGER, end_time_minutes INTEGER "
            + ")";
    db.execSQL(createString);
  }

  public void saveMatch(PlayedMatchInfo info) {
    SQLiteDatabase db = helper.getDatabase();
    // The delete and the insert share one transaction, so after the call completes exactly one row
    // carries info.matchId.
    db.beginTransaction();
    // Clear previous entries with this ID
    db.delete(
            DatabaseTable.PLAYED_MATCH_INFO.tableName,
            "match_id = ?",
            new String[] {
                    String.valueOf(info.matchId)
            }
    );
    //Insert data
    ContentValues content = new ContentValues();
    content.put("match_id", info.matchId);
    content.put("city_id", info.cityId);
    content.put("job_position", info.jobPosition.name());
    content.put("match_finished", info.finished);
    content.put("match_victory", info.victory);
    content.put("rl_minutes", info.rlMinutes);
    content.put("last_day", info.lastDay);
    content.put("end_day", info.endDay);
    content.put("end_time_minutes", info.endTimeMinutes);
    db.insert(
            DatabaseTable.PLAYED_MATCH_INFO.tableName,
            null,
            content
    );
    db.setTransactionSuccessful();
    db.endTransaction();
  }
}
