/*
 * Builds a city map tag button made of a black name box and one coloured arrow image that can sit
 * on either side. configure sets the index, label, side and colour, calling setCityName to rebuild
 * the label. The constructor calls configure with an empty name, left and unlocked, so a new tab
 * shows arrows[0].
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ActionButton;

import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class CityTab extends ActionButton {

	public int index;
	/**
	 * The order is green left, green right, red left, red right; configure picks by these
	 * positions.
	 */
	private final e[] arrows = new e[4];
	private final a_2 nameBox;
	private final a_2 arrowBox;
	
	private b_2 titleText;
	private BossMainActivity activity;
	
	public CityTab(BossMainActivity activity, float x, float y, ActionListener listener) {
		super(activity, x, y, 175, 48, null, UiEvent.SELECTLEVEL_SELECT_CITY_TAG, listener);
		this.activity = activity;
		i(0);
		nameBox = new a_2(44, 0, 130, 38, activity.q());
		d(nameBox);
		nameBox.b(0xff000000);
		
		arrowBox = new a_2(0, 0, 45, 48, activity.q());
		d(arrowBox);
		arrowBox.i(0.f);
		
		arrows[0] = new e(0, 0, 45, 48, TextureManager.cityMapTagGreenLeft, activity.q());
		arrows[1] = new e(0, 0, 45, 48, TextureManager.cityMapTagGreenRight, activity.q());
		arrows[2] = new e(0, 0, 45, 48, TextureManager.cityMapTagRedLeft, activity.q());
		arrows[3] = new e(0, 0, 45, 48, TextureManager.cityMapTagRedRight, activity.q());
		for (int i = 0; i < 4; i++) {
			arrows[i].a_(false);
			arrowBox.d(arrows[i]);
		}
		
		configure(0, "", 0, 0, true, true);
	}
	
	/**
	 * Any previous label is hidden and passed to z() before a new one is made, so repeated calls
	 * do not stack texts. nameBox gets the larger of 130 and the label's N() plus 30, and the
	 * label is offset by half the gap; N()=160 gives 190 and an offset of 15.
	 */
	private void setCityName(String name) {
		name = name.toUpperCase();
		if (titleText != null) {
			titleText.a_(false);
			titleText.z();
			titleText = null;
		}
		titleText = new b_2(0, 4, 
				TextureManager.smallFont,
				name, activity.q());
		titleText.b(0xffffffff);
		nameBox.d(titleText);
		
		nameBox.j(Math.max(titleText.N()+30, 130));
		titleText.d((nameBox.L()-titleText.N())/2);
		
		// The tab's j value is nameBox's L() plus the 45 of the arrow column.
		j(nameBox.L()+45);
	}
	
	/**
	 * setCityName runs first because the right-hand branch reads L(), which setCityName changes
	 * through j. Left tabs use x-11.25, right tabs x-L()+11.25, and both use y-48. Every arrow is
	 * hidden before exactly one is shown.
	 */
	public void configure(int index, String name, float x, float y, boolean left, boolean unlocked) {
		this.index = index;
		setCityName(name);
		
		if (left) {
			arrowBox.d(0);
			nameBox.d(45);
			a_(x-11.25f, y-48);
		} else {
			arrowBox.d(L()-45);
			nameBox.d(0);
			a_(x-L()+11.25f, y-48);
		}
		for (int i = 0; i < 4; i++) {
			arrows[i].a_(false);
		}
		// green arrows for unlocked tabs, red arrows for locked ones
		if (unlocked) {
			if (left) {
				arrows[0].a_(true);
			} else {
				arrows[1].a_(true);
			}
		} else {
			if (left) {
				arrows[2].a_(true);
			} else {
				arrows[3].a_(true);
			}
		}
	}

}
