/*
 * Names the three kinds of building block: elevator door, room door and wall.
 */
package co.jalvitix.bigbosstv.model;

public enum BlockType
{
    DOOR_ELEVATOR,
    DOOR_ROOM,
    WALL
}
