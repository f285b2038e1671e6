/*
 * Summarises the current show for three channels. The header shows the show name, its country and
 * a channel name. Three AntennaStatsPanels show the active channel and the first two non-hired
 * channels, each with boss name, ad count, summed getCost and a coverage figure. The constructor
 * only lays out sample texts, and values appear when onShow calls refresh.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.AntennaShopScene;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.AdSlot;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

import java.util.List;

import org.andengine.c.b.a_2;
import org.andengine.c.f.b_2;

/**
 * AntennaShopScene here is the imported rooms type, not the shop scene in this package.
 */
public class CityInfoScene extends BaseScene {
	
	private final AntennaShopScene owner;
	
	// top bar
	private final b_2 cityNameLabel;
	private final b_2 populationLabel;
	
	// panels
	private AntennaStatsPanel firstRegionPanel;
	private AntennaStatsPanel secondRegionPanel;
	private AntennaStatsPanel thirdRegionPanel;
	
	
	// *** background ***
	private final a_2 background, headerBar;
	
	public CityInfoScene(BossMainActivity gameContext, AntennaShopScene parent) {
		super(gameContext, 0, 0, 720, 386, parent, null, true);
		owner = parent;
		
		// create background
		background = new a_2(0, 64, 720, 386, gameContext.q());
		background.b(0xF2F5EDE3);
		d(background);
		
		// create top bar
		headerBar = new a_2(0, 64, 720, 64, gameContext.q());
		headerBar.b(0xFFCEBFAC);
		d(headerBar);
		// Both header texts are samples that refresh replaces.
		cityNameLabel = new b_2(headerBar.L()/2 - 80, 4, TextureManager.smallFont, "Miami - USA", 70, gameContext.q());
		cityNameLabel.b(0xFFF5ECE3);
		headerBar.d(cityNameLabel);
		populationLabel = new b_2(headerBar.L()/2 - 80, 34, TextureManager.smallFont, "Total Population: 1.2mi", 70, gameContext.q());
		populationLabel.b(0xFFF5ECE3);
		headerBar.d(populationLabel);
		
		// create the panels
		firstRegionPanel = new AntennaStatsPanel(gameContext, parent, this, 30, 170, 0);
		d(firstRegionPanel);
		secondRegionPanel = new AntennaStatsPanel(gameContext, parent, this, 260, 170, 1);
		d(secondRegionPanel);
		thirdRegionPanel = new AntennaStatsPanel(gameContext, parent, this, 490, 170, 2);
		d(thirdRegionPanel);
	}
	
	// first (me) or second (!me) active company in the session
	private Company findSlot(boolean me) {
		int idx = me ? 0 : 1;
		for (int i=0; i<3; i++) {
			Company c = gameContext.gameState.station.channels[i];
			if (c.hired) {
				continue;
			}
			if (idx == 0) {
				return c;
			} else {
				idx--;
			}
		}
		return null;
	}
	
	private void refresh() {
		// Without a station the labels keep whatever text they had before.
		if (gameContext.gameState.station == null) return;
		// get the show
		ProgramEntry entry = gameContext.gameState.station.config;
		Show show = entry.getShow(gameContext);
		String airedShow = show.name + " - " + show.city.country.name;
		cityNameLabel.a(airedShow.toUpperCase());
		populationLabel.a("MAX VIEWERS: " + entry.getChannelName(gameContext).toUpperCase());
		// Centers each label over the header's L() minus 64 after its new text is set.
		cityNameLabel.d((headerBar.L() - 64 - cityNameLabel.L()) / 2);
		populationLabel.d((headerBar.L() - 64 - populationLabel.L()) / 2);
		cityNameLabel.f(cityNameLabel.L()/2, cityNameLabel.M()/2);
		populationLabel.f(populationLabel.L()/2, populationLabel.M()/2);
		cityNameLabel.g(1.2f);
		populationLabel.g(0.8f);
		
		Company c1 = gameContext.gameState.station.getActiveChannel();
		Company c2 = findSlot(true);
		Company c3 = findSlot(false);
		List<AdSlot> s1 = c1.ads;
		List<AdSlot> s2 = c2.ads;
		List<AdSlot> s3 = c3.ads;
		
		// The same maximum, the count of channels matching the config entry, goes to all three
		// panels.
		int maxPopulation = gameContext.statusTracker.channelsMatching(entry).size();
		
		int c1Income = 0;
		int c1Coverage = 0;
		// Only the active channel's coverage is summed, in thousands per ad by integer division,
		// so a capacity of 1500 adds 1; the other two panels get 0.
		for (AdSlot ad : s1) {
			c1Income += ad.getCost(gameContext);
			c1Coverage += ad.capacity / 1000;
		}
		int c2Income = 0;
		for (AdSlot ad : s2) {
			c2Income += ad.getCost(gameContext);
		}
		int c3Income = 0;
		for (AdSlot ad : s3) {
			c3Income += ad.getCost(gameContext);
		}
		
		firstRegionPanel.updateStats(c1.type, c1.boss.name, s1.size(), maxPopulation, c1Income, c1Coverage);
		secondRegionPanel.updateStats(c2.type, c2.boss.name, s2.size(), maxPopulation, c2Income, 0);
		thirdRegionPanel.updateStats(c3.type, c3.boss.name, s3.size(), maxPopulation, c3Income, 0);
	}
	

	@Override
	public void onShow() {
		refresh();
	}
	
	@Override
	public void onActionTriggered(UiEvent e, Widget w) { }
	
	@Override
	public void onHide() { }
		
	@Override
	public void onPause() { }
		
	@Override
	public void onResume() { }
	
	
}
