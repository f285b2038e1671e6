/*
 * Subclass of org.andengine.c.b.a_2 that keeps a reference to its DestinationSelectScene and
 * overrides a_ so it calls a with the same GL state and camera plus GameConstants.SCREEN_WIDTH,
 * GameConstants.SCREEN_HEIGHT, 480.0F and false.
 */
package co.jalvitix.bigbosstv.activity.audience;

import co.jalvitix.bigbosstv.core.GameConstants;

class PanelBackdrop extends org.andengine.c.b.a_2 {
   final DestinationSelectScene owner;

   PanelBackdrop(DestinationSelectScene destinationSelectScene, float pX, float pY, float pWidth, float pHeight, org.andengine.opengl.d.e pSpriteVertexBufferObject) {
      super(pX, pY, pWidth, pHeight, pSpriteVertexBufferObject);
      this.owner = destinationSelectScene;
   }

   @Override
   protected void a_(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera) {
      a(pGLState, pCamera, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT, 480.0F, false);
   }
}
