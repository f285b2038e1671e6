package co.jalvitix.bigbosstv.model;

/**
 * States of the elevator, mostly relative to its door and its movement.
 */
public enum ElevatorState
{
    MOVEMENT_OPENING_DOOR,  // Elevator door is opening
    MOVEMENT_CLOSING_DOOR,  // Elevator door is closing
    /**
     * The two open-door states keep a player boarding apart from a player leaving, though the door
     * looks the same.
     */
    MOVEMENT_DOOR_OPEN_EMBARKING,   // Elevator door is open, a player can embark
    MOVEMENT_DOOR_OPEN_DISEMBARKING, // Elevator door is open, a player is disembarking
    MOVEMENT_MOVING_UP, // Elevator is moving up
    MOVEMENT_MOVING_DOWN, // Elevator is moving down
    IDLE_DOOR_OPEN; // Elevator is idle with its door open
}
