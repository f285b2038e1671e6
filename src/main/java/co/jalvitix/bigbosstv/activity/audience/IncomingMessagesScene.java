/*
 * Builds a fixed message card once and, while shown, fills it with the first unread message of the
 * active channel, or with a placeholder when none is unread. onShow and the update method, which
 * polls every 500 ms, call refreshMessage, which sets currentMessage. The delete button queues a
 * mark-read event for that message's id, and RemoveSmsCallback refreshes the card when the result
 * comes back.
 */
package co.jalvitix.bigbosstv.activity.audience;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.data.model.Sponsor;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.util.TextUtil;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class IncomingMessagesScene extends BaseScene {

	/**
	 * Only used by closeIfShown, to reach the top bar's statusButton.
	 */
	private final HudOverlay parentScreen;

	private a_2 background;
	private a_2 header;
	private b_2 headerText;
	private a_2 messagesPanel;
	private a_2 leftStripe1;
	private a_2 leftStripe2;
	private a_2 leftStripe3;
	private a_2 leftStripe4;
	private a_2 leftStripe5;
	private a_2 rightStripe1;
	private a_2 rightStripe2;
	private a_2 rightStripe3;
	private a_2 rightStripe4;
	private a_2 rightStripe5;
	private a_2 rightStripe6;
	private e scrollBar;
	private a_2 cardShadow;
	private a_2 messageCard;
	private a_2 cardHeader;
	private e senderIcon;
	private e cardIcon;
	private b_2 senderText;
	private b_2 emptyText;
	private a_2 messageBody;
	private b_2 bodyText;
	private a_2 deleteArea;
	private ArrowButton deleteButton;

	public IncomingMessagesScene(BossMainActivity activity, HudOverlay parent) {
		super(activity, 0, 0, 720, 386, null, null, true);
		parentScreen = parent;

		// The layout is built once here; afterwards only the texts and the a_ calls change.
		background = new a_2(0, 64, 720, 386, activity.getVertexBufferObjectManager());
		background.b(0xF2F5EDE3);
		d(background);

		header = new a_2(0, 64, 720, 64, activity.getVertexBufferObjectManager());
		header.b(0xFFCEBFAC);
		d(header);

		headerText = new b_2(header.L() / 2, 16,
				TextureManager.smallFont, "INCOMING TEXTS", 70, activity.getVertexBufferObjectManager());
		headerText.b(0xFFF5ECE3);
		header.d(headerText);
		setHeaderTitle("INCOMING TEXTS");

		messagesPanel = new a_2(12, header.u() + header.M(), 692, 323,
				activity.getVertexBufferObjectManager());
		messagesPanel.b(0xFF313131);
		d(messagesPanel);

		// The left stripes sit at fixed x values from 0 to 14, while the right ones are placed
		// back from messagesPanel.L(), so they follow the panel if its size changes.
		leftStripe1 = new a_2(0, 0, 1, messagesPanel.M(), activity.getVertexBufferObjectManager());
		leftStripe1.b(0xFF292A2A);
		messagesPanel.d(leftStripe1);

		leftStripe2 = new a_2(10, 0, 1, messagesPanel.M(), activity.getVertexBufferObjectManager());
		leftStripe2.b(0xFF343434);
		messagesPanel.d(leftStripe2);

		leftStripe3 = new a_2(11, 0, 1, messagesPanel.M(), activity.getVertexBufferObjectManager());
		leftStripe3.b(0xFF191919);
		messagesPanel.d(leftStripe3);

		leftStripe4 = new a_2(12, 0, 2, messagesPanel.M(), activity.getVertexBufferObjectManager());
		leftStripe4.b(0xFF010101);
		messagesPanel.d(leftStripe4);

		leftStripe5 = new a_2(14, 0, 1, messagesPanel.M(), activity.getVertexBufferObjectManager());
		leftStripe5.b(0xFF0E0E0E);
		messagesPanel.d(leftStripe5);

		rightStripe1 = new a_2(messagesPanel.L() - 1, 0, 1, messagesPanel.M(),
				activity.getVertexBufferObjectManager());
		rightStripe1.b(0xFF7A7773);
		messagesPanel.d(rightStripe1);

		rightStripe2 = new a_2(messagesPanel.L() - 2, 0, 1, messagesPanel.M(),
				activity.getVertexBufferObjectManager());
		rightStripe2.b(0xFF070708);
		messagesPanel.d(rightStripe2);

		rightStripe3 = new a_2(messagesPanel.L() - 10, 0, 1, messagesPanel.M(),
				activity.getVertexBufferObjectManager());
		rightStripe3.b(0xFF1A1A1A);
		messagesPanel.d(rightStripe3);

		rightStripe4 = new a_2(messagesPanel.L() - 11, 0, 1, messagesPanel.M(),
				activity.getVertexBufferObjectManager());
		rightStripe4.b(0xFF2A2A2A);
		messagesPanel.d(rightStripe4);

		rightStripe5 = new a_2(messagesPanel.L() - 14, 0, 3, messagesPanel.M(),
				activity.getVertexBufferObjectManager());
		rightStripe5.b(0xFF030303);
		messagesPanel.d(rightStripe5);

		rightStripe6 = new a_2(messagesPanel.L() - 15, 0, 1, messagesPanel.M(),
				activity.getVertexBufferObjectManager());
		rightStripe6.b(0xFF0C0C0C);
		messagesPanel.d(rightStripe6);

		scrollBar = new e(messagesPanel.L() - 1, 40, 10, messagesPanel.M()
				- 40, TextureManager.hudCellphoneRightDetail, activity.getVertexBufferObjectManager());
		messagesPanel.d(scrollBar);

		// If messagesPanel.L() is 692, the shadow spans x 30 to 662 and the card x 38 to 654, an
		// 8-unit inset on each side; vertically the card starts 7 lower.
		cardShadow = new a_2(30, 22, messagesPanel.L() - 60, messagesPanel.M() - 22,
				activity.getVertexBufferObjectManager());
		cardShadow.b(0xFF363636);
		messagesPanel.d(cardShadow);

		messageCard = new a_2(38, 29, messagesPanel.L() - 76, messagesPanel.M() - 29,
				activity.getVertexBufferObjectManager());
		messageCard.b(0xFFECECEE);
		messagesPanel.d(messageCard);
		{

			cardHeader = new a_2(0, 0, messageCard.L(), 47, activity.getVertexBufferObjectManager());
			cardHeader.b(0xFFD1D1D1);
			messageCard.d(cardHeader);
			{
				senderIcon = new e(12, 8, 32, 32, TextureManager.hudCellphoneAntennaBatteryIcon,
						activity.getVertexBufferObjectManager());
				cardHeader.d(senderIcon);

				cardIcon = new e(cardHeader.L() - 100, 5, 90, 37,
						TextureManager.hudCellphoneMsgIcon, activity.getVertexBufferObjectManager());
				cardHeader.d(cardIcon);

				// senderText and bodyText start with placeholder strings that refreshMessage
				// overwrites whenever a message is found.
				senderText = new b_2(60, 3, TextureManager.largeFont, "From: Mad Boss - 19:53",
						100, activity.getVertexBufferObjectManager());
				senderText.b(0xFFECECEC);
				cardHeader.d(senderText);

			}

			emptyText = new b_2(110, 100, TextureManager.largeFont,
					"no messages!", activity.getVertexBufferObjectManager());
			emptyText.b(0xFF5D5D5D);
			emptyText.d((messageCard.L() - emptyText.L()) / 2);
			emptyText.g(1.4f);
			messageCard.d(emptyText);

			messageBody = new a_2(0, cardHeader.M() + 13, messageCard.L(), 155,
					activity.getVertexBufferObjectManager());
			messageBody.b(0xFFD1D1D1);
			messageCard.d(messageBody);
			{
				bodyText = new b_2(10, 5, TextureManager.largeFont, "Are you crazy? You didn't put\n"
						+ "an ad on the slot bla bla",
						200, activity.getVertexBufferObjectManager());
				bodyText.b(0xFF5E5E5E);
				messageBody.d(bodyText);
				deleteArea = new a_2(messageBody.L() - 90, 0, 90, messageBody.M(),
						activity.getVertexBufferObjectManager());
				deleteArea.b(0xFFFD3132);
				messageBody.d(deleteArea);
				{
					deleteButton = new ArrowButton(activity, 0, 0, 65, 65,
							UiEvent.CELLPHONE_DELETE_MESSAGE, TextureManager.hudCellphoneTrashIcon, this, this);
					deleteButton.setAnchor(deleteArea);
					deleteArea.d(deleteButton);
					deleteButton.updateLayout();
				}
			}

		}

		a_(false);
	}

	private void setHeaderTitle(String text) {
		headerText.a(text);
		headerText.d((header.L() - headerText.L()) / 2);
		headerText.g(1.3f);
	}

	/**
	 * The message on the card and the target of delete; null in the empty state. Polling compares
	 * it by reference.
	 */
	private Sponsor currentMessage;

	/**
	 * Reads activity.gameState.station without a null check, so a station must exist when this
	 * runs. The message branch passes false to emptyText.a_ and true to the message parts, the
	 * reverse of showEmptyState.
	 */
	final void refreshMessage() {
		currentMessage = null;
		Sponsor msg = findUnreadMessage();
		if (msg == null) {
			showEmptyState();
		} else {
			currentMessage = msg;
			emptyText.a_(false);
			messageBody.a_(true);
			senderText.a_(true);
			senderIcon.a_(true);
			String body = TextUtil.wrapText(bodyText.a(),
					currentMessage.name, messageBody.L() - deleteArea.L() - 30);
			bodyText.a(body);

			int day = activity.gameState.station.balance.day;
			String dayLabel = "";
			// With balance.day 10, a price.day of 9 gives "Yesterday " and a price.day of 7 gives
			// "Day #8  " (shown one-based). A price.day of 10 or later gives no label.
			if (currentMessage.price.day == day-1) {
				dayLabel = "Yesterday ";
			} else if (currentMessage.price.day < day-1) {
				dayLabel = "Day #" + (currentMessage.price.day + 1) + "  ";
			}
			senderText.a(currentMessage.category + " - " + dayLabel
					+ currentMessage.price.formatTime());
		}
	}

	/**
	 * Returns the first unread message in list order, or null when there is none. List order
	 * decides which message is shown.
	 */
	private Sponsor findUnreadMessage() {
		for (Sponsor msg : activity.gameState.station.getActiveChannel().messages)
			if (!msg.read)
				return msg;
		return null;
	}

	/**
	 * When called from refreshMessage, currentMessage is already null here.
	 */
	private void showEmptyState() {
		messageBody.a_(false);
		senderText.a_(false);
		senderIcon.a_(false);
		emptyText.a_(true);
	}

	@Override
	public void onShow() {
		refreshMessage();
	}

	@Override
	public void onActionTriggered(UiEvent eventId, Widget object) {
		if (eventId == UiEvent.CELLPHONE_DELETE_MESSAGE) {
			// Does nothing in the empty state. The card is not changed here; it changes only when
			// RemoveSmsCallback or the 500 ms poll calls refreshMessage.
			if (currentMessage != null) {
				RemoveSmsCallback cb = new RemoveSmsCallback(this);
				activity.gameState.gameEvents.enqueueMarkNoteRead(cb, activity.gameState.station.getActiveChannel(),
						currentMessage.id);
			}			
		}
	}

	/**
	 * Starts at 0, so the first update while showing checks at once.
	 */
	private long lastRefreshTime;

	@Override
	protected void b(float delta) {
		super.b(delta);
		// Skipped when there is no station, since findUnreadMessage and refreshMessage both read
		// it.
		if (isShowing() && activity.gameState.station != null) {
			// Check for a changed unread message at most every 500 ms
			if (lastRefreshTime + 500 <= System.currentTimeMillis()) {
				lastRefreshTime = System.currentTimeMillis();
				// This is a reference comparison: it refreshes only when a different object is now
				// first unread, so changes inside the shown message object are not picked up.
				if (findUnreadMessage() != currentMessage) {
					refreshMessage();
				}
			}			
		}
	}

	/**
	 * There is nothing to pause or release, because polling already depends on isShowing() in the
	 * update method.
	 */
	@Override
	public void onResume() { }

	@Override
	public void onPause() { }

	@Override
	public void onHide() { }
	
	/**
	 * Returns whether the scene was showing. When it was, this only unselects the top bar's
	 * statusButton and changes nothing on this scene directly.
	 */
	public boolean closeIfShown() {
		boolean wasShowing = isShowing();
		if (wasShowing)
			parentScreen.topBar.statusButton.setSelected(false);
		return wasShowing;
	}
}
