/*
 * Shows the station as a grid of 20 by 50 tiles, one per wall position on each floor, and turns a
 * tap on a tile into a queued move of the active channel's boss to that floor and tile. onShow
 * rebuilds the grid only when the station object has changed, then places it from the boss's
 * floor. Drags shift the grid by their Y distance, the zoom buttons scale it within limits set at
 * each rebuild, and any drag cancels a pending tap.
 */
package co.jalvitix.bigbosstv.activity.audience;

import android.graphics.PointF;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.building.Floor;
import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.model.ImageAsset;
import co.jalvitix.bigbosstv.model.UiEvent;
import co.jalvitix.bigbosstv.model.WallTile;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.widget.ArrowButton;
import co.jalvitix.bigbosstv.widget.BaseScene;
import co.jalvitix.bigbosstv.widget.Widget;

import java.util.List;

import org.andengine.c.b.a_2;
import org.andengine.c.c_2;
import org.andengine.c.e.e;
import org.andengine.c.f.b_2;

public class DestinationSelectScene extends BaseScene implements org.andengine.input.a.b.c {

	private final HudOverlay parentScreen;

	private a_2 headerBackground;
	private a_2 headerBar;
	private b_2 headerText;
	private a_2 panelBackground;
	
	private a_2 zoomOutBackground;
	private ArrowButton zoomOutButton;
	
	private a_2 zoomInBackground;
	private ArrowButton zoomInButton;
	private a_2 homeBackground;
	private ArrowButton homeButton;
	
	private a_2 gridArea;
	private a_2 floorsPanel;
	/**
	 * Station the grid was last built from; refreshIfStale compares it by reference, so changes
	 * inside the same station object cause no rebuild.
	 */
	private TvStation building;
	/**
	 * Indexed [floor][tile]; computeTilePosition puts floor 0 in the lowest row. Null before the
	 * first rebuild.
	 */
	private e[][] tileGrid;

	private org.andengine.input.a.b.d scrollDetector;

	/**
	 * Both are 0 until rebuildGrid sets them; minZoom is always 0.6 times maxZoom.
	 */
	private float maxZoom;
	private float minZoom;

	public DestinationSelectScene(BossMainActivity activity, HudOverlay parent) {
		super(activity, 0, 0, 720, 386, null, null, true);
		parentScreen = parent;

		headerBackground = new a_2(0, 64, 720, 386, activity.getVertexBufferObjectManager());
		headerBackground.b(0xDDF3EBE0);
		d(headerBackground);

		headerBar = new a_2(0, 64, 720, 64, activity.getVertexBufferObjectManager());
		headerBar.b(0xFFCEBFAC);
		d(headerBar);

		headerText = new b_2(headerBar.L() / 2, 16, TextureManager.smallFont,
				"SELECT DESTINATION", 80, activity.getVertexBufferObjectManager());
		headerText.b(0xFFF5ECE3);
		headerBar.d(headerText);
		setHeaderTitle("SELECT DESTINATION");

		float panelY = headerBar.u() + headerBar.M() + 10;
		panelBackground = new a_2(10, panelY, 700, 238, activity.getVertexBufferObjectManager());
		panelBackground.b(0xFFD0C1AA);
		d(panelBackground);

		// The three backgrounds are placed back from panelBackground.t() + panelBackground.L():
		// home at -70, zoom in at -130 and zoom out at -190, leaving 10 between the 50-wide and
		// 70-wide backgrounds.
		zoomOutBackground = new a_2(panelBackground.t() + panelBackground.L() - 70
				- 10 - 50 - 10 - 50, panelBackground.u()
				+ panelBackground.M() - 1, 50, 40, activity.getVertexBufferObjectManager());
		zoomOutBackground.b(0xFFD0C1AA);
		d(zoomOutBackground);
		{
			zoomOutButton = new ArrowButton(activity, 0, 0, 30, 30,
					UiEvent.ELEVATOR_ZOOM_OUT, TextureManager.hudZoomOutBtn, this, this);
			zoomOutButton.setAnchor(zoomOutBackground);
			zoomOutBackground.d(zoomOutButton);
			zoomOutButton.updateLayout();
		}

		zoomInBackground = new a_2(panelBackground.t() + panelBackground.L() - 70
				- 10 - 50, panelBackground.u() + panelBackground.M() - 1,
				50, 40, activity.getVertexBufferObjectManager());
		zoomInBackground.b(0xFFD0C1AA);
		d(zoomInBackground);
		{
			zoomInButton = new ArrowButton(activity, 0, 0, 30, 30,
					UiEvent.ELEVATOR_ZOOM_IN, TextureManager.hudZoomInBtn, this, this);
			zoomInButton.setAnchor(zoomInBackground);
			zoomInBackground.d(zoomInButton);
			zoomInButton.updateLayout();
		}

		homeBackground = new a_2(panelBackground.t() + panelBackground.L() - 70,
				panelBackground.u() + panelBackground.M() - 1, 70, 40,
				activity.getVertexBufferObjectManager());
		homeBackground.b(0xFFD0C1AA);
		d(homeBackground);
		{
			homeButton = new ArrowButton(activity, 0, 0, 30, 30, UiEvent.ELEVATOR_RETURN_HOME,
					TextureManager.hudHomePinBtn, this, this);
			homeButton.setAnchor(homeBackground);
			homeBackground.d(homeButton);
			homeButton.updateLayout();
		}

		// floorsPanel is attached here on each rebuild, and this area's L() and M() feed the zoom
		// limits and the clamps.
		gridArea = new PanelBackdrop(this, 5, 5, panelBackground.L() - 10, panelBackground.M() - 10,
				activity.getVertexBufferObjectManager());
		gridArea.b(0xFFF5ECE3);
		panelBackground.d(gridArea);
		activity.sceneManager.hud.a((org.andengine.c.c.d) this);

		scrollDetector = new org.andengine.input.a.b.d(this);

		zoomOutBackground.a_(false);
		zoomInBackground.a_(false);

		a_(false);
	}

	/**
	 * Builds the sprite for one cell. A door overrides every wall test and gets the room's door
	 * icon plus a texture chosen by whether the room has a plot.
	 */
	private e createTileSprite(float x, float y, RoomDoor door, WallTile back, WallTile side, WallTile[] tiles) {
		int width = 20;
		int height = 50;
		org.andengine.opengl.c.c.b texture = TextureManager.elevPanelFloorMiddle;
		org.andengine.opengl.c.c.b icon = null;
		org.andengine.opengl.c.c.b roof = null;
		if (door != null) {
			roof = TextureManager.elevPanelFloorMiddle;
			RoomScene room = activity.sceneManager.getRoomByNumber(door.room.typeId);
			icon = activity.gameController.getTexture(room.roomInfo.doorIcon);
			if (door.room.plot != null) {
				// Ordinals are shifted by one, so ordinal 1 selects playerDoorImages[0]. A
				// bankrupt plot keeps its door texture but gets no icon.
				int index = door.room.plot.type.ordinal() - 1;
				texture = TextureManager.playerDoorImages[index];
				if (door.room.plot.bankrupt)
					icon = null;
			} else
				texture = TextureManager.elevPanelDoorNeutral;
		} else if (back.tile == ImageAsset.TILE_64_BUILDING_PORTER_EMPTY) {
			texture = TextureManager.elevPanelFloorPorterEmpty;
		} else if (back.tile == ImageAsset.TILE_64_BUILDING_PORTER_GIRL) {
			texture = TextureManager.elevPanelFloorPorterGirl;
		} else if (back == WallTile.WALL_CENTER || back == WallTile.WALL_DOOR) {
			texture = TextureManager.elevPanelFloorMiddle;
		} else if (back == WallTile.WALL_ROOF_MIDDLE_CLEAR || side == WallTile.WALL_ROOF_MIDDLE_CLEAR) {
			texture = TextureManager.elevPanelRoofMiddleEmpty;
		} else if (back == WallTile.WALL_ROOF_MIDDLE_PLANT || side == WallTile.WALL_ROOF_MIDDLE_PLANT) {
			texture = TextureManager.elevPanelRoofMiddlePlant;
		} else if (back == WallTile.WALL_ROOF_LEFT || side == WallTile.WALL_ROOF_LEFT) {
			texture = TextureManager.elevPanelRoofLeft;
		} else if (back == WallTile.WALL_ROOF_RIGHT_BACK || back == WallTile.WALL_ROOF_RIGHT_FRONT
				|| side == WallTile.WALL_ROOF_RIGHT_FRONT) {
			texture = TextureManager.elevPanelRoofRight;
		} else if (back == WallTile.WALL_LEFT || back == WallTile.WALL_LEFT_ENTRANCE_BACK) {
			texture = TextureManager.elevPanelFloorLeft;
		} else if (back == WallTile.WALL_RIGHT_BACK || back == WallTile.WALL_RIGHT_FRONT
				|| side == WallTile.WALL_RIGHT_FRONT) {
			texture = TextureManager.elevPanelFloorRight;
		}
		e result = new e(x, y, width, height, texture, activity
				.getVertexBufferObjectManager());
		// With a door, a roof-textured sprite is built at the same (x, y). The door sprite goes
		// into it after a_(0, 0), and the roof sprite becomes the result that the icon is added
		// to.
		if (roof != null) {
			e roofSprite = new e(x, y, width, height,
					roof, activity.getVertexBufferObjectManager());
			result.a_(0, 0);
			roofSprite.d(result);
			result = roofSprite;
		}
		if (icon != null) {
			e iconSprite = new e(3, 13, 13, 13, icon,
					activity.getVertexBufferObjectManager());
			result.d(iconSprite);
		}
		return result;
	}

	private void setHeaderTitle(String text) {
		headerText.a(text);
		headerText.d((headerBar.L() - headerText.L()) / 2);
		headerText.g(1.3f);
	}
	
	private float[] tmpCoord = new float[2];
	private float[] tmpCoordGrid = new float[2];

	// Finds the tile under the given point and requests the elevator to it
	private void selectTileAt(float pX, float pY) {
		activity.sceneManager.hud.roomHelpPanel.setShown(false);
		// The point goes through this scene's a() and then floorsPanel.a() before it is tested
		// against tile bounds.
		a(pX, pY, tmpCoord);
		floorsPanel.a(tmpCoord, tmpCoordGrid);
		for (int floor = 0; floor < tileGrid.length; floor++) {
			for (int tile = 0; tile < tileGrid[floor].length; tile++) {
				e backTile = tileGrid[floor][tile];
				// The comparisons are strict, so a point exactly on a tile border matches nothing
				// and the tap is dropped.
				if (tmpCoordGrid[0] > backTile.t()
						&& tmpCoordGrid[0] < backTile.t() + backTile.L()
						&& tmpCoordGrid[1] > backTile.u()
						&& tmpCoordGrid[1] < backTile.u() + backTile.M()) {
					openFloorTile(floor, tile);
					return;
				}
			}
		}
	}

	/**
	 * Rows count down from the top: with 5 floors, floor 0 gets y 200 and floor 4 gets y 0. The 20
	 * and 50 must match createTileSprite and the floorsPanel size in rebuildGrid.
	 */
	private PointF computeTilePosition(int floor, int tile, int floorCount) {
		int width = 20;
		int height = 50;
		return new PointF(width * tile, height * (floorCount - floor - 1));
	}
	
	/**
	 * The touch handler records no new tap until 100 ms after this time.
	 */
	private long lastDragTime;

	@Override
	public void onShow() {
		// refreshIfStale must run first, since centering reads tileGrid and floorsPanel, which
		// exist only after a build.
		refreshIfStale();
		centerOnCurrentFloor();
		scrollDetector.a(true);
	}

	@Override
	public void onActionTriggered(UiEvent eventId, Widget source) {
		if (eventId == UiEvent.ELEVATOR_RETURN_HOME) {
			centerOnCurrentFloor();
		} else if (eventId == UiEvent.ELEVATOR_ZOOM_IN) {
			// The value is clamped after scaling: with maxZoom 1.035, a scale of 1.0 becomes 1.035
			// instead of 1.1.
			float scale = floorsPanel.v() * 1.1f;
			if (scale > maxZoom)
				scale = maxZoom;
			if (scale < minZoom)
				scale = minZoom;
			floorsPanel.g(scale);
		} else if (eventId == UiEvent.ELEVATOR_ZOOM_OUT) {
			float scale = floorsPanel.v() * 0.9f;
			if (scale > maxZoom)
				scale = maxZoom;
			if (scale < minZoom)
				scale = minZoom;
			floorsPanel.g(scale);
		}
	}

	/**
	 * Also clears pressTime, so a tap recorded just before this drag never fires; of the drag
	 * callbacks, only this one clears it.
	 */
	@Override
	public void a(org.andengine.input.a.b.b pScollDetector, int pPointerID, float pDistanceX,
			float pDistanceY) {
		pressTime = 0;
		isDragging = true;
		onDragUpdate(-pDistanceX, -pDistanceY);
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 touchEvent, float pX, float pY) {
		boolean handled = false;
		// Touches are consumed only while this scene is showing and on top, including touches that
		// only start a drag.
		if (isShowing() && parentScreen.isOnTop((c_2) this)) {
			scrollDetector.b(touchEvent);
			// Remember a possible tap; it becomes a selection unless a drag follows
			if (!isDragging && lastDragTime + 100 < System.currentTimeMillis()) {
				pressTime = System.currentTimeMillis();
				lastTouchX = touchEvent.b();
				lastTouchY = touchEvent.c();
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Only the Y distance is used. The result is clamped to [gridArea.M() - floorsPanel.M() - 10,
	 * 10]: with M() values of 228 and 500, that range is -282 to 10.
	 */
	private void onDragUpdate(float pDistanceX, float pDistanceY) {
		lastDragTime = System.currentTimeMillis();		
		
		float limit = 10;
		float newX = floorsPanel.u() - pDistanceY;
		if (newX - limit > 0)
			newX = limit;
		if (newX + limit < gridArea.M() - floorsPanel.M())
			newX = gridArea.M() - floorsPanel.M() - limit;
		floorsPanel.e(newX);
	}

	@Override
	public void onHide() {
		scrollDetector.a(false);
	}

	@Override
	protected void b(float delta) {
		super.b(delta);
		// If touched at 1000 ms with no drag, the tap fires on the first update after 1400 ms.
		// pressTime is cleared first so the tap fires only once.
		if (isShowing() && pressTime > 0) {
			if (pressTime + 400 < System.currentTimeMillis()) {
				pressTime = 0;
				selectTileAt(lastTouchX, lastTouchY);
			}
		}
	}

	@Override
	public void b(org.andengine.input.a.b.b pScollDetector, int pPointerID, float pDistanceX,
			float pDistanceY) {
		isDragging = true;
		onDragUpdate(-pDistanceX, -pDistanceY);		
	}

	@Override
	public void onResume() { }

	/**
	 * isDragging is cleared after the last shift, so taps can be recorded again once 100 ms have
	 * passed.
	 */
	@Override
	public void c(org.andengine.input.a.b.b pScollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		onDragUpdate(-pDistanceX, -pDistanceY);
		isDragging = false;		
	}

	@Override
	public void onPause() { }

	/**
	 * A pressTime of 0 means no tap is pending.
	 */
	private boolean isDragging;
	private long pressTime;
	private float lastTouchX;
	private float lastTouchY;
	
	/**
	 * Returns at once before the first build; afterwards tileGrid stays null until rebuildGrid
	 * refills it.
	 */
	private void clearGrid() {
		if (floorsPanel == null)
			return;
		
		// Release resources and clean up
		floorsPanel.A();
		floorsPanel.z();
		for (int i = 0; i < tileGrid.length; i++) {
			for (int ii = 0; ii < tileGrid[i].length; ii++) {
				tileGrid[i][ii].z();
				tileGrid[i][ii] = null;
			}
			tileGrid[i] = null;
		}
		tileGrid = null;	
	}

	/**
	 * Needs at least one floor, and every floor's wall arrays must be at least as long as floor
	 * 0's wallsBack, which sets tileCount.
	 */
	private void rebuildGrid() {
		
		TvStation currentBuilding = activity.gameState.station;
		if (currentBuilding == null)
			return;

		clearGrid();

		building = currentBuilding;

		List<Floor> floors = building.broadcaster.rooms;
		int floorCount = building.broadcaster.rooms.size();
		int tileCount = floors.get(0).wallsBack.length;

		floorsPanel = new a_2(0, 0, tileCount * 20, floorCount * 50,
				activity.getVertexBufferObjectManager());
		floorsPanel.i(0);
		gridArea.d(floorsPanel);

		tileGrid = new e[floors.size()][];
		PointF position = new PointF();
		GridPosition tmpGridPosition = new GridPosition(0, 0);

		for (int floor = 0; floor < floors.size(); ++floor) {
			tileGrid[floor] = new e[tileCount];
			Floor tiles = floors.get(floor);
			for (int tile = 0; tile < tileCount; ++tile) {
				tmpGridPosition.set(floor, tile);
				position = computeTilePosition(floor, tile, floorCount);
				WallTile back = tiles.wallsBack[tile];
				WallTile front = tiles.wallsSide[tile];
				WallTile[] items = tiles.tileItems[tile];
				RoomDoor door = activity.gameState.fanMeter.findRoomDoorAt(tmpGridPosition);

				// Background (Back Wall)
				tileGrid[floor][tile] = createTileSprite(position.x, position.y, door, back, front, items);
				if (tileGrid[floor][tile] == null) {
					Log.d(getClass().getName(), "rebuildPanel Elevator - Bkg tile null? Shouldnt happen. "
							+ "Fl[" + floor + "] Tl[" + tile + "]");
					throw new TaggedException(getClass().getName(),
						"rebuildPanel Elevator  -  Bkg tile null? Shouldnt happen. "
								+ "Fl[" + floor + "] Tl[" + tile + "]");
				}
				floorsPanel.d(tileGrid[floor][tile]);
			}
		}

		floorsPanel.a_((gridArea.L() - floorsPanel.L()) / 2,
				(gridArea.M() - floorsPanel.M()) / 2);
		// With gridArea.L() of 690 and floorsPanel.L() of 600, maxZoom is 0.9 * 690 / 600 = 1.035
		// and minZoom is 0.621.
		maxZoom = (0.9f * gridArea.L()) / floorsPanel.L();
		minZoom = maxZoom * 0.6f;
	}

	/**
	 * With no station, the old grid is kept as it is.
	 */
	public void refreshIfStale() {
		TvStation currentBuilding = activity.gameState.station;
		if (currentBuilding != null) {
			if (building != currentBuilding)
				rebuildGrid();
		}
	}

	private void centerOnCurrentFloor() {
		TvStation currentBuilding = activity.gameState.station;
		if (currentBuilding == null)
			return;

		// Frame 2 of 8 floors gives a ratio of 0.25, so newX = -0.75 * floorsPanel.O() +
		// gridArea.M() / 2, before the same ±10 clamp used for dragging.
		float ratio = currentBuilding.getActiveChannel().boss.position.getFrame()
				/ (float) tileGrid.length;
		float newX = (-(1.0f - ratio) * floorsPanel.O()) + gridArea.M() / 2;
		float min = 10;
		if (newX - min > 0)
			newX = min;
		if (newX + min < gridArea.M() - floorsPanel.M())
			newX = gridArea.M() - floorsPanel.M() - min;
		
		floorsPanel.e(newX);
	}
	
	/**
	 * True means handled: either the help panel was hidden or a move was queued. False when the
	 * scene is hidden, when there is no station, when elevator.floor is null or active, or when
	 * currentFloor differs from reputation.
	 */
	public boolean requestElevator() {
		if (!isShowing())
			return false;
		TvStation currentBuilding = activity.gameState.station;
		if (currentBuilding == null)
			return false;

		if (activity.sceneManager.hud.roomHelpPanel.isShowing()) {
			activity.sceneManager.hud.roomHelpPanel.setShown(false);
			return true;
		}

		Employee passenger = currentBuilding.broadcaster.elevator.floor;
		if (passenger == null || passenger.active)
			return false;
		if (currentBuilding.broadcaster.elevator.currentFloor != currentBuilding.broadcaster.elevator.reputation)
			return false;

		// The tile index equals getTilesPerFloor(), so openFloorTile passes false as its fourth
		// argument here, unlike taps on lower tile indices.
		int floor = currentBuilding.broadcaster.getTilesPerFloor();
		openFloorTile(currentBuilding.broadcaster.elevator.reputation, floor);
		return true;
	}
	
	/**
	 * Queues the move with a MoveResultListener bound to this scene and returns without waiting
	 * for the result.
	 */
	private void openFloorTile(int floor, int tile) {
		TvStation currentBuilding = activity.gameState.station;
		if (currentBuilding == null)
			return;
		
		MoveResultListener onResult = new MoveResultListener(this);
		activity.gameState.gameEvents.enqueueMove(onResult, currentBuilding.getActiveChannel().boss,
				new GridPosition(floor, tile), tile < currentBuilding.broadcaster.getTilesPerFloor(), false);
	}
	

}
