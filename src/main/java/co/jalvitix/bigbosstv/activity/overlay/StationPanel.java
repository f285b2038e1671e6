/*
 * Shows the HUD ProgramPanel's cached channel name, share and place as two text lines, passed the
 * channel genre's color. refresh runs at most every 600 ms from b(dt), and only while p() holds,
 * the game is not paused and a station exists.
 */
package co.jalvitix.bigbosstv.activity.overlay;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;

import org.andengine.c.f.b_2;

public class StationPanel extends PanelButton {
	private final b_2 channelText;
	private final b_2 detailText;
	
	private long lastRefresh;
	
	public StationPanel(BossMainActivity activity, float y) {
		super(activity, y, "STATION");
	
		channelText = new b_2(0, 35, TextureManager.smallFont, "       ", 40, activity.getVertexBufferObjectManager());
		d(channelText);
		
		detailText = new b_2(0, 60, TextureManager.smallFont, "         ", 40, activity.getVertexBufferObjectManager());
		d(detailText);
		
		a(false);
	}
	
	/**
	 * 0 maps to 1st, 1 to 2nd, and any other value, including -1, to 3rd.
	 */
	private String placeSuffix(int place) {
		return place == 0 ? "1st" : place == 1 ? "2nd" : "3rd";
	}
	
	@Override
	public void onPress() {
	}
	
	private void refresh() {
		if (lastRefresh + 600 <= System.currentTimeMillis()) {
			lastRefresh = System.currentTimeMillis();
			
			ProgramPanel program = activity.sceneManager.hud.programPanel;
			
			int color = 0xFFFFFFFF;
			// Until ProgramPanel has a channel name, the texts keep their previous content and are
			// passed 0xFFFFFFFF.
			if (program.channelName != null) {
				color = program.genre.color;
				channelText.a(program.channelName.toUpperCase() + " TV");
				
				if (program.onAir) {
					String suffix = " ( " + placeSuffix(program.slotIndex) + " )";
					// In the first five minutes of an hour the place is replaced by the viewer
					// count, for example 42% ( 17 K ) .
					if (program.almostOver) {
						suffix = " ( " + program.audience + " K ) ";
					}
					
					detailText.a(program.rating + "%" + suffix);
				} else {
					detailText.a("No Program");
				}
			}

			channelText.f(0, channelText.M() / 2);
			channelText.g(0.6f);
			channelText.d((83f - channelText.N()) / 2f);
			
			detailText.f(0, detailText.M() / 2);
			detailText.g(0.6f);
			detailText.d((83f - detailText.N()) / 2f);
			
			channelText.b(color);
			detailText.b(color);
		}
	}
	
	@Override
	protected void b(float dt) {
		super.b(dt);
		
		if (!p() || activity.gameState.paused || activity.gameState.station == null) {
			return;
		}
		
		refresh();
	}
}
