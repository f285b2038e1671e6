/*
 * Creates and fills the game's static database from semicolon-separated asset files under
 * configs/. The first open through SQLiteOpenHelper runs onCreate, which issues CREATE TABLE
 * statements, has several store objects create their own tables, and then fills each table. Most
 * tables use a dedicated populate method that logs and skips malformed lines; the rest go through
 * populateTable with a RowInserter, which rejects any malformed line. The version row loaded from
 * the static version file lets isOldVersion compare the stored number with the number in the
 * asset. openDatabase caches one writable handle, and the version lookup reuses it.
 */
package co.jalvitix.bigbosstv.db.seed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import co.jalvitix.bigbosstv.application.BossGameApplication;

import com.crittercism.app.Crittercism;

import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.util.TaggedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StaticDatabaseHelper extends SQLiteOpenHelper {
	private final BossGameApplication app;
	/**
	 * Lazily set by openDatabase and then reused, so every caller shares one writable connection.
	 */
	private SQLiteDatabase writableDb;
	public final AdTemplateLoader tableSpecs;

	/**
	 * All stores receive this helper, and onCreate calls createTable on five of them, so they must
	 * be assigned in the constructor before any database open can trigger onCreate.
	 */
	public final MovieTemplateDao anchorStore;
	public final NewsTemplateDao scriptStore;
	public final CountryLoader countryStore;
	public final CityAreaLoader buildingRoomStore;
	public final DoorLinkLoader movieStore;
	public final TileLoader buildingTileStore;
	public final CityLoader adLogicStore;
	public final CityMatchLoader adCompanyStore;
	public final AnchorTemplateLoader newsStore;
	public final TutorialStepDao cityAreaStore;
	public final HelpTopicDao versionStore;
	public final HelpPageDao rowStore;

	public StaticDatabaseHelper(BossGameApplication staticApp) {
		// Opens the database file "bbtvstatics" at schema version 1 with the default cursor
		// factory.
		super(staticApp, "bbtvstatics", null, 1);
		app = staticApp;
		anchorStore = new MovieTemplateDao(this);
		scriptStore = new NewsTemplateDao(this);
		tableSpecs = new AdTemplateLoader(this);
		countryStore = new CountryLoader(this);
		buildingRoomStore = new CityAreaLoader(this);
		movieStore = new DoorLinkLoader(this);
		buildingTileStore = new TileLoader(this);
		adLogicStore = new CityLoader(this);
		adCompanyStore = new CityMatchLoader(this);
		newsStore = new AnchorTemplateLoader(this);
		cityAreaStore = new TutorialStepDao(this);
		versionStore = new HelpTopicDao(this);
		rowStore = new HelpPageDao(this);
	}

	/**
	 * Populate the Anchor Templates Table
	 * 
	 * @param db An opened SQLiteDatabase object
	 * @throws IOException
	 */
	private void populateAnchorTemplates(SQLiteDatabase db) throws IOException {
		// The asset path is "configs/" plus the file name the table entry carries.
		InputStream is = app.getAssets().open("configs/"+DatabaseTable.ANCHOR_TEMPLATES.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		// The delete runs before the transaction starts, so it is not part of the batch of inserts
		// below.
		db.execSQL("DELETE FROM " + DatabaseTable.ANCHOR_TEMPLATES.tableName + " ; ");
		// Wrapping all inserts in one transaction commits them together rather than one implicit
		// transaction per insert.
		db.beginTransaction();
		while (line != null) {
			// Lines of two characters or fewer are ignored, so blank lines and short stray lines
			// are passed over without a log entry.
			if (line.length() > 2) {
				values = splitCsvLine(line);
				// The table entry's version value is used as the expected field count; a line such
				// as "1;crime;500;7;Ana" splits into 5 fields.
				if ((values != null) && (values.length == DatabaseTable.ANCHOR_TEMPLATES.version)) {
					int anchorId = Integer.parseInt(values[0]);
					String type = values[1];
					int salary = Integer.parseInt(values[2]);
					int charisma = Integer.parseInt(values[3]);
					String name = values[4];
					ContentValues cv = new ContentValues();
					cv.put("anchor_id", anchorId);
					cv.put("news_type", type);
					cv.put("salary", salary);
					cv.put("charisma", charisma);
					cv.put("name", name);
					db.insert(DatabaseTable.ANCHOR_TEMPLATES.tableName, null, cv);
				} else {
					// A line with the wrong field count is logged with its zero-based line number
					// and skipped, and loading continues.
					Log.d(this.getClass().getName(), "populateAnchorTemplatesTable - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		// Marking success before endTransaction commits the inserts; a parse exception above skips
		// both calls.
		db.setTransactionSuccessful();
		db.endTransaction();
		// The readers are closed from outermost to innermost once the whole file has been read.
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * Splits on every semicolon with no quoting, so a semicolon inside a text field produces an
	 * extra field and fails the count check; a null line gives null.
	 */
	private String[] splitCsvLine(String line) {
		if (line != null) {
			// A limit of -1 keeps trailing empty fields, so "a;b;" yields three fields, not two.
			final String[] values = line.split(";", -1);
			return values;
		}
		return null;
	}

	/**
	 * Populate the Script Templates Table
	 * 
	 * @param db
	 *            An opened SQLiteDatabase object
	 * @throws IOException
	 */
	private void populateScriptTemplates(SQLiteDatabase db) throws IOException {
		InputStream is = app.getAssets().open("configs/"+DatabaseTable.SCRIPT_TEMPLATES.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		db.execSQL("DELETE FROM " + DatabaseTable.SCRIPT_TEMPLATES.tableName + " ; ");
		db.beginTransaction();
		while (line != null) {
			if (line.length() > 2) {
				values = splitCsvLine(line);
				if ((values != null) && (values.length == DatabaseTable.SCRIPT_TEMPLATES.version)) {
					// script_id is stored as text in an INTEGER column, and SQLite's type affinity
					// converts numeric text to an integer.
					String scriptId = values[0];
					int movieId = Integer.parseInt(values[1]);
					int prodDays = Integer.parseInt(values[2]);
					ContentValues cv = new ContentValues();
					cv.put("script_id", scriptId);
					cv.put("movie_id", movieId);
					cv.put("production_days", prodDays);
					db.insert(DatabaseTable.SCRIPT_TEMPLATES.tableName, null, cv);
				} else {
					Log.d(this.getClass().getName(), "populateScriptTemplatesTable - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * Retrieve the static database version from the database
	 * 
	 * @return The last static file version saved in the database
	 */
	private int getStaticVersion() {
		// Zero is the value reported when the version table has no rows.
		final int result = 0;
		// On a fresh install this first open triggers onCreate, which loads the version row from
		// the asset before the query runs.
		final SQLiteDatabase db = openDatabase();
		final Cursor c = db.query(DatabaseTable.STATIC_VERSION.tableName, new String[] { "version_number" }, "", new String[] {}, null, null, null, null);
		// A table with rows yields the first row's number; an empty table yields 0, which any
		// positive asset version exceeds.
		if (c.getCount() <= 0) {
			c.close();
			return result;
		} else {
			int version = 0;
			if (c.moveToFirst()) {
				version = c.getInt(0);
			}
			c.close();
			return version;
		}

	}

	/**
	 * Populate the News Templates Table
	 * 
	 * @param db
	 *            An opened SQLiteDatabase object
	 * @throws IOException
	 */
	private void populateNewsTemplates(SQLiteDatabase db) throws IOException {
		// Loads category and text pairs into the news table, with the same skip rules as the other
		// populate methods.
		InputStream is = app.getAssets().open("configs/"+DatabaseTable.NEWS_TEMPLATES.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		db.execSQL("DELETE FROM " + DatabaseTable.NEWS_TEMPLATES.tableName + " ; ");
		db.beginTransaction();
		while (line != null) {
			if (line.length() > 2) {
				values = splitCsvLine(line);
				if ((values != null) && (values.length == DatabaseTable.NEWS_TEMPLATES.version)) {
					String category = values[0];
					String newsText = values[1];
					ContentValues cv = new ContentValues();
					cv.put("category", category);
					cv.put("news_text", newsText);
					db.insert(DatabaseTable.NEWS_TEMPLATES.tableName, null, cv);
				} else {
					Log.d(this.getClass().getName(), "populateNewsTemplatesTable - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * Retrieve the static database file version from the CSV file
	 * 
	 * @return The first value of the last non-empty line, i.e. the CSV version number
	 */
	private int getCsvVersion() {
		// Stays 0 if the file has no valid line or reading fails, and with a stored version of 0
		// or more that makes isOldVersion report false.
		int result = 0;
		try {
			final InputStream is = app.getAssets().open("configs/"+DatabaseTable.STATIC_VERSION.fileName);
			final InputStreamReader isr = new InputStreamReader(is);
			final BufferedReader br = new BufferedReader(isr);
			String line;
			String[] values;
			int lineNum = 0;
			line = br.readLine();
			while (line != null) {
				// Unlike the populate methods, any non-empty line is checked here, so a
				// one-character line must also have the right field count.
				if (line.length() > 0) {
					values = splitCsvLine(line);
					if ((values != null) && (values.length == DatabaseTable.STATIC_VERSION.version)) {
						// Each valid line overwrites the result, so the last one wins: lines "3"
						// then "4" give 4.
						result = Integer.parseInt(values[0]);
					} else {
						Log.d(this.getClass().getName(), "getCsvVer[" + DatabaseTable.STATIC_VERSION + "] - Invalid number of fields! Line: " + lineNum);
						// A malformed line aborts the read; the exception is caught below, and any
						// version parsed from earlier lines is still returned.
						throw new TaggedException(this.getClass().getName(), "populateTable[" + DatabaseTable.STATIC_VERSION + "] - Invalid number of fields! Line: " + lineNum);
					}
				}
				line = br.readLine();
				lineNum++;
			}
			br.close();
			isr.close();
			is.close();
		} catch (final Exception e) {
			Crittercism.a(e);
		}
		return result;
	}

	/**
	 * Populate the Movies Table
	 * 
	 * @param db
	 *            An opened SQLiteDatabase object
	 * @throws IOException
	 */
	private void populateMovieTemplates(SQLiteDatabase db) throws IOException {
		// Loads twelve fields per line into the movie templates table.
		InputStream is = app.getAssets().open("configs/"+DatabaseTable.MOVIE_TEMPLATES.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		db.execSQL("DELETE FROM " + DatabaseTable.MOVIE_TEMPLATES.tableName + " ; ");
		db.beginTransaction();
		while (line != null) {
			if (line.length() > 2) {
				values = splitCsvLine(line);
				if ((values != null) && (values.length == DatabaseTable.MOVIE_TEMPLATES.version)) {
					int movieId = Integer.parseInt(values[0]);
					String name = values[1];
					String desc = values[2];
					String categ = values[3];
					int special = Integer.parseInt(values[4]);
					int releaseDate = Integer.parseInt(values[5]);
					int score = Integer.parseInt(values[6]);
					int price = Integer.parseInt(values[7]);
					int blocks = Integer.parseInt(values[8]);
					int episodes = Integer.parseInt(values[9]);
					int rated = Integer.parseInt(values[10]);
					int script = Integer.parseInt(values[11]);
					ContentValues cv = new ContentValues();
					cv.put("movie_id", movieId);
					cv.put("movie_name", name);
					cv.put("movie_desc", desc);
					cv.put("movie_categ", categ);
					cv.put("special", special);
					cv.put("release_date", releaseDate);
					cv.put("score", score);
					cv.put("price", price);
					cv.put("blocks", blocks);
					cv.put("episodes", episodes);
					cv.put("x_rated", rated);
					cv.put("from_script", script);
					// fast_recovery is not read from the file; every movie row starts with 0.
					cv.put("fast_recovery", 0);
					db.insert(DatabaseTable.MOVIE_TEMPLATES.tableName, null, cv);
				} else {
					Log.d(this.getClass().getName(), "populateNewsTemplatesTable - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * Each line gives a city, floor and tile number, background and foreground names, and an
	 * overlay limit.
	 */
	private void populateBuildingTiles(SQLiteDatabase db) throws IOException {
		InputStream is = app.getAssets().open("configs/"+DatabaseTable.BUILDING_TILES.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		db.execSQL("DELETE FROM " + DatabaseTable.BUILDING_TILES.tableName + " ; ");
		db.beginTransaction();
		while (line != null) {
			if (line.length() > 2) {
				values = splitCsvLine(line);
				if ((values != null) && (values.length == DatabaseTable.BUILDING_TILES.version)) {
					int cityId = Integer.parseInt(values[0]);
					int floor = Integer.parseInt(values[1]);
					int num = Integer.parseInt(values[2]);
					String tileBkg = values[3];
					String tileForeg = values[4];
					// A non-numeric overlay count or any other integer field throws
					// NumberFormatException, which is not an IOException and so is not caught in
					// onCreate.
					int overlays = Integer.parseInt(values[5]);
					ContentValues cv = new ContentValues();
					cv.put("city_id", cityId);
					cv.put("floor_num", floor);
					cv.put("tile_num", num);
					cv.put("tile_bkg", tileBkg);
					cv.put("tile_foregr", tileForeg);
					cv.put("max_overlays", overlays);
					db.insert(DatabaseTable.BUILDING_TILES.tableName, null, cv);
				} else {
					Log.d(this.getClass().getName(), "populateBuildingTilesTable - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * Each line gives a city, a room code and a floor and slot position.
	 */
	private void populateBuildingRooms(SQLiteDatabase db) throws IOException {
		InputStream is = app.getAssets().open("configs/"+DatabaseTable.BUILDING_ROOMS.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		db.execSQL("DELETE FROM " + DatabaseTable.BUILDING_ROOMS.tableName + " ; ");
		db.beginTransaction();
		while (line != null) {
			if (line.length() > 2) {
				values = splitCsvLine(line);
				if ((values != null) && (values.length == DatabaseTable.BUILDING_ROOMS.version)) {
					int cityId = Integer.parseInt(values[0]);
					String code = values[1];
					int floor = Integer.parseInt(values[2]);
					int slot = Integer.parseInt(values[3]);
					ContentValues cv = new ContentValues();
					cv.put("city_id", cityId);
					cv.put("room_code", code);
					cv.put("floor_num", floor);
					cv.put("slot_num", slot);
					db.insert(DatabaseTable.BUILDING_ROOMS.tableName, null, cv);
				} else {
					Log.d(this.getClass().getName(), "populateBuildingTilesTable - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * The six integer fields are read in file order grade, paid, penalty, exhibits, days,
	 * audience, and then stored by column name.
	 */
	private void populateAdLogic(SQLiteDatabase db) throws IOException {
		InputStream is = app.getAssets().open("configs/"+DatabaseTable.AD_LOGIC.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		db.execSQL("DELETE FROM " + DatabaseTable.AD_LOGIC.tableName + " ; ");
		db.beginTransaction();
		while (line != null) {
			if (line.length() > 2) {
				values = splitCsvLine(line);
				if ((values != null) && (values.length == DatabaseTable.AD_LOGIC.version)) {
					int grade = Integer.parseInt(values[0]);
					int valpaid = Integer.parseInt(values[1]);
					int valPen = Integer.parseInt(values[2]);
					int exhibs = Integer.parseInt(values[3]);
					int days = Integer.parseInt(values[4]);
					int audience = Integer.parseInt(values[5]);
					ContentValues cv = new ContentValues();
					cv.put("grade", grade);
					cv.put("val_paid", valpaid);
					cv.put("val_penalty", valPen);
					// Column order in the insert is free because ContentValues is keyed by name,
					// so min_audience receives the sixth file field.
					cv.put("min_audience", audience);
					cv.put("num_exhibits", exhibs);
					cv.put("max_days", days);
					db.insert(DatabaseTable.AD_LOGIC.tableName, null, cv);
				} else {
					Log.d(this.getClass().getName(), "populateBuildingTilesTable - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * Each line is a company name and slogan pair.
	 */
	private void populateAdCompanies(SQLiteDatabase db) throws IOException {
		InputStream is = app.getAssets().open("configs/"+DatabaseTable.AD_COMPANIES.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		db.execSQL("DELETE FROM " + DatabaseTable.AD_COMPANIES.tableName + " ; ");
		db.beginTransaction();
		while (line != null) {
			if (line.length() > 2) {
				values = splitCsvLine(line);
				if ((values != null) && (values.length == DatabaseTable.AD_COMPANIES.version)) {
					String name = values[0];
					String slogan = values[1];
					ContentValues cv = new ContentValues();
					cv.put("company_name", name);
					cv.put("company_slogan", slogan);
					db.insert(DatabaseTable.AD_COMPANIES.tableName, null, cv);
				} else {
					Log.d(this.getClass().getName(), "populateAdCompaniesTable - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * Not synchronized, so two threads opening at once could both call getWritableDatabase before
	 * the field is set.
	 */
	public SQLiteDatabase openDatabase() {
		if (writableDb == null) {
			writableDb = this.getWritableDatabase();
		}
		return writableDb;
	}

	/**
	 * Fills a table from its CSV config file, handing each row to the given inserter.
	 * 
	 * @param db
	 *            An opened SQLiteDatabase object
	 * @throws IOException
	 */
	public void populateTable(SQLiteDatabase db, DatabaseTable table, RowInserter dbInserter) throws IOException {
		// Unlike the dedicated populate methods, this generic loader delegates the column mapping
		// to the RowInserter, so one loader serves any table.
		InputStream is = app.getAssets().open("configs/"+table.fileName);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		String[] values;
		int lineNum = 0;
		line = br.readLine();
		db.execSQL("DELETE FROM " + table.tableName + " ; ");
		db.beginTransaction();
		while (line != null) {
			// Every non-empty line is checked, including short ones that the dedicated methods
			// would skip.
			if (line.length() > 0) {
				values = splitCsvLine(line);
				// The field count must match the table entry's version value exactly; one field
				// for the version table, three for countries.
				if ((values != null) && (values.length == table.version)) {
					// The inserter receives the split fields, the table entry for its name, and
					// the same database handle inside this transaction.
					dbInserter.insertRow(table, values, db);
				} else {
					Log.d(this.getClass().getName(), "populateTable[" + table + "] - Invalid number of fields! Line: " + lineNum);
					// A wrong field count stops loading at that line instead of skipping it, so
					// setTransactionSuccessful is never reached.
					throw new TaggedException(this.getClass().getName(), "populateTable[" + table + "] - Invalid number of fields! Line: " + lineNum);
				}
			}
			line = br.readLine();
			lineNum++;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		br.close();
		isr.close();
		is.close();
	}

	/**
	 * Compares the stored version with the asset's; stored 3 and asset 4 gives true, stored 4 and
	 * asset 4 gives false.
	 */
	public boolean isOldVersion() {
		// Starts true, so a failure while reading the stored version reports the data as old.
		boolean result = true;
		try {
			final int oldVersion = getStaticVersion();
			final int newVersion = getCsvVersion();
			// Only a strictly greater asset version counts as newer; a lower asset version also
			// returns false.
			if (oldVersion < newVersion) {
				Log.d(this.getClass().getName(), "isOldVersion - Static DB version changed: Old[" + oldVersion + "] New[" + newVersion + "]");
			} else {
				result = false;
			}
		} catch (final Exception e) {
			Crittercism.a(e);
		}
		return result;
	}

	/**
	 * Runs once, inside SQLiteOpenHelper's creation transaction, when the database file does not
	 * yet exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql;
		// Every table uses an INTEGER PRIMARY KEY _id, an alias for SQLite's rowid, so inserts get
		// an automatic key.
		sql = "CREATE TABLE " + DatabaseTable.STATIC_VERSION.tableName + " (_id INTEGER PRIMARY KEY, version_number INTEGER)";
		db.execSQL(sql);
		// Movie Table
		sql = "CREATE TABLE " + DatabaseTable.MOVIE_TEMPLATES.tableName + " (_id INTEGER PRIMARY KEY, movie_id INTEGER, movie_name TEXT, movie_desc TEXT, movie_categ TEXT,  release_date INTEGER"
				+ ", score INTEGER, fast_recovery INTEGER, price INTEGER, blocks INTEGER, episodes INTEGER"
				+ ", special INTEGER, from_script INTEGER, x_rated INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.AD_COMPANIES.tableName + " (_id INTEGER PRIMARY KEY, company_name TEXT, company_slogan TEXT)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.AD_LOGIC.tableName + " (_id INTEGER PRIMARY KEY, grade INTEGER, val_paid INTEGER" + ", val_penalty INTEGER, min_audience INTEGER" + ", num_exhibits INTEGER, max_days INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.NEWS_TEMPLATES.tableName + " (_id INTEGER PRIMARY KEY, category TEXT, news_text TEXT)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.SCRIPT_TEMPLATES.tableName + " (_id INTEGER PRIMARY KEY, script_id INTEGER, movie_id INTEGER, production_days INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.BUILDING_TILES.tableName + " (_id INTEGER PRIMARY KEY, city_id INTEGER, floor_num INTEGER"
				+ ", tile_num INTEGER, tile_bkg TEXT, tile_foregr TEXT, max_overlays INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.BUILDING_ROOMS.tableName + " (_id INTEGER PRIMARY KEY, city_id INTEGER"
				+ ", room_code TEXT, floor_num INTEGER, slot_num INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.ANCHOR_TEMPLATES.tableName + " (_id INTEGER PRIMARY KEY, anchor_id INTEGER"
				+ ", news_type TEXT, salary INTEGER, charisma INTEGER, name TEXT)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.COUNTRIES.tableName + " (_id INTEGER PRIMARY KEY, country_id INTEGER, country_name TEXT, pre_req_country_id INTEGER)";
		db.execSQL(sql);
		sql = "CREATE TABLE " + DatabaseTable.CITY_AREAS.tableName + " (_id INTEGER PRIMARY KEY, area_id INTEGER" + ", city_id INTEGER, area_name TEXT, population_ks INTEGER, price_factor INTEGER"
				+ ", min_job_name TEXT)";
		db.execSQL(sql);

		// All tables must exist before population starts, so the store-created tables come first,
		// and population then runs from the CSV assets.
		try {
			adLogicStore.createTable(db);
			cityAreaStore.createTable(db);
			adCompanyStore.createTable(db);
			versionStore.createTables(db);
			rowStore.createTable(db);
			populateAdCompanies(db);
			populateAdLogic(db);
			populateBuildingRooms(db);
			populateBuildingTiles(db);
			populateMovieTemplates(db);
			populateNewsTemplates(db);
			populateScriptTemplates(db);
			populateAnchorTemplates(db);
			// The version row is loaded in the same pass, so a freshly created database already
			// records the asset version that getStaticVersion compares against.
			populateTable(db, DatabaseTable.STATIC_VERSION, new AnchorRowWriter(this));
			populateTable(db, DatabaseTable.COUNTRIES, new CountryRowWriter(this));
			populateTable(db, DatabaseTable.CITY_AREAS, new AreaRowInserter(this));
		} catch (final IOException e2) {
			Crittercism.a(e2);
			Log.d(this.getClass().getName(), "Database Static - Failed to create / populate the tables, aborting", e2);
			throw new RuntimeException(e2);
		}
	}

	/**
	 * With an empty body and schema version 1, raising the version number passed to the
	 * constructor would change no tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
