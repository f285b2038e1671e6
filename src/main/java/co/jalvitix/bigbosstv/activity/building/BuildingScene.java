/*
 * Draws and runs the outside view of the station building. reset() rebuilds the whole scene from
 * the game state's floors, walls, doors and channels. The tick b() then runs announcements, tap
 * handling, camera follow, sky shading, door-light animation and the rating prompt at most every
 * 100 ms while the game is unpaused. Presses reach the scene through a(event, x, y) and are
 * stored, and the next tick turns them into boss moves; drag callbacks go through scrollCamera and
 * hold off camera follow for two seconds. reset must run before onEnter and the tick, because both
 * use the sky background, tenant objects and per-floor arrays it creates.
 */
package co.jalvitix.bigbosstv.activity.building;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.elevator.CharacterSprite;
import co.jalvitix.bigbosstv.activity.elevator.ElevatorSprite;
import co.jalvitix.bigbosstv.activity.elevator.PassengerSprite;
import co.jalvitix.bigbosstv.activity.elevator.SpriteBurstLayer;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ImageAsset;
import co.jalvitix.bigbosstv.model.InputAction;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.WallTile;
import co.jalvitix.bigbosstv.util.TaggedException;
import co.jalvitix.bigbosstv.command.DayAdvancer;
import co.jalvitix.bigbosstv.data.model.Company;
import co.jalvitix.bigbosstv.data.model.Employee;
import co.jalvitix.bigbosstv.data.model.GridPosition;
import co.jalvitix.bigbosstv.data.model.TvStation;
import co.jalvitix.bigbosstv.data.model.catalog.Show;
import co.jalvitix.bigbosstv.building.Building;
import co.jalvitix.bigbosstv.building.Door;
import co.jalvitix.bigbosstv.building.Floor;
import co.jalvitix.bigbosstv.building.RoomDoor;
import co.jalvitix.bigbosstv.room.interaction.Elevator;
import co.jalvitix.bigbosstv.model.ElevatorState;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.andengine.input.a.b.c;

/**
 * Passed as this to the dragDetector built in the constructor, which takes the c type.
 */
public class BuildingScene extends BaseScene implements c {

	/**
	 * Throttles updateAnimations to one pass per second.
	 */
	private long lastUpdateTime;
	/**
	 * When this scene last opened the rating dialog; checkRatingPrompt waits at least two minutes
	 * after it.
	 */
	private long lastRatingPromptTime;
	public int focusedIndex = -1;

	protected AlertDialog dialog;
	private ElevatorSprite[] tenantSprites;
	private org.andengine.c.e.e elevator;
	private SpriteBurstLayer nightOverlay;
	private org.andengine.c.e.e skyBackground;
	/**
	 * Seeded from the clock, so overlay offsets differ from run to run and on every reset.
	 */
	private Random random = new Random(System.currentTimeMillis());
	private org.andengine.c.b.a_2 buildingOutline;
	/**
	 * Indexed [floor][tile]; these arrays are allocated in buildBuilding with floor 0's tile count
	 * for every floor.
	 */
	private org.andengine.c.e.e[][] backgroundTiles = null;
	private org.andengine.c.e.e[][] foregroundTiles = null;
	/**
	 * The third index follows the item order in floor.tileItems[t]; door tiles leave every slot
	 * null.
	 */
	private org.andengine.c.e.e[][][] overlayTiles = null;
	/**
	 * Slot 0 holds the glass object and slot 1 the frame; focusTenant reads slot 0. Only door
	 * tiles get filled slots.
	 */
	private org.andengine.c.e.e[][][] doorSprites = null;
	/**
	 * One entry per floor, set only when that floor has a right back wall tile; updateAnimations
	 * and playDoorAnimation index it by floor.
	 */
	private org.andengine.c.e.a_2[] floorAnimations = null;
	private org.andengine.input.a.b.d dragDetector;
	/**
	 * Throttles applyCameraFocus to one move per 100 ms.
	 */
	private long lastRefreshTime = 0;
	/**
	 * Set by scrollCamera on every drag step. While it is nonzero, applyCameraFocus does nothing;
	 * resetDragTimeout sets it back to zero two seconds after the last drag.
	 */
	private long lastDragTime;
	/**
	 * Press time recorded by the touch handler; zero means no tap is waiting for
	 * processPendingTap.
	 */
	private long touchDownTime;
	private float touchX, touchY;
	private long lastTapTime = 0;
	/**
	 * Reused by each handleTap call, so taps don't allocate.
	 */
	GridPosition touchedTile = new GridPosition(0, 0);
	private PointF doorPoint = new PointF();
	CharacterSprite playerPanel;
	public boolean scrolling;
	public int selectedIndex = -1;
	private final PointF cameraTarget = new PointF();
	private int lastDay = -1;
	private int lastHour = -1;
	private int lastPromptDay = -1;
	private long lastTickTime;
	/**
	 * Set by onEnter, so the first applyCameraFocus after entering calls moveCamera(true) instead
	 * of the gradual path.
	 */
	private boolean pendingCameraFocus;
	private boolean hasRoofWall = false;
	private boolean tenantSelected = false;
	/**
	 * Track of the boss when the selection was made, or -1 when nothing is selected; updateTvState
	 * drops the selection once the boss's track differs.
	 */
	private int selectionFloor = -1;
	/**
	 * Holds the elevator column that handleTap last read from the broadcaster.
	 */
	int selectedFloor;
	/**
	 * Last value given to setCurrentFloor; -1 after onEnter and while the boss's door is blocked,
	 * which keeps the floor message from being announced.
	 */
	private int currentFloor;
	private long floorChangeTime;
	private boolean floorAnnounced;
	private long lastTouchTime;
	private long lastEventCheckTime;

	public BuildingScene(BossMainActivity activity) {
		super(activity, ScreenType.MATCH_OUTSIDE);
		// Registers this scene with the shared scene object before the drag detector is built
		// around it.
		activity.sceneManager.scene.a((org.andengine.c.c.d) this);
		this.dragDetector = new org.andengine.input.a.b.d(this);
		this.dragDetector.a(true);
	}

	private void buildRailings() {

		int x;
		// Three rows start at x = -5 and step by 50. This first row is 230 high, and its top is
		// 230 above M().
		for (x = -5; x < GameConstants.WIDTH; x += 50) {
			d(new org.andengine.c.e.e(x, M() - 200 - 30, 50, 230,
					TextureManager.outsideGrassVert, activity.q()));
		}
		for (x = -5; x < GameConstants.WIDTH; x += 50) {
			d(new org.andengine.c.e.e(x, M() - 200 - 12 - 23, 50, 12,
					TextureManager.outsideBushLine, activity.q()));
		}
		// Covers only x from -5 to 195, which is five 50-wide pieces; the building's first tile
		// starts at x = 200 in tileToScreen.
		for (x = -5; x < 210; x += 50) {
			d(new org.andengine.c.e.e(x, M() - 200 - 15, 50, 15,
					TextureManager.outsideStonePath, activity.q()));
		}
	}
	
	/**
	 * Tiles that go on top of the character sprites
	 */
	private void addForegroundTiles() {
		
		// Entries are null where a floor tile has no side wall, so they are skipped. This must run
		// after buildBuilding has filled foregroundTiles.
		for (int f=0; f < this.foregroundTiles.length; f++) {
			for (int t=0; t < this.foregroundTiles[f].length; t++) {
				org.andengine.c.e.e sprite = this.foregroundTiles[f][t];
				if (sprite != null)
					d(sprite);
			}
		}
	}
	

	/**
	 * set up the background image for the city skyline
	 */
	private void buildSkyline() {

		// Pieces are 400 wide from x = -20 until they pass GameConstants.WIDTH. Their top is 430
		// above M(), directly above the 230-high first railing row.
		int x = -20;
		while (x < GameConstants.WIDTH) {
			d(new org.andengine.c.e.e(x,
					M() - 200 - 30 - 200, 400, 200,
					TextureManager.citySkyline, activity.q()));
			x += 400;
		}
	}

	private void addPlayerPanel() {

		// Uses the active channel's boss as the model. Requires that reset has already loaded the
		// station.
		Company player = activity.gameState.station.getActiveChannel();
		this.playerPanel = new CharacterSprite(this, player.boss, activity.q());
		d(this.playerPanel);
		this.playerPanel.a_(false);
	}
	
	private void addElevator() {

		Elevator elevator = activity.gameState.station.broadcaster.elevator;
		this.elevator = new PassengerSprite(activity, this, elevator);
		d(this.elevator);
	}

	private void addTenantSprites() {

		// One entry per channel, in channel order. findTenantSprite searches this array by model
		// identity.
		tenantSprites = new ElevatorSprite[activity.gameState.station.channels.length];

		for (int i = 0; i < activity.gameState.station.channels.length; i++) {

			Company channel = activity.gameState.station.channels[i];

			org.andengine.opengl.c.c.c avatarFaceTiles = null;
			// Channel types other than the three listed pass null face tiles to ElevatorSprite.
			switch (channel.type) {
				case YELLOW_TV:
					avatarFaceTiles = TextureManager.avatarYellowTiles;
					break;
				case BLUE_TV:
					avatarFaceTiles = TextureManager.avatarBlueTiles;
					break;
				case RED_TV:
					avatarFaceTiles = TextureManager.avatarRedTiles;
					break;
				default:
					break;
			}

			tenantSprites[i] = new ElevatorSprite(activity, this,
					channel.boss, activity.q(),
					avatarFaceTiles);
			d(tenantSprites[i]);
			tenantSprites[i].a_(false);
		}
	}

	/**
	 * Create an overlay sprite, placed at a random offset inside the tile
	 */
	private org.andengine.c.e.e createOverlaySprite(float x, float y, WallTile overlayId) {

    // buildBuilding passes every entry of floor.tileItems[t] here, and a null item leaves its slot
    // empty.
    if (overlayId == null) { return null; }
    
		org.andengine.opengl.c.c.b overlayTexture = activity.gameController
				.getTexture(overlayId.tile);
		float width = overlayTexture.b();
		float height = overlayTexture.c();
		org.andengine.c.e.e overlaySprite;

		// various objects appear at different heights and have deviations
		switch (overlayId) {

			// Both random calls need the texture narrower than 59 pixels: Random.nextInt throws
			// when (int)(60 - width) is zero or less. For example, a 20-wide vase gets an x offset
			// of 0 to 39 and sits with its bottom 137 to 142 below the tile top.
			case OVERLAY_VASE_1:
			case OVERLAY_VASE_2:
				y = y + 137 + random.nextInt(6) - height;
				x = x + random.nextInt((int)(60.0F - width));
				break;
			case OVERLAY_FLOOR_DIRTY_1:
				y = y + 137 + random.nextInt(12) - height;
				x = x + random.nextInt((int)(60.0F - width));
				break;
			case OVERLAY_PAINTING_1:
			case OVERLAY_PAINTING_2:
				y = y + 60 + random.nextInt(40) - height;
				x = x + random.nextInt((int)(60.0F - width));
				break;
			case OVERLAY_WALL_DIRTY_1:
				y = y + 40 + random.nextInt(55) - height;
				x = x + random.nextInt((int)(60.0F - width));
				break;
			// Overlay types not listed keep the tile's top-left corner with no random offset.
			default:
				break;
		}

		overlaySprite = new org.andengine.c.e.e(x, y, width, height, overlayTexture, this.activity.q());

		return overlaySprite;

    }

    /**
     * Build the glass and frame sprites of a room door
     */
    private void buildDoor(int floorIndex, int tileIndex, RoomDoor roomDoor,
			PointF point) {


		// A room counts as taken whenever its plot is set; that choice selects the player door
		// textures, the face and the icon rules below.
		boolean taken = roomDoor.room.plot != null;
		
    	ImageAsset glassTexId = ImageAsset.TILE_64_DOOR_NEUTRAL;
    	ImageAsset frameTexId = ImageAsset.TILE_64_DOOR_NEUTRAL_FRAME;
    	if (taken) { 
			glassTexId = ImageAsset.TILE_64_DOOR_PLAYER_GLASS;
			frameTexId = ImageAsset.TILE_64_DOOR_PLAYER_FRAME;
    	}

		org.andengine.opengl.c.c.b doorGlassTexture = activity.gameController
				.getTexture(glassTexId);
		org.andengine.opengl.c.c.b doorFrameTexture = activity.gameController
				.getTexture(frameTexId);

		org.andengine.c.e.e sprite = new org.andengine.c.e.e(point.x, point.y, 60.0F,
				150.0F, doorGlassTexture, activity.q());
		org.andengine.c.e.e spriteFrame = new org.andengine.c.e.e(point.x, point.y,
				60.0F, 150.0F,
				doorFrameTexture, activity.q());

		RoomScene tenantScene = activity.sceneManager.getRoomByNumber(roomDoor.room.typeId);
		
		if (taken) {

			// draw face on door
			int face = roomDoor.room.plot.type.ordinal() - 1;
			// The plot type's enum position minus one picks the face frame, so the first constant
			// (ordinal 0) gives -1 and no face is drawn.
			if (face >= 0) {
				org.andengine.c.e.f employeeFace = new org.andengine.c.e.f(18, 43, 24, 24,
					TextureManager.avatarFaceTiles, activity.q());
				sprite.d(employeeFace);
				employeeFace.a(face);
			}
		}
		
		// draw little icon to the top left of text
		org.andengine.opengl.c.c.b icon = activity.gameController
				.getTexture(tenantScene.roomInfo.doorIcon);
		// The icon is fetched even for taken rooms, then shown only for a free room or a hired
		// plot; taken rooms move it from (20, 47) to (30, 55).
		if (icon != null) {

			// special placement if the room is taken
			float dx = 20, dy = 47;
			if (taken) {
				dx = 30;
				dy = 55;
			}

			// only render the icon on a free room or if the owner allows it
			if (!taken || roomDoor.room.plot.hired) {
				org.andengine.c.e.e iconSprite = new org.andengine.c.e.e(dx, dy, 20, 20, icon, activity
						.q());
				sprite.d(iconSprite);
			}
		}

		// The icon and face are children of the glass object, so they move with it when
		// focusTenant animates slot 0.
		d(sprite);
		d(spriteFrame);
		this.doorSprites[floorIndex][tileIndex][0] = sprite;
		this.doorSprites[floorIndex][tileIndex][1] = spriteFrame;
	}



	/**
	 * Create a wall sprite for a tile
	 */
	private org.andengine.c.e.e createWallSprite(
			float x, float y, WallTile wallId) {

		// A null wall leaves no object. buildBuilding treats a null back wall as fatal, but a null
		// side wall is allowed.
		if (wallId == null) { return null; }

		// drawn one pixel larger on each side so neighbouring tiles overlap
		org.andengine.opengl.c.c.b wallTexture = activity.gameController
				.getTexture(wallId.tile);

		org.andengine.c.e.e wallSprite = new org.andengine.c.e.e( x - 1.0F, y - 1.0F,
				62.0F, 152.0F,
				wallTexture, activity.q());
		
		return wallSprite;

	}

	private void handleTap(float x, float y) {

		long now = System.currentTimeMillis();

		// Debounces taps to one per 300 ms; for example, taps at 0 and 200 ms give one move and a
		// tap at 350 ms gives a second.
		if (lastTapTime + 300L <= now) {

			lastTapTime = System.currentTimeMillis();
			screenToTile(touchedTile, x, y);
			// The Show from the station config supplies the bounds for the out-of-bounds test and
			// clampTrack.
			Show show = activity.gameState.station.config.getShow(activity);

			// tap outside the building: only move the player panel
			if (touchedTile.isOutOfBounds(show, true)) {
				if (this.playerPanel != null)
					this.playerPanel.moveTo(touchedTile,
							InputAction.INVALID);
			}

			// tap inside the building: move the boss, entering a door if there is one
			else {

				// Clamps the tile's track into the show's range before the door lookup, so a tap
				// at the edge still maps to a real tile.
				touchedTile.clampTrack(show);
				Door door = activity.gameState.fanMeter.getDoorAt(touchedTile);
				boolean enterDoor = door != null;

				// that column is only entered from the boss's own floor
				Company account = activity.gameState.station.getActiveChannel();
				selectedFloor = activity.gameState.station.broadcaster
						.getElevatorColumn();
				// Frame is the floor and track is the tile column, as in tileToScreen calls. A tap
				// in the elevator column on another floor moves the boss there without entering a
				// door.
				if (touchedTile.getFrame() != account.boss.position.getFrame() && 
						touchedTile.getTrack() == selectedFloor)
					enterDoor = false;

				MoveCallback moveCallback = new MoveCallback(this, door,
						account);

				// The move is queued on gameEvents, not done here; MoveCallback receives the door
				// and the account for when the move completes.
				activity.gameState.gameEvents.enqueueMove(moveCallback,
						account.boss, touchedTile, enterDoor, false);
			}
		}
	}

	private void moveCamera(boolean teleport) {

		// Reads the boss's tenant object each call, so findTenantSprite must find it after reset.
		updateCameraTarget();

		if (teleport) {
			activity.gameScene.b(this.cameraTarget.x, this.cameraTarget.y);
		} else {
			activity.gameScene.a(this.cameraTarget.x, this.cameraTarget.y);
			// The larger pair, 450 and 750, is used while DayAdvancer.elevatorAlert is set; 150
			// and 250 otherwise.
			activity.gameScene.c(DayAdvancer.elevatorAlert ? 450.0F : 150.0F,
                    DayAdvancer.elevatorAlert ? 750.0F : 250.0F);
		}

		// The pending flag clears only when gameScene's k() and l() already equal the target;
		// applyCameraFocus clears it anyway after each call.
		if (activity.gameScene.k() == cameraTarget.x
				&& activity.gameScene.l() == cameraTarget.y)
			pendingCameraFocus = false;
	}

	private void addNightOverlay() {
		this.nightOverlay = new SpriteBurstLayer(this, activity.q());
		d(this.nightOverlay);
	}


	/**
	 * Handles the outline, background and overlay tiles and the night overlay. foregroundTiles,
	 * doorSprites and floorAnimations are not walked here; buildBuilding allocates new arrays for
	 * them.
	 */
	private void clearBuilding() {

		if (this.buildingOutline != null) {
			this.buildingOutline.z();
			this.buildingOutline = null;
		}

		if (this.backgroundTiles != null) {
			for (int f = 0; f < this.backgroundTiles.length; f++) {
				if (this.backgroundTiles[f] != null) {
					for (int t = 0; t < this.backgroundTiles[f].length; t++) {
						if (this.backgroundTiles[f][t] != null) {
							// Each entry gets z() and then its slot is nulled, so a second
							// clearBuilding call skips it.
							this.backgroundTiles[f][t].z();
							this.backgroundTiles[f][t] = null;
						}
					}
					this.backgroundTiles[f] = null;
				}
			}
			this.backgroundTiles = null;
		}

		if (this.overlayTiles != null) {
			for (int f = 0; f < this.overlayTiles.length; f++) {
				if (this.overlayTiles[f] != null) {
					for (int t = 0; t < this.overlayTiles[f].length; t++) {
						if (this.overlayTiles[f][t] != null) {
							for (int i = 0; i < this.overlayTiles[f][t].length; i++) {
								if (this.overlayTiles[f][t][i] != null) {
									this.overlayTiles[f][t][i].z();
									this.overlayTiles[f][t][i] = null;
								}
							}
							this.overlayTiles[f][t] = null;
						}
					}
					this.overlayTiles[f] = null;
				}
			}
			this.overlayTiles = null;
		}

		if (this.nightOverlay != null) {
			this.nightOverlay.dispose();
		}

		// Runs after the per-object z() calls, so every tracked tile has had z() before A() runs.
		A();
	}

	private void buildBuilding() {

		// set back tiles
		this.hasRoofWall = false;
		List<Floor> floors = activity.gameState.station.broadcaster.rooms;

		int floorCount = floors.size();
		// Precondition: rooms is non-empty (get(0) throws otherwise), and every floor has at least
		// floor 0's count of wallsBack, wallsSide and tileItems entries.
		int tilesPerFloor = floors.get(0).wallsBack.length;
		this.backgroundTiles = new org.andengine.c.e.e[floorCount][];
		this.foregroundTiles = new org.andengine.c.e.e[floorCount][];
		this.overlayTiles = new org.andengine.c.e.e[floorCount][][];
		this.doorSprites = new org.andengine.c.e.e[floorCount][][];
		this.floorAnimations = new org.andengine.c.e.a_2[floorCount];

		PointF position = new PointF();
		GridPosition tilePos = new GridPosition(0, 0);
		// Despite the names, leftX and topY hold y values and rightX and botY hold x values. With
		// 5 floors and 10 tiles per floor, the four values are 200, HEIGHT - 800, a width of 600
		// and a height of (5 - 2) * 150 = 450.
		tileToScreen(position, floorCount - 2, tilesPerFloor);
		float leftX = position.y;
		float rightX = position.x;
		tileToScreen(position, 0, 0);
		float topY = position.y;
		float botY = position.x;
		this.buildingOutline = new org.andengine.c.b.a_2(botY, leftX,
				rightX - botY, topY - leftX, activity.q());
		this.buildingOutline.b(0xffefdfdf);
		d(buildingOutline);

		for (int f = 0; f < floorCount; f++) {

			this.backgroundTiles[f] = new org.andengine.c.e.e[tilesPerFloor];
			this.foregroundTiles[f] = new org.andengine.c.e.e[tilesPerFloor];
			this.overlayTiles[f] = new org.andengine.c.e.e[tilesPerFloor][];
			this.doorSprites[f] = new org.andengine.c.e.e[tilesPerFloor][];
			Floor floor = floors.get(f);

			for (int t = 0; t < tilesPerFloor; t++) {

				tilePos.set(f, t);
				tileToScreen(position, f, t);
				WallTile wallBack = floor.wallsBack[t];
				WallTile wallSide = floor.wallsSide[t];
				WallTile[] overlayTiles = floor.tileItems[t];
				
				// Both door slots are allocated for every tile and stay null unless buildDoor
				// fills them.
				this.doorSprites[f][t] = new org.andengine.c.e.e[2];
				this.overlayTiles[f][t] = new org.andengine.c.e.e[overlayTiles.length];

				// back wall of the tile
				this.backgroundTiles[f][t] = createWallSprite(position.x,
						position.y, wallBack);

				// game fatal error :[
				if (this.backgroundTiles[f][t] == null) {
					Log.d(getClass().getName(),
							"buildBuildingBkgElements - Bkg tile null? Shouldnt happen. Fl["
									+ f + "] Tl[" + t + "]");
					throw new TaggedException(
							getClass().getName(),
							"buildBuildingBkgElements -  Bkg tile null? Shouldnt happen. Fl["
									+ f + "] Tl[" + t + "]");
				}

				d(this.backgroundTiles[f][t]);

				// side wall, attached later on top of the characters
				this.foregroundTiles[f][t] = createWallSprite(
						position.x, position.y, wallSide);

				// Door tiles get door objects and skip their item overlays, so a tile shows either
				// a door or overlays, never both.
				RoomDoor roomDoor = activity.gameState.fanMeter.findRoomDoorAt(tilePos);

				// draw a door overlay if one is here
				if (roomDoor != null) {
					buildDoor(f, t, roomDoor, position);
				}
				
				// draw object overlay tiles, i.e trash, vase, painting
				else {
					for (int o = 0; o < overlayTiles.length; o++) {
						this.overlayTiles[f][t][o] = createOverlaySprite(
								position.x, position.y, overlayTiles[o]);
						if (this.overlayTiles[f][t][o] != null) {
							d(this.overlayTiles[f][t][o]);
						}
					}

				}

				// the right side of the floor gets an animated sprite
				if (wallBack == WallTile.WALL_RIGHT_BACK
						|| wallBack == WallTile.WALL_ROOF_RIGHT_BACK) {
					this.floorAnimations[f] = new org.andengine.c.e.a_2(position.x - 1,
							position.y - 1, 62.0F,
							152.0F,
							TextureManager.elevatorDoorTiles, activity.q());

					d(floorAnimations[f]);

					// determine if its the roof east wall
					if (wallBack == WallTile.WALL_ROOF_RIGHT_BACK) {
						this.hasRoofWall = true;
					}

					// initialize all doors to closed (roofs have different
					// offset)
					if (isRoofFloor(f)) {
						this.floorAnimations[f].a(
								new long[] { 1000L },
								new int[] { 7 });
					} else {
						this.floorAnimations[f].a(
								new long[] { 1000L },
								new int[] { 3 });
					}
				}
			}
		}
	}

	private void updateCameraTarget() {

		ElevatorSprite focus = findTenantSprite(activity.gameState.station
				.getActiveChannel().boss);
		// Takes t() and u() of the boss's tenant object as the point that moveCamera passes to
		// gameScene.
		this.cameraTarget.set(focus.t(), focus.u());
	}

	private void checkRatingPrompt() {
		
		TvStation world = activity.gameState.station;
		if (world != null) {

			// see if we need to prompt the player to rate the app
			long now = System.currentTimeMillis();
			// Runs the checks at most every 3 seconds. Every condition must hold at once: no
			// prompt for 2 minutes, no remind-me-later for 25 hours, rating not finished, the day
			// at least the minimum, and the first 30 minutes of the day.
			if (this.lastEventCheckTime + 3000 <= now) {

				this.lastEventCheckTime = now;

				// at least 2 minutes since the last prompt of this scene
				if (this.lastRatingPromptTime + 120000L <= now

						// at least 25 hours since the tracked rating time
						&& activity.hud.prefs.getRemindMeLaterTime() + 90000000L <= now

						// not rated yet
						&& !activity.hud.prefs.isAppRateFinished() 

						&& world.balance.day >= activity.hud.prefs.getMinDayToAskForRating()
						&& world.balance.minute <= 30

						// boss on the ground floor
						&& world.getActiveChannel().boss.position.getFrame() == 0
						&& now - activity.appStateTracker.timer.getLastShownTime() > 120000L

				) {

					this.lastRatingPromptTime = now;
					
					showRatingDialog();
				}
			}
		}
	}

	private void showRatingDialog() {
		// runOnUiThread makes RateDialogRunnable run on the Android UI thread whichever thread
		// calls this.
		activity.runOnUiThread(new RateDialogRunnable(this));
	}
	
	/**
	 * The three log methods send the same five fields (config channel, station id, day, cash,
	 * reputation) under different event names, so the answers can be compared per match.
	 */
	private void logRatingDelayed() {
		
		try {
			Map<String, String> analytics = new HashMap<String, String>();
			TvStation world = activity.gameState.station;
			Company account = world.getActiveChannel();
			analytics.put("City", world.config.channelId + "");
			analytics.put("MatchId", world.stationId + "");
			analytics.put("DayNum",  + world.balance.day + "");
			analytics.put("Cash",  + account.getCash() + "");
			analytics.put("Score",  + account.reputation + "");
			FlurryAgent.logEvent("Boss_Rating_Delayed", analytics);
		} catch (Exception e) {
			// Any exception while building or sending the event goes to Crittercism.a and is not
			// rethrown, so a logging failure can't break the rating callbacks.
			Crittercism.a(e);
		}
	}

	private void logRatingRejected() {
		
		try {
			Map<String, String> analytics = new HashMap<String, String>();
			TvStation world = activity.gameState.station;
			Company account = world.getActiveChannel();
			analytics.put("City", world.config.channelId + "");
			analytics.put("MatchId", world.stationId + "");
			analytics.put("DayNum",  + world.balance.day + "");
			analytics.put("Cash",  + account.getCash() + "");
			analytics.put("Score",  + account.reputation + "");
			FlurryAgent.logEvent("Boss_Rating_Rejected", analytics);
		} catch (Exception e) {
			Crittercism.a(e);
		}
	}

	private void logRatingAccepted() {
		
		try {
			Map<String, String> analytics = new HashMap<String, String>();
			TvStation world = activity.gameState.station;
			Company account = world.getActiveChannel();
			analytics.put("City", world.config.channelId + "");
			analytics.put("MatchId", world.stationId + "");
			analytics.put("DayNum",  + world.balance.day + "");
			analytics.put("Cash",  + account.getCash() + "");
			analytics.put("Score",  + account.reputation + "");
			FlurryAgent.logEvent("Boss_Rating_Accepted", analytics);
		} catch (Exception e) {
			Crittercism.a(e);
		}
	}

	/**
	 * show the camera control when the boss is in the elevator on its floor, or a tenant is selected
	 */
	private void updateTvState() {

		TvStation world = this.activity.gameState.station;
		if (world != null) {

			Elevator elevator = world.broadcaster.elevator;
			Employee boss = world.getActiveChannel().boss;
			// Enabled only when the elevator's floor field is this boss object, the boss's target
			// frame equals its current frame, and the elevator's reputation equals its
			// currentFloor.
			boolean enabled = elevator.floor == boss
					&& boss.target.getFrame() == boss.position.getFrame() 
					&& elevator.reputation == elevator.currentFloor;
			// A selection is dropped as soon as the boss's track differs from the one recorded in
			// toggleTenantSelection; after clearTenantSelection, selectionFloor is -1 and never
			// matches.
			if (this.selectionFloor != boss.position.getTrack()) {
				this.tenantSelected = false;
			}
			
			// tenants selected? definitely show the camera
			enabled |= this.tenantSelected;
			// setCameraEnabled is called only when the value differs from cameraButton.p(), not on
			// every tick.
			if (enabled != activity.sceneManager.hud.cameraButton.p()) {
				activity.sceneManager.hud.setCameraEnabled(enabled);
			}
		}
	}



	private void processPendingTap() {
		
		// Fires only if a touch event handled by a(event, x, y) passed g() at or after the
		// recorded press. A drag callback sets touchDownTime to zero, which drops the tap.
		if (this.touchDownTime > 0 && this.lastTouchTime >= this.touchDownTime) {
			this.touchDownTime = 0;
			handleTap(this.touchX, this.touchY);
		}
		
	}

	/**
	 * Darken the sky as the minutes of the day pass.
	 */
	private void updateLighting() {
		
		
		int gameDayMinutes = activity.gameState.station.balance.minute;
		
		
		// Minute 80 or earlier gives 0 and minute 280 or later gives 1. For example, minute 180
		// gives dayFactor 0.5, so shade is 0.6 and the third value is 0.65.
		float x = gameDayMinutes - 80;
		x = Math.max(x, 0);
		x = Math.min(x, 200);
		float y = x / 200;
		float dayFactor = y;
	
		
		float shade = 1 - 0.8f * dayFactor;
		skyBackground.a(shade, shade,
				1 - dayFactor * 0.7f);
		// The night overlay gets the same 0 to 1 factor, so it changes in step with the sky
		// values.
		this.nightOverlay.dimSprites(dayFactor);

	}

	/**
     * Keeps the camera focused on a point on the game.
     */
	private void applyCameraFocus() {

    // dont apply camera focus during a drag gesture
    if (lastDragTime > 0)
      return;
    
		long now = System.currentTimeMillis();
		// Uses pendingCameraFocus as the teleport flag, so only the first refresh after onEnter
		// jumps; later refreshes take moveCamera's gradual path.
		if (lastRefreshTime + 100 <= now) {

			lastRefreshTime = now;
			moveCamera(pendingCameraFocus);
			pendingCameraFocus = false;
		}
	}

	/**
	 * Exit drag mode after a delay.
	 */
	private void resetDragTimeout() {
		// Two seconds after the last drag step, lastDragTime returns to zero and the camera is
		// sent back toward the boss along the gradual path.
		if (this.lastDragTime != 0 && this.lastDragTime + 2000 <= System.currentTimeMillis()) {
			this.lastDragTime = 0;
			moveCamera(false);
		}
	}

	private void updateAnimations() {

		// only update animations once a second
		if (lastUpdateTime + 1000 <= System.currentTimeMillis()) {

			lastUpdateTime = System.currentTimeMillis();
			Building broadcaster = activity.gameState.station.broadcaster;
			// The floorIndex of each floor in rooms indexes floorAnimations, so every floor needs
			// an entry from buildBuilding.
			for (Floor floor : (List<Floor>) broadcaster.rooms) {

				// occassionally blink all lights
				if (floor.floorIndex != broadcaster.elevator.currentFloor) {
					// The idle pattern starts only when m() of that floor's entry is a multiple of
					// 4; the elevator's current floor is skipped.
					if (floorAnimations[floor.floorIndex].m() % 4 == 0) {
						playDoorAnimation(floor.floorIndex, true);
					}
				}
			}

			// update the lights for the top door if ending
			if (isTimeCritical()
					&& this.lastPromptDay != activity.gameState.station.balance.day) {
				playDoorAnimation(0, false);
				this.lastPromptDay = activity.gameState.station.balance.day;
			}
		}
	}

	/**
     * When the time is running down, alert the user visually
     */
	private boolean isTimeCritical() {
		return activity.gameState.station.balance.minute < 120 && activity.gameState.station.getActiveChannel().boss.active;
	}

    /**
     * announce the welcome message or the start of a new day
     */
	private void announceDayStart() {

		if (activity.gameState.station != null) {

			// Both checks read lastDay and lastHour before the assignments below update them.
			boolean welcome = isWelcomeState();
			boolean nextDay = isNewDay();
			
			// update the time we announced day state
			this.lastDay = activity.gameState.station.balance.day;
			this.lastHour = activity.gameState.station.balance.hour();
			String msg = null;

			if (welcome) {
                msg = "Welcome to BBTV";
			} else if (nextDay) {
                // lastDay is already the current day here, so day 1 shows "Day 2 Starting".
                msg = "Day " + (this.lastDay + 1) + " Starting";
			}

			// present message appropiate to state
			if (msg != null) {
				activity.sceneManager.hud.instructionPanel.setInstruction(false, msg);
			}
		}
	}

	private boolean isNewDay() {
		// Day 0 never counts as new. The first day above lastDay counts once, because
		// announceDayStart then stores it.
		return activity.gameState.station.balance.day != 0 && this.lastDay < activity.gameState.station.balance.day;
	}

	private boolean isWelcomeState() {

		boolean welcome = false;
		
		// greet the player on the first day
		if (activity.gameState.station.balance.day <= 0) {
			welcome = this.lastDay != 0;
			if (!welcome) {
				welcome = this.lastHour > activity.gameState.station.balance.hour();
			}
		}
		return welcome;
	}

	/**
     * show the number of the floor the player is on
     */
	private void announceFloor() {

		if (activity.gameState.station != null) {
			if (!isTimeCritical()) {
				Employee player = this.activity.gameState.station
						.getActiveChannel().boss;
				// The floor number is the boss's frame; a blocked door forces -1, which
				// isFloorChangeSettled never accepts.
				int floor = player.position.getFrame();
				ElevatorSprite panel = findTenantSprite(player);
				if (panel.doorBlocked) {
					floor = -1;
				}
				setCurrentFloor(floor);

				// Until the floor has been steady for two seconds, each tick clears the
				// instruction. After that, "Floor #" plus floor + 1 is set once per floor change;
				// floor 2 shows "Floor #3".
				if (isFloorChangeSettled()) {
					if (!floorAnnounced) {
						floorAnnounced = true;
						this.activity.sceneManager.hud.instructionPanel.setInstruction(false,
								"Floor #" + (floor + 1));
					}
				} else {
					this.activity.sceneManager.hud.instructionPanel.setInstruction(false, "");
				}
			}
		}
	}

	/**
	 * True once the player has stayed on a floor for two seconds.
	 */
	private boolean isFloorChangeSettled() {

		return this.currentFloor >= 0
				&& (this.floorChangeTime + 2000) < System.currentTimeMillis();
	}

	private void setCurrentFloor(int value) {

		// Setting the same floor again keeps the timer and the announced flag, so the two-second
		// wait runs from the first change.
		if (this.currentFloor != value) {

			this.currentFloor = value;
			this.floorAnnounced = false;
			this.floorChangeTime = System.currentTimeMillis();
		}
	}

	private void playSelectionEffect(int index) {

		// SceneChangeListener gets the tenant index through the first q step; b(0.4F) sits between
		// the two q steps.
		a(new org.andengine.c.a.r(
				new org.andengine.c.a.q(2.0F, 1.0F, 5.0F, new SceneChangeListener(this, index)),
				new org.andengine.c.a.b(0.4F),
				new org.andengine.c.a.q(2.0F, 5.0F, 1.0F)));
	}

	// screen position of the top left corner of a building tile
	public PointF tileToScreen(PointF output, int floor,
			int tile) {

		// Tiles are 60 wide from x = 200; floors are 150 high and stack upward from HEIGHT - 200.
		// Floor 0, tile 0 gives (200, HEIGHT - 350).
		float x = tile * 60.0F + 200.0F;
		float y = GameConstants.HEIGHT - ((floor + 1) * 150.0F + 200.0F);
		if (output == null) {
			output = new PointF();
		}
		output.set(x, y);
		return output;
	}

	public ElevatorSprite findTenantSprite(Employee boss) {

		// Returns null for a null boss or when no tenant object has it as model.
		// updateCameraTarget and announceFloor dereference the result without a check.
		ElevatorSprite tenantSprite = null;
		if (boss != null) {
			for (ElevatorSprite sprite : this.tenantSprites) {
				if (sprite.model == boss) {
					tenantSprite = sprite;
					break;
				}
			}
		}
		return tenantSprite;
	}

	// building tile (floor, tile) under a screen position
	public GridPosition screenToTile(GridPosition output,
			float x, float y) {

		// Inverse of tileToScreen with truncation: a point at (230, HEIGHT - 300) gives floor 0
		// and tile 0.
		int floor = (int) ((-y + GameConstants.HEIGHT - 200.0F) / 150.0F);
		int tile = (int) ((x - 200.0F) / 60.0F);
		if (output == null) {
			output = new GridPosition(0, 0);
		}
		output.set(floor, tile);
		return output;
	}

	@Override
	public void onEnter() {

		// Uses skyBackground, so reset must have created it first.
		i(
				GameConstants.WIDTH, GameConstants.HEIGHT);

		this.skyBackground.i(
				GameConstants.WIDTH + 100.0F, GameConstants.HEIGHT + 100.0F);
		this.skyBackground.a_(true);

		// center the camera to where the building is
		Building building = this.activity.gameState.station.broadcaster;
		// The jump goes to the middle floor and tile; the pending focus below then takes the
		// camera to the boss on the first refresh.
		PointF point = tileToScreen(null, building.rooms.size() / 2,
				building.getTilesPerFloor() / 2);
		this.activity.gameScene.b(point.x, point.y);
		this.pendingCameraFocus = true;
		this.tenantSelected = false;
		// -1 makes announceFloor wait again and announce the floor after each entry.
		this.currentFloor = -1;

		activity.sceneManager.hud.reset(false);

	}

	public void selectTenant(int tenantSelected) {

		this.selectedIndex = tenantSelected;
		playSelectionEffect(tenantSelected);
	}

	@Override
	public void a(org.andengine.input.a.b.b event, int pointerID,
			float x, float y) {

		// Drops any stored press, so this drag callback can't later turn into a tap.
		this.touchDownTime = 0;
		this.scrolling = true;
		this.scrollCamera(-x, -y);
	}

	public boolean playDoorAnimation(int floor, boolean idle) {

		// roof floors use frames further on
		int offset = 0;
		if (isRoofFloor(floor)) {
			offset = 4;
		}

		// Frames run 2, 1, 0 for a normal play and 0, 1, 3 for idle, each 333 ms, plus 4 on roof
		// floors. For example, a roof idle play gives 4, 5, 7.
		int[] frameIds = new int[] { 2 + offset, 1 + offset, 0 + offset };
		if (idle) {
			frameIds = new int[] { 0 + offset, 1 + offset, 3 + offset };
		}
		floorAnimations[floor].a(new long[] { 333L, 333L, 333L }, frameIds, false);
		return true;
	}

	public boolean playTenantAnimation(Elevator elevator, boolean tenantSelected) {
		// Uses the elevator's current floor, and the selection flag picks the idle pattern. Like
		// playDoorAnimation, it always returns true.
		return playDoorAnimation(elevator.currentFloor,
	                             tenantSelected);
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event, float x, float y) {

		if (!p()) {
			return super.a(event, x, y);
		}

		// Returns false while the HUD is busy, before the drag detector sees the event.
		if (this.activity.sceneManager.hud.isBusy())
			return false;

		this.dragDetector.b(event);
		
		if (event.g()) {
			this.lastTouchTime = System.currentTimeMillis();
		}

		// wait a moment after a drag, then determine if this is a click or scroll
		if ((!this.scrolling && this.lastDragTime + 100 < System.currentTimeMillis()) || this.lastDragTime + 3000 < System.currentTimeMillis()) {

			this.scrolling = false;
			if (event.f()
					|| event.h()) {
				this.touchDownTime = System.currentTimeMillis();
				this.touchX = event.b();
				this.touchY = event.c();
			}
		}

		return true;
	}

	@Override
	public void onExit() {
		
		try {
			// Camera focus is handed to sceneManager only when no HUD panel is open. Any exception
			// goes to Crittercism.a so leaving the scene always completes.
			if (!this.activity.sceneManager.hud.isPanelOpen()) {
				this.activity.sceneManager.applyCameraFocus(this);
			}
		} catch (Exception e) {
			Crittercism.a(e);
		}
				

	}

	@Override
	protected void b(float pSecondsElapsed) {

		super.b(pSecondsElapsed);

		// Limited to one pass per 100 ms, and only when p() holds.
		if (p() && this.lastTickTime + 100 <= System.currentTimeMillis()) {

			this.lastTickTime = System.currentTimeMillis();

			// pause game events while game is paused
			if (activity.gameState.station != null && !activity.gameState.paused) {

				announceDayStart();
				announceFloor();
				// resetDragTimeout runs before applyCameraFocus, so a drag that timed out releases
				// the camera in the same tick.
				processPendingTap();
				resetDragTimeout();

				applyCameraFocus();
				updateLighting();
				updateAnimations();
				updateTvState();
				checkRatingPrompt();
			}

		}
	}

	@Override
	public void b(org.andengine.input.a.b.b event, int pointerID,
			float x, float y) {
		// Unlike a(), this callback keeps any stored press; only a() clears touchDownTime.
		this.scrolling = true;
		this.scrollCamera(-x, -y);
	}

	public boolean focusTenant(Employee boss) {

		// only a door that is free or owned by the boss's company
		GridPosition tile = boss.position;
		boolean found = false;
		RoomDoor roomDoor = activity.gameState.fanMeter.findRoomDoorAt(tile);
		// A door qualifies when it has a room and is either unowned or owned by the boss's
		// company.
		if (roomDoor != null
				&& roomDoor.room != null
				&& (roomDoor.room.plot == null || roomDoor.room.plot == boss.company)) {

			// Uses the same findRoomDoorAt lookup as buildBuilding, so the slot is filled if the
			// building hasn't changed since the last reset.
			org.andengine.c.e.e sprite = this.doorSprites[tile.getFrame()][tile.getTrack()][0];
			tileToScreen(this.doorPoint, tile.getFrame(), tile.getTrack());

			// slide the door open, wait, then slide it closed
			sprite.a(new org.andengine.c.a.r(new org.andengine.c.a.m(0.5f, this.doorPoint.x,
							this.doorPoint.x + sprite.L() - 10),
							new org.andengine.c.a.b(2f), new org.andengine.c.a.m(
									0.5f, this.doorPoint.x + sprite.L() - 10,
									this.doorPoint.x)));
			found = true;
		}
		return found;
	}

	@Override
	public void c(org.andengine.input.a.b.b event, int pointerID, float x, float y) {
		scrollCamera(-x, -y);

		this.scrolling = false;
	}
	
	private void scrollCamera(float dx, float dy) {

		this.lastDragTime = System.currentTimeMillis();
		// The drag amounts are added to gameScene's q() and r(); the callers pass x and y negated.
		this.activity.gameScene.b(this.activity.gameScene.q() + dx,
				this.activity.gameScene.r() + dy);
		
	}

	private boolean isRoofFloor(int floor) {
		// With episode 6, floors 5 and up count as roof floors, but only once a roof right wall
		// has been seen.
		return this.hasRoofWall
				&& floor >= activity.gameState.station.config.getShow(activity).episode - 1;
	}

	@Override
	public boolean onBackPressed() {
		// Always consumes the back key; while a dialog is showing it does nothing.
		if (!activity.sceneManager.hud.isDialogShown())
			activity.sceneManager.hud.pauseButton.trigger(true);

		return true;
	}

	public void reset() {

		// The order matters. Sky, skyline, night overlay and railings come first. buildBuilding
		// fills the arrays that addForegroundTiles reads. Tenant objects are added before the side
		// walls, as the comments on addForegroundTiles and buildBuilding require, and the elevator
		// and player panel come last.
		clearBuilding();
		A();
		i(
				GameConstants.WIDTH, GameConstants.HEIGHT);

		this.skyBackground = new org.andengine.c.e.e(-50, -50,
				GameConstants.WIDTH, GameConstants.HEIGHT,
				TextureManager.screenBkgMatch, activity.q());
		d(this.skyBackground);
		buildSkyline();
		addNightOverlay();
		buildRailings();
		buildBuilding();
		addTenantSprites();
		addForegroundTiles();
		addElevator();
		addPlayerPanel();

		// Tile -3 of floor 0 gives (20, HEIGHT - 350), so f receives (50, HEIGHT - 275).
		PointF point = tileToScreen(null, 0, -3);
		f(point.x + 30.0F, point.y
				+ 75.0F);
	}
	
	public void onDelayRating() {
		this.logRatingDelayed();
		// Stamps remind-me-later now, which keeps checkRatingPrompt's 25-hour condition false for
		// the next 25 hours.
		this.activity.hud.prefs.setRemindMeLaterNow();
	}
	
	public void onRejectRating() {
		
		this.logRatingRejected();

		this.activity.hud.prefs.setAppRateFinished(false);
	}
	
	public void rateOnStore() {

		logRatingAccepted();

		// Marked finished before the store is opened, so a failed launch (reported only by a
		// toast) still stops further prompts.
		this.activity.hud.prefs.setAppRateFinished(true);
				
        try {
            String url = "market://details?id=" + activity.getPackageName();
            // The installer store picks the URL; the cases not listed keep the default URL set
            // above.
            switch (this.activity.getInstallerStore()) {
                case NO_STORE_APK:
                case STORE_GOOGLE_PLAY:
                    url = "market://details?id=" + activity.getPackageName();
                    break;
                case STORE_AMAZON:
                    url = "http://www.amazon.com/gp/mas/dl/android?p=" + activity.getPackageName();
                    break;
                case STORE_SAMSUNG_NOT_IMPLEMENTED:
                    url = "market://details?id=" + activity.getPackageName();
                    break;
                default:
                    break;
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            activity.showToast("Could not launch Store!");
        }

	}
	
	public void clearTenantSelection() {
		this.tenantSelected = false;
		this.selectionFloor = -1;
	}

	public void toggleTenantSelection() {

		// toggle the flag (if already selected, then is time to defocus )
		if (this.tenantSelected) {
			clearTenantSelection();
		}
		
		// only a boss standing still at its target can be selected
		else {
			Employee boss = this.activity.gameState.station.getActiveChannel().boss;
			if (!boss.active && boss.target.sameAs(boss.position)) {
				this.tenantSelected = true;
				this.selectionFloor = boss.position.getTrack();
			}
		}
	}

	public boolean isTenantSelected() {
		return this.tenantSelected;
	}
}
