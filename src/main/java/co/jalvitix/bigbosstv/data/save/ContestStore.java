/*
 * Stores a match's contests in one table, where the finished flag separates the finished contests
 * from the single open one. saveContests writes the open contest first and then each finished one,
 * all through insertContest. loadContests splits the rows back apart, putting the finished
 * contests in a list on CityFloor.extras and the open one in CityFloor.flags.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.buildingdata.CityFloor;
import co.jalvitix.bigbosstv.buildingdata.ContestInfo;
import co.jalvitix.bigbosstv.data2.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class ContestStore {
  private static final DatabaseTable table = DatabaseTable.SAVE_CONTEST;
  private DynamicsDatabaseHelper helper;

  public ContestStore(DynamicsDatabaseHelper helper) {
    this.helper = helper;
  }

  /**
   * Shared row writer for both kinds of contest. finished is stored as 1 or 0, which loadContests
   * reads back with a > 0 test.
   */
  private void insertContest(SQLiteDatabase db, int matchId, ContestInfo contest) {
    ContentValues content = new ContentValues();
    content.put("match_id", matchId);
    content.put("type_ordinal", contest.typeOrdinal);
    content.put("finished", contest.finished ? 1 : 0);
    content.put("contest_day", contest.contestDay);
    content.put("prize_value", contest.prizeValue);
    content.put("winner_company_ordinal", contest.winnerCompanyOrdinal);
    db.insert(table.tableName, null, content);
  }


  public void loadContests(int matchId, CityFloor extras) {
    List loadedContestList = new ArrayList();
    ContestInfo loadedOpenContest = null;
    SQLiteDatabase db = helper.getDatabase();
    Cursor cursor = db.query(
            table.tableName,
            new String[] {
                    "type_ordinal",
                    "finished",
                    "contest_day",
                    "prize_value",
                    "winner_company_ordinal"
            },
            "match_id = ?",
            new String[] {
                    String.valueOf(matchId)
            }, null, null, null, null
    );
    boolean correctness = cursor.moveToFirst();
    while (correctness) {
      int typeOrdinal = cursor.getInt(0);
      int isFinishedInt = cursor.getInt(1);
      boolean isFinished = isFinishedInt > 0 ? true : false;
      int contestDay = cursor.getInt(2);
      int prizeValue = cursor.getInt(3);
      int winnerCompanyOrdinal = cursor.getInt(4);
      ContestInfo loadedContest = new ContestInfo(typeOrdinal, isFinished, contestDay, prizeValue,
              winnerCompanyOrdinal);
      // Rows are split by the stored flag: finished ones are collected, and an unfinished one
      // becomes the open contest. If several unfinished rows exist, the last one the cursor
      // returns wins; if there are none, flags is set to null.
      if (isFinished) {
        loadedContestList.add(loadedContest);
      } else {
        loadedOpenContest = loadedContest;
      }
      correctness = cursor.moveToNext();
    }
    cursor.close();
    extras.extras = loadedContestList;
    extras.flags = loadedOpenContest;
  }

  public void createTable(SQLiteDatabase db) {
    String createString = "CREATE TABLE " + table.tableName
            + " (_id INTEGER PRIMARY KEY, type_ordinal INTEGER, finished INTEGER, contest_day INTEGER, prize_value INTEGER,"
            + " winner_company_ordinal INTEGER, match_id INTEGER "
            + ")";
    db.execSQL(createString);
  }

  /**
   * openContest must be non-null, because insertContest reads its fields directly. No earlier rows
   * for matchId are removed, so each call adds rows.
   */
  public void saveContests(SQLiteDatabase toHandle, int matchId, List extras, ContestInfo openContest) {
    insertContest(toHandle, matchId, openContest);
    for (ContestInfo finishedContest : (List<ContestInfo>) extras) {
      insertContest(toHandle, matchId, finishedContest);
    }
  }
}
