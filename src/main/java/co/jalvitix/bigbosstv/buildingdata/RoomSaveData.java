/*
 * Carries one room's saved state as a mutable record. Enum values are kept in the *Ord fields as
 * ordinals, so each one depends on its enum's constant order.
 */
package co.jalvitix.bigbosstv.buildingdata;

/**
 * Raw room state as saved per match. The elev* fields and the elevator queue are only meaningful
 * for the elevator room; the queue is null for every other room.
 */
public class RoomSaveData {
    public String roomCode;
    public int interTypeOrd;
    public int roomClassOrd;
    public int ownerCompanyId;
    public int avatarInsideId;
    public int rentPrice;
    public int roomSizeOrd;
    public int lastLoanGivenDay;
    public int lastLoanGivenAmount;
    public int elevCurrFloor;
    public int elevDestFloor;
    public int elevCurrMovTypeOrd;
    public int elevMovementPct;
    public RoomList elevatorQueue;
    /**
     * The number of floors the elevator serves; like the other elev fields, it matters only for
     * the elevator room.
     */
    public int elevNumFloors;

    public RoomSaveData(String roomCode, int interTypeOrd, int roomClassOrd, int ownerCompanyId, int avatarInsideId, int rentPrice,
            int roomSizeOrd, int lastLoanGivenDay, int lastLoanGivenAmount, int elevCurrFloor, int elevDestFloor,
            int elevCurrMovTypeOrd, int elevMovementPct, RoomList elevatorQueue, int elevNumFloors) {
        this.roomCode = roomCode;
        this.interTypeOrd = interTypeOrd;
        this.roomClassOrd = roomClassOrd;
        this.ownerCompanyId = ownerCompanyId;
        this.avatarInsideId = avatarInsideId;
        this.rentPrice = rentPrice;
        this.roomSizeOrd = roomSizeOrd;
        this.lastLoanGivenDay = lastLoanGivenDay;
        this.lastLoanGivenAmount = lastLoanGivenAmount;
        this.elevCurrFloor = elevCurrFloor;
        this.elevDestFloor = elevDestFloor;
        this.elevCurrMovTypeOrd = elevCurrMovTypeOrd;
        this.elevMovementPct = elevMovementPct;
        this.elevatorQueue = elevatorQueue;
        this.elevNumFloors = elevNumFloors;
    }
}
