/*
 * Builds the top strip: four HudButton subclasses, each placed at the t() + L() of the one before,
 * then a clock panel in the remaining width holding a hidden "Fast Forwarding" strip. b()
 * refreshes them from context.gameState at most once every 600 ms, and the setters and update
 * methods skip values that have not changed. deselectOthers keeps at most one button selected, and
 * setEnabled switches all four together.
 */
package co.jalvitix.bigbosstv.activity.hud;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.command.DayAdvancer;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.a.j;
import org.andengine.c.a.m;
import org.andengine.c.b.a_2;
import org.andengine.c.f.b_2;

public class HudBar extends BaseScene {

	private long lastUpdateTime;
	/**
	 * Holds the last slotIndex given to updateClock, not a minute; it is reset to 0 while there is
	 * no station or the game is paused, so the next non-zero slot rewrites the clock.
	 */
	private int lastMinute;

	private boolean fastForwardVisible = false;

	public final DayButton dayButton;
	public final FansButton fansButton;
	public final ViewersButton viewersButton;
	public final StatusButton statusButton;
	
	private final a_2 clockPanel;
	private final b_2 clockText;

	private final a_2 fastForwardPanel;
	private final b_2 fastForwardLabel;

	public HudBar(final BossMainActivity activity) {
		super(activity, 0, 0, 720, 64, null, null, false);		

		// day
		dayButton = new DayButton(activity, 0, 0, this);
		d(dayButton);

		// fans
		fansButton = new FansButton(activity, dayButton.L(), 0, this);
		d(fansButton);

		// viewers
		viewersButton = new ViewersButton(activity, fansButton.t() + fansButton.L(), 0, this);
		d(viewersButton);

		// status
		statusButton = new StatusButton(activity, viewersButton.t() + viewersButton.L(), 0, this);
		d(statusButton);

		// time pad
		final float clockWidth = 720 - (statusButton.t() + statusButton.L());
		clockPanel = new a_2(statusButton.t() + statusButton.L(), 0, clockWidth, 64, activity.q());
		clockPanel.b(0xff000000);
		d(clockPanel);


		// clock
		clockText = new b_2(26, 11, TextureManager.largeFont, "17 : 00", 20, activity.q());
		clockPanel.d(clockText);
		
		clockText.f(0, clockText.M() / 2);
		clockText.g(1.2f);
		
		// light bar
		final float barHeight = 28;
		fastForwardPanel = new a_2(0, clockPanel.M() - 6, clockPanel.L(), barHeight, activity.q());
		fastForwardPanel.b(0xff000000);
		fastForwardPanel.a_(false);
		clockPanel.d(fastForwardPanel);

		// light bar lights
		{
			final int length = 10;
			final float speed = .4f;
			// The loop stops once h would be zero or less; with a panel M() of 28 that happens at
			// i = 7, giving seven lights.
			for (int i = 0; i < length; ++i) {
				float h = fastForwardPanel.M() - (i * 4);
				if (h <= 0) {
					break;
				}
				a_2 light = new a_2(i, i * 2, 2, h, activity.q());

				light.b(0xffff7d1f);
				light.a(new j(new m(speed, i + 4, fastForwardPanel.L() - 10 + i)));				
				fastForwardPanel.d(light);
			}
		}
		
		fastForwardLabel = new b_2(0, 0, TextureManager.smallFont, "Fast Forwarding", activity.q());
		fastForwardLabel.g(0.9f);
		fastForwardLabel.b(0xffffffff);
		fastForwardLabel.a(fastForwardPanel, true, true);
		fastForwardPanel.d(fastForwardLabel);
	}

	/**
	 * Rebuilds the text only when slotIndex changes. Hours from 25 show "= END ="; otherwise hour
	 * 24 with slot 125 gives "00 : 05", since the hour is taken mod 24 and the minute is slot mod
	 * 60, both zero-padded.
	 */
	private void updateClock(int hour, int slotIndex) {
		if (lastMinute != slotIndex) {
			lastMinute = slotIndex;
			String newClock = null;
			if (hour >= 25) {
				newClock = "= END =";
			} else {
				int minute = slotIndex % 60;
				String hourS = "" + (hour % 24);
				if (hourS.length() < 2) {
					hourS = "0" + hourS;
				}
				String minuteS = "" + minute;
				if (minuteS.length() < 2) {
					minuteS = "0" + minuteS;
				}
				newClock = hourS + " : " + minuteS;			
			}
			clockText.a(newClock);
			clockText.f(0, clockText.M() / 2);

			float cx = (clockPanel.N() - clockText.N()) / 2f;

			// d(cx) is skipped when cx lies within 3 of clockText.t().
			if (Math.abs(cx - clockText.t()) > 3) {
				clockText.d(cx);
			}
		}

	}
	
	private void updateFastForward() {		
		// DayAdvancer.elevatorAlert is a static flag read on each refresh; the panel's a_() is
		// called only when it flips.
		final boolean enabled = DayAdvancer.elevatorAlert;
		if (enabled != fastForwardVisible) {
			fastForwardVisible = enabled;
			fastForwardPanel.a_(enabled);
		}
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onActionTriggered(UiEvent event, Widget widget) {
	}

	/**
	 * Called by HudButton.onTapped before the tapped button toggles; every other selected button
	 * goes through setSelected(false), so its deselection reaches the HUD first.
	 */
	public void deselectOthers(HudButton source) {
		if (dayButton.selected && dayButton != source) {
			dayButton.setSelected(false);
		}
		if (fansButton.selected && fansButton != source) {
			fansButton.setSelected(false);
		}
		if (viewersButton.selected && viewersButton != source) {
			viewersButton.setSelected(false);
		}
		if (statusButton.selected && statusButton != source) {
			statusButton.setSelected(false);
		}
	}

	/**
	 * Lets the four buttons take taps, or makes them drop every touch.
	 */
	public void setEnabled(boolean enabled) {
		dayButton.setEnabled(enabled);
		fansButton.setEnabled(enabled);
		viewersButton.setEnabled(enabled);
		statusButton.setEnabled(enabled);
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	protected void b(float delta) {
		super.b(delta);

		TvStation game = context.gameState.station;		
		if (game == null || context.gameState.paused) {
			lastMinute = 0;
			return;
		}

		if (context.sceneManager.hud.isReady()) {

			// After a refresh at 10,000 ms, a call at 10,500 is skipped and one at 10,600 runs;
			// lastUpdateTime starts at 0, so the first qualifying call runs.
			if (lastUpdateTime + 600 <= System.currentTimeMillis()) {
				lastUpdateTime = System.currentTimeMillis();

				final Company company = context.gameState.station.getActiveChannel();
				final SlotTime balance = game.balance;

				dayButton.setDay(balance.day + 1);
				fansButton.setValue(company.getCash() / 1000);

				// StatusButton caps this count at 9.
				statusButton.setLevel(company.countActiveMessages());

				int hour = balance.hour();
				int slot = balance.slotIndex();
				updateClock(hour, slot);
				updateFastForward();

				// Stays -1 outside the window, which ViewersButton shows as "-".
				int viewers = -1;
				if (balance.isInWindow()) {
					viewers = context.gameState.adCalculator.computeViewers(company, balance);
				}
				viewersButton.setValue(viewers);
			}
		}
	}
}
