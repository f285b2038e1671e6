/*
 * Saves and restores a match's room map in two tables. The rooms table holds one row per
 * RoomSaveData. The queue table holds one row per queued call of a room that carries an elevator
 * queue, linked to it by match id and room code. insertRooms writes each room row and then its
 * queue. loadRooms reads the rooms back and calls loadElevatorQueue for each one, which runs a
 * query only when the room code equals the ELEVATOR name. The rebuilt rooms are stored as a new
 * FloorList on the given CityFloor.
 */
package co.jalvitix.bigbosstv.data.save;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.jalvitix.bigbosstv.activity.handler.MatchSaver;
import co.jalvitix.bigbosstv.data2.DatabaseTable;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.buildingdata.CityFloor;
import co.jalvitix.bigbosstv.buildingdata.Connection;
import co.jalvitix.bigbosstv.buildingdata.FloorList;
import co.jalvitix.bigbosstv.buildingdata.RoomList;
import co.jalvitix.bigbosstv.buildingdata.RoomSaveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomTable {

    /**
     * Supplies the database for loadRooms. The write methods use the database the caller passes
     * in.
     */
    private DynamicsDatabaseHelper helper;

    public RoomTable(DynamicsDatabaseHelper mHelper) {
        this.helper = mHelper;
    }

    /**
     * Returns null for any other room code. For the elevator it returns a RoomList, which is empty
     * when no calls are stored. So an elevator saved with a null queue comes back with an empty
     * one.
     */
    private RoomList loadElevatorQueue(SQLiteDatabase sQLiteDatabase, int matchId, String roomCode) {
        // only the elevator room has a call queue
        if (!roomCode.equals(RoomType.ELEVATOR.name())) {
            return null;
        }
        List connections = new ArrayList();
        // Filtering by both match id and room code keeps the queues of different matches and rooms
        // apart.
        Cursor query = sQLiteDatabase.query(DatabaseTable.SAVE_MAP_ELEV_QUEUE.tableName,
                new String[]{"call_avatar_id", "floor_num", "call_day", "call_tick"},
                "match_id = ? AND room_code = ?", new String[]{String.valueOf(matchId), roomCode}, null, null, null, null);
        boolean moveToFirst = query.moveToFirst();
        while (moveToFirst) {
            int callAvatarId = query.getInt(0);
            int floorNum = query.getInt(1);
            int callDay = query.getInt(2);
            int callTick = query.getInt(3);
            // The constructor order matches what insertElevatorQueue reads: call_avatar_id comes
            // from roomId, floor_num from exitSlot, and the call time from floor.
            connections.add(new Connection(callAvatarId, floorNum, SlotTime.of(callDay, callTick)));
            moveToFirst = query.moveToNext();
        }
        query.close();
        return new RoomList(connections);
    }

    private void insertElevatorQueue(SQLiteDatabase database, int matchId, String roomCode, RoomList roomList) {
        // A missing list, or a list without items, writes no queue rows.
        if (roomList == null) {
            return;
        }
        if (roomList.items == null) {
            return;
        }
        Iterator iterator = roomList.items.iterator();
        while (iterator.hasNext()) {
            // Every item must be a Connection, or the cast throws a ClassCastException.
            Connection roomCall = (Connection) iterator.next();
            ContentValues values = new ContentValues();
            values.put("match_id", matchId);
            values.put("room_code", roomCode);
            values.put("call_avatar_id", roomCall.roomId);
            values.put("floor_num", roomCall.exitSlot);
            values.put("call_day", MatchSaver.dayOf(roomCall.floor));
            values.put("call_tick", MatchSaver.tickOf(roomCall.floor));
            database.insert(DatabaseTable.SAVE_MAP_ELEV_QUEUE.tableName, null, values);
        }
    }

    public void loadRooms(int matchId, CityFloor cityFloor) {
        List rooms = new ArrayList();
        SQLiteDatabase sQLiteDatabase = this.helper.getDatabase();
        // One query fetches every room of the match. There is no ORDER BY, so the room order
        // follows the cursor.
        Cursor query = sQLiteDatabase.query(DatabaseTable.SAVE_MAP_ROOMS.tableName,
                new String[]{"room_code", "inter_type_ord", "room_class_ord", "owner_company_id", "avatar_inside_id", "rent_price", "room_size_ord",
                        "last_loan_given_day", "last_loan_given_amount", "elev_curr_floor", "elev_dest_floor", "elev_curr_mov_type_ord",
                        "elev_movement_pct", "elev_num_floors"}, "match_id = ?", new String[]{String.valueOf(matchId)}, null, null, null, null);
        boolean moveToFirst = query.moveToFirst();
        while (moveToFirst) {
            String roomCode = query.getString(0);
            int interTypeOrd = query.getInt(1);
            int roomClassOrd = query.getInt(2);
            int ownerCompanyId = query.getInt(3);
            int avatarInsideId = query.getInt(4);
            int rentPrice = query.getInt(5);
            int roomSizeOrd = query.getInt(6);
            int lastLoanGivenDay = query.getInt(7);
            int lastLoanGivenAmount = query.getInt(8);
            int elevCurrFloor = query.getInt(9);
            int elevDestFloor = query.getInt(10);
            int elevCurrMovTypeOrd = query.getInt(11);
            int elevMovementPct = query.getInt(12);
            int elevNumFloors = query.getInt(13);
            // Runs a second query for each elevator room on the same open database while the room
            // cursor is still being read.
            RoomList elevatorQueue = this.loadElevatorQueue(sQLiteDatabase, matchId, roomCode);
            rooms.add(new RoomSaveData(roomCode, interTypeOrd, roomClassOrd, ownerCompanyId, avatarInsideId, rentPrice, roomSizeOrd,
                    lastLoanGivenDay, lastLoanGivenAmount, elevCurrFloor, elevDestFloor, elevCurrMovTypeOrd, elevMovementPct,
                    elevatorQueue, elevNumFloors));
            moveToFirst = query.moveToNext();
        }
        query.close();
        // Replaces any room list already on the CityFloor instead of merging into it.
        cityFloor.list = new FloorList(rooms);
    }

    public void createTables(SQLiteDatabase sQLiteDatabase) {
        // room_code is TEXT because loadElevatorQueue compares it with the ELEVATOR name and uses
        // it to find the matching queue rows.
        sQLiteDatabase.execSQL("CREATE TABLE " + DatabaseTable.SAVE_MAP_ROOMS.tableName +
                " (_id INTEGER PRIMARY KEY, match_id INTEGER, room_code TEXT, inter_type_ord INTEGER, room_class_ord INTEGER, " +
                " owner_company_id INTEGER, avatar_inside_id INTEGER, rent_price INTEGER, room_size_ord INTEGER, " +
                " last_loan_given_day INTEGER, last_loan_given_amount INTEGER, elev_curr_floor INTEGER, " +
                " elev_dest_floor INTEGER, elev_curr_mov_type_ord INTEGER, elev_movement_pct INTEGER, elev_num_floors INTEGER )");
        sQLiteDatabase.execSQL("CREATE TABLE " + DatabaseTable.SAVE_MAP_ELEV_QUEUE.tableName +
                " (_id INTEGER PRIMARY KEY, match_id INTEGER, room_code TEXT, call_avatar_id INTEGER, floor_num INTEGER, " +
                " call_day INTEGER, call_tick INTEGER )");
    }

    /**
     * Every element of rooms must be a RoomSaveData. Rows are only added, so saving the same match
     * twice without clearing it stores the rooms twice.
     */
    public void insertRooms(SQLiteDatabase sQLiteDatabase, int mathId, List rooms) {
        RoomSaveData roomSaveData;
        // The loop's update clause calls insertElevatorQueue after each pass of the body. Each
        // room row is therefore inserted before its queue rows, and the queue belongs to the
        // roomSaveData just written.
        for (Iterator iterator = rooms.iterator(); iterator.hasNext(); insertElevatorQueue(sQLiteDatabase, mathId, roomSaveData.roomCode, roomSaveData.elevatorQueue)) {
            roomSaveData = (RoomSaveData) iterator.next();
            ContentValues values = new ContentValues();
            values.put("match_id", mathId);
            values.put("room_code", roomSaveData.roomCode);
            values.put("inter_type_ord", roomSaveData.interTypeOrd);
            values.put("room_class_ord", roomSaveData.roomClassOrd);
            values.put("owner_company_id", roomSaveData.ownerCompanyId);
            values.put("avatar_inside_id", roomSaveData.avatarInsideId);
            values.put("rent_price", roomSaveData.rentPrice);
            values.put("room_size_ord", roomSaveData.roomSizeOrd);
            values.put("last_loan_given_day", roomSaveData.lastLoanGivenDay);
            values.put("last_loan_given_amount", roomSaveData.lastLoanGivenAmount);
            values.put("elev_curr_floor", roomSaveData.elevCurrFloor);
            values.put("elev_dest_floor", roomSaveData.elevDestFloor);
            values.put("elev_curr_mov_type_ord", roomSaveData.elevCurrMovTypeOrd);
            values.put("elev_movement_pct", roomSaveData.elevMovementPct);
            values.put("elev_num_floors", roomSaveData.elevNumFloors);
            sQLiteDatabase.insert(DatabaseTable.SAVE_MAP_ROOMS.tableName, null, values);
        }
    }
}
