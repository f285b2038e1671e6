/*
 * Immutable holder: the constructor's roomCode, pageIndex and content are stored as template, id
 * and body. There are no checks, so null values are kept as given.
 */
package co.jalvitix.bigbosstv.data.model;

/**
 * One page of a room's help. template is the room code, which may hold "HUMAN" in place of the
 * player's colour; id is the page index within that room.
 */
public class HelpPage {
    public final String template;
    public final int id;
    public final String title;
    public final String body;

    public HelpPage(String roomCode, int pageIndex, String title, String content) {
        this.template = roomCode;
        this.id = pageIndex;
        this.title = title;
        this.body = content;
    }
}
