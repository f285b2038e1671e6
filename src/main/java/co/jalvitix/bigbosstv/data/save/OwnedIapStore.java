/*
 * Tracks which in-app products the player owns, in a single-column table of SKU strings.
 * setOwnedIaps rewrites the table from a list of SKUs and clearOwnedIaps empties it. getOwnedIaps
 * turns each stored SKU back into a Product. ownsIap and hasFeature re-read that table on every
 * call and fall back to AppConfig bypass switches for the manager, director and remove-ads cases.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.model.Entitlement;
import co.jalvitix.bigbosstv.model.Product;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.data2.DatabaseTable;

import com.crittercism.app.Crittercism;

import java.util.ArrayList;
import java.util.List;

public class OwnedIapStore {
  private DynamicsDatabaseHelper helper;

  public OwnedIapStore(DynamicsDatabaseHelper helper) {
    this.helper = helper;
  }

  /**
   * Expects the cursor to be positioned on a row whose first column is iap_sku. The lookup result
   * may be null, and the caller skips it.
   */
  private Product readIap(Cursor cursor) {
    String iap_sku = cursor.getString(0);
    return Product.fromName(iap_sku);
  }

  public List getOwnedIaps() {
    SQLiteDatabase db = helper.getDatabase();
    Cursor cursor = db.query(
            DatabaseTable.OWNED_IAPS.tableName,
            new String[] {
                    "iap_sku"
            },
            "",
            new String[] {
            }, null, null, null, null
    );
    List iaps = new ArrayList();
    boolean correctness = cursor.moveToFirst();
    // SKUs that do not resolve to a Product are logged and left out, so the returned list may be
    // shorter than the row count.
    while (correctness) {
      Product iap = readIap(cursor);
      if (iap != null) {
        iaps.add(iap);
      } else {
        Log.d(getClass().getName(), "getOwnedIaps - ERROR - null when read from DB");
      }
      correctness = cursor.moveToNext();
    }
    cursor.close();
    return iaps;
  }

  public void createTable(SQLiteDatabase db) {
    String createString = "CREATE TABLE "
            + DatabaseTable.OWNED_IAPS.tableName
            + " (_id INTEGER PRIMARY KEY, iap_sku TEXT "
            + ")";
    db.execSQL(createString);
  }

  /**
   * Existing rows are deleted before the new SKUs are inserted, and each SKU gets its own row,
   * duplicates included. Any exception is logged and reported rather than thrown, so a failure
   * part-way leaves whatever rows were already written.
   */
  public void setOwnedIaps(ArrayList iaps) {
    try {
      SQLiteDatabase db = helper.getDatabase();
      // Reset table
      db.delete(
              DatabaseTable.OWNED_IAPS.tableName,
              "",
              new String[] {
              }
      );
      for (String sku : (ArrayList<String>) iaps) {
        ContentValues content = new ContentValues();
        content.put("iap_sku", sku);
        db.insert(
                DatabaseTable.OWNED_IAPS.tableName,
                null,
                content
        );
      }
    } catch (Exception ie) {
      Log.d(getClass().getName(), "setOwnedIaps - ", ie);
      Crittercism.logHandledException(ie);
    }

  }

  /**
   * Compares each owned Product to iap by reference, then checks the matching AppConfig bypass. A
   * product outside those three cases that has no owned match returns false.
   */
  public boolean ownsIap(Product iap) {
    List ownedIaps = getOwnedIaps();
    for (Product cItem : (List<Product>) ownedIaps) {
      if (cItem == iap) return true;
    }
    // Check if special iap... check if directly set bypassed
    if (iap == Product.boss_job_manager_v1 && AppConfig.isManagerBypassed()) {
      return true;
    } else if (iap == Product.boss_job_director_v1 && AppConfig.isDirectorBypassed()) {
      return true;
    } else if (iap == Product.boss_remove_ads_v1 && AppConfig.isRemoveAdsBypassed()) {
      return true;
    }

    return false;
  }

  /**
   * A null feature returns false without touching the database. Otherwise, any owned product that
   * grants the feature, or the matching bypass switch, returns true.
   */
  public boolean hasFeature(Entitlement feature) {
    if (feature != null) {
      for (Product iap : (List<Product>) getOwnedIaps()) {
        if (iap.grants(feature)) {
          return true;
        }
      }

      if (feature == Entitlement.MANAGER && AppConfig.isManagerBypassed()) {
        return true;
      } else if (feature == Entitlement.DIRECTOR && AppConfig.isDirectorBypassed()) {
        return true;
      } else if (feature == Entitlement.REMOVE_ADS && AppConfig.isRemoveAdsBypassed()) {
        return true;
      }
    }

    return false;
  }

  public void clearOwnedIaps() {
    try {
      SQLiteDatabase db = helper.getDatabase();
      // Reset table
      db.delete(
              DatabaseTable.OWNED_IAPS.tableName,
              "",
              new String[] {
              }
      );
    } catch (Exception ie) {
      Log.d(getClass().getName(), "resetOwnedIaps - ", ie);
      Crittercism.logHandledException(ie);
    }
  }
}
