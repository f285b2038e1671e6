/*
 * Ad shop room: one interaction button moves the room from its HOME state to the ad tapes state,
 * where the AdContractScreen panel belongs. The fade hooks pass false or true to the panel's a_
 * according to the old and new ShopScreenState.
 */
package co.jalvitix.bigbosstv.activity.rooms;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.elevator.ActionListener;
import co.jalvitix.bigbosstv.activity.rooms.adshop.AdContractScreen;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.model.RoomType;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.Widget;

public class AdShopScene extends RoomScene implements ActionListener
{
	/** Button to show the ad tapes panel.*/
	private ArrowButton adsButton;
	/**
	 * Panel to show ad tapes
	 */
	private AdContractScreen adTapePanel;

	public AdShopScene(String sceneName, BossMainActivity activity)
	{
		super(activity, sceneName, ScreenType.ROOM, RoomType.AD_SHOP);

		adsButton = new ArrowButton(activity, 
				338, 154, 44, 44, 
				UiEvent.ADROOM_SHOW_ADS_PANEL, 
				TextureManager.hudInteractionIcon, this, this);
		d(adsButton);

		adTapePanel = new AdContractScreen(activity, this);
		d(adTapePanel);
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		// The panel is reset before the entry transition, which starts from a null old state.
		adTapePanel.a_(false);
		transitionTo(null, 300, ShopScreenState.HOME, 300);
	}
	
	@Override
	public void onActionTriggered(UiEvent type, Widget entity)
	{
		// The tapes state is always entered from HOME, the state this button lives on.
		if (type == UiEvent.ADROOM_SHOW_ADS_PANEL) {
			transitionTo(ShopScreenState.HOME, 300, 
					ShopScreenState.ADSHOP_SHOWING_AD_TAPES, 300);
		}
	}
	@Override
	protected void onFadeOutStart(ShopScreenState oldState, float duration) {
		// A null old state marks the entry transition from onEnter, and a switch on a null enum
		// would throw NullPointerException.
		if (oldState != null) {
			switch (oldState) {
			case HOME:
				break;
			case ADSHOP_SHOWING_AD_TAPES:
				adTapePanel.a_(false);
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onFadeInStart(ShopScreenState newState, float duration) {
		switch (newState) {
		case HOME:
			// HOME also resets the panel, so returning from the tapes state leaves it as onEnter
			// does.
			adTapePanel.a_(false);
			break;
		case ADSHOP_SHOWING_AD_TAPES:
			adTapePanel.a_(true);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}
	@Override
	public boolean isAvailable() {
		// The room's availability follows the tape panel's p() result alone, not the button.
		return adTapePanel.p();
	}
}
