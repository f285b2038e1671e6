/*
 * Builds the boss chat panel, with two ChatBubble rows and a send bar of left, right and SEND
 * buttons, and runs a timed message queue. addMessage only appends; onUpdate, at most every 500 ms
 * while isActive() and roomScene.p() are true, consumes a message shown for 2000 ms or more and
 * then displays the next unshown one, so messages appear one at a time in order. setLines supplies
 * choice lines the arrows cycle through, and SEND hands the current index to
 * roomScene.chooseOption.
 */
package co.jalvitix.bigbosstv.activity.chat;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.BossRoom;
import co.jalvitix.bigbosstv.activity.rooms.ShopScreenState;
import co.jalvitix.bigbosstv.model.DialogPhrase;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.TextButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.Employee;

import java.util.ArrayList;
import java.util.List;

import org.andengine.c.b.a_2;
import org.andengine.c.f.b_2;

public class ChatScene extends BaseScene {
	
	/**
	 * ChatMessage objects in the order added; showNextMessage and expireStaleMessage rely on that
	 * order.
	 */
	private List messages = new ArrayList();
	
	private BossRoom roomScene;
	
	private a_2 background;
	private a_2 inputBox;
	private a_2 header;
	private b_2 title;
	
	private ChatBubble userBubble;
	private ChatBubble bossBubble;
	
	private b_2 inputText;
	private a_2 sendBar;
	private a_2 inputInner;
	private a_2 leftArrowBg, rightArrowBg;
	private ArrowButton leftArrow, rightArrow;
	
	private TextButton sendButton;
	private a_2 sendBg;
	private a_2 sendBarInner;
	
	private String[] lines;
	/**
	 * Position in lines; setLines resets it to 0, and the arrow handlers keep it between 0 and
	 * lines.length - 1.
	 */
	private int index;
	private long lastTick;
	
	public ChatScene(BossMainActivity activity, BossRoom room) {
		super(activity, 0, 0, 720, 386, room, null, true );
		roomScene = room;
		
		
		background = new a_2(0, 64, 720, 386, activity.q());
		background.b(0xf2f5ede3);
		d(background);
		
		header = new a_2(0, 64, 720, 64, activity.q());
		header.b(0xffd0c1ac);
		d(header);
		
		title = new b_2(header.L() / 2, 16, TextureManager.smallFont, "YOUR BOSS", 70, activity.q() );
		title.b(0xfff5ece3);
		header.d(title);
		
		setTitle("YOUR BOSS");
		
		
		inputBox = new a_2(10, header.u() + header.M() + 10, 700, 195, activity.q());
		inputBox.b(0xffd0c1ac);
		d(inputBox);
		
		inputInner = new a_2(5, 5, inputBox.L() - 10, inputBox.M() - 10, activity.q());
		inputInner.b(0xffffffff);
		inputBox.d(inputInner);
		
		userBubble = new ChatBubble(activity, this, true, inputInner);
		inputInner.d(userBubble);
		bossBubble = new ChatBubble(activity, this, false, inputInner);
		inputInner.d(bossBubble);
		
		userBubble.setRaised(true);
		bossBubble.setRaised(false);
		
		
		//bottom send bar
		sendBar = new a_2(inputBox.t(), inputBox.u() + inputBox.M() + 4, inputBox.L(), 40, activity.q());
		sendBar.b(0xffd0c1ac);
		d(sendBar);
		
		//send bar inner
		sendBarInner = new a_2(4, 4, sendBar.L() - 8, sendBar.M() - 8, activity.q());
		sendBarInner.b(0xffffffff);
		sendBar.d(sendBarInner);
		
		//send text
		inputText = new b_2(10, 0, TextureManager.smallFont, "      ", 100, activity.q());
		inputText.b(0xff000000);
		inputText.h(0);
		inputText.g(0.85f);
		sendBarInner.d(inputText);
		
		//arrow bgs (left then right)
		leftArrowBg = new a_2(sendBar.t() + sendBar.L() - 70 - 20 - 100, sendBar.u() + sendBar.M() - 1, 50, 40, activity.q());
		leftArrowBg.b(0xffd0c1ac);
		d(leftArrowBg);
		
		//left arrow
		leftArrow = new ArrowButton(activity, 0, 0, 26, 26, UiEvent.NAVIGATE_LEFT, TextureManager.hudButtonArrowUp, this, this );
		leftArrow.setBackground(leftArrowBg);
		leftArrow.icon.f(270f);
		leftArrowBg.d(leftArrow);
		
		//arrow bg right
		rightArrowBg = new a_2(sendBar.t() + sendBar.L() - 70 - 10 - 50, sendBar.u() + sendBar.M() - 1, 50, 40, activity.q());
		rightArrowBg.b(0xffd0c1ac);
		d(rightArrowBg);
		
		//right arrow
		rightArrow = new ArrowButton(activity, 0, 0, 26, 26, UiEvent.NAVIGATE_RIGHT, TextureManager.hudButtonArrowUp, this, this );
		rightArrow.setBackground(rightArrowBg);
		rightArrow.icon.f(90f);
		rightArrowBg.d(rightArrow);
		
		//bg for button
		sendBg = new a_2(sendBar.t() + sendBar.L() - 70, sendBar.u() + sendBar.M() - 1, 70, 40, activity.q());
		sendBg.b(0xffd0c1ac);
		d(sendBg);
		
		//button
		sendButton = new TextButton(activity, 0, 0, sendBg.L(), sendBg.M(), UiEvent.BOSSROOM_SEND_CHAT,
				this, this, "SEND", 0xffffffff, 0xff000000, 1.1f);
		sendBg.d(sendButton);
	}
	
	/**
	 * Marks the message acknowledged so showNextMessage can release the next one, then reacts by
	 * sender: a user message after the OK_LET_ME_GO phrase calls transitionTo(HOME) and goHome,
	 * any other user message calls resetHud, and a boss message calls blinkHelp.
	 */
	private void consumeMessage(ChatMessage msg) {
		msg.acknowledged = true;
		if(msg.fromUser) {
			if(roomScene.lastDialog() == DialogPhrase.OK_LET_ME_GO) {
				roomScene.transitionTo(ShopScreenState.HOME, 500, null, 0);
				roomScene.goHome();
			}
			else {
				roomScene.resetHud();
			}
		}
		else {
			roomScene.blinkHelp();
		}
	}
	
	private void setTitle(String title) {
		this.title.a(title);
		// Centers by offset: a header.L() of 720 and a title.L() of 120 give 300; title.L() is
		// read before the g call.
		this.title.d((header.L() - this.title.L()) / 2);
		this.title.g(1.3f);
	}
	
	/** Manager functions. */
	private void begin() {
		clearChat();
		hideInputControls();
		
		// The greeting is queued only when the room has a floor employee, after the boss bubble
		// takes its colors.
		Employee avatar = roomScene.getRoomData().floor;
		if ( avatar != null ) {
			bossBubble.applyGameState(avatar);
			addMessage(false, "Hello, Mr Boss.");
		}
		
	}
	
	private void clearChat() {
		messages.clear();
		userBubble.setText("");
		bossBubble.setText("");
	}
	
	private void showNextMessage() {
		// waiting ends up as the acknowledged flag of the last shown message before the first
		// unshown one, or true if none was shown; with A shown and acknowledged, B shown but not,
		// and C unshown, C stays hidden until B is acknowledged.
		boolean waiting = true;
		for(Object mObj: messages) {
			ChatMessage msg = (ChatMessage)mObj;
			
			
			if(msg.shownAt > 0) {
				waiting = msg.acknowledged;
				continue;
			}
			if(waiting) {
				msg.shownAt = System.currentTimeMillis();
				
				if(msg.fromUser) 
					userBubble.setText(msg.text);
				else 
					bossBubble.setText(msg.text);
				
				userBubble.setRaised(msg.fromUser ? false : true);
				bossBubble.setRaised(msg.fromUser ? true : false);
			}
			// only the first unshown message is considered
			break;
			
		}
	}
	
	private void expireStaleMessage() {
		for(Object mObj: messages) {
			ChatMessage msg = (ChatMessage)mObj;
			
			// Only one message is consumed per call; with the 500 ms throttle in onUpdate, that
			// happens on the first tick at least 2000 ms after shownAt.
			if(msg.shownAt != 0 && !msg.acknowledged) {
				long diff = System.currentTimeMillis() - msg.shownAt;
				if(diff >= 2000) {
					consumeMessage(msg);
					break;
				}
			}
		}
	}
	

	private void showSendControls() {
		sendBar.a_(true);
		leftArrowBg.a_(true);
		rightArrowBg.a_(true);
		sendBg.a_(true);
	}
	
	private void hideInputControls() {
		// Clearing lines makes later arrow presses fall through refreshInputText back into this
		// method.
		lines = null;
		inputText.a("");
		inputText.h(0);
		sendBar.a_(false);
		leftArrowBg.a_(false);
		rightArrowBg.a_(false);
		sendBg.a_(false);
	}
	
	private void refreshInputText() {
		if(lines == null || lines.length == 0) {
			hideInputControls();
		}
		else {
			showSendControls();
			inputText.a(lines[index % lines.length]);
			inputText.h(0);
		}
	}
	
	@Override
	public void onShow() {
		begin();
	}
	
	@Override
	public void onActionTriggered(UiEvent action, Widget by) {
		if(action == UiEvent.NAVIGATE_LEFT) {
			// Left stops at 0 rather than wrapping, while right wraps to 0 past the last line or
			// when lines is null.
			--index;
			if(index < 0)
				index = 0;
			refreshInputText();
		}
		else if(action == UiEvent.NAVIGATE_RIGHT) {
			++index;
			if(lines == null || index >= lines.length)
				index = 0;
			refreshInputText();
		}
		else if(action == UiEvent.BOSSROOM_SEND_CHAT) {
			// Only the index is passed on; hiding then clears lines, so the next choice needs
			// another setLines.
			roomScene.chooseOption(index);
			hideInputControls();
		}
	}

	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onResume() {
		
	}
	
	@Override
	public void onHide() {
		
	}
	
	/** Manager functions. */
	
	public void addMessage(boolean isUser, String text) {
		// The message is only queued here; showNextMessage displays it on a later tick once
		// earlier ones are acknowledged.
		ChatMessage msg = new ChatMessage(this, isUser, text);
		messages.add(msg);
	}
	
	public void setLines(String[] lines) {
		this.lines = lines;
		// A new set always opens on its first line; an empty or null array hides the controls
		// instead.
		index = 0;
		refreshInputText();
	}
	
	/** Internal functions. */ 
	@Override
	protected void onUpdate(float dt) {
		super.onUpdate(dt);
		if(isActive() && roomScene.p()) {
			
			if(lastTick + 500 <= System.currentTimeMillis() ) {
				lastTick = System.currentTimeMillis();
				
				// Expiry runs before display so a message consumed now lets its successor appear
				// in the same tick.
				expireStaleMessage();
				showNextMessage();
			}
		}
	}
	
}
