/*
 * A carousel sprite that passes touches to its MovieShopScreen's drag detector and asks the screen
 * to settle the carousel when a touch ends.
 */
package co.jalvitix.bigbosstv.activity.movieshop;

class CarouselSprite extends org.andengine.c.e.e 
{
	final MovieShopScreen screen;
	
	CarouselSprite(MovieShopScreen screen, float pX, float pY, float pWidth, float pHeight, org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		this.screen = screen;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
    {
        // Touches are handled only while p() is true on the room scene, the screen and this
        // sprite, and the HUD is unlocked; otherwise false is returned.
        if(this.screen.scene.p() && screen.p() && this.p() && !screen.gameContext.sceneManager.hud.isLocked()) 
        {
            screen.dragDetector.b(pSceneTouchEvent);
            // The touching check means an end event with no earlier drag callback settles nothing.
            if(screen.touching && (pSceneTouchEvent.j() || pSceneTouchEvent.g() || pSceneTouchEvent.i())) 
            {
        		// Touch ended
            	screen.settleCarousel(true);
            }
            return true;
        }
        return false;
    }
}
