/*
 * Touch listener for OfficeProgrammingScene that mirrors AdTouchListener but acts on adPopup: a
 * forwards to handleTouchDown and b forwards to the empty handleTouchUp.
 */
package co.jalvitix.bigbosstv.activity.office.programming;

import org.andengine.c.c_2;

class MovieTouchListener implements org.andengine.c.a.i
{
	final OfficeProgrammingScene owner;
	
	MovieTouchListener(final OfficeProgrammingScene owner) {
		this.owner = owner;
	}
	
	// Hides the ad popup
	public void handleTouchDown(final org.andengine.e.h.g pSceneTouchEvent, final c_2 pTouchArea) {
		this.owner.adPopup.a_(false);
	}
	
	/**
	 * The touch area is cast to c_2, so any other type throws ClassCastException.
	 */
	@Override
	public void a(final org.andengine.e.h.g pSceneTouchEvent, final Object pTouchArea) {
		this.handleTouchDown((org.andengine.e.h.g)pSceneTouchEvent, (c_2)pTouchArea);
	}
	
	public void handleTouchUp(final org.andengine.e.h.g pSceneTouchEvent, final c_2 pTouchArea) {
	}
	
	@Override
	public void b(final org.andengine.e.h.g pSceneTouchEvent, final Object pTouchArea) {
		this.handleTouchUp((org.andengine.e.h.g)pSceneTouchEvent, (c_2)pTouchArea);
	}
}
