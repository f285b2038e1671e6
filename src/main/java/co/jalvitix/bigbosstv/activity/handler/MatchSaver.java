/*
 * Saves the current match to the dynamic SQLite database and reads it back through the stores on
 * activity.dynamicDatabase. saveCurrentGame converts the station to a CityFloor and deletes the
 * old rows for that match. It then writes match, company, room, ad-tape, two schedule, anchor and
 * contest data in one transaction that commits only when every step succeeds. buildMatchRawData
 * reads the same sections in the same order and returns null on the first failure. archive and
 * finishMatch record a PlayedMatchInfo when a match ends: archive marks the saved rows finished,
 * while finishMatch deletes them.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.PlayedMatchInfo;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class MatchSaver {

	private final BossMainActivity activity;

	public MatchSaver(BossMainActivity _a) {
		this.activity = _a;
	}

	public static int tickOf(SlotTime _when) {
		// Each of these four helpers maps a null argument to -1, so callers can store a plain int
		// for an absent time or position.
		return _when == null ? -1 : _when.minute;
	}

	public static int dayOf(SlotTime _when) {
		return _when == null ? -1 : _when.day;
	}

	public static int tileOf(GridPosition _when) {
		return _when == null ? -1 : _when.getTrack();
	}

	public static int floorOf(GridPosition _when) {
		return _when == null ? -1 : _when.getFrame();
	}

	private boolean saveRawData(SQLiteDatabase _db, CityFloor _data) {
		// Steps run in a fixed order. The first step that throws is logged and reported, and it
		// ends the save with false, leaving later sections unwritten; saveCurrentGame then skips
		// the commit.
		boolean goodSave = true;

		// -------------------------------------------------------------------------
		// Information
		// -------------------------------------------------------------------------

		activity.dynamicDatabase.companyStore.insertMatch(_db, _data);
		try {
			activity.dynamicDatabase.newsStore.saveCompanies(_db, _data);
		} catch (Exception _e) {
			goodSave = false;
			Log.d(getClass().getName(), "saveMatchRawData - saveCompanyData - Failed saving: ", _e);
			Crittercism.logHandledException(_e);
			return goodSave;
		}

		// -------------------------------------------------------------------------
		// Rooms
		// -------------------------------------------------------------------------

		try {
			// Every section is keyed by _data.sizeX, the same value saveCurrentGame deletes by.
			activity.dynamicDatabase.antennaStore.insertRooms(_db, _data.sizeX, _data.list.floors);
		} catch (Exception _e) {
			goodSave = false;
			Log.d(getClass().getName(), "saveMatchRawData - saveRoomsData - Failed saving: ", _e);
			Crittercism.logHandledException(_e);
			return goodSave;
		}

		// -------------------------------------------------------------------------
		// Ad Tapes
		// -------------------------------------------------------------------------

		try {
			activity.dynamicDatabase.adTapeStore.saveTapes(_db, _data.sizeX, _data.bonus.tiles);
		} catch (Exception _e) {
			goodSave = false;
			Log.d(getClass().getName(), "saveMatchRawData - saveAdTapeManagerData - Failed saving: ", _e);
			Crittercism.logHandledException(_e);
			return goodSave;
		}

		// -------------------------------------------------------------------------
		// Schedule
		// -------------------------------------------------------------------------

		try {
			// The two schedule writes go to the same store, for _data.first and then _data.second.
			// buildMatchRawData reads them back with false and then true.
			activity.dynamicDatabase.scheduleStore.insertMovies(_db, _data.sizeX, _data.first);
		} catch (Exception _e) {
			goodSave = false;
			Log.d(getClass().getName(), "saveMatchRawData - saveMovieTapeManagerData REGULAR - Failed saving: ", _e);
			Crittercism.logHandledException(_e);
			return goodSave;
		}
		try {
			activity.dynamicDatabase.scheduleStore.insertMovies(_db, _data.sizeX, _data.second);
		} catch (Exception _e) {
			goodSave = false;
			Log.d(getClass().getName(), "saveMatchRawData - saveMovieTapeManagerData NEW/BB - Failed saving: ", _e);
			Crittercism.logHandledException(_e);
			return goodSave;
		}

		// -------------------------------------------------------------------------
		// Anchor
		// -------------------------------------------------------------------------

		try {
			activity.dynamicDatabase.anchorStore.saveAnchors(_db, _data.sizeX, _data.items);
		} catch (Exception _e) {
			goodSave = false;
			Log.d(getClass().getName(), "saveMatchRawData - saveAnchorData - Failed saving: ", _e);
			Crittercism.logHandledException(_e);
			return goodSave;
		}

		// -------------------------------------------------------------------------
		// Contest
		// -------------------------------------------------------------------------

		try {
			activity.dynamicDatabase.contestStore.saveContests(_db, _data.sizeX, _data.extras, _data.flags);
		} catch (Exception _e) {
			goodSave = false;
			Log.d(getClass().getName(), "saveMatchRawData - saveContestData - Failed saving: ", _e);
			Crittercism.logHandledException(_e);
			return goodSave;
		}

		return goodSave;
	}

	private void dumpDatabase() {
		FileOutputStream out = null;
		FileInputStream in = null;
		// Copies the dynamics database file byte by byte to a fixed file on external storage. It
		// is called only when AppConfig.isDumpEnabled() returns true.
		String currDataDbPath = "/data/data/" + activity.getPackageName() + "/databases/bbtvdynamics";
		try {
			File curoutDB = new File(currDataDbPath);
			File outDB = new File("/mnt/sdcard/bbtv_db_dump.db");
			in = new FileInputStream(curoutDB);
			out = new FileOutputStream(outDB.getAbsolutePath());
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			out.flush();
		} catch (Exception _e) {
			Log.d(getClass().getName(), "dumpSaveDatabaseToFile - error: ", _e);
		} finally {
			// Both streams are closed whichever way the copy ended.
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception _e2) {
				// ignored
			}
		}
	}

	public void saveCurrentGame() {
		TvStation m = activity.gameState.station;
		// Saves only while a station exists, its setup is complete and the game is not finished;
		// otherwise the call does nothing.
		if (activity.gameState != null && m != null && !m.pendingSetup
				&& !activity.gameState.finished) {

			// Analytics failures are caught and reported, so they cannot stop the database save
			// that follows.
			try {
				Map<String, String> params = new HashMap<String, String>();
				Company cm = m.getActiveChannel();

				params.put("City", "" + m.config.channelId);
				params.put("MatchId", "" + m.stationId);
				params.put("DayNum", "" + m.balance.day);
				params.put("Cash", "" + cm.getCash());
				params.put("Score", "" + cm.reputation);
				FlurryAgent.logEvent("Boss_Match_Saved", params);
			} catch (Exception _e) {
				Crittercism.logHandledException(_e);
			}

			long oldTime = System.currentTimeMillis();

			// The station is snapshotted before the transaction starts, and data.sizeX serves as
			// the match id for the delete and for every insert.
			CityFloor data = m.toData();
			SQLiteDatabase db = activity.dynamicDatabase.getDatabase();
			db.beginTransaction();

			// The old rows are deleted inside the same transaction, so a save that is not
			// committed leaves the previous save in place.
			activity.dynamicDatabase.companyStore.deleteMatch(db, data.sizeX);

			boolean save = saveRawData(db, data);
			if (!save) {
				Log.d(getClass().getName(), "saveCurrentGame - Failed to save!");
				activity.showToast("Failed to save game");
			}

			// The transaction is committed only when saveRawData succeeded. A failed save is
			// rolled back and reported through the toast.
			if (save) {
				db.setTransactionSuccessful();
			}
			db.endTransaction();

			long delta = System.currentTimeMillis() - oldTime;
			// Only saves slower than one second are logged: 1200 ms logs, 800 ms does not.
			if (delta > 1000) Log.d(getClass().getName(), "saveCurrentGame - Saved MatchId[" + data.sizeX + "] - DelayMs: " + delta);
			// The dump runs after endTransaction, so it copies the database as left by the save.
			if (AppConfig.isDumpEnabled()) dumpDatabase();
		}
	}

	public void archive(TvStation _m) {
		// Marks the match finished without deleting its rows, then records the played match.
		activity.dynamicDatabase.companyStore.markMatchFinished(_m.stationId);
		// Both day arguments take balance.day. The fifth argument is true here and false in
		// finishMatch.
		PlayedMatchInfo mi = new PlayedMatchInfo(_m.stationId, _m.config.channelId, _m.config.rank, true, true, 0,
				_m.balance.day, _m.balance.day, _m.balance.slotIndex());
		activity.dynamicDatabase.playedMatchStore.saveMatch(mi);
	}

	/**
	 * Hands a SaveCallbackNoOp and the async flag to gameEvents.enqueueSave; when the save runs is
	 * decided by that queue.
	 */
	public void queueSave(boolean _async) {
		// The callback discards the save result.
		activity.gameState.gameEvents.enqueueSave(new SaveCallbackNoOp(this), _async);
	}

	public boolean isCurrentMatch(int _matchId) {
		// A match counts as current only when its id equals the current id and it is not marked
		// finished.
		return _matchId == activity.dynamicDatabase.companyStore.getLastMatchId() && !activity.dynamicDatabase
				.companyStore.isMatchFinished(_matchId);
	}

	public CityFloor buildMatchRawData(int _matchId) {
		// loadMatch is outside any try block. Each later section fills the same CityFloor, and the
		// first one that throws makes the method return null.
		CityFloor data = activity.dynamicDatabase.companyStore.loadMatch(_matchId);
		try {
			activity.dynamicDatabase.newsStore.loadCompanies(_matchId, data);
		} catch (Exception _e) {
			Log.d(getClass().getName(), "buildMatchRawData - readCompanyData - Failed building Raw: ", _e);
			Crittercism.logHandledException(_e);
			return null;
		}
		try {
			activity.dynamicDatabase.antennaStore.loadRooms(_matchId, data);
		} catch (Exception _e) {
			Log.d(getClass().getName(), "buildMatchRawData - readRoomsData - Failed building Raw: ", _e);
			Crittercism.logHandledException(_e);
			return null;
		}
		try {
			activity.dynamicDatabase.adTapeStore.loadTapes(_matchId, data);
		} catch (Exception _e) {
			Log.d(getClass().getName(), "buildMatchRawData - readAdTapeManagerData - Failed building Raw: ", _e);
			Crittercism.logHandledException(_e);
			return null;
		}
		try {
			// The schedule is read twice, first with false and then with true, mirroring the two
			// schedule writes on save.
			activity.dynamicDatabase.scheduleStore.loadMovies(_matchId, false, data);
		} catch (Exception _e) {
			Log.d(getClass().getName(), "buildMatchRawData - readMovieTapeManagerData REGULAR - Failed building Raw: ", _e);
			Crittercism.logHandledException(_e);
			return null;
		}
		try {
			activity.dynamicDatabase.scheduleStore.loadMovies(_matchId, true, data);
		} catch (Exception _e) {
			Log.d(getClass().getName(), "buildMatchRawData - readMovieTapeManagerData NEW/BB - Failed building Raw: ", _e);
			Crittercism.logHandledException(_e);
			return null;
		}
		try {
			activity.dynamicDatabase.anchorStore.loadAnchors(_matchId, data);
		} catch (Exception _e) {
			Log.d(getClass().getName(), "buildMatchRawData - readAnchorData - Failed building Raw: ", _e);
			Crittercism.logHandledException(_e);
			return null;
		}
		try {
			activity.dynamicDatabase.contestStore.loadContests(_matchId, data);
		} catch (Exception _e) {
			Log.d(getClass().getName(), "buildMatchRawData - readContestData - Failed building Raw: ", _e);
			Crittercism.logHandledException(_e);
			// The last section sets data to null instead of returning, which gives the same null
			// result.
			data = null;
		}
		return data;
	}

	public void finishMatch(TvStation _m) {
		SQLiteDatabase db = activity.dynamicDatabase.getDatabase();
		db.beginTransaction();
		// Deletes by stationId in a transaction that is always marked successful, so the rows are
		// committed as removed before the played-match record is written.
		activity.dynamicDatabase.companyStore.deleteMatch(db, _m.stationId);
		db.setTransactionSuccessful();
		db.endTransaction();
		PlayedMatchInfo mi = new PlayedMatchInfo(_m.stationId, _m.config.channelId, _m.config.rank, true, false, 0,
				_m.balance.day, _m.balance.day, _m.balance.slotIndex());
		activity.dynamicDatabase.playedMatchStore.saveMatch(mi);
	}
}
