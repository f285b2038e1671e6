/*
 * Shows three channels side by side for the current hour. The panel is built once in the
 * constructor and its texts are rewritten by refresh, which runs on onShow and then from b(dt) at
 * most once per second while p() is true and a station exists. The station clock picks one of
 * three views: a closed notice outside valid hours, a starting notice in the first five minutes of
 * an hour, and otherwise the columns with each channel's share, viewers and movie title.
 */
package co.jalvitix.bigbosstv.activity.audience;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.model.SlotType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.DaySchedule;
import co.jalvitix.bigbosstv.data.model.Placement;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.market.Tape;
import co.jalvitix.bigbosstv.data.engine.AdCalculator;

import org.andengine.c.c_2;
import org.andengine.c.f.b_2;
import org.andengine.input.a.a_2;

public class AudiencePanel extends BaseScene {
	/**
	 * Each array holds one element per column: index 0 is the active channel, and 1 and 2 are the
	 * first and second channels found by findChannel.
	 */
	private final org.andengine.c.e.f[] icons = new org.andengine.c.e.f[3];
	private final org.andengine.c.e.e[] badges = new org.andengine.c.e.e[3];
	
	private final b_2[] titles = new b_2[3];
	private final b_2[] nameTexts = new b_2[3];
	private final b_2[] percentTexts = new b_2[3];
	private final b_2[] viewerTexts = new b_2[3];
	
	private final org.andengine.c.b.a_2[] columns = new org.andengine.c.b.a_2[3];
	private final org.andengine.c.b.a_2[] footers = new org.andengine.c.b.a_2[3];
	private final org.andengine.c.b.a_2 background;

	private final b_2 headerText;
	private final org.andengine.c.b.a_2 headerBar;
	
	private final b_2 opensAtText;
	private final b_2 startingText;
	private final HudOverlay host;
	
	/**
	 * The name and viewer texts belong to each footer rather than to the column, so they are
	 * placed relative to the footer. The placeholder strings are overwritten the first time
	 * refresh reaches the slots view.
	 */
	public AudiencePanel(BossMainActivity activity, HudOverlay host) {
		super(activity, 0, 0, 720, 386, null, null, true);
		
		background = new org.andengine.c.b.a_2(0, 64, 720, 386, activity.getVertexBufferObjectManager());
		background.b(0xF2F5EDE3);
		d(background);
	
		headerBar = new org.andengine.c.b.a_2(0, 64, 720, 64, activity.getVertexBufferObjectManager());
		headerBar.b(0xFFCEBFAC);
		d(headerBar);
		
		headerText = new b_2(headerBar.L() / 2, 16, TextureManager.smallFont, "CURRENT AUDIENCE", 70, activity.getVertexBufferObjectManager());
		headerText.b(0xFFF5ECE3);
		headerBar.d(headerText);
		
		setHeader("CURRENT AUDIENCE");
		
		this.host = host;
		
		for (int i = 0; i < 3; i++) {
			columns[i] = new org.andengine.c.b.a_2(29 + i * 228, 182, 210, 143, activity.getVertexBufferObjectManager());
			columns[i].b(0xFFFFFFFF);
			d(columns[i]);
			
			icons[i] = new org.andengine.c.e.f(8, 8, 64, 64, TextureManager.avatarFaceTiles, activity.getVertexBufferObjectManager());
			columns[i].d(icons[i]);
			
			footers[i] = new org.andengine.c.b.a_2(0, 81, columns[i].L(), columns[i].M() - 81, activity.getVertexBufferObjectManager());
			footers[i].b(0xFFCEBFAC); 
			columns[i].d(footers[i]);
			
			badges[i] = new org.andengine.c.e.e(152, -10, 55, 98, TextureManager.trophy, activity.getVertexBufferObjectManager());
			columns[i].d(badges[i]);
			
			titles[i] = new b_2(82, 9, TextureManager.smallFont, "Ze", 15, activity.getVertexBufferObjectManager());
			columns[i].d(titles[i]);
			
			percentTexts[i] = new b_2(82, 44, TextureManager.smallFont, "24%", 15, activity.getVertexBufferObjectManager());
			columns[i].d(percentTexts[i]);
			
			nameTexts[i] = new b_2(0, 3, TextureManager.smallFont, "Ze", 80, activity.getVertexBufferObjectManager());
			nameTexts[i].g(0.8f);
			footers[i].d(nameTexts[i]);
			
			viewerTexts[i] = new b_2(0, 29, TextureManager.smallFont, "17K", 15, activity.getVertexBufferObjectManager());
			footers[i].d(viewerTexts[i]);
		}
		
		opensAtText = new b_2(L() / 2, 230, TextureManager.largeFont, "TV OPENS AT 18H", 50, activity.getVertexBufferObjectManager());
		d(opensAtText);
		opensAtText.b(0xFFAE9E85);
		
		startingText = new b_2(L() / 2, 230, TextureManager.largeFont, "PROGRAM HOUR STARTING...", 50, activity.getVertexBufferObjectManager());
		d(startingText);
		startingText.b(0xFFAE9E85);
		startingText.d((L() - startingText.L()) / 2f);
		
		opensAtText.d((L() - opensAtText.L()) / 2f);
		
		a_(false);
	}
	
	private void setHeader(String text) {
		headerText.a(text);
		headerText.d((headerBar.L() - headerText.L()) / 2f);
		headerText.g(1.3f);
	}
	
	private long lastUpdate;
	
	private void refresh() {
		TvStation station = activity.gameState.station;
		if (station != null) {
			int hour = station.balance.toHourIndex();
			int minute = station.balance.slotIndex() % 60;

			int localHour = station.balance.hour();
			// Values above 24 mean the day is being finished, so the hour is dropped from the
			// header. For example, 19 gives CURRENT AUDIENCE - 19H.
			if (localHour <= 24) {
				setHeader("CURRENT AUDIENCE - " + localHour + "H");
			} else {
				setHeader("FINISHING DAY...");
			}
			
			// The branches are exclusive: the closed notice outside valid hours, the starting
			// notice for minutes 0 to 4, and the columns from minute 5 on. Only the last branch
			// writes column contents.
			if (!SlotTime.isValidDay(hour)) {
				showClosed();
			} else if (minute < 5) {
				showStarting();
			} else {
				showSlots();

				AdCalculator calc = activity.gameState.adCalculator;
			
				Company active = station.getActiveChannel();
				Company firstRival = findChannel(true);
				Company secondRival = findChannel(false);
			
				for (int i = 0; i < 3; i++) {
					Company chn = i == 0 ? active : (i == 1 ? firstRival : secondRival);
				
					icons[i].a(chn.type.ordinal() - 1);
					titles[i].a(chn.boss.name.toUpperCase());
					titles[i].b(chn.type.color);
					percentTexts[i].b(chn.type.color);
				
					SlotTime ba = activity.gameState.station.balance;
					DaySchedule sched = chn.getScheduleOfDay(ba.day);
				
					// Only the MOVIE placement for the hour is looked up. If there is none, the
					// column gets NO PROGRAM, 0% and 0 K.
					Placement p = sched.getPlacement(hour, SlotType.MOVIE);
					String progName = "NO PROGRAM";
					int btmv = 0;
					int perc = 0;
				
					if (p != null) {
						perc = calc.computeAudience(chn, ba);
						btmv = calc.computeAudienceLevel(chn, ba);
					
						Tape tape = activity.gameState.spawnRules.getTape(p.channel);
						if (tape != null) progName = tape.definition.title;
					
						// A title longer than 20 characters keeps its first 18 plus three dots, so
						// a 25-character title becomes 21 characters.
						if (progName.length() > 20) {
							progName = progName.substring(0, 18) + "...";
						}
					}
				
					// The badge receives true only when the share is positive and the calculator
					// reports the channel on air for this hour.
					badges[i].a_(perc > 0 && calc.isOnAir(chn, hour));
					nameTexts[i].a(progName.toUpperCase());
					percentTexts[i].a(perc + "%");
					viewerTexts[i].a(btmv + " K");
				
					nameTexts[i].d((columns[i].L() - nameTexts[i].L()) / 2f);
					viewerTexts[i].d((columns[i].L() - viewerTexts[i].L()) / 2f);
				}
			}
		}
	}
	
	/**
	 * Each of the three view methods passes true to exactly one group (the opens-at text, the
	 * starting text or the columns) and false to the other two, so calling any one of them
	 * switches the whole view.
	 */
	private void showSlots() {
		opensAtText.a_(false);
		startingText.a_(false);
		for (int i = 0; i < 3; i++) {
			columns[i].a_(true);
		}
	}
	
	private void showStarting() {
		opensAtText.a_(false);
		startingText.a_(true);
		for (int i = 0; i < 3; i++) {
			columns[i].a_(false);
		}
	}
	
	private void showClosed() {
		opensAtText.a_(true);
		startingText.a_(false);
		for (int i = 0; i < 3; i++) {
			columns[i].a_(false);
		}
	}
	
	/**
	 * Returns the nth channel whose hired flag is false, counting from zero: front asks for the
	 * first, otherwise the second. For example, if only channel 1 is hired, true gives channel 0
	 * and false gives channel 2. Returns null when too few channels qualify.
	 */
	protected Company findChannel(boolean front) {
		int ff = front ? 0 : 1;
		
		for (int i = 0; i < 3; i++) {
			Company company = activity.gameState.station.channels[i];
			if (company.hired) {
				continue;
			}
			if (ff == 0) {
				return company;
			}
			ff--;
		}
		
		return null;
	}

	@Override
	public void onShow() {
		refresh();
	}
	
	@Override
	public void onActionTriggered(UiEvent ev, Widget view) {
		
	}
	
	@Override
	public boolean a(a_2 event, float x, float y) {
		if (host.isHiddenBy((c_2) this)) {
			if (x >= L() * 0.8f && y <= M() * 0.2f) {
				host.topBar.viewersButton.setSelected(false);
			}
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public void onHide() {
		
	}
	
	@Override
	protected void b(float dt) {
		super.b(dt);

		if (!p() || activity.gameState.station == null) {
			return;
		}
		
		if (lastUpdate + 1000 <= System.currentTimeMillis()) {
			lastUpdate = System.currentTimeMillis();
			refresh();
		}
	}
	
	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}
	
	/**
	 * Returns whether p() held, and only in that case deselects the viewers button.
	 */
	public boolean closeRoom() {
		if (p()) {
			host.topBar.viewersButton.setSelected(false);
			return true;
		}
		return false;
	}
}
