/*
 * Drives the HUD TV set. While the HUD room info is visible, refreshState reads one channel's
 * schedule at most every 100 ms, writes the marquee caption, selects one picture tile and caches
 * figures in public fields that StationPanel reads. humanIndex picks the channel, and shuffleSlot
 * cycles it. While shuffleSlot has set busy, refreshes are skipped until ProgramPanelListener
 * clears it.
 */
package co.jalvitix.bigbosstv.activity.overlay;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.widget.ScrollingText;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.market.Tape;
import co.jalvitix.bigbosstv.data.engine.AdCalculator;

public class ProgramPanel extends org.andengine.c.b.a_2 {
	private final BossMainActivity activity;

	private final org.andengine.c.e.f[] slotSprites = new org.andengine.c.e.f[3];
	private final org.andengine.c.e.a_2 blankSprite;
	
	private final org.andengine.c.b.a_2 infoBox;
	private final ScrollingText marquee;
	
	public String channelName;
	public int audience;
	public int rating;
	public boolean almostOver;
	
	public boolean onAir;
	public int slotIndex;
	public TvChannel genre;
	
	private int humanIndex = -1;
	private long lastMove = 0;
	boolean busy = false;
	
	private long lastTick;
	
	public ProgramPanel(BossMainActivity activity) {
		super(10, 0, 114, 96, activity.getVertexBufferObjectManager());

		a(0, 0, 0, 0);
		
		this.activity = activity;
		
		slotSprites[0] = new org.andengine.c.e.f(11, 7, 87, 74, TextureManager.tvSetPictureTiles[0], activity.getVertexBufferObjectManager());
		d(slotSprites[0]);

		slotSprites[1] = new org.andengine.c.e.f(11, 7, 87, 74, TextureManager.tvSetPictureTiles[1], activity.getVertexBufferObjectManager());
		d(slotSprites[1]);

		slotSprites[2] = new org.andengine.c.e.f(11, 7, 87, 74, TextureManager.tvSetPictureTiles[2], activity.getVertexBufferObjectManager());
		d(slotSprites[2]);

		blankSprite = new org.andengine.c.e.a_2(11, 7, 87, 74, TextureManager.tvSetStaticImages, activity.getVertexBufferObjectManager());
		d(blankSprite);
		blankSprite.a(new long[] {200, 200, 200, 200}, new int[] {0, 1, 2, 3}, true);
		
		infoBox = new org.andengine.c.b.a_2(11, 59, 90, 23, activity.getVertexBufferObjectManager());
		d(infoBox);
		infoBox.b(0xCC000000);
		
		marquee = new ScrollingText(0, -7, 100, 26, TextureManager.smallFont, "", 60, activity.getVertexBufferObjectManager(), 30, 0.7f);
		infoBox.d(marquee);
		marquee.text.b(0xFFFFFFFF);
		
		d(new org.andengine.c.e.e(6, 0, 114, 96, TextureManager.tvSetFrame, activity.getVertexBufferObjectManager()));
	}
	
	private void refreshState() {
		if (busy || lastTick + 100 > System.currentTimeMillis()) {
			return;
		}
		lastTick = System.currentTimeMillis();
		
		TvStation station = activity.gameState.station;
		if (station == null) {
			return;
		}
		
		// Channels are matched by reference and the last match wins. If none matches, index 0 is
		// used and a debug line is logged.
		if (humanIndex < 0) {
			Company c = station.getActiveChannel();
			for (int i = 0; i < station.channels.length; i++) {
				if (station.channels[i] == c) {
					humanIndex = i;
				}
			}
			
			if (humanIndex < 0) {
				Log.d(getClass().getName(), "onManagedUpdate - Wtf, human player not found!");
				humanIndex = 0;
			}
		}

		Company channel = station.channels[humanIndex];
		channelName = channel.boss.name;
		genre = channel.type;
		
		int hour = station.balance.toHourIndex();
		DaySchedule schedule = channel.getScheduleOfDay(station.balance.day);
		
		String text;
		
		boolean onAir = false;
		// A negative hour means the broadcast day has not begun. For example, slotIndex 45 gives
		// Starts in 15 min. The local onAir marks only this countdown case.
		if (hour < 0) {
			onAir = true;

			int slot = 60 - station.balance.slotIndex();
			text = "Starts in " + slot + " min";
		} else {
			text = "No program!";
		}

		AdCalculator calc = activity.gameState.adCalculator;
		
		almostOver = false;
		// almostOver is true during the first five minutes of a scheduled hour; for example,
		// slotIndex 122 gives 2. slotIndex takes the channel's avatarIds entry for the hour, which
		// StationPanel shows as a place, and is -1 outside the day.
		if (hour >= 0 && hour < GameConstants.SLOTS_PER_DAY) {
			almostOver = (station.balance.slotIndex() % 60) < 5;
			this.onAir = true;
			slotIndex = channel.avatarIds[hour];
		} else {
			this.onAir = false;
			slotIndex = -1;
		}

		int index = -1;
		
		Placement p = schedule.getPlacementAt(station.balance);
		if (p != null) {
			// rating and audience change only when a placement exists. Without one, rating becomes
			// 0 and audience keeps its last value.
			rating = calc.computeAudience(channel, station.balance);
			audience = calc.computeAudienceLevel(channel, station.balance);
			
			switch (p.type) {
			case MOVIE:
				Tape tape = station.game.spawnRules.getTape(p.channel);
				text = tape.definition.title;
				
				// part counts from 1 within a multi-slot placement. For example, startSlot 19,
				// hour 20 and length 3 give Part 2 of 3.
				int part = hour - p.startSlot + 1;
				int total = p.length;
				if (total > 1) {
					text += " - Part " + part + " of " + total;
				}
				
				// Movie tiles start at 7, with three per genre and tapeId choosing among them.
				// Genre ordinal 2 and tapeId 5 give 15, which is sheet 1, tile 1. Ads use 1 to 3,
				// news 4 to 6, and no placement 0.
				index = (tape.definition.genre.ordinal() * 3 + 7) + (tape.tapeId % 3);
				Placement ad = schedule.getPlacement(hour, SlotType.AD);
				if (ad != null && station.game.spawnRules.getAdContract(ad.channel).info.minAudienceKs > p.counts[hour - p.startSlot]) {
				}
				break;
			case AD:
				text = "Ad: " + station.game.spawnRules.getAdContract(p.channel).info.companyName;
				index = (station.balance.day + hour + humanIndex) % 3 + 1;
				break;
			case NEWS:
				text = "News";
				index = (station.balance.day + hour + humanIndex) % 3 + 4;
				break;
			}
			
		} else {
			rating = 0;
			index = 0;
		}
		
		boolean updated = marquee.updateText(text + "        ");
		// New text restarts the marquee only when hour is not negative, so the countdown changing
		// each minute does not restart it.
		if (!onAir && updated) {
			marquee.restart();
		}
		
		// All three sheets are reset first, so at most one is switched on. index stays -1 only if
		// the placement type matches none of the cases, and that selects the blank animation.
		slotSprites[0].a_(false);
		slotSprites[1].a_(false);
		slotSprites[2].a_(false);
		
		if (index >= 0) {
			slotSprites[index / 14].a(index % 14);
			slotSprites[index / 14].a_(true);
			
			blankSprite.a_(false);
		} else {
			blankSprite.a_(true);
		}
	}
	
	/**
	 * Calls within 500 ms of the last one are ignored. Otherwise the panel moves to the next of
	 * three channels (from -1 straight to 0) and shows the blank animation, with busy set until
	 * the listener given with 0.4 clears it.
	 */
	public void shuffleSlot() {
		if (lastMove + 500 > System.currentTimeMillis()) {
			return;
		}
		lastMove = System.currentTimeMillis();

		humanIndex = (humanIndex + 1) % 3;
		
		slotSprites[0].a_(false);
		slotSprites[1].a_(false);
		slotSprites[2].a_(false);
		blankSprite.a_(true);
		busy = true;
		a(new org.andengine.c.a.b(0.4f, new ProgramPanelListener(this)));
	}
	
	public Company currentChannel() {
		TvStation station = activity.gameState.station;
		return station == null ? null : (humanIndex < 0 ? station.getActiveChannel() : station.channels[humanIndex]);
	}
	
	@Override
	protected void b(float dt) {
		super.b(dt);
		
		if (activity.sceneManager.hud.isRoomInfoVisible()) {
			refreshState();
		}
	}
}
