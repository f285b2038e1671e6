/*
 * Saves and restores the companies of a match in SQLite tables, where each row carries match_id
 * and company_id. saveCompanies writes one main row per company and then calls write helpers for
 * the avatar, antennas, notes, day schedules, news tapes with their templates, cash receipts and
 * several named integer lists. loadCompanies reads the main rows back and, for each company, calls
 * the matching read helpers to rebuild a CompanyState. It then puts the result on the CityFloor.
 * Times are split into day and tick columns through MatchSaver and rebuilt with SlotTime.of, and
 * int arrays travel as semicolon-joined text. Writes use the database the caller passes in; reads
 * take theirs from the helper.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.activity.handler.MatchSaver;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.Sponsor;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;
import co.jalvitix.bigbosstv.buildingdata.CompanyState;
import co.jalvitix.bigbosstv.buildingdata.ContractData;
import co.jalvitix.bigbosstv.buildingdata.FloorInfo;
import co.jalvitix.bigbosstv.buildingdata.NewsTemplate;
import co.jalvitix.bigbosstv.buildingdata.RoomDefinition;
import co.jalvitix.bigbosstv.buildingdata.TileInfo;
import co.jalvitix.bigbosstv.buildingdata.TilePosition;
import co.jalvitix.bigbosstv.data2.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each read helper below opens its own cursor, reads every matching row and closes the cursor
 * before returning. The write helpers only insert rows; none of them updates or deletes.
 */
public class CompanySaveStore {
   /**
    * Every read query fetches its database from this helper at call time rather than keeping a
    * reference of its own.
    */
   private DynamicsDatabaseHelper dbHelper;

   public CompanySaveStore(DynamicsDatabaseHelper dbHelper) {
      this.dbHelper = dbHelper;
   }

   /**
    * Looks up the template stored for one tape of one company in one match. If several rows match,
    * only the first row the cursor returns is used. If none match, the result is null.
    */
   private NewsTemplate readNewsTemplate(int matchId, int companyId, int tapeId) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_NEWS_TEMPLATE.tableName,
            new String[]{"template_id", "news_type_ord", "news_text"},
            "match_id = ? AND company_id = ? AND tape_id = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId), String.valueOf(tapeId)},
            null,
            null,
            null,
            null
         );
      NewsTemplate out = null;
      // No matching row leaves out as null, which callers pass on into ContractData unchanged.
      if (tmpCursor.moveToFirst()) {
         int templateId = tmpCursor.getInt(0);
         int newsTypeOrd = tmpCursor.getInt(1);
         String newsText = tmpCursor.getString(2);
         out = new NewsTemplate(templateId, newsTypeOrd, newsText);
      }

      tmpCursor.close();
      return out;
   }

   /**
    * Builds the text form of an int array that parseIntArray later splits. For example {3, 7, 12}
    * gives "3;7;12": the separator is added only once out is non-empty, so there is never a
    * leading or trailing ';'. An empty array gives the empty string.
    */
   private String joinIntArray(int[] intArray) {
      String out = "";

      for (int i : intArray) {
         if (out.length() > 0) {
            out = out + ";";
         }

         out = out + i;
      }

      return out;
   }

   /**
    * Rebuilds the cash receipt list as TilePosition objects, taking the reason, the time and the
    * value from each row. The list holds rows in the order the query returns them, since no ORDER
    * BY is given.
    */
   private List readCashReceipts(int matchId, int companyId) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_CASH_RECEIPTS.tableName,
            new String[]{"reason_ordinal", "change_day", "change_tick", "change_value"},
            "match_id = ? AND company_id = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId)},
            null,
            null,
            null,
            null
         );
      List<TilePosition> out = new ArrayList();

      for (boolean recordExists = tmpCursor.moveToFirst(); recordExists; recordExists = tmpCursor.moveToNext()) {
         int changeReason = tmpCursor.getInt(0);
         int changeDay = tmpCursor.getInt(1);
         int changeTick = tmpCursor.getInt(2);
         int changeValue = tmpCursor.getInt(3);
         // The stored day and tick pair becomes a single SlotTime again; writeCashReceipts split
         // it with MatchSaver.dayOf and tickOf.
         SlotTime changeTime = SlotTime.of(changeDay, changeTick);
         out.add(new TilePosition(changeTime, changeReason, changeValue));
      }

      tmpCursor.close();
      return out;
   }

   /**
    * Reads the placements of one company for one schedule day and one slot type, matched on the
    * enum name kept in program_type_name. Each row becomes a TileInfo whose first argument is the
    * slot type's ordinal, so the ordinal follows the enum's declaration order rather than anything
    * stored.
    */
   private List readSchedulePlacements(int matchId, int companyId, int dayNum, SlotType slotType) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_SCHEDULE_PLACEMENTS.tableName,
            new String[]{
               "ad_contracted_day",
               "ad_contracted_tick",
               "slot_num",
               "num_blocks",
               "tape_id",
               "already_started",
               "was_ad_accepted",
               "aud_thous_block",
               "aud_pct_block"
            },
            "match_id = ? AND company_id = ? AND day_num = ? AND program_type_name = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId), String.valueOf(dayNum), slotType.name()},
            null,
            null,
            null,
            null
         );
      List<TileInfo> out = new ArrayList();

      for (boolean recordExists = tmpCursor.moveToFirst(); recordExists; recordExists = tmpCursor.moveToNext()) {
         int contractedDay = tmpCursor.getInt(0);
         int contractedTick = tmpCursor.getInt(1);
         int slotNum = tmpCursor.getInt(2);
         int numBlocks = tmpCursor.getInt(3);
         int tapeId = tmpCursor.getInt(4);
         boolean alreadyStarted = tmpCursor.getInt(5) > 0;
         boolean wasAdAccepted = tmpCursor.getInt(6) > 0;
         String audThousBlockRaw = tmpCursor.getString(7);
         String audPctBlockRaw = tmpCursor.getString(8);
         // A negative contracted day or tick leaves adTime null rather than building a SlotTime,
         // so rows written without a contract time read back as having none.
         SlotTime adTime = null;
         if (contractedDay >= 0 && contractedTick >= 0) {
            adTime = SlotTime.of(contractedDay, contractedTick);
         }

         // The two audience columns hold the semicolon text made by joinIntArray; for example
         // "10;20;30" comes back as {10, 20, 30}.
         int[] audThousBlockInt = this.parseIntArray(audThousBlockRaw);
         int[] audPctBlockInt = this.parseIntArray(audPctBlockRaw);
         out.add(
            new TileInfo(
               slotType.ordinal(),
               slotNum,
               numBlocks,
               audThousBlockInt,
               tapeId,
               alreadyStarted,
               audPctBlockInt,
               adTime,
               wasAdAccepted
            )
         );
      }

      tmpCursor.close();
      return out;
   }

   /**
    * Returns all int_value entries stored under one val_type label for a company, such as
    * "USED_NEWS". Only int_value is selected; the array_index written by writeIntList is not read
    * here, and no ORDER BY is given.
    */
   private List readIntList(int matchId, int companyId, String valueType) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_INT_LIST.tableName,
            new String[]{"int_value"},
            "match_id = ? AND company_id = ? AND val_type = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId), valueType},
            null,
            null,
            null,
            null
         );
      List<Integer> out = new ArrayList();

      for (boolean recordExists = tmpCursor.moveToFirst(); recordExists; recordExists = tmpCursor.moveToNext()) {
         int intVal = tmpCursor.getInt(0);
         out.add(intVal);
      }

      tmpCursor.close();
      return out;
   }

   /**
    * The boolean picks between the two groups that writeNewsTapes stores under is_available 1 and
    * 0. Each tape row kept triggers a further query for its template, so loading costs one extra
    * query per tape.
    */
   private List readNewsTapes(int matchId, int companyId, boolean isAvailable) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_NEWS_TAPE.tableName,
            new String[]{"tape_id", "gen_day", "gen_tick", "price", "times_shown"},
            "match_id = ? AND company_id = ? AND is_available = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId), String.valueOf(isAvailable ? 1 : 0)},
            null,
            null,
            null,
            null
         );
      List<ContractData> out = new ArrayList();

      for (boolean recordExists = tmpCursor.moveToFirst(); recordExists; recordExists = tmpCursor.moveToNext()) {
         int tapeId = tmpCursor.getInt(0);
         int genDay = tmpCursor.getInt(1);
         int genTick = tmpCursor.getInt(2);
         int price = tmpCursor.getInt(3);
         int timesShown = tmpCursor.getInt(4);
         // Rows with tape id 0 stand for empty contract slots
         if (tapeId > 0) {
            SlotTime genTime = SlotTime.of(genDay, genTick);
            // The template is found by the same match, company and tape id that writeNewsTapes
            // used when it wrote the template after the tape row.
            NewsTemplate newsTemplate = this.readNewsTemplate(matchId, companyId, tapeId);
            out.add(new ContractData(tapeId, newsTemplate, genTime, price, timesShown));
         }
      }

      tmpCursor.close();
      return out;
   }

   /**
    * Stores one TileInfo as a row of the placements table, tagged with the day and the slot type's
    * name so that readSchedulePlacements can filter on them. The mapping is: y to slot_num,
    * category to the contracted day and tick, z to num_blocks, count to tape_id, locked to
    * already_started, hidden to was_ad_accepted, items to aud_thous_block and slots to
    * aud_pct_block.
    */
   private void writeSchedulePlacement(
      SQLiteDatabase tmpDatabase, int matchId, int companyId, int dayNum, SlotType slotType, TileInfo placement
   ) {
      ContentValues insertValues = new ContentValues();
      insertValues.put("match_id", matchId);
      insertValues.put("company_id", companyId);
      insertValues.put("day_num", dayNum);
      insertValues.put("program_type_name", slotType.name());
      insertValues.put("slot_num", placement.y);
      insertValues.put("ad_contracted_day", MatchSaver.dayOf(placement.category));
      insertValues.put("ad_contracted_tick", MatchSaver.tickOf(placement.category));
      insertValues.put("num_blocks", placement.z);
      insertValues.put("tape_id", placement.count);
      // Booleans are stored as 1 or 0; the reader turns any value above 0 back into true.
      insertValues.put("already_started", placement.locked ? 1 : 0);
      insertValues.put("was_ad_accepted", placement.hidden ? 1 : 0);
      insertValues.put("aud_thous_block", this.joinIntArray(placement.items));
      insertValues.put("aud_pct_block", this.joinIntArray(placement.slots));
      tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_SCHEDULE_PLACEMENTS.tableName, null, insertValues);
   }

   /**
    * Writes one template row keyed by match, company and tape id, so readNewsTemplate can find it
    * again from the tape row.
    */
   private void writeNewsTemplate(SQLiteDatabase tmpDatabase, int matchId, int companyId, int tapeId, NewsTemplate newsTemplate) {
      ContentValues insertValues = new ContentValues();
      insertValues.put("match_id", matchId);
      insertValues.put("company_id", companyId);
      insertValues.put("tape_id", tapeId);
      insertValues.put("template_id", newsTemplate.templateId);
      insertValues.put("news_type_ord", newsTemplate.newsTypeOrdinal);
      insertValues.put("news_text", newsTemplate.newsText);
      tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_NEWS_TEMPLATE.tableName, null, insertValues);
   }

   /**
    * Maps the avatar's fields onto the avatar columns: id, code, minPrice, name, cost and upkeep
    * go in order to avatar_id through mov_percent, and visible and active go to the two flag
    * columns. readAvatar must read these columns back in this same order.
    */
   private void writeAvatar(SQLiteDatabase tmpDatabase, int matchId, int companyId, RoomDefinition companyAvatar) {
      ContentValues insertValues = new ContentValues();
      insertValues.put("match_id", matchId);
      insertValues.put("company_id", companyId);
      insertValues.put("avatar_id", companyAvatar.id);
      insertValues.put("avatar_name", companyAvatar.code);
      insertValues.put("avatar_speed", companyAvatar.minPrice);
      insertValues.put("inside_room", companyAvatar.name);
      insertValues.put("curr_mov_ordinal", companyAvatar.cost);
      insertValues.put("mov_percent", companyAvatar.upkeep);
      insertValues.put("dest_try_enter", companyAvatar.visible ? 1 : 0);
      insertValues.put("disable_movements", companyAvatar.active ? 1 : 0);
      // leftTile and rightTile are each split into a floor and a tile column, and readAvatar
      // rebuilds them as the current and destination GridPosition.
      insertValues.put("pos_floor", MatchSaver.floorOf(companyAvatar.leftTile));
      insertValues.put("pos_tile", MatchSaver.tileOf(companyAvatar.leftTile));
      insertValues.put("dest_floor", MatchSaver.floorOf(companyAvatar.rightTile));
      insertValues.put("dest_tile", MatchSaver.tileOf(companyAvatar.rightTile));
      insertValues.put("entered_elev_day", MatchSaver.dayOf(companyAvatar.category));
      insertValues.put("entered_elev_tick", MatchSaver.tickOf(companyAvatar.category));
      tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_AVATAR.tableName, null, insertValues);
   }

   /**
    * Writes one row per receipt: slot becomes reason_ordinal, floor becomes the day and tick pair,
    * and tileIndex becomes change_value. An empty list writes nothing.
    */
   private void writeCashReceipts(SQLiteDatabase tmpDatabase, int matchId, int companyId, List cashReceipts) {
      for (TilePosition tmpReceipt : (List<TilePosition>) cashReceipts) {
         ContentValues insertValues = new ContentValues();
         insertValues.put("match_id", matchId);
         insertValues.put("company_id", companyId);
         insertValues.put("reason_ordinal", tmpReceipt.slot);
         insertValues.put("change_day", MatchSaver.dayOf(tmpReceipt.floor));
         insertValues.put("change_tick", MatchSaver.tickOf(tmpReceipt.floor));
         insertValues.put("change_value", tmpReceipt.tileIndex);
         tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_CASH_RECEIPTS.tableName, null, insertValues);
      }
   }

   /**
    * Writes each list element as its own row under one val_type label. For example, a list [5, 9]
    * under "END_DAY_CASH" gives two rows with array_index 0 and 1.
    */
   private void writeIntList(SQLiteDatabase tmpDatabase, int matchId, int companyId, List intList, String valueType) {
      int arrayIndex = 0;

      for (int tmpVal : (List<Integer>) intList) {
         ContentValues insertValues = new ContentValues();
         insertValues.put("match_id", matchId);
         insertValues.put("company_id", companyId);
         insertValues.put("array_index", arrayIndex);
         insertValues.put("val_type", valueType);
         insertValues.put("int_value", tmpVal);
         tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_INT_LIST.tableName, null, insertValues);
         arrayIndex++;
      }
   }

   /**
    * Writes a list of tapes under a single is_available flag and writes each non-null tape's
    * template right after it.
    */
   private void writeNewsTapes(SQLiteDatabase tmpDatabase, int matchId, int companyId, List newsTapes, boolean isAvailable) {
      for (ContractData newsTape : (List<ContractData>) newsTapes) {
         ContentValues insertValues = new ContentValues();
         insertValues.put("match_id", matchId);
         insertValues.put("company_id", companyId);
         // A null entry is stored as an all-zero row with is_available 0 whatever the flag says,
         // and gets no template. readNewsTapes skips tape id 0 rows, so these empty slots are not
         // rebuilt as objects.
         if (newsTape == null) {
            insertValues.put("tape_id", 0);
            insertValues.put("gen_day", 0);
            insertValues.put("gen_tick", 0);
            insertValues.put("price", 0);
            insertValues.put("times_shown", 0);
            insertValues.put("is_available", 0);
         } else {
            insertValues.put("tape_id", newsTape.tapeId);
            insertValues.put("gen_day", MatchSaver.dayOf(newsTape.generatedAt));
            insertValues.put("gen_tick", MatchSaver.tickOf(newsTape.generatedAt));
            insertValues.put("price", newsTape.price);
            insertValues.put("times_shown", newsTape.timesShown);
            insertValues.put("is_available", isAvailable ? 1 : 0);
         }

         tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_NEWS_TAPE.tableName, null, insertValues);
         // The template insert follows the tape insert and uses the same tape id; a null tape has
         // no template to write.
         if (newsTape != null) {
            this.writeNewsTemplate(tmpDatabase, matchId, companyId, newsTape.tapeId, newsTape.template);
         }
      }
   }

   /**
    * Writes one main row per company, spreading the three news anchor ids and the seven per-slot
    * ranks over fixed numbered columns. loadCompanies reads those columns back by position.
    */
   private void writeCompany(SQLiteDatabase tmpDatabase, int matchId, CompanyState company) {
      ContentValues insertValues = new ContentValues();
      insertValues.put("match_id", matchId);
      insertValues.put("company_id", company.id);
      insertValues.put("comp_type_ordinal", company.typeOrdinal);
      insertValues.put("cash", company.cash);
      insertValues.put("loan", company.loan);
      insertValues.put("is_human", company.human ? 1 : 0);
      insertValues.put("talks_boss_today", company.talksBossToday);
      insertValues.put("audience_score", company.audienceScore);
      insertValues.put("received_free_news", company.receivedFreeNews ? 1 : 0);
      // These fixed indexes need newsAnchorIds to have at least 3 entries and rankPerSlotToday at
      // least 7, matching the table's columns.
      insertValues.put("news_anchor_id_0", company.newsAnchorIds[0]);
      insertValues.put("news_anchor_id_1", company.newsAnchorIds[1]);
      insertValues.put("news_anchor_id_2", company.newsAnchorIds[2]);
      insertValues.put("rank_per_slot_today_0", company.rankPerSlotToday[0]);
      insertValues.put("rank_per_slot_today_1", company.rankPerSlotToday[1]);
      insertValues.put("rank_per_slot_today_2", company.rankPerSlotToday[2]);
      insertValues.put("rank_per_slot_today_3", company.rankPerSlotToday[3]);
      insertValues.put("rank_per_slot_today_4", company.rankPerSlotToday[4]);
      insertValues.put("rank_per_slot_today_5", company.rankPerSlotToday[5]);
      insertValues.put("rank_per_slot_today_6", company.rankPerSlotToday[6]);
      insertValues.put("is_out_of_game", company.outOfGame);
      insertValues.put("last_bankrupt_day", company.lastBankruptDay);
      tmpDatabase.insert(DatabaseTable.SAVE_COMPANY.tableName, null, insertValues);
   }

   /**
    * Reverses joinIntArray by splitting on ';' and parsing each piece with Integer.parseInt. For
    * example "4;0;15" gives {4, 0, 15}, and a single "8" gives {8}.
    */
   private int[] parseIntArray(String intStr) {
      String[] strArray = intStr.split(";");
      int[] returnArray = new int[strArray.length];

      for (int i = 0; i < strArray.length; i++) {
         returnArray[i] = Integer.parseInt(strArray[i]);
      }

      return returnArray;
   }

   /**
    * Rebuilds each saved schedule day. For each day_num row it makes three placement queries,
    * NEWS, MOVIE and AD, and passes the three lists to FloorInfo in that order.
    */
   private List readSchedules(int matchId, int companyId) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_SCHEDULES.tableName,
            new String[]{"day_num"},
            "match_id = ? AND company_id = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId)},
            null,
            null,
            null,
            null
         );
      List<FloorInfo> out = new ArrayList();

      for (boolean recordExists = tmpCursor.moveToFirst(); recordExists; recordExists = tmpCursor.moveToNext()) {
         int genDayNum = tmpCursor.getInt(0);
         List<TileInfo> newsSlots = this.readSchedulePlacements(matchId, companyId, genDayNum, SlotType.NEWS);
         List<TileInfo> playSlots = this.readSchedulePlacements(matchId, companyId, genDayNum, SlotType.MOVIE);
         List<TileInfo> adSlots = this.readSchedulePlacements(matchId, companyId, genDayNum, SlotType.AD);
         out.add(new FloorInfo(genDayNum, newsSlots, playSlots, adSlots));
      }

      tmpCursor.close();
      return out;
   }

   /**
    * For each day, writes one day row, then every placement from tiles tagged AD, from connections
    * tagged MOVIE and from rooms tagged NEWS. The tag chosen here decides which list readSchedules
    * returns that placement in.
    */
   private void writeSchedules(SQLiteDatabase tmpDatabase, int matchId, int companyId, List schedule) {
      for (FloorInfo genDaySchedule : (List<FloorInfo>) schedule) {
         ContentValues insertValues = new ContentValues();
         insertValues.put("match_id", matchId);
         insertValues.put("company_id", companyId);
         insertValues.put("day_num", genDaySchedule.floor);
         tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_SCHEDULES.tableName, null, insertValues);

         for (TileInfo adPlacement : (List<TileInfo>) genDaySchedule.tiles) {
            this.writeSchedulePlacement(tmpDatabase, matchId, companyId, genDaySchedule.floor, SlotType.AD, adPlacement);
         }

         for (TileInfo adPlacement : (List<TileInfo>) genDaySchedule.connections) {
            this.writeSchedulePlacement(tmpDatabase, matchId, companyId, genDaySchedule.floor, SlotType.MOVIE, adPlacement);
         }

         for (TileInfo adPlacement : (List<TileInfo>) genDaySchedule.rooms) {
            this.writeSchedulePlacement(tmpDatabase, matchId, companyId, genDaySchedule.floor, SlotType.NEWS, adPlacement);
         }
      }
   }

   /**
    * Rebuilds notes as Sponsor objects, taking the timestamp, contents, sender and id from each
    * row.
    */
   private List readNotes(int matchId, int companyId) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_NOTES.tableName,
            new String[]{"note_id", "note_from", "note_contents", "timestamp_day", "timestamp_tick"},
            "match_id = ? AND company_id = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId)},
            null,
            null,
            null,
            null
         );
      List<Sponsor> out = new ArrayList();

      for (boolean recordExists = tmpCursor.moveToFirst(); recordExists; recordExists = tmpCursor.moveToNext()) {
         int noteId = tmpCursor.getInt(0);
         String noteFrom = tmpCursor.getString(1);
         String noteContents = tmpCursor.getString(2);
         int noteDay = tmpCursor.getInt(3);
         int noteTick = tmpCursor.getInt(4);
         SlotTime timestamp = SlotTime.of(noteDay, noteTick);
         out.add(new Sponsor(timestamp, noteContents, noteFrom, noteId));
      }

      tmpCursor.close();
      return out;
   }

   /**
    * Stores each Sponsor with id as note_id, category as note_from, name as note_contents, and
    * price split into timestamp day and tick.
    */
   private void writeNotes(SQLiteDatabase tmpDatabase, int matchId, int companyId, List companyNotes) {
      for (Sponsor tmpNote : (List<Sponsor>) companyNotes) {
         ContentValues insertNote = new ContentValues();
         insertNote.put("match_id", matchId);
         insertNote.put("company_id", companyId);
         insertNote.put("note_id", tmpNote.id);
         insertNote.put("note_from", tmpNote.category);
         insertNote.put("note_contents", tmpNote.name);
         insertNote.put("timestamp_day", MatchSaver.dayOf(tmpNote.price));
         insertNote.put("timestamp_tick", MatchSaver.tickOf(tmpNote.price));
         tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_NOTES.tableName, null, insertNote);
      }
   }

   /**
    * Rebuilds antennas through AdSlot.create, with the columns passed in this order: id, size, buy
    * price, daily price, area.
    */
   private List readAntennas(int matchId, int companyId) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_ANTENNAS.tableName,
            new String[]{"antenna_id", "antenna_size", "buy_price", "daily_price", "area_id"},
            "match_id = ? AND company_id = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId)},
            null,
            null,
            null,
            null
         );
      List<AdSlot> out = new ArrayList();

      for (boolean recordExists = tmpCursor.moveToFirst(); recordExists; recordExists = tmpCursor.moveToNext()) {
         int antennaId = tmpCursor.getInt(0);
         int antennaSize = tmpCursor.getInt(1);
         int antennaBuyPrice = tmpCursor.getInt(2);
         int antennaDailyPrice = tmpCursor.getInt(3);
         int antennaAreaId = tmpCursor.getInt(4);
         out.add(AdSlot.create(antennaId, antennaSize, antennaBuyPrice, antennaDailyPrice, antennaAreaId));
      }

      tmpCursor.close();
      return out;
   }

   /**
    * Stores each AdSlot's id, level, cost, capacity and adId in the antenna id, size, buy price,
    * daily price and area columns, in the order readAntennas passes them to AdSlot.create.
    */
   private void writeAntennas(SQLiteDatabase tmpDatabase, int matchId, int companyId, List companyAntennas) {
      for (AdSlot tmpAntenna : (List<AdSlot>) companyAntennas) {
         ContentValues insertAntenna = new ContentValues();
         insertAntenna.put("match_id", matchId);
         insertAntenna.put("company_id", companyId);
         insertAntenna.put("antenna_id", tmpAntenna.id);
         insertAntenna.put("antenna_size", tmpAntenna.level);
         insertAntenna.put("buy_price", tmpAntenna.cost);
         insertAntenna.put("daily_price", tmpAntenna.capacity);
         insertAntenna.put("area_id", tmpAntenna.adId);
         tmpDatabase.insert(DatabaseTable.SAVE_COMPANY_ANTENNAS.tableName, null, insertAntenna);
      }
   }

   /**
    * Reads the first avatar row for the company and returns null if there is none. The company id
    * is passed into the RoomDefinition constructor from the argument, not taken from a column.
    */
   private RoomDefinition readAvatar(int matchId, int companyId) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY_AVATAR.tableName,
            new String[]{
               "avatar_id",
               "avatar_name",
               "avatar_speed",
               "inside_room",
               "curr_mov_ordinal",
               "mov_percent",
               "dest_try_enter",
               "disable_movements",
               "pos_floor",
               "pos_tile",
               "dest_floor",
               "dest_tile",
               "entered_elev_day",
               "entered_elev_tick"
            },
            "match_id = ? AND company_id = ?",
            new String[]{String.valueOf(matchId), String.valueOf(companyId)},
            null,
            null,
            null,
            null
         );
      RoomDefinition out = null;
      if (tmpCursor.moveToFirst()) {
         int avatarId = tmpCursor.getInt(0);
         String avatarName = tmpCursor.getString(1);
         int avatarSpeed = tmpCursor.getInt(2);
         String insideRoom = tmpCursor.getString(3);
         int currMovOrd = tmpCursor.getInt(4);
         int movPct = tmpCursor.getInt(5);
         boolean destTryEnter = tmpCursor.getInt(6) > 0;
         boolean disableMovements = tmpCursor.getInt(7) > 0;
         int posFloor = tmpCursor.getInt(8);
         int posTile = tmpCursor.getInt(9);
         int destFloor = tmpCursor.getInt(10);
         int destTile = tmpCursor.getInt(11);
         int enteredElevDay = tmpCursor.getInt(12);
         int enteredElevTick = tmpCursor.getInt(13);
         GridPosition currLoc = new GridPosition(posFloor, posTile);
         GridPosition destLoc = new GridPosition(destFloor, destTile);
         // As with placements, a negative stored day or tick means no elevator time, and the field
         // stays null.
         SlotTime enteredElevatorAt = null;
         if (enteredElevDay >= 0 && enteredElevTick >= 0) {
            enteredElevatorAt = SlotTime.of(enteredElevDay, enteredElevTick);
         }

         out = new RoomDefinition(avatarId, avatarName, companyId, avatarSpeed, currLoc, insideRoom, currMovOrd, movPct, destLoc, destTryEnter, disableMovements, enteredElevatorAt);
      }

      tmpCursor.close();
      return out;
   }

   /**
    * Rebuilds every company of one match. For each main row it reads the fixed columns by index,
    * then loads that company's rows from every other table by company id. It then assigns a
    * three-slot array to matchData.grid. With fewer than three rows, the unused slots stay null.
    */
   public void loadCompanies(int matchId, CityFloor matchData) {
      Cursor tmpCursor = this.dbHelper
         .getDatabase()
         .query(
            DatabaseTable.SAVE_COMPANY.tableName,
            new String[]{
               "company_id",
               "comp_type_ordinal",
               "cash",
               "loan",
               "is_human",
               "talks_boss_today",
               "audience_score",
               "received_free_news",
               "news_anchor_id_0",
               "news_anchor_id_1",
               "news_anchor_id_2",
               "rank_per_slot_today_0",
               "rank_per_slot_today_1",
               "rank_per_slot_today_2",
               "rank_per_slot_today_3",
               "rank_per_slot_today_4",
               "rank_per_slot_today_5",
               "rank_per_slot_today_6",
               "is_out_of_game",
               "last_bankrupt_day"
            },
            "match_id = ?",
            new String[]{String.valueOf(matchId)},
            null,
            null,
            null,
            null
         );
      int compCount = 0;
      // The array always has length 3, and the check on each row throws a TaggedException when a
      // fourth row appears.
      CompanyState[] companies = new CompanyState[3];

      for (boolean recordExists = tmpCursor.moveToFirst(); recordExists; recordExists = tmpCursor.moveToNext()) {
         if (compCount >= 3) {
            throw new TaggedException(this.getClass().getName(), "readCompanyData - More than 3 players???");
         }

         int compId = tmpCursor.getInt(0);
         int compTypeOrdinal = tmpCursor.getInt(1);
         int compCash = tmpCursor.getInt(2);
         int compLoan = tmpCursor.getInt(3);
         boolean compIsHuman = tmpCursor.getInt(4) > 0;
         int compTalksBoss = tmpCursor.getInt(5);
         int compAudienceScore = tmpCursor.getInt(6);
         boolean compReceivedFreeNews = tmpCursor.getInt(7) > 0;
         // Columns are read by position: index 8 to 10 are the three anchors and 11 to 17 the
         // seven slot ranks. So after the two loops cursorPosition is 18, which lines up with the
         // fixed getInt(18) and getInt(19) below.
         int cursorPosition = 8;
         int[] compNewsAnchors = new int[3];

         for (int i = 0; i < compNewsAnchors.length; i++) {
            compNewsAnchors[i] = tmpCursor.getInt(cursorPosition);
            cursorPosition++;
         }

         // The rank columns are fixed at seven, so any other slot count would break the position
         // arithmetic. The check throws instead of reading the wrong columns.
         if (GameConstants.NUMBER_OF_SLOTS != 7) {
            throw new TaggedException(this.getClass().getName(), "readCompanyData - NUMBER_OF_SLOTS != 7");
         }

         int[] compRankPerSlotToday = new int[GameConstants.NUMBER_OF_SLOTS];

         for (int i = 0; i < compRankPerSlotToday.length; i++) {
            compRankPerSlotToday[i] = tmpCursor.getInt(cursorPosition);
            cursorPosition++;
         }

         boolean compIsOutOfGame = tmpCursor.getInt(18) > 0;
         int compLastBankruptDay = tmpCursor.getInt(19);
         // Each of these helpers runs its own query keyed on this company id. A company with no
         // rows in a table gets an empty list, or null for the avatar.
         RoomDefinition companyAvatar = this.readAvatar(matchId, compId);
         List<AdSlot> companyAntennas = this.readAntennas(matchId, compId);
         List<Sponsor> companyNotes = this.readNotes(matchId, compId);
         List<FloorInfo> companySchedule = this.readSchedules(matchId, compId);
         List<ContractData> companyNewsTapes = this.readNewsTapes(matchId, compId, true);
         List<Integer> usedContracts = this.readIntList(matchId, compId, "USED_NEWS");
         List<TilePosition> cashReceipts = this.readCashReceipts(matchId, compId);
         List<Integer> dayEndScore = this.readIntList(matchId, compId, "DAY_END_SCORE");
         List<Integer> rankPerSlot = this.readIntList(matchId, compId, "SCORE_PER_SLOT");
         List<Integer> dayEndAudienceRecord = this.readIntList(matchId, compId, "DAY_END_BEST_AUD");
         List<Integer> dayEndRevenue = this.readIntList(matchId, compId, "END_DAY_REVENUE");
         List<Integer> dayEndExpense = this.readIntList(matchId, compId, "END_DAY_EXPENSE");
         List<Integer> dayEndCash = this.readIntList(matchId, compId, "END_DAY_CASH");
         // Possible contracts were saved with is_available 0. readNewsTapes drops the zero-id
         // empty slots, so the tapes that are present fill the array from index 0 and the rest
         // stay null.
         List<ContractData> possibleContracts = this.readNewsTapes(matchId, compId, false);
         ContractData[] actualPossibleContracts = new ContractData[3];

         // Entries beyond the number of tapes read are left null; any tapes past the third are
         // ignored.
         for (int i = 0; i < actualPossibleContracts.length; i++) {
            if (i < possibleContracts.size()) {
               actualPossibleContracts[i] = (ContractData)possibleContracts.get(i);
            }
         }

         companies[compCount] = new CompanyState(
            compId,
            compTypeOrdinal,
            companyAvatar,
            compCash,
            compLoan,
            compIsHuman,
            compTalksBoss,
            compNewsAnchors,
            companyAntennas,
            companyNotes,
            companySchedule,
            companyNewsTapes,
            actualPossibleContracts,
            usedContracts,
            cashReceipts,
            compAudienceScore,
            dayEndScore,
            compReceivedFreeNews,
            compRankPerSlotToday,
            rankPerSlot,
            dayEndAudienceRecord,
            dayEndRevenue,
            dayEndExpense,
            dayEndCash,
            compIsOutOfGame,
            compLastBankruptDay
         );
         compCount++;
      }

      tmpCursor.close();
      // The whole array replaces grid only after the cursor has been read to the end and closed.
      matchData.grid = companies;
   }

   /**
    * Creates the ten company tables that the read and write helpers use; each has an _id primary
    * key plus match_id and company_id columns. Under SQLite type affinity, text written to the
    * INTEGER-declared columns here is kept as text unless it looks like a number.
    */
   public void createTables(SQLiteDatabase database) {
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, comp_type_ordinal INTEGER, cash INTEGER, loan INTEGER, is_human INTEGER, talks_boss_today INTEGER, "
            + " audience_score INTEGER, received_free_news INTEGER, news_anchor_id_0 INTEGER, news_anchor_id_1 INTEGER, news_anchor_id_2 INTEGER, "
            + " rank_per_slot_today_0 INTEGER, rank_per_slot_today_1 INTEGER, rank_per_slot_today_2 INTEGER, rank_per_slot_today_3 INTEGER, "
            + " rank_per_slot_today_4 INTEGER, rank_per_slot_today_5 INTEGER, rank_per_slot_today_6 INTEGER, is_out_of_game INTEGER, last_bankrupt_day INTEGER )"
      );
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY_CASH_RECEIPTS.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, reason_ordinal INTEGER, change_day INTEGER, change_tick INTEGER, change_value INTEGER )"
      );
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY_NEWS_TAPE.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, tape_id INTEGER, gen_day INTEGER, gen_tick INTEGER, price INTEGER, times_shown INTEGER, is_available INTEGER )"
      );
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY_NEWS_TEMPLATE.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, tape_id INTEGER, template_id INTEGER, news_type_ord INTEGER, news_text TEXT )"
      );
      database.execSQL(
         "CREATE TABLE " + DatabaseTable.SAVE_COMPANY_SCHEDULES.tableName + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, day_num INTEGER )"
      );
      // day_num and program_type_name are the columns readSchedulePlacements filters on, along
      // with match and company.
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY_SCHEDULE_PLACEMENTS.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, ad_contracted_day INTEGER, "
            + " ad_contracted_tick INTEGER, slot_num INTEGER, num_blocks INTEGER, tape_id INTEGER, already_started INTEGER, "
            + " was_ad_accepted INTEGER, aud_thous_block INTEGER, aud_pct_block INTEGER, day_num INTEGER, program_type_name INTEGER )"
      );
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY_NOTES.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, note_id INTEGER, note_from INTEGER, "
            + " note_contents INTEGER, timestamp_day INTEGER, timestamp_tick INTEGER)"
      );
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY_ANTENNAS.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, antenna_id INTEGER, antenna_size INTEGER, buy_price INTEGER, daily_price INTEGER, area_id INTEGER)"
      );
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY_AVATAR.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, avatar_id INTEGER, avatar_name INTEGER, avatar_speed INTEGER, inside_room INTEGER, "
            + " curr_mov_ordinal INTEGER, mov_percent INTEGER, dest_try_enter INTEGER, disable_movements INTEGER, pos_floor INTEGER, pos_tile INTEGER, "
            + " dest_floor INTEGER, dest_tile INTEGER, entered_elev_day INTEGER, entered_elev_tick INTEGER)"
      );
      // val_type holds the label that groups rows into one list, and array_index records each
      // element's position as written.
      database.execSQL(
         "CREATE TABLE "
            + DatabaseTable.SAVE_COMPANY_INT_LIST.tableName
            + " (_id INTEGER PRIMARY KEY, match_id INTEGER, company_id INTEGER, val_type TEXT, int_value INTEGER, array_index INTEGER )"
      );
   }

   /**
    * Writes every company in data.grid into the tables, using the database the caller passes. It
    * inserts only and never removes rows already stored for this match.
    */
   public void saveCompanies(SQLiteDatabase database, CityFloor data) {
      // The match id used as the key for every row written is taken from sizeX.
      int matchId = data.sizeX;

      for (CompanyState company : data.grid) {
         this.writeCompany(database, matchId, company);
         int companyId = company.id;
         this.writeAvatar(database, matchId, companyId, company.avatar);
         this.writeAntennas(database, matchId, companyId, company.antennas);
         this.writeNotes(database, matchId, companyId, company.notes);
         this.writeSchedules(database, matchId, companyId, company.schedules);
         // The same tape table holds both lists, told apart by is_available, which readNewsTapes
         // filters on when loading. The possibleContracts array is wrapped as a list so that its
         // null slots go through the empty-row path.
         this.writeNewsTapes(database, matchId, companyId, company.newsTapes, true);
         this.writeNewsTapes(database, matchId, companyId, Arrays.asList(company.possibleContracts), false);
         this.writeCashReceipts(database, matchId, companyId, company.cashReceipts);
         // Each list is stored under a label that loadCompanies reads back with the same string,
         // so the labels in both methods must stay in step.
         this.writeIntList(database, matchId, companyId, company.usedNews, "USED_NEWS");
         this.writeIntList(database, matchId, companyId, company.dayEndScores, "DAY_END_SCORE");
         this.writeIntList(database, matchId, companyId, company.scorePerSlot, "SCORE_PER_SLOT");
         this.writeIntList(database, matchId, companyId, company.dayEndBestAudience, "DAY_END_BEST_AUD");
         this.writeIntList(database, matchId, companyId, company.endDayRevenue, "END_DAY_REVENUE");
         this.writeIntList(database, matchId, companyId, company.endDayExpense, "END_DAY_EXPENSE");
         this.writeIntList(database, matchId, companyId, company.endDayCash, "END_DAY_CASH");
      }
   }
}
