/*
 * Immutable cell at a level and slot, holding its left and right placements and three times
 * computed once in the constructor.
 */
package co.jalvitix.bigbosstv.data.model;

public class CellPosition {
    public final int level;
    public final int slot;

    public final Placement left;
    public final Placement right;

    public final SlotTime baseCell;
    public final SlotTime shifted5;
    public final SlotTime shifted55;

    public CellPosition(int level, int slot, Placement left, Placement right) {
        this.level = level;
        this.slot = slot;
        this.left = left;
        this.right = right;
        this.baseCell = SlotTime.at(level, SlotTime.toHour(slot), 0);
        // Both shifts derive from baseCell: a base of 10:00 gives 10:05 here and 10:55 below.
        this.shifted5 = baseCell.plusMinutes(5);
        this.shifted55 = baseCell.plusMinutes(55);
    }
}
