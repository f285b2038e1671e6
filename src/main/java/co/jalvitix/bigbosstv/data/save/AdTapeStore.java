/*
 * Persists a match's ad tapes in one SQLite table keyed by match_id and rebuilds them on load.
 * createTable defines the schema. saveTapes writes one row per FloorRoom through a database handle
 * the caller supplies. loadTapes reads the rows for a match through the helper's shared
 * connection, rebuilds each TapeTemplate and FloorRoom, and stores the list on the given
 * CityFloor. All three methods spell out the column names separately, so those names must stay in
 * step across them.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.activity.handler.MatchSaver;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;
import co.jalvitix.bigbosstv.buildingdata.FloorRoom;
import co.jalvitix.bigbosstv.buildingdata.TileList;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.market.TapeTemplate;

import java.util.ArrayList;
import java.util.List;

public class AdTapeStore {
  private static final DatabaseTable table = DatabaseTable.SAVE_AD_TAPE;
  private DynamicsDatabaseHelper helper;

  public AdTapeStore(DynamicsDatabaseHelper helper) {
    this.helper = helper;
  }

  /**
   * Replaces bonus.bonus with a new TileList of every saved tape for matchId; with no matching
   * rows the list is empty rather than null. The cursor is read by position, so indices 0 to 14
   * below must follow the order of the projection array.
   */
  public void loadTapes(int matchId, CityFloor bonus) {
    List floorRooms = new ArrayList();
    SQLiteDatabase db = helper.getDatabase();
    Cursor cursor = db.query(
            table.tableName,
            new String[] {
                    "tape_id",
                    "signed_day",
                    "signed_tick",
                    "num_exhibits",
                    "num_sucessful_exhibits",
                    "tape_location_ordinal",
                    "template_company_name",
                    "template_description",
                    "template_grade",
                    "template_paid_value_ks",
                    "template_fail_penalty_ks",
                    "template_needed_exhibits",
                    "template_maximum_days",
                    "template_allow_x_rated",
                    "template_min_audience_ks"
            },
            "match_id = ?",
            new String[] {
                    String.valueOf(matchId)
            }, null, null, null, null
    );
    boolean correctness = cursor.moveToFirst();
    while (correctness) {
      int tapeId = cursor.getInt(0);
      int signedDay = cursor.getInt(1);
      int signedTick = cursor.getInt(2);
      int not = cursor.getInt(3);
      int nse = cursor.getInt(4);
      int tileOrdinal = cursor.getInt(5);
      String companyName = cursor.getString(6);
      String description = cursor.getString(7);
      int grade = cursor.getInt(8);
      int paidValueKs = cursor.getInt(9);
      int failPenaltyKs = cursor.getInt(10);
      int neededExhibits = cursor.getInt(11);
      int maximumDays = cursor.getInt(12);
      int allowXRatedInt = cursor.getInt(13);
      // saveTapes stores this flag as 1 or 0; any positive value reads back as true.
      boolean allowXRated = allowXRatedInt > 0 ? true : false;
      int minAudienceKs = cursor.getInt(14);
      TapeTemplate template = new TapeTemplate(
              companyName,
              description,
              grade,
              paidValueKs,
              failPenaltyKs,
              neededExhibits,
              maximumDays,
              allowXRated,
              minAudienceKs
      );
      // Time stays null only when both signed_day and signed_tick are negative; for example day -1
      // with tick 40 still builds SlotTime.of(-1, 40).
      SlotTime time = null;
      if (signedDay >= 0 || signedTick >= 0) {
        time = SlotTime.of(signedDay, signedTick);
      }
      FloorRoom nr = new FloorRoom(
              template,
              tapeId,
              tileOrdinal,
              time,
              not,
              nse
      );
      floorRooms.add(nr);
      correctness = cursor.moveToNext();
    }
    cursor.close();
    bonus.bonus = new TileList(floorRooms);
  }

  public void createTable(SQLiteDatabase db) {
    // _id is the SQLite row key. match_id is the only column the loader filters on, so one table
    // holds tapes for many matches.
    String createString = "CREATE TABLE "
            + table.tableName
            + " (_id INTEGER PRIMARY KEY, tape_id INTEGER, signed_day INTEGER, signed_tick INTEGER, "
            + " num_exhibits INTEGER, num_sucessful_exhibits INTEGER, tape_location_ordinal INTEGER, template_company_name TEXT, "
            + " template_description TEXT, template_grade INTEGER, template_paid_value_ks INTEGER, template_fail_penalty_ks INTEGER, "
            + " template_needed_exhibits INTEGER, template_maximum_days INTEGER, template_allow_x_rated INTEGER, "
            + " template_min_audience_ks INTEGER, match_id INTEGER "
            + ")";
    db.execSQL(createString);
  }

  /**
   * Only inserts: rows already stored for matchId are not removed here, so each call adds one more
   * row per tape. Elements are cast to FloorRoom as they are iterated, so any other element type
   * throws ClassCastException. MatchSaver derives the signed day and tick from recSigned.kind, and
   * the flag is written as 1 or 0 to match the loader's > 0 test.
   */
  public void saveTapes(SQLiteDatabase theDatabase, int matchId, List bonus) {
    // Insert all available tapes
    for (FloorRoom recSigned : (List<FloorRoom>) bonus) {
      ContentValues content = new ContentValues();
      content.put("match_id", matchId);
      content.put("tape_id", recSigned.col);
      content.put("signed_day", MatchSaver.dayOf(recSigned.kind));
      content.put("signed_tick", MatchSaver.tickOf(recSigned.kind));
      content.put("num_exhibits", recSigned.width);
      content.put("num_sucessful_exhibits", recSigned.height);
      content.put("tape_location_ordinal", recSigned.row);
      content.put("template_company_name", recSigned.info.companyName);
      content.put("template_description", recSigned.info.description);
      content.put("template_grade", recSigned.info.grade);
      content.put("template_paid_value_ks", recSigned.info.paidValueKs);
      content.put("template_fail_penalty_ks", recSigned.info.failPenaltyKs);
      content.put("template_needed_exhibits", recSigned.info.neededExhibits);
      content.put("template_maximum_days", recSigned.info.maximumDays);
      content.put("template_allow_x_rated", recSigned.info.allowXRated ? 1 : 0);
      content.put("template_min_audience_ks", recSigned.info.minAudienceKs);
      theDatabase.insert(table.tableName, null, content);
    }
  }
}
