/*
 * Antenna shop room whose HOME state shows two toggle buttons, one leading to the map state and
 * one to the city info state, plus an area info state whose back step leads to the map. Each
 * ShopScreenState has its own panel: onFadeOutStart passes false to a_ on the old state's widgets,
 * and onFadeInStart passes true on the new one's, with HOME also covering both buttons.
 * onBackPressed moves back one state at a time, and from HOME it fades to a null state and defers
 * to RoomScene.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.activity.antenna.AreaSelectPanel;
import co.jalvitix.bigbosstv.activity.antenna.CityInfoScene;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ToggleButton;
import co.jalvitix.bigbosstv.widget.Widget;
import co.jalvitix.bigbosstv.data.model.catalog.Channel;

public class AntennaShopScene extends RoomScene implements ActionListener
{
	/** Selected area; reset on entry.*/
	public Channel selectedArea;
	/** Button to show the country map panel.*/
	private final ToggleButton buyAntennaButton;
	/** Button to show the city panel.*/
	private final ToggleButton cityInfoButton;
	/** Country map panel. */
	private final AreaSelectPanel mapPanel;
	/** Panel to show city details.*/
	private final CityInfoScene cityInfoPanel;
	/** Panel to show area details.*/
	private final co.jalvitix.bigbosstv.activity.antenna.AntennaShopScene areaInfoPanel;
	
	public AntennaShopScene(String sceneName, BossMainActivity activity)
	{
		super(activity, sceneName, ScreenType.ROOM, RoomType.ANTENNA_SHOP);
		
		// Buttons to activate panels.
		buyAntennaButton = new ToggleButton(activity, 
				347, 144, 
				false, "BUY ANTENNA", 
				UiEvent.ANTENNASHOP_OPEN_MAP, 
				this, this);
		d(buyAntennaButton);
		
		cityInfoButton = new ToggleButton(activity, 
				457, 184, 
				true, "CITY INFO", 
				UiEvent.ANTENNASHOP_SHOW_CITY_INFO, 
				this, this);
		d(cityInfoButton);
		
		// Panels to show stuff.
		mapPanel = new AreaSelectPanel(activity, this);
		d(mapPanel);
		
		cityInfoPanel = new CityInfoScene(activity, this);
		d(cityInfoPanel);

		// This is a different class from the antenna package with the same simple name as this
		// room, hence the fully qualified name.
		areaInfoPanel = new co.jalvitix.bigbosstv.activity.antenna.AntennaShopScene(activity, this);
		d(areaInfoPanel);
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		// Entry clears the area pick and resets all three panels before the transition from a null
		// state to HOME.
		selectedArea = null;
		mapPanel.a_(false);
		cityInfoPanel.a_(false);
		areaInfoPanel.a_(false);
		transitionTo(null, 500, ShopScreenState.HOME, 500);
	}
	
	@Override
	public void onActionTriggered(UiEvent type, Widget entity)
	{

		if (type == UiEvent.ANTENNASHOP_OPEN_MAP) {
			transitionTo(ShopScreenState.HOME, 500, 
					ShopScreenState.ANTENNASHOP_SHOW_MAP, 500);
		} else if (type == UiEvent.ANTENNASHOP_SHOW_CITY_INFO) {
			transitionTo(ShopScreenState.HOME, 500, 
					ShopScreenState.ANTENNASHOP_SHOW_CITY_INFO, 500);
		}
	}
	
	@Override
	protected void onFadeOutStart(ShopScreenState oldState, float duration) {
		// A null old state comes only from onEnter, and switching on it would throw
		// NullPointerException.
		if (oldState != null) {
			switch (oldState) {
				case HOME:
					// Leaving HOME also resets both info panels, not only the buttons; mapPanel is
					// left to its own state's fade-out.
					areaInfoPanel.a_(false);
					cityInfoPanel.a_(false);
					buyAntennaButton.a_(false);
					cityInfoButton.a_(false);
					break;
				case ANTENNASHOP_SHOW_MAP:
					mapPanel.a_(false);
					break;
				case ANTENNASHOP_SHOW_AREA_INFO:
					areaInfoPanel.a_(false);
					break;
				case ANTENNASHOP_SHOW_CITY_INFO:
					cityInfoPanel.a_(false);
					break;
					
				default:
					break;
			}
		}
	}
	@Override
	protected void onFadeInStart(ShopScreenState newState, float duration) {
		// onBackPressed from HOME passes null as the new state, so nothing is faded in then.
		if (newState != null) {
		switch (newState) {
			case HOME:
				buyAntennaButton.a_(true);
				cityInfoButton.a_(true);
				areaInfoPanel.a_(false);
				cityInfoPanel.a_(false);
				break;
			case ANTENNASHOP_SHOW_MAP:
				mapPanel.a_(true);
				break;
			case ANTENNASHOP_SHOW_AREA_INFO:
				areaInfoPanel.a_(true);
				break;
			case ANTENNASHOP_SHOW_CITY_INFO:
				cityInfoPanel.a_(true);
				break;
			default:
				break;
		}
		}
	}
	
	@Override
	public boolean onBackPressed() {
		// The in-room steps keep this true. Only HOME and any unlisted state return what the base
		// handler gives.
		boolean back = true;
		if (currentPanel == ShopScreenState.ANTENNASHOP_SHOW_MAP)
		{
			transitionTo(currentPanel, 500, 
					ShopScreenState.HOME, 500);
		}
		else if (currentPanel == ShopScreenState.ANTENNASHOP_SHOW_AREA_INFO)
		{
			// Area info steps back to the map, not to HOME, because the map is the state it is
			// reached from.
			transitionTo(currentPanel, 500, 
					ShopScreenState.ANTENNASHOP_SHOW_MAP, 500);
		}
		else if (currentPanel == ShopScreenState.ANTENNASHOP_SHOW_CITY_INFO)
		{
			transitionTo(currentPanel, 500, 
					ShopScreenState.HOME, 500);
		}
		else if (currentPanel == ShopScreenState.HOME)
		{
			// HOME first fades its buttons out toward a null state, then lets RoomScene handle the
			// press.
			transitionTo(currentPanel, 500, 
					null, 500);
			back = super.onBackPressed();
		}
		else
		{
			back = super.onBackPressed();
		}
		
		return back;
	}
	@Override
	public boolean isAvailable() {
		// The room reports available when any of the three panels gives true from p(); the two
		// buttons are not checked.
		return areaInfoPanel.p() || cityInfoPanel.p() || mapPanel.p();
	}

}
