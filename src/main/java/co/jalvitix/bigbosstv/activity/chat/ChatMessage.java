/*
 * Holds one queued chat line for ChatScene: sender, text, and the shownAt (0 until displayed) and
 * acknowledged values that ChatScene's update loop sets.
 */
package co.jalvitix.bigbosstv.activity.chat;

public class ChatMessage {
	final ChatScene owner;
	final boolean fromUser;
	final String text;
	
	public boolean acknowledged;
	private final long createdAt;
	long shownAt;
	
	public ChatMessage(ChatScene scene, boolean fromUser, String text) {
		owner = scene;
		shownAt = 0;
		acknowledged = false;
		
		this.fromUser = fromUser;
		this.text = text;
		
		createdAt = System.currentTimeMillis();
	}
}
