/*
 * Shows a marker for one Employee on the building grid, driven by moveTo with the tile just chosen
 * and an InputAction. moveTo records the tile, picks a frame sequence and a placement for the
 * action, then calls flash or animateOpen, which both stamp lastMoveTime. The per-frame override b
 * calls fadeOut once the model stands on the recorded tile or four seconds have passed since that
 * stamp. An action of NONE skips placement and only fades.
 */
package co.jalvitix.bigbosstv.activity.elevator;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import android.graphics.PointF;

import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.building.BuildingScene;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.model.InputAction;

import org.andengine.c.a.r;

public class CharacterSprite extends org.andengine.c.e.a_2 {
	/**
	 * Last action passed to moveTo; NONE means the marker is being hidden rather than placed.
	 */
	public InputAction keyState = InputAction.NONE;
	/**
	 * Grid tile from the latest moveTo, compared with model.position in b to decide when to fade.
	 */
	public final GridPosition tile = new GridPosition(0, 0);
	private final PointF fromPoint = new PointF();
	private final PointF toPoint = new PointF();
	private final Employee model;
	private final BuildingScene stage;
	/**
	 * Wall-clock milliseconds set by flash and animateOpen; b fades the sprite once 4000 ms have
	 * passed since this stamp.
	 */
	private long lastMoveTime;
	
	public CharacterSprite(BuildingScene stage, Employee model, org.andengine.opengl.d.e glCtx) {
		super(0.0f, 0.0f, 50.0f, 50.0f, 
			  TextureManager.cursorTiles, glCtx);
		this.stage = stage;
		this.model = model;
		a(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
	}
	
	private void fadeOut() {
		a(new org.andengine.c.a.a_2(1.0f, 1.0f, 0.0f));
	}
	
	private void animateOpen() {
		lastMoveTime = System.currentTimeMillis();
		a_(true);
		// Only a w() at or below 0.3 gets the three-step chain starting 0-to-1; otherwise the
		// chain starts with b(1.5) and keeps only the closing 1-to-0 step.
		if (w() <= 0.3f) {
			a(new r(
					 new org.andengine.c.a.a_2(0.5f, 0.0f, 1.0f),
					 new org.andengine.c.a.b(1.0f),
					 new org.andengine.c.a.a_2(0.5f, 1.0f, 0.0f)
					 ));
			
		} else {
			a(new r(
					 new org.andengine.c.a.b(1.5f),
					 new org.andengine.c.a.a_2(0.5f, 1.0f, 0.0f)
					 ));
		}
	}
	
	private void flash() {
		lastMoveTime = System.currentTimeMillis();
		a_(true);
		if (w() <= 0.3f) {
			a(new org.andengine.c.a.a_2(1.0f, 0.0f, 1.0f));
		}
	}
	
	public void moveTo(GridPosition toTile, InputAction keyState) {
		tile.set(toTile.getFrame(), toTile.getTrack()); // update last tile
		this.keyState = keyState;
		
		// cleanly hide the cursor
		if (this.keyState == InputAction.NONE) {
			fadeOut();
			
		} else {
			// fromPoint comes from tile, which already holds toTile after the set above, and
			// toPoint from the model's current position; both then get the same +5, +50 offset.
			stage.tileToScreen(fromPoint, tile.getFrame(), tile.getTrack());
			stage.tileToScreen(toPoint, model.position.getFrame(), model.position.getTrack());
			fromPoint.x += 5.0f; fromPoint.y += 50.0f;
			toPoint.x += 5.0f; toPoint.y += 50.0f;
			
			switch (this.keyState) {
				// MOVE is the only case that places the sprite at toPoint and hands both points to
				// the l step, model point first; the others place it at fromPoint with one 1000-ms
				// entry (5, 3, 4 or 6), and actions with no case do nothing more.
				case   MOVE: a(new long[] { 400, 400, 400, 400 }, new int[] { 2, 1, 0, 1 }, true);
							 a_(toPoint.x, toPoint.y);
							 a(new org.andengine.c.a.l(
									 0.4f, toPoint.x, fromPoint.x, toPoint.y, fromPoint.y));
							 flash(); break;
							 
				case  ENTER: a(new long[] { 1000 }, new int[] { 5 }, true);
							 a_(fromPoint.x, fromPoint.y);
							 flash(); break;
							 
				case INVALID: a(new long[] { 1000 }, new int[] { 3 }, true);
							  a_(fromPoint.x, fromPoint.y);
							  // INVALID alone goes through animateOpen, so its chain always ends
							  // with a 1-to-0 step even when w() is already high.
							  animateOpen(); break;
				       
				case NO_KEY: a(new long[] { 1000 }, new int[] { 4 }, true);
			  				 a_(fromPoint.x, fromPoint.y);
			  				 flash(); break;
			  				 
			  	case ELEVATOR: a(new long[] { 1000 }, new int[] { 6 }, true);
			  				   a_(fromPoint.x, fromPoint.y);
			  				   flash(); break;
			}
		}
	}
	
	@Override
	protected void b(float ssp) {
		super.b(ssp);
		
		// Both p() and w() >= 0.9 must hold before either hide condition is even checked.
		if (p() && w() >= 0.9f &&
			(model.position.sameAs(tile) ||
			// hide it four seconds after it was last shown
			lastMoveTime + 4000 < System.currentTimeMillis())) {
			fadeOut();
		}
	}
}
