/*
 * Builds a panel that shows, for the selected Country, which of its shows have been won at the
 * level held by SelectCityScene and which are still missing, under a title marking the city and
 * level as locked. showCity, hideCity and hideList change selectedCity and then call
 * refreshCityList. They do this either at once or from ShowCityListener and HideCityListener when
 * an animation step calls back. onShow rebuilds the text from whatever selectedCity holds at that
 * moment.
 */
package co.jalvitix.bigbosstv.activity.levelselect.panels;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.building.MainMenuScene;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.action.location.Country;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.SlotTime;
import co.jalvitix.bigbosstv.data.model.catalog.ProgramEntry;
import co.jalvitix.bigbosstv.data.model.catalog.Show;

import org.andengine.c.a.b;
import org.andengine.c.a.n;
import org.andengine.c.a.r;
import org.andengine.c.b.a_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class CityListPanel extends BaseScene {

	/**
	 * Both listeners write this field directly; null means no city, and refreshCityList then only
	 * clears the title.
	 */
	public Country selectedCity;
	
	
	private MainMenuScene screen;
	private final SelectCityScene levelState;
	
	private final a_2 titleBox;
	private final b_2 titleText;
	
	private final a_2 listBox;
	private final a_2 cityBox;
	private e lockLeft;
	private e lockRight;
	private e lockMiddle;
	private final b_2 statusText;
	
	private final InfoBox completedInfo;
	private final InfoBox missingInfo;
	
	public CityListPanel(BossMainActivity activity, MainMenuScene pScene, SelectCityScene state) {
		super(activity, 0, -485, 520, 480, pScene, state, false);
		this.screen = pScene;
		this.levelState = state;
		
		b(0xfffdbd8f);
		
		titleBox = new a_2(0, 0, 520, 48, activity.q());
		d(titleBox);
		titleBox.b(0xffff7d1e);

		titleText = new b_2(L()/2f, 10, TextureManager.smallFont, "       ", 70, activity.q());
		titleBox.d(titleText);
		titleText.b(0xffffffff);
		titleText.g(1.25f);
		titleText.a(titleBox, true, true);
		
		listBox = new a_2(0, 0, 520, 480, activity.q());
		d(listBox);
		listBox.i(0);

		// An x of 122 and a width of 276 leave 122 on each side of 520 (122 + 276 + 122 = 520);
		// the two InfoBoxes below reuse that x and width so they line up under it.
		cityBox = new a_2(122, 110, 276, 70, activity.q());
		cityBox.b(0xff000000);
		d(cityBox);

		lockLeft = new e(-1, -1, 5, 5, TextureManager.hudOrangeCorner, activity.q());
		cityBox.d(lockLeft);
		lockRight = new e(cityBox.L()-4, -1, 5, 5, TextureManager.hudOrangeCorner, activity.q());
		lockRight.a(true);
		cityBox.d(lockRight);
		// The same corner texture is used at -1 and at cityBox.L()-4, with a(true) called only on
		// the right one, while the 30-wide triangle is offset by 15 from cityBox.L()/2.
		lockMiddle = new e(cityBox.L()/2-15, -14, 30, 15, TextureManager.hudTopBlackTriangle, activity.q());
		cityBox.d(lockMiddle);
		
		statusText = new b_2(20, 20, 
				TextureManager.smallFont, "   ", 70, activity.q());
		cityBox.d(statusText);
		statusText.b(0xffffffff);
		
		// Each box is stacked by adding the previous one's u() and M(); missingInfo is moved again
		// in refreshCityList because setDetailText on completedInfo passes k a value that depends
		// on the wrapped text.
		completedInfo = new InfoBox(activity, 122, cityBox.u()+cityBox.M(), 276, 70, true);
		missingInfo = new InfoBox(activity, 122, completedInfo.u()+completedInfo.M(), 276, 70, false);
		
		listBox.d(completedInfo);
		listBox.d(missingInfo);
		
		completedInfo.setPrimaryText("Cities Completed");
		missingInfo.setPrimaryText("Cities Missing");
	}

	/**
	 * The message and the show list both come from the Country that timeSlotFor returns, not from
	 * selectedCity itself. A show counts only when scheduleFor gives an entry at the current
	 * level. Its channel name goes to completed if findEarliestVictory finds a win, otherwise to
	 * missing. Example: shows A (won) and B (unplayed) give completed "A" and missing "B".
	 */
	final void refreshCityList() {
		if (selectedCity != null) {
			Country cityDetails = activity.statusTracker.timeSlotFor(selectedCity).country;
			String locked = "Finish " + cityDetails.name + " First";
			
			statusText.a(locked);
			
			String completed = "";
			String missing = "";
			for (Show show : (java.util.List<Show>) activity.statusTracker.showsIn(cityDetails)) {
				ProgramEntry entry = activity.statusTracker.scheduleFor(show, levelState.currentLevel);
				if (entry != null) {
					Show channel = activity.statusTracker.showById(entry.channelId);
					SlotTime solution = activity.dynamicDatabase.playedMatchStore.findEarliestVictory(entry.channelId, levelState.currentLevel);
					if (solution == null) {
						// The separator is added only when the string is already non-empty, so
						// three names give "A, B, C" with no leading comma.
						missing += (missing.length() > 0 ? ", " : "") + channel.name;
					} else {
						completed += (completed.length() > 0 ? ", " : "") + channel.name;
					}
				}
			}
			// An empty list, including a city none of whose shows has an entry, shows "None"
			// instead of a blank detail line.
			if (completed.length() == 0) completed = "None";
			if (missing.length() == 0) missing = "None";
		
			completedInfo.setDetailText(completed);
			missingInfo.setDetailText(missing);
			
			// This runs after both setDetailText calls so that missingInfo is placed from
			// completedInfo's values after wrapping.
			missingInfo.e(completedInfo.u()+completedInfo.M());
	
			titleText.a(selectedCity.name.toUpperCase() + " " +
					levelState.currentLevel.name().toUpperCase() + " : LOCKED");
			titleText.a(titleBox, true, true);
		} else {
			// With no city only the title is cleared; statusText and both InfoBoxes keep their
			// last text.
			titleText.a("");
		}
	}
	
	@Override
	public void onShow() {
		refreshCityList();
	}

	/**
	 * The city is stored before any animation so the text is ready when movement starts. With
	 * animations off, e(0) is applied at once and no listener runs. Otherwise a sequence waits
	 * 0.01 plus delay, then runs n over 0.3 from -M()-5 to 0.
	 */
	public void showCity(final Country city, float delay) {
		selectedCity = city;
		refreshCityList();
		if (!Preferences.animationsEnabled()) {
			e(0);
			return;
		}
		
		a(new r(
				new b(0.01f+delay),
				new n(
						0.3f,
						-M()-5,
						0)));
	}

	@Override
	public void onResume() {
		
	}

	/**
	 * selectedCity is not changed here. Only when ShowCityListener.b is called after the second
	 * step is the new city stored and the text rebuilt, so the old text stays up during the first
	 * step.
	 */
	public void hideCity(final Country city, float delay) {
		// slide out, then slide back in with the new city
		a(new r(
				new b(0.01f+delay),
				new n(
						0.3f,
						0,
						-M()-5),
				new n(0.3f, -M()-5, 0,
						new ShowCityListener(this, city))));
	}
	
	@Override
	public void onHide() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onActionTriggered(UiEvent triggerEvent, Widget button) {
		
	}

	/**
	 * With animations off, the city is cleared and e(-M()) is applied at once. Otherwise the move
	 * runs only if isVisible is true, and clearing is left to HideCityListener.a. A panel already
	 * past the threshold therefore keeps its selectedCity.
	 */
	public void hideList() {
		if (!Preferences.animationsEnabled()) {
			selectedCity = null;
			refreshCityList();
			e(-M());
			return;
		}
		
		if (isVisible()) {
			a(new n(
					0.3f,
					0,
					-M()-5, new HideCityListener(this)));
		}
	}
	
	/**
	 * u() at -100 or above counts as visible: -50 is visible, while -485, the start value given to
	 * the super constructor, is not.
	 */
	public boolean isVisible() {
		return !(u() < -100);
	}

}
