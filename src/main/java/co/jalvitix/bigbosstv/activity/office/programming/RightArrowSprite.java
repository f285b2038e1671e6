/*
 * Same body as LeftArrowSprite: it keeps the OfficeProgrammingScene and overrides a_ to call the
 * inherited a with GameConstants.scaleX, scaleY, 480 and false instead of doing the default work.
 */
package co.jalvitix.bigbosstv.activity.office.programming;

import co.jalvitix.bigbosstv.core.GameConstants;

class RightArrowSprite extends org.andengine.c.b.a_2
{
	final OfficeProgrammingScene owner;
	
	RightArrowSprite(final OfficeProgrammingScene owner, final float x, final float y, final float width, final float height, final org.andengine.opengl.d.e vbo) {
		super(x, y, width, height, vbo);
		this.owner = owner;
	}
	
	@Override
	protected void a_(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pRenderProgram) {
		this.a(pGLState, pRenderProgram, GameConstants.scaleX, GameConstants.scaleY, 480.0f, false);
	}
}
