/*
 * Plain data holder describing a floor layout for a city, with grid and hint sizes and related
 * lists. The constructor copies its nineteen arguments into same-named public fields without
 * checks. List and array arguments stay shared with the caller, and every field can be changed
 * freely afterwards.
 */
package co.jalvitix.bigbosstv.buildingdata;

import co.jalvitix.bigbosstv.data.model.SlotTime;

import java.util.List;

public class CityFloor {
    public String name;
    public int id;
    public FloorList list;
    public CompanyState[] grid;
    public SlotTime parent;
    public TileList bonus;
    public FlagList first;
    public FlagList second;
    public List items;
    public RoomMarker type;
    public int rowCount;
    public int colCount;
    public int widthHint;
    public int heightHint;
    public int depth;
    public List extras;
    public ContestInfo flags;
    public int sizeX;
    public int sizeY;

    public CityFloor(String name, int id, FloorList list, CompanyState[] grid, SlotTime parent, TileList bonus,
            FlagList first, FlagList second, List items, RoomMarker type, int rowCount, int colCount, int widthHint, int heightHint, int depth, List extras, ContestInfo flags, int sizeX, int sizeY) {
        this.name = name;
        this.id = id;
        this.list = list;
        this.grid = grid;
        this.parent = parent;
        this.bonus = bonus;
        this.first = first;
        this.second = second;
        this.items = items;
        this.type = type;
        this.rowCount = rowCount;
        this.colCount = colCount;
        this.widthHint = widthHint;
        this.heightHint = heightHint;
        this.depth = depth;
        this.extras = extras;
        this.flags = flags;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }
}
