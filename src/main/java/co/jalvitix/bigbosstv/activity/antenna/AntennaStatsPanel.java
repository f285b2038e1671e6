/*
 * Builds a stats card for one channel's boss: an avatar tile, a name, a daily cost and two boxed
 * counters under the labels ANTENNAS and VIEWERS. The constructor creates each element once with
 * placeholder strings, and updateStats later rewrites the strings, the type.color tinting and the
 * avatar tile from its arguments. The int kept in onShow is read on every update to choose between
 * the player's own card, titled YOU, and a rival's card. Lifecycle callbacks and action events do
 * nothing here, so the card changes only through updateStats.
 */
package co.jalvitix.bigbosstv.activity.antenna;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.rooms.AntennaShopScene;
import co.jalvitix.bigbosstv.model.TvChannel;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;

import org.andengine.c.f.b_2;

public class AntennaStatsPanel extends BaseScene {

	/**
	 * Fixed per instance; 0 marks the player's card, any other value a rival's.
	 */
	final private int onShow;
	
	final private b_2 nameText;
	final private b_2 costText;
	
	final private b_2 viewersText;
	final private b_2 countText;
	final private org.andengine.c.e.f antennaIcon;
	
	final private b_2 antennasLabel;
	final private b_2 viewersLabel;
	
	final private org.andengine.c.b.a_2 antennaBox;
	final private org.andengine.c.b.a_2 viewersBox;
	
	public AntennaStatsPanel(BossMainActivity main, AntennaShopScene scene, CityInfoScene parent, float baseX, float baseY, int onShow) {
		super(main, baseX, baseY, 210, 165, scene, parent, false);
		this.onShow = onShow;
		
		b(0xFFFFFFFF);
		
		antennaIcon = new org.andengine.c.e.f(15, 15, 60, 60, TextureManager.avatarFaceTiles, main.q());
		d(antennaIcon);
		
		nameText = new b_2(88, 17, TextureManager.smallFont, "          ", 15, main.q());
		d(nameText);
		
		costText = new b_2(88, 45, TextureManager.smallFont, "          ", 30, main.q());
		d(costText);
		
		antennaBox = new org.andengine.c.b.a_2(0, 90, 114, 75, main.q());
		antennaBox.b(0xFFCEBFAC);
		d(antennaBox);
		
		antennasLabel = new b_2(0, 5, TextureManager.smallFont, "ANTENNAS", 15, main.q());
		antennaBox.d(antennasLabel);
		antennasLabel.d((antennaBox.L()-antennasLabel.L())/2);
		
		countText = new b_2(0, 35, TextureManager.smallFont, "1", 5, main.q());
		antennaBox.d(countText);
		
		viewersBox = new org.andengine.c.b.a_2(116, 90, 94, 75, main.q());
		viewersBox.b(0xFFCEBFAC);
		d(viewersBox);
		
		viewersLabel = new b_2(0, 5, TextureManager.smallFont, "VIEWERS", 15, main.q());
		viewersBox.d(viewersLabel);
		viewersLabel.d((viewersBox.L()-viewersLabel.L())/2);
		
		viewersText = new b_2(0, 35, TextureManager.smallFont, "175 K", 15, main.q());
		viewersBox.d(viewersText);
	}
	
	@Override
	public void onShow() {
		
	}
	
	@Override
	public void onActionTriggered(UiEvent evt, Widget src) {
		
	}
	
	/**
	 * Can be called repeatedly, and each call overwrites every string. A call with viewers 175,
	 * antennas 2, maxAntennas 5 and cost 40 yields "175 K", "2 / 5" and "Daily Cost: $40 k".
	 */
	public void updateStats(TvChannel type, String bossName, int antennas, int maxAntennas, int viewers, int cost) {
		// 0 shows the player's own panel, which also lists the daily cost
		if (onShow == 0) {
			// The bossName argument is discarded for the player's card.
			bossName = "YOU";
			costText.a_(true);
		} else {
			costText.a_(false);
			nameText.e(31);
		}
		nameText.a(bossName.toUpperCase());
		nameText.b(type.color);
		
		costText.b(type.color);
		// The cost string is rewritten even when costText.a_ has just received false.
		costText.a("Daily Cost: $" + cost + " k");
		viewersText.a(viewers + " K");
		countText.a(antennas + " / " + maxAntennas);
		// The avatar tile index is one below the enum ordinal, so ordinal 3 picks tile 2.
		antennaIcon.a(type.ordinal()-1);
		
		nameText.h(0.0f);
		nameText.g(1.2f);
		
		costText.h(0.0f);
		costText.g(0.7f);
		
		// Rerun after the new strings are set, with the same box-minus-text halving that the
		// constructor applies to the labels.
		viewersText.d((viewersBox.L()-viewersText.L())/2);
		countText.d((antennaBox.L()-countText.L())/2);
	}
	
	@Override
	public void onResume() {
		
	}
	
	@Override
	public void onHide() {
		
	}
	
	@Override
	public void onPause() {
		
	}

}
