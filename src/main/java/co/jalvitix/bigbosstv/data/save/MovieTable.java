/*
 * Saves and restores a match's tape lists, with one row per TapeData and its MovieTemplate
 * flattened into templ_ columns. insertMovies writes every entry of a FlagList under a match id.
 * loadMovies reads the rows of one kind, chosen by templ_is_blockbuster, and rebuilds the template
 * and the tape for each row. It then stores a new FlagList on the CityFloor: blockbusters go in
 * second and the rest in first. Restoring both lists therefore takes two calls, one for each flag
 * value. The query has no ORDER BY, so the loaded list follows the cursor's row order.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.activity.handler.MatchSaver;
import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;
import co.jalvitix.bigbosstv.buildingdata.FlagList;
import co.jalvitix.bigbosstv.buildingdata.MovieTemplate;
import co.jalvitix.bigbosstv.buildingdata.TapeData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MovieTable {

    private static final DatabaseTable movieTable = DatabaseTable.SAVE_MOVIES_MANAGER;
    /**
     * Supplies the database for loadMovies. insertMovies and createTable use the database passed
     * in.
     */
    private DynamicsDatabaseHelper helper;

    public MovieTable(DynamicsDatabaseHelper dynamicsDatabaseHelper) {
        this.helper = dynamicsDatabaseHelper;
    }

    public void loadMovies(int matchId, boolean blockbuster, CityFloor match) {
        SQLiteDatabase liteDatabase = helper.getDatabase();
        List list = new ArrayList();
        // The flag is sent as "1" or "0", the same values insertMovies stores for booleans, so
        // only rows of the requested kind come back.
        Cursor query = liteDatabase.query(movieTable.tableName,
                new String[]{"tape_id", "template_id", "templ_movie_name", "templ_movie_description", "templ_category_type", "templ_is_blockbuster",
                        "templ_release_year", "templ_score", "templ_base_price", "templ_length_blocks", "templ_num_episodes", "templ_live_day",
                        "templ_live_tick", "templ_is_xrated", "tape_location_ordinal", "num_exhibits", "freshness_percent", "last_played_episode",
                        "templ_from_script"}, "match_id = ? AND templ_is_blockbuster = ?",
                new String[]{String.valueOf(matchId), String.valueOf(blockbuster ? 1 : 0)}, null, null, null, null);
        // The column indexes below follow the projection array in order, so adding or moving a
        // column means changing both.
        boolean moveToFirst = query.moveToFirst();
        while (moveToFirst) {
            int tapeId = query.getInt(0);
            int templateId = query.getInt(1);
            String movieName = query.getString(2);
            String movieDesc = query.getString(3);
            int category = query.getInt(4);
            // Boolean columns count as true for any positive value.
            boolean isBlockbuster = query.getInt(5) > 0;
            int releaseYear = query.getInt(6);
            int score = query.getInt(7);
            int basePrice = query.getInt(8);
            int lengthBlocks = query.getInt(9);
            int numEpisodes = query.getInt(10);
            int liveDay = query.getInt(11);
            int liveTick = query.getInt(12);
            boolean isXrated = query.getInt(13) > 0;
            int tapeLocation = query.getInt(14);
            int numExhibits = query.getInt(15);
            int freshnessPct = query.getInt(16);
            int lastPlayedEpisode = query.getInt(17);
            boolean fromScript = query.getInt(18) > 0;
            SlotTime liveTime = null;
            // A live time exists only when both parts are non-negative. For example, day 3 with
            // tick -1 gives a null live time, while day 3 with tick 0 gives SlotTime.of(3, 0).
            if (liveDay >= 0 && liveTick >= 0) {
                liveTime = SlotTime.of(liveDay, liveTick);
            }
            MovieTemplate tmpl = new MovieTemplate(templateId, movieName, movieDesc, category, isBlockbuster, releaseYear, score, basePrice, lengthBlocks, numEpisodes, liveTime, isXrated, fromScript);
            list.add(new TapeData(tapeLocation, tmpl, tapeId, numExhibits, freshnessPct, lastPlayedEpisode));
            moveToFirst = query.moveToNext();
        }
        query.close();
        // Only the field that matches the flag is replaced, and the other list on the CityFloor is
        // left as it was.
        if (blockbuster) {
            match.second = new FlagList(blockbuster, list);
        } else {
            match.first = new FlagList(blockbuster, list);
        }
    }

    public void createTable(SQLiteDatabase sQLiteDatabase) {
        // _id is the row key, so tape_id and template_id may repeat across matches, and match_id
        // tells those rows apart.
        sQLiteDatabase.execSQL("CREATE TABLE " + movieTable.tableName +
                " (_id INTEGER PRIMARY KEY, tape_id INTEGER, template_id INTEGER, templ_movie_name INTEGER, templ_movie_description INTEGER, templ_category_type INTEGER, " +
                " templ_is_blockbuster INTEGER, templ_release_year INTEGER, templ_score INTEGER, templ_base_price INTEGER, " +
                " templ_length_blocks INTEGER, templ_num_episodes INTEGER, templ_live_day INTEGER, templ_live_tick INTEGER, " +
                " templ_is_xrated INTEGER, tape_location_ordinal INTEGER, num_exhibits INTEGER, freshness_percent INTEGER, " +
                " last_played_episode INTEGER, match_id INTEGER, templ_from_script INTEGER )");
    }

    /**
     * Rows are only added, and rows already stored for the match stay. Clearing the match first,
     * as MatchTable.deleteMatch does for this table, avoids duplicate rows when the same match is
     * saved again.
     */
    public void insertMovies(SQLiteDatabase sQLiteDatabase, int matchId, FlagList flagList) {
        Iterator iterator = flagList.entries.iterator();
        TapeData movieTape;
        while (iterator.hasNext()) {
            // Every entry in the list must be a TapeData, or the cast throws a ClassCastException.
            movieTape = (TapeData) iterator.next();
            ContentValues values = new ContentValues();
            values.put("match_id", matchId);
            values.put("tape_id", movieTape.tapeId);
            values.put("tape_location_ordinal", movieTape.location);
            values.put("num_exhibits", movieTape.exhibits);
            values.put("freshness_percent", movieTape.freshness);
            values.put("last_played_episode", movieTape.lastPlayedEpisode);
            values.put("template_id", movieTape.template.id);
            values.put("templ_movie_name", movieTape.template.name);
            values.put("templ_movie_description", movieTape.template.description);
            values.put("templ_category_type", movieTape.template.category);
            // Booleans are stored as 1 or 0, and loadMovies reads them back with a
            // greater-than-zero test.
            values.put("templ_is_blockbuster", movieTape.template.blockbuster ? 1 : 0);
            values.put("templ_release_year", movieTape.template.releaseYear);
            values.put("templ_score", movieTape.template.score);
            values.put("templ_base_price", movieTape.template.basePrice);
            values.put("templ_length_blocks", movieTape.template.lengthBlocks);
            values.put("templ_num_episodes", movieTape.template.numEpisodes);
            // The live time is split into day and tick by the MatchSaver helpers. loadMovies
            // rebuilds a SlotTime from them only when both are non-negative.
            values.put("templ_live_day", MatchSaver.dayOf(movieTape.template.liveTime));
            values.put("templ_live_tick", MatchSaver.tickOf(movieTape.template.liveTime));
            values.put("templ_is_xrated", movieTape.template.xrated ? 1 : 0);
            values.put("templ_from_script", movieTape.template.fromScript ? 1 : 0);
            values.put("tape_id", movieTape.tapeId);
            sQLiteDatabase.insert(movieTable.tableName, null, values);
        }
    }
}
