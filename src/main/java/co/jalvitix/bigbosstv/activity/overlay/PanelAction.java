/*
 * Lists three panel actions: close panel, exit room, hidden.
 */
package co.jalvitix.bigbosstv.activity.overlay;

public enum PanelAction {
	CLOSE_PANEL, EXIT_ROOM, HIDDEN;
}
