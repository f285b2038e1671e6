/*
 * Builds one chat row: an avatar tile, a badge and a colored bubble holding a text label, mirrored
 * by the outgoing flag. setText wraps the label and resizes the row around it, applyGameState
 * recolors it from an employee's company type, and setRaised switches between two values passed to
 * e.
 */
package co.jalvitix.bigbosstv.activity.chat;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.data.model.Employee;

import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.e.f;
import org.andengine.c.f.b_2;

public class ChatBubble extends a_2 {
	private BossMainActivity activity;
	private ChatScene scene;
	
	private boolean outgoing;
	
	private a_2 anchor;
	
	private f avatar;
	private e badge;
	
	private a_2 bubble;
	private b_2 label;
	
	public ChatBubble(BossMainActivity activity, ChatScene scene, boolean outgoing, a_2 anchorBox) {
		super(50, 0, anchorBox.L() - 100, 56, activity.q());
		
		this.activity = activity;
		this.scene = scene;
		this.outgoing = outgoing;
		
		this.anchor = anchorBox;
		
		i(0);
		
		// Outgoing rows put the avatar at -20 and the bubble at 71; incoming rows put the avatar
		// at L() - 40 and the bubble at 0.
		float avatarX = outgoing == false ? L() - 40 : -20;
		
		avatar = new f(avatarX, 0, 60, 60, TextureManager.avatarFaceTiles, activity.q());
		d(avatar);
		
		avatar.a(0);
		if(outgoing) 
			avatar.a(3);
		
		//badge
		float badgeHorLine = avatar.t() + 60;
		float badgeTop = avatar.u() + 10;
		float badgeX = outgoing == false ? avatar.t() - 34 : badgeHorLine;
		
		badge = new e(badgeX, badgeTop, 34, 20, TextureManager.hudBalloonTriangle, activity.q() );
		d(badge);
		badge.a(!outgoing);
		
		int bgColor = outgoing ? 0xff5caf4d : 0xff0000ff;
		badge.b(bgColor);
		
		//bubble
		float bubbleX = outgoing == false ? 0 : 71;
		bubble = new a_2(bubbleX, 0, L() - 71, M(), activity.q());
		
		bubble.b(bgColor);
		d(bubble);
		
		//label
		label = new b_2(10, 5, TextureManager.smallFont, "  ", 300, activity.q());
		
		label.b(0xffffffff);
		bubble.d(label);
		
		//hide
		a_(false);
	}
	
	private void layout() {
		bubble.k(label.O() + 10);
		
		k(bubble.M());
		// The offset is half the difference, floored at 0: an M() of 80 with an avatar.M() of 60
		// gives 10.
		avatar.e(Math.max(0, (M() - avatar.M()) / 2));
		
		float pad = 10f;
		badge.e(avatar.u() + pad);
	}
	
	public void setText(String text) {
		// The wrap limit is (bubble.L() - 20) / 0.7, the same 0.7 passed to label.g below; a
		// bubble.L() of 300 gives 280 / 0.7 = 400.
		String wrap = TextUtil.wrapText(label.a(), text, (bubble.L() - 20) / 0.7f);
		label.a(wrap);
		label.f(0, 0);
		label.g(0.7f);
		layout();
		a_(text.length() > 0);
	}
	
	public void applyGameState(Employee avatar) {
		int bgColor = avatar.company.type.color;
		
		badge.b(bgColor);
		bubble.b(bgColor);
		
		//avatar face
		this.avatar.a(avatar.company.type.ordinal() - 1);
	}
	
	public void setRaised(boolean raised) {
		if(raised) 
			e(10);
		else 
			e(100);
	}
}
