/*
 * Draws a box with a black heading and a smaller grey detail line that is wrapped to fit.
 * setDetailText then passes k the larger of the text's extent plus 10 and the height given at
 * construction.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.util.TextUtil;

import org.andengine.c.b.a_2;
import org.andengine.c.f.b_2;

public class InfoBox extends a_2  {

	private final b_2 primaryText;
	private final b_2 detailText;
	private final BossMainActivity activity;
	
	private float minHeight;
	
	public InfoBox(BossMainActivity activity, float pX, float pY, float pWidth,
			float pHeight, boolean lightBox) {
		
		super(pX, pY, pWidth, pHeight, activity.q());
		this.activity = activity;
		this.minHeight = pHeight;
		
		primaryText = new b_2(20, 5, 
				TextureManager.smallFont, "            ", 80, activity.q());
		primaryText.b(0xff000000);
		d(primaryText);
		
		detailText = new b_2(20, 37, 
				TextureManager.smallFont, "            ", 200, activity.q());
		detailText.b(0xffa5a5a5);
		detailText.h(0);
		detailText.g(0.7f);
		d(detailText);
		
		if (lightBox) b(0xffeff2f5);
		else b(0xffe6e9ec);
	}
	
	public void setPrimaryText(String pS) {
		primaryText.a(pS);
	}
	
	public void setDetailText(String pS) {
		// Wrapping uses (L()-35)/detailText.v() as its limit, so a 276-wide box starts from 241
		// before the division.
		String wS = TextUtil.wrapText(detailText.a(), pS, (L()-35f)/detailText.v());
		detailText.a(wS);
		detailText.f(0, 0);
		// Ten is added below the text. If the result is under minHeight, minHeight is used, so
		// short text leaves the value at 70, the height every box in this package is built with.
		float need = (detailText.u()+detailText.O())+10;
		
		k(need < minHeight ? minHeight : need);
	}

}
