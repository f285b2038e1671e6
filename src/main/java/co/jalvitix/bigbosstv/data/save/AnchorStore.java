/*
 * Saves and restores a match's anchors as rows of one table keyed by match_id. saveAnchors writes
 * one row per AnchorInfo through the caller's database handle. loadAnchors reads the rows for a
 * match through the helper's connection and puts a fresh list of AnchorInfo on the given
 * CityFloor's items field.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.buildingdata.AnchorInfo;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;
import co.jalvitix.bigbosstv.data2.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class AnchorStore {
  private static final DatabaseTable table = DatabaseTable.SAVE_ANCHOR;
  private DynamicsDatabaseHelper helper;

  public AnchorStore(DynamicsDatabaseHelper helper) {
    this.helper = helper;
  }

  /**
   * Builds the list from the six projected columns read by position, so the getInt and getString
   * indices must follow the projection order. With no matching rows, extras.items becomes an empty
   * list.
   */
  public void loadAnchors(int matchId, CityFloor extras) {
    List loaded = new ArrayList();
    SQLiteDatabase db = helper.getDatabase();
    Cursor cursor = db.query(
            table.tableName,
            new String[] {
                    "anchor_id",
                    "owner_company_id",
                    "news_type_ordinal",
                    "salary_ks",
                    "charisma",
                    "name"
            },
            "match_id = ?",
            new String[] {
                    String.valueOf(matchId)
            }, null, null, null, null
    );
    boolean correctness = cursor.moveToFirst();
    while (correctness) {
      int anchorId = cursor.getInt(0);
      int ownerCompanyId = cursor.getInt(1);
      int newsTypeOrdinal = cursor.getInt(2);
      int salaryKs = cursor.getInt(3);
      int charisma = cursor.getInt(4);
      String name = cursor.getString(5);
      loaded.add(new AnchorInfo(anchorId, ownerCompanyId, newsTypeOrdinal, salaryKs, charisma, name));
      correctness = cursor.moveToNext();
    }
    cursor.close();
    extras.items = loaded;
  }

  public void createTable(SQLiteDatabase db) {
    // name is the only TEXT column; every other anchor field is stored as INTEGER.
    String createString = "CREATE TABLE " + table.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, anchor_id INTEGER, owner_company_id INTEGER, news_type_ordinal INTEGER, "
            + " salary_ks INTEGER, charisma INTEGER, name TEXT)";
    db.execSQL(createString);
  }

  /**
   * Inserts without deleting earlier rows for matchId, so saving the same match twice leaves both
   * sets of rows. Elements are cast to AnchorInfo as they are iterated.
   */
  public void saveAnchors(SQLiteDatabase theDatabase, int matchId, List extras) {
    for (AnchorInfo anchor : (List<AnchorInfo>) extras) {
      ContentValues content = new ContentValues();
      content.put("match_id", matchId);
      content.put("anchor_id", anchor.anchorId);
      content.put("owner_company_id", anchor.ownerCompanyId);
      content.put("news_type_ordinal", anchor.newsTypeOrdinal);
      content.put("salary_ks", anchor.salaryKs);
      content.put("charisma", anchor.charisma);
      content.put("name", anchor.name);
      theDatabase.insert(table.tableName, null, content);
    }
  }
}
