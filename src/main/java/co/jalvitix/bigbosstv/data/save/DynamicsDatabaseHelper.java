/*
 * Opens the app's writable SQLite save database and owns one instance of each save store, passing
 * each this helper so it can reach the shared connection. When the database is first created,
 * onCreate asks every store to create its tables. On a version bump, onUpgrade applies one
 * migration step per old version. getDatabase opens the connection lazily and caches it, so every
 * store later works on the same handle.
 */
package co.jalvitix.bigbosstv.data.save;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import co.jalvitix.bigbosstv.application.BossGameApplication;

import co.jalvitix.bigbosstv.data2.DatabaseTable;

import com.crittercism.app.Crittercism;

import java.io.IOException;

public class DynamicsDatabaseHelper extends SQLiteOpenHelper {
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs; the step for
   * each old version lives in upgradeVersion.
   */
  private static final int CURRENT_DB_VERSION = 2;
  private static final String DB_NAME = "bbtvdynamics";
  private final BossGameApplication bossgame;
  public final OwnedIapStore ownedIapStore;
  public final PlayedMatchStore playedMatchStore;
  public final MatchTable companyStore;
  public final CompanySaveStore newsStore;
  public final AdTapeStore adTapeStore;
  public final MovieTable scheduleStore;
  public final AnchorStore anchorStore;
  public final ContestStore contestStore;
  public final RoomTable antennaStore;
  private SQLiteDatabase writableDatabase;

  public DynamicsDatabaseHelper(BossGameApplication app) {
    super(app, DB_NAME, null, CURRENT_DB_VERSION);
    bossgame = app;
    ownedIapStore = new OwnedIapStore(this);
    playedMatchStore = new PlayedMatchStore(this);
    companyStore = new MatchTable(this);
    newsStore = new CompanySaveStore(this);
    adTapeStore = new AdTapeStore(this);
    scheduleStore = new MovieTable(this);
    anchorStore = new AnchorStore(this);
    contestStore = new ContestStore(this);
    antennaStore = new RoomTable(this);
  }

  /**
   * Adds two columns to the company save table. A failing ALTER, such as one adding a column that
   * already exists, is logged and swallowed, so the upgrade still completes.
   */
  private void addCompanyColumns(SQLiteDatabase ds) {
    Log.d(getClass().getName(), "upgradeFromVersion1To2 - Start...");
    try {
      String upgradeQuery = "ALTER TABLE " + DatabaseTable.SAVE_COMPANY.tableName + " ADD COLUMN is_out_of_game INTEGER ; ";
      ds.execSQL(upgradeQuery);
      upgradeQuery = "ALTER TABLE " + DatabaseTable.SAVE_COMPANY.tableName + " ADD COLUMN last_bankrupt_day INTEGER ; ";
      ds.execSQL(upgradeQuery);
    } catch (SQLException ex) {
      Log.d(getClass().getName(), "upgradeFromVersion1To2 - Failed to upgrade table... : ", ex);
    }
    Log.d(getClass().getName(), "upgradeFromVersion1To2 - Finished...");
  }

  /**
   * Runs the step that moves the schema from version ve to ve + 1. Only version 1 has a step; any
   * other value only logs.
   */
  private void upgradeVersion(SQLiteDatabase ds, int ve) {
    switch (ve) {
      case 1:
        addCompanyColumns(ds);
        break;
      default:
        Log.d(getClass().getName(), "upgradeVersionToNext - Unimplemented db version migration!! OldVer: " + ve);
        break;
    }
  }

  public SQLiteDatabase getDatabase() {
    // The first call opens the database, which is when SQLiteOpenHelper runs onCreate or
    // onUpgrade; later calls reuse the cached handle.
    if (writableDatabase == null) writableDatabase = getWritableDatabase();
    return writableDatabase;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Any SQLException here is rethrown as a RuntimeException, which aborts opening the database.
    try {
      ownedIapStore.createTable(db);
      playedMatchStore.createTable(db);
      companyStore.createTable(db);
      newsStore.createTables(db);
      adTapeStore.createTable(db);
      scheduleStore.createTable(db);
      anchorStore.createTable(db);
      contestStore.createTable(db);
      antennaStore.createTables(db);
    } catch (SQLException ex) {
      Crittercism.logHandledException(ex);
      Log.d(getClass().getName(), "Database Dynamics - Failed to create the tables, aborting", ex);
      throw new RuntimeException(ex);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Steps run in order from oldVersion up to newVersion - 1; for example, upgrading from 1 to 2
    // runs only upgradeVersion(db, 1).
    for (int i = oldVersion; i < newVersion; i++) {
      upgradeVersion(db, i);
    }
  }
}
