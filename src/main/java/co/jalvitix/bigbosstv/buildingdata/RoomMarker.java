/*
 * Empty class with no fields or methods, so instances carry only their type.
 */
package co.jalvitix.bigbosstv.buildingdata;

public class RoomMarker {
}
