/*
 * Loads the game's images and fonts into atlases and exposes them in two ways: as public static
 * fields that other code reads directly, and through getTexture, which looks regions up by
 * ImageAsset in an instance map. The activity supplies the engine texture and font managers and
 * the asset files. loadSplashTexture runs on its own, while loadAllTextures runs the in-game,
 * main-menu, room and font loaders in a fixed order. Each atlas loader creates one atlas, places
 * its images in it, then makes the same a-then-f call pair; any failure becomes a toast, a debug
 * log and a RuntimeException. Most atlas sizes shrink when GameConstants.highResolution is false.
 */
package co.jalvitix.bigbosstv.activity.handler;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ImageAsset;

import com.crittercism.app.Crittercism;

import java.util.HashMap;
import java.util.Map;

/**
 * Loaded regions live in two places: the textures map on this instance and the static fields on
 * the class. A second instance that loads again therefore replaces the static fields for every
 * reader, while each instance keeps its own map.
 */
public class TextureManager {
   /**
    * Keyed by ImageAsset and holding the region that loadTexture returned for that asset. The
    * tiled-folder loaders and the static TV loader bypass loadTexture, so their assets never
    * appear here. 50 is only the starting capacity. Because the map is raw, getTexture must cast,
    * and a repeated asset replaces its earlier entry.
    */
   private Map textures = new HashMap<>(50);
   /**
    * Each static region stays null until the loader that assigns it has run. For example,
    * hudCellphoneTrashIcon is set only by loadHudTextures, which is reached through
    * loadAllTextures.
    */
   public static org.andengine.opengl.c.c.b hudCellphoneTrashIcon;
   public static org.andengine.opengl.c.c.b hudCellphoneMsgIcon;
   public static org.andengine.opengl.c.c.b hudCellphoneAntennaBatteryIcon;
   public static org.andengine.opengl.c.c.b hudCellphoneRightDetail;
   public static org.andengine.opengl.c.c.b hudThumbUp;
   public static org.andengine.opengl.c.c.b hudBlackTopLeftRoundedCorner;
   /**
    * The three avatar tile sets are built from whole asset folders by the b.b call rather than by
    * loadTexture, so they can be reached only through these fields and not through getTexture.
    */
   public static org.andengine.opengl.c.c.c avatarRedTiles;
   public static org.andengine.opengl.c.c.c avatarBlueTiles;
   public static org.andengine.opengl.c.c.c avatarYellowTiles;
   public static org.andengine.opengl.c.c.b hudBalloonTriangle;
   /**
    * Indices 0, 1 and 2 are filled by loadTvSetPictureTilesPart1, Part2 and Part3, each of which
    * uses its own 1024x1024 atlas.
    */
   public static org.andengine.opengl.c.c.c[] tvSetPictureTiles = new org.andengine.opengl.c.c.c[3];
   public static org.andengine.opengl.c.c.c tvSetStaticImages;
   /**
    * Index 0 holds HUD_TOGGLE_BUTTON_S0 and index 1 holds HUD_TOGGLE_BUTTON_S1, both from the main
    * HUD atlas.
    */
   public static org.andengine.opengl.c.c.b[] toggleButtons = new org.andengine.opengl.c.c.b[2];
   public static org.andengine.opengl.c.c.b tvSetFrame;
   public static org.andengine.opengl.c.c.c antennaTiles;
   public static org.andengine.opengl.c.c.b hudTopbarMoneyIcon;
   public static org.andengine.opengl.c.c.b hudTopbarAudienceIcon;
   public static org.andengine.opengl.c.c.b hudTopbarDateIcon;
   public static org.andengine.opengl.c.c.b hudTopbarMessageIcon;
   public static org.andengine.opengl.c.c.b hudTopbarMessageBkg;
   public static org.andengine.opengl.c.c.b hudBottombarRemoteIcon;
   public static org.andengine.opengl.c.c.b hudBottombarExitRoomIcon;
   public static org.andengine.opengl.c.c.b hudBottombarClosePanelIcon;
   public static org.andengine.opengl.c.c.b hudBottombarElevMapIcon;
   public static org.andengine.opengl.c.c.b hudZoomOutBtn;
   public static org.andengine.opengl.c.c.b hudZoomInBtn;
   public static org.andengine.opengl.c.c.b hudHomePinBtn;
   public static org.andengine.opengl.c.c.b splashLoadingBuilding;
   public static org.andengine.opengl.c.c.b mainMenuCityBkg;
   public static org.andengine.opengl.c.c.b mainMenuOutdoorLogo;
   public static org.andengine.opengl.c.c.b mainMenuShopNavigateLeft;
   public static org.andengine.opengl.c.c.b mainMenuOutdoor;
   public static org.andengine.opengl.c.c.b elevator;
   public static org.andengine.opengl.c.c.c elevatorDoorTiles;
   /**
    * Slots 0 to 3 hold CLOUD_1 to CLOUD_4 in that order, all loaded by loadCloudsAndSkyTextures.
    */
   public static org.andengine.opengl.c.c.b[] cloudImages = new org.andengine.opengl.c.c.b[4];
   public static org.andengine.opengl.c.c.b skyBalloon;
   public static org.andengine.opengl.c.c.b skyAirplaneOn;
   public static org.andengine.opengl.c.c.b skyAirplaneOff;
   public static org.andengine.opengl.c.c.b skySatelliteOn;
   public static org.andengine.opengl.c.c.b skySatelliteOff;
   public static org.andengine.opengl.c.c.b citySkyline;
   public static org.andengine.opengl.c.c.b mainMenuCitySky;
   public static org.andengine.opengl.c.c.b mainMenuCityClouds;
   public static org.andengine.opengl.c.c.b outsideBushLine;
   public static org.andengine.opengl.c.c.b outsideStonePath;
   public static org.andengine.opengl.c.c.b outsideGrassVert;
   public static org.andengine.opengl.c.c.c cursorTiles;
   /**
    * Both fonts are assigned only by loadFonts and are never stored in the textures map.
    */
   public static org.andengine.opengl.a.a_2 smallFont;
   public static org.andengine.opengl.a.a_2 largeFont;
   /**
    * Set once in the constructor. Every loader reads the engine managers or the assets through it,
    * so it must be non-null before any load call.
    */
   private BossMainActivity activity;
   /**
    * Index 0 is the yellow player door, 1 is blue and 2 is red, all assigned in
    * loadElevatorPanelTextures.
    */
   public static org.andengine.opengl.c.c.b[] playerDoorImages = new org.andengine.opengl.c.c.b[3];
   public static org.andengine.opengl.c.c.b elevPanelDoorNeutral;
   public static org.andengine.opengl.c.c.b elevPanelFloorLeft;
   public static org.andengine.opengl.c.c.b elevPanelFloorMiddle;
   public static org.andengine.opengl.c.c.b elevPanelFloorRight;
   public static org.andengine.opengl.c.c.b elevPanelFloorPorterGirl;
   public static org.andengine.opengl.c.c.b elevPanelFloorPorterEmpty;
   public static org.andengine.opengl.c.c.b elevPanelRoofLeft;
   public static org.andengine.opengl.c.c.b elevPanelRoofMiddleEmpty;
   public static org.andengine.opengl.c.c.b elevPanelRoofMiddlePlant;
   public static org.andengine.opengl.c.c.b elevPanelRoofRight;
   public static org.andengine.opengl.c.c.b cityMapTagGreenLeft;
   public static org.andengine.opengl.c.c.b cityMapTagGreenRight;
   public static org.andengine.opengl.c.c.b cityMapTagRedLeft;
   public static org.andengine.opengl.c.c.b cityMapTagRedRight;
   public static org.andengine.opengl.c.c.b hudTopBlackTriangle;
   public static org.andengine.opengl.c.c.b countryMapBkgGradient;
   public static org.andengine.opengl.c.c.b hudButtonArrowUp;
   public static org.andengine.opengl.c.c.b countryListLock;
   public static org.andengine.opengl.c.c.b countryMapShadow;
   public static org.andengine.opengl.c.c.b selectLevelStartGameIcon;
   public static org.andengine.opengl.c.c.b hudInteractionIcon;
   public static org.andengine.opengl.c.c.b newsroomEmptyAnchorMale;
   public static org.andengine.opengl.c.c.b newsroomEmptyAnchorFemale;
   public static org.andengine.opengl.c.c.c newsroomAnchorTiles;
   public static org.andengine.opengl.c.c.c shopItemIconTiles;
   public static org.andengine.opengl.c.c.b screenBkgMatch;
   public static org.andengine.opengl.c.c.b trophy;
   public static org.andengine.opengl.c.c.b tapeEmpty;
   public static org.andengine.opengl.c.c.b hudScoreChangedReloadIcon;
   public static org.andengine.opengl.c.c.c avatarFaceTiles;
   public static org.andengine.opengl.c.c.b hudOrangeCorner;
   public static org.andengine.opengl.c.c.b hudMatchEndIcon;

   /**
    * Only stores the activity. Nothing is loaded until loadSplashTexture, loadAllTextures or
    * loadFonts is called.
    */
   public TextureManager(BossMainActivity activity) {
      this.activity = activity;
   }

   /**
    * Public and separate from loadAllTextures, which never calls it. A single image goes into a
    * 512x512 RGBA_4444 atlas, and it is also recorded in the map, so
    * getTexture(SPLASH_LOADING_BUILDING) works once this returns.
    */
   public void loadSplashTexture() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 512, 512, org.andengine.opengl.c.b.a_2.RGBA_4444, org.andengine.opengl.c.f.b);
      splashLoadingBuilding = this.loadTexture(atlas, ImageAsset.SPLASH_LOADING_BUILDING);

      try {
         // The three values passed here vary from atlas to atlas: 1,1,1 in most loaders, 0,0,1,
         // 1,0,1 or 2,2,2 in others. Copy the values of a similar atlas when adding one.
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         // On failure the exception goes to Crittercism.a, the user sees a toast, and a debug
         // entry is logged under this class's name with the exception attached.
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         // The rethrow hands the caller an unchecked RuntimeException with the original as its
         // cause. In a chained loader this stops every step that would follow.
         throw new RuntimeException(exception);
      }

      // f is reached only after a has returned without throwing; every atlas loader except
      // loadTvSetStaticTexture keeps this a-then-f order.
      atlas.f();
   }

   /**
    * Runs 22 loaders in a fixed sequence, each with its own atlas, so the order decides only which
    * static fields are set first and how much is skipped on failure. For example, a throw in
    * loadHudTextures leaves the avatar, cursor, sky, TV and all later fields null.
    */
   private void loadInGameScreenTextures() {
      this.loadElevatorTextures();
      this.loadOutsideTextures();
      this.loadHudTextures();
      this.loadHudExtraTextures();
      this.loadBlueAvatarTiles();
      this.loadRedAvatarTiles();
      this.loadYellowAvatarTiles();
      this.loadCursorTiles();
      this.loadCloudsAndSkyTextures();
      // The three picture parts write separate indices, so their relative order does not change
      // the final array, only how much of it is filled if one of them throws.
      this.loadTvSetPictureTilesPart1();
      this.loadTvSetPictureTilesPart2();
      this.loadTvSetPictureTilesPart3();
      this.loadTvSetStaticTexture();
      this.loadNewsroomAnchorTiles();
      this.loadShopItemIconTiles();
      this.loadAvatarFaceTiles();
      this.loadAntennaTiles();
      this.loadElevatorDoorTiles();
      this.loadDoorIconTextures();
      this.loadElevatorPanelTextures();
      this.loadCountryMapTextures();
      this.loadCountryMapTags();
   }

   /**
    * Besides the four city-map tags, this 512x512 atlas also holds the country-map gradient, the
    * up-arrow button, the country-list lock, the start-game icon and the interaction icon.
    */
   private void loadCountryMapTags() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 512, 512, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      cityMapTagGreenLeft = this.loadTexture(atlas, ImageAsset.CITYMAP_TAG_GREEN_LEFT);
      cityMapTagGreenRight = this.loadTexture(atlas, ImageAsset.CITYMAP_TAG_GREEN_RIGHT);
      cityMapTagRedLeft = this.loadTexture(atlas, ImageAsset.CITYMAP_TAG_RED_LEFT);
      cityMapTagRedRight = this.loadTexture(atlas, ImageAsset.CITYMAP_TAG_RED_RIGHT);
      countryMapBkgGradient = this.loadTexture(atlas, ImageAsset.COUNTRYMAP_BKG_GRADIENT);
      hudButtonArrowUp = this.loadTexture(atlas, ImageAsset.HUD_BUTTON_ARROW_UP);
      countryListLock = this.loadTexture(atlas, ImageAsset.COUNTRY_LIST_LOCK);
      selectLevelStartGameIcon = this.loadTexture(atlas, ImageAsset.SELECTLEVEL_STARTGAME_ICON);
      hudInteractionIcon = this.loadTexture(atlas, ImageAsset.HUD_INTERACTION_ICON);

      try {
         // As in loadCountryMapTextures, loadElevatorPanelTextures and loadCursorTiles, the values
         // here are 0,0,1 rather than the 1,1,1 most loaders use.
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(0, 0, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Holds the four country maps and their shadow in a square atlas: 1024x1024 in high resolution
    * and 512x512 otherwise. The low-resolution atlas has a quarter of the pixels, 262,144 against
    * 1,048,576.
    */
   private void loadCountryMapTextures() {
      int size = 1024;
      if(!GameConstants.highResolution) {
         size = 512;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), size, size, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      // The map images get no static field. Callers reach them through getTexture with the
      // matching COUNTRYMAP asset, which works because loadTexture recorded each one.
      this.loadTexture(atlas, ImageAsset.COUNTRYMAP_TUTORIAL);
      this.loadTexture(atlas, ImageAsset.COUNTRYMAP_USA);
      this.loadTexture(atlas, ImageAsset.COUNTRYMAP_EUROPE);
      this.loadTexture(atlas, ImageAsset.COUNTRYMAP_SOUTH_AMERICA);
      countryMapShadow = this.loadTexture(atlas, ImageAsset.COUNTRYMAP_SHADOW);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(0, 0, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * The six door icons share one 256x256 atlas with no resolution branch, and they can be reached
    * only through getTexture.
    */
   private void loadDoorIconTextures() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 256, 256, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      this.loadTexture(atlas, ImageAsset.DOORICON_ADSHOP);
      this.loadTexture(atlas, ImageAsset.DOORICON_ANTENNASHOP);
      this.loadTexture(atlas, ImageAsset.DOORICON_BOSS);
      this.loadTexture(atlas, ImageAsset.DOORICON_MOVIESHOP);
      this.loadTexture(atlas, ImageAsset.DOORICON_NEWS);
      this.loadTexture(atlas, ImageAsset.DOORICON_OFFICE);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Used only by loadFonts. The tiled loaders call activity.getAssets() directly instead.
    */
   private AssetManager getAssets() {
      return this.activity.getAssets();
   }

   /**
    * Returns the activity's engine font manager despite the method name; createFont passes it as
    * the first argument.
    */
   private org.andengine.opengl.a.c getTextureManager() {
      return this.activity.getEngineFontManager();
   }

   /**
    * Returns the activity's engine texture manager, the same object every atlas is built with;
    * createFont passes it as the second argument.
    */
   private org.andengine.opengl.c.e getGlState() {
      return this.activity.getEngineTextureManager();
   }

   // Builds a font from the typeface and preloads the given characters
   private org.andengine.opengl.a.a_2 createFont(Typeface typeface, int size, String characters) {
      // Typeface.create with style 0, which is Typeface.NORMAL, derives the plain style from the
      // loaded face. The 256x256 size and the trailing arguments are fixed, so size is the only
      // metric a caller chooses.
      org.andengine.opengl.a.a_2 font = org.andengine.opengl.a.b.a(this.getTextureManager(), this.getGlState(), 256, 256, org.andengine.opengl.c.f.f, Typeface.create(typeface, 0), size, true, -1);
      font.d();
      font.a(characters.toCharArray());
      return font;
   }

   /**
    * The single registration point for named images. It places the image at asset.getPath() into
    * the given atlas through b.a, records the resulting region under the asset, and returns it so
    * callers can also keep it in a static field. The region is declared as type d but returned as
    * b, so d must be assignable to b. Loading the same asset twice keeps only the latest region in
    * the map.
    */
   private org.andengine.opengl.c.c.b loadTexture(org.andengine.opengl.c.a.a.c atlas, ImageAsset asset) {
      org.andengine.opengl.c.c.d region = org.andengine.opengl.c.a.a.b.a(atlas, this.activity, asset.getPath());
      this.textures.put(asset, region);
      return region;
   }

   /**
    * All eight room backgrounds share one 1024x1024 atlas, the largest used here, with no
    * low-resolution branch. None of them is kept in a static field, so rooms must be fetched with
    * getTexture.
    */
   private void loadRoomTextures() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 1024, 1024, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      this.loadTexture(atlas, ImageAsset.ROOM_MOVIESHOP);
      this.loadTexture(atlas, ImageAsset.ROOM_ADSHOP);
      this.loadTexture(atlas, ImageAsset.ROOM_LIBRARY);
      this.loadTexture(atlas, ImageAsset.ROOM_NEWS);
      this.loadTexture(atlas, ImageAsset.ROOM_OFFICE);
      this.loadTexture(atlas, ImageAsset.ROOM_BOSS);
      this.loadTexture(atlas, ImageAsset.ROOM_ANTENNA_SHOP);
      this.loadTexture(atlas, ImageAsset.ROOM_EMPTY);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   private void loadHudTextures() {
      // Smaller atlas when not running in high resolution
      int size = 512;
      if(!GameConstants.highResolution) {
         size = 256;
      }

      // 22 regions share this atlas. Low resolution gives it 256x256, a quarter of the 512x512
      // area, so every HUD image has to fit the smaller square in that mode.
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), size, size, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      tvSetFrame = this.loadTexture(atlas, ImageAsset.HUD_TVSET_FRAME);
      hudTopbarDateIcon = this.loadTexture(atlas, ImageAsset.HUD_TOPBAR_DATE_ICON);
      hudTopbarAudienceIcon = this.loadTexture(atlas, ImageAsset.HUD_TOPBAR_AUDIENCE_ICON);
      hudTopbarMoneyIcon = this.loadTexture(atlas, ImageAsset.HUD_TOPBAR_MONEY_ICON);
      hudTopbarMessageIcon = this.loadTexture(atlas, ImageAsset.HUD_TOPBAR_MESSAGE_ICON);
      hudTopbarMessageBkg = this.loadTexture(atlas, ImageAsset.HUD_TOPBAR_MESSAGE_BKG);
      hudBottombarRemoteIcon = this.loadTexture(atlas, ImageAsset.HUD_BOTTOMBAR_REMOTE_ICON);
      hudBottombarExitRoomIcon = this.loadTexture(atlas, ImageAsset.HUD_BOTTOMBAR_EXITROOM_ICON);
      hudBottombarClosePanelIcon = this.loadTexture(atlas, ImageAsset.HUD_BOTTOMBAR_CLOSEPANEL_ICON);
      hudBottombarElevMapIcon = this.loadTexture(atlas, ImageAsset.HUD_BOTTOMBAR_ELEVMAP_ICON);
      // tapeEmpty is loaded into the HUD atlas even though its asset name does not carry the HUD
      // prefix.
      tapeEmpty = this.loadTexture(atlas, ImageAsset.TAPE_EMPTY);
      hudBlackTopLeftRoundedCorner = this.loadTexture(atlas, ImageAsset.HUD_BLACK_TOPLEFT_ROUNDED_CORNER);
      hudThumbUp = this.loadTexture(atlas, ImageAsset.HUD_THUMB_UP);
      toggleButtons[0] = this.loadTexture(atlas, ImageAsset.HUD_TOGGLE_BUTTON_S0);
      toggleButtons[1] = this.loadTexture(atlas, ImageAsset.HUD_TOGGLE_BUTTON_S1);
      hudCellphoneRightDetail = this.loadTexture(atlas, ImageAsset.HUD_CELLPHONE_RIGHT_DETAIL);
      hudCellphoneAntennaBatteryIcon = this.loadTexture(atlas, ImageAsset.HUD_CELLPHONE_ANTENNA_BATTERY_ICON);
      hudCellphoneMsgIcon = this.loadTexture(atlas, ImageAsset.HUD_CELLPHONE_MSG_ICON);
      hudCellphoneTrashIcon = this.loadTexture(atlas, ImageAsset.HUD_CELLPHONE_TRASH_ICON);
      hudZoomOutBtn = this.loadTexture(atlas, ImageAsset.HUD_ZOOM_OUT_BTN);
      hudZoomInBtn = this.loadTexture(atlas, ImageAsset.HUD_ZOOM_IN_BTN);
      hudHomePinBtn = this.loadTexture(atlas, ImageAsset.HUD_HOME_PIN_BTN);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * A second HUD atlas that follows the same 512 or 256 sizing rule as loadHudTextures and holds
    * eight further HUD and newsroom images. It runs directly after loadHudTextures in
    * loadInGameScreenTextures.
    */
   private void loadHudExtraTextures() {
      int size = 512;
      if(!GameConstants.highResolution) {
         size = 256;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), size, size, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      hudBalloonTriangle = this.loadTexture(atlas, ImageAsset.HUD_BALLOON_TRIANGLE);
      hudScoreChangedReloadIcon = this.loadTexture(atlas, ImageAsset.HUD_SCORE_CHANGED_RELOAD_ICON);
      newsroomEmptyAnchorMale = this.loadTexture(atlas, ImageAsset.NEWSROOM_EMPTY_ANCHOR_MALE);
      newsroomEmptyAnchorFemale = this.loadTexture(atlas, ImageAsset.NEWSROOM_EMPTY_ANCHOR_FEMALE);
      trophy = this.loadTexture(atlas, ImageAsset.HUD_TROPHY);
      hudTopBlackTriangle = this.loadTexture(atlas, ImageAsset.HUD_TOP_BLACK_TRIANGLE);
      hudOrangeCorner = this.loadTexture(atlas, ImageAsset.HUD_ORANGE_CORNER);
      hudMatchEndIcon = this.loadTexture(atlas, ImageAsset.HUD_MATCH_END_ICON);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * A fixed 256x256 atlas for 13 elevator-panel pieces, built with c.f.a instead of the c.f.b
    * that most loaders pass. The elevator, outside, elevator-door and main-menu-sky atlases also
    * use c.f.a.
    */
   private void loadElevatorPanelTextures() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 256, 256, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.a);
      elevPanelDoorNeutral = this.loadTexture(atlas, ImageAsset.ELEVPANEL_DOOR_NEUTRAL);
      playerDoorImages[0] = this.loadTexture(atlas, ImageAsset.ELEVPANEL_DOOR_PLAYER_YELLOW);
      playerDoorImages[1] = this.loadTexture(atlas, ImageAsset.ELEVPANEL_DOOR_PLAYER_BLUE);
      playerDoorImages[2] = this.loadTexture(atlas, ImageAsset.ELEVPANEL_DOOR_PLAYER_RED);
      elevPanelFloorLeft = this.loadTexture(atlas, ImageAsset.ELEVPANEL_FLOOR_LEFT);
      elevPanelFloorMiddle = this.loadTexture(atlas, ImageAsset.ELEVPANEL_FLOOR_MIDDLE);
      elevPanelFloorRight = this.loadTexture(atlas, ImageAsset.ELEVPANEL_FLOOR_RIGHT);
      elevPanelFloorPorterEmpty = this.loadTexture(atlas, ImageAsset.ELEVPANEL_FLOOR_PORTER_EMPTY);
      elevPanelFloorPorterGirl = this.loadTexture(atlas, ImageAsset.ELEVPANEL_FLOOR_PORTER_GIRL);
      elevPanelRoofLeft = this.loadTexture(atlas, ImageAsset.ELEVPANEL_ROOF_LEFT);
      elevPanelRoofMiddleEmpty = this.loadTexture(atlas, ImageAsset.ELEVPANEL_ROOF_MIDDLE_EMPTY);
      elevPanelRoofMiddlePlant = this.loadTexture(atlas, ImageAsset.ELEVPANEL_ROOF_MIDDLE_PLANT);
      elevPanelRoofRight = this.loadTexture(atlas, ImageAsset.ELEVPANEL_ROOF_RIGHT);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(0, 0, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Tiled loaders like this one pass a whole asset folder to b.b and keep the returned region
    * only in a static field. The folder asset is never put in the textures map, so
    * getTexture(HUD_ANTENNAS_TILED_FOLDER) throws.
    */
   private void loadAntennaTiles() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 128, 128, org.andengine.opengl.c.b.a_2.RGBA_4444, org.andengine.opengl.c.f.b);
      antennaTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.HUD_ANTENNAS_TILED_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * A 128x128 atlas for the avatar face tile set. Unlike the antenna atlas of the same size, it
    * uses RGBA_8888 rather than RGBA_4444.
    */
   private void loadAvatarFaceTiles() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 128, 128, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      avatarFaceTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.HUD_AVATAR_FACE_TILED_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * A fixed 256x256 atlas for the newsroom anchor tile set, filled from one folder and kept only
    * in newsroomAnchorTiles.
    */
   private void loadNewsroomAnchorTiles() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 256, 256, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      newsroomAnchorTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.NEWSROOM_ANCHORS_TILED_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Shop item icons use a fixed 512x512 RGBA_4444 atlas in both resolution modes. The loader runs
    * in the in-game sequence even though the asset name refers to the main menu.
    */
   private void loadShopItemIconTiles() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 512, 512, org.andengine.opengl.c.b.a_2.RGBA_4444, org.andengine.opengl.c.f.b);
      shopItemIconTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.MAINMENU_SHOP_ITEM_ICONS_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Unlike every other loader, this one uses the a_2 atlas type with no pixel-format argument,
    * calls b.a with 0, 0, 2, 2 after the path, and skips both the a call and the try block. An
    * exception here therefore propagates without the toast, log or Crittercism handling. The
    * result is kept only in tvSetStaticImages.
    */
   private void loadTvSetStaticTexture() {
      org.andengine.opengl.c.a.a.a_2 atlas = new org.andengine.opengl.c.a.a.a_2(this.activity.getEngineTextureManager(), 256, 256, org.andengine.opengl.c.f.b);
      tvSetStaticImages = org.andengine.opengl.c.a.a.b.a(atlas, this.activity.getAssets(), ImageAsset.HUD_TVSET_STATIC_IMAGES.getPath(), 0, 0, 2, 2);
      atlas.f();
   }

   /**
    * The TV picture tiles are split across three consecutive loaders, each with its own 1024x1024
    * atlas and folder. Together they fill tvSetPictureTiles[0] to [2].
    */
   private void loadTvSetPictureTilesPart1() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 1024, 1024, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      tvSetPictureTiles[0] = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.HUD_TVSET_TILED_PICTURES_FOLDER_PART1.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * The second of the three picture atlases, with the same layout as part 1, writing index 1.
    */
   private void loadTvSetPictureTilesPart2() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 1024, 1024, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      tvSetPictureTiles[1] = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.HUD_TVSET_TILED_PICTURES_FOLDER_PART2.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * The last part, writing index 2. If it throws, indices 0 and 1 are already set, while the
    * static TV texture and every later in-game loader never run.
    */
   private void loadTvSetPictureTilesPart3() {
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 1024, 1024, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      tvSetPictureTiles[2] = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.HUD_TVSET_TILED_PICTURES_FOLDER_PART3.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * height starts at 512 and changes only in the high-resolution branch. Low resolution gives a
    * 256x512 atlas and high resolution gives 512x1024, so both sides double between modes.
    */
   private void loadMainMenuCityTextures() {
      int height = 512;
      int width;
      if(!GameConstants.highResolution) {
         width = 256;
      } else {
         width = 512;
         height = 1024;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), width, height, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      mainMenuCityBkg = this.loadTexture(atlas, ImageAsset.MAINMENU_CITY_BKG);
      mainMenuOutdoor = this.loadTexture(atlas, ImageAsset.MAINMENU_OUTDOOR);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * A square atlas, 256x256 in low resolution and 512x512 in high, holding the outdoor logo and
    * the shop left-navigation arrow.
    */
   private void loadMainMenuLogoTextures() {
      int width;
      int height;
      if(!GameConstants.highResolution) {
         height = 256;
         width = 256;
      } else {
         width = 512;
         height = 512;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), width, height, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      mainMenuOutdoorLogo = this.loadTexture(atlas, ImageAsset.MAINMENU_OUTDOOR_LOGO);
      mainMenuShopNavigateLeft = this.loadTexture(atlas, ImageAsset.MAINMENU_SHOP_NAVIGATE_LEFT);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   private void loadOutsideTextures() {
      // Building tiles share a 512x512 atlas built with c.f.a, and j is called on it straight
      // after construction, before any image is added. loadElevatorTextures follows the same
      // pattern, and both pass 2,2,2 below.
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 512, 512, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.a);
      atlas.j();
      // Only outsideGrassVert gets a static field here; the TILE_64 and T_OVERLAY images must be
      // read through getTexture.
      outsideGrassVert = this.loadTexture(atlas, ImageAsset.OUTSIDE_GRASS_VERT);
      this.loadTexture(atlas, ImageAsset.TILE_64_WALL_CENTER);
      this.loadTexture(atlas, ImageAsset.TILE_64_WALL_CENTER_WITH_DOOR);
      this.loadTexture(atlas, ImageAsset.TILE_64_ROOF_CENTER_PLANT);
      this.loadTexture(atlas, ImageAsset.TILE_64_ROOF_CENTER_NO_PLANT);
      this.loadTexture(atlas, ImageAsset.TILE_64_WALL_LEFT_ENTRANCE_BACK);
      this.loadTexture(atlas, ImageAsset.TILE_64_WALL_LEFT_ENTRANCE_FRONT);
      this.loadTexture(atlas, ImageAsset.T_OVERLAY_PAINTING_1);
      this.loadTexture(atlas, ImageAsset.T_OVERLAY_PAINTING_2);
      this.loadTexture(atlas, ImageAsset.T_OVERLAY_NONE);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(2, 2, 2));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   private void loadElevatorTextures() {
      // The largest tile set: 18 images in one 512x512 atlas. It runs first in
      // loadInGameScreenTextures, so a failure here aborts every in-game loader after it.
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 512, 512, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.a);
      atlas.j();
      elevator = this.loadTexture(atlas, ImageAsset.ELEVATOR);
      this.loadTexture(atlas, ImageAsset.TILE_64_WALL_LEFT);
      this.loadTexture(atlas, ImageAsset.TILE_64_WALL_RIGHT_FRONT);
      this.loadTexture(atlas, ImageAsset.TILE_64_ROOF_LEFT);
      this.loadTexture(atlas, ImageAsset.TILE_64_ROOF_RIGHT_FRONT);
      this.loadTexture(atlas, ImageAsset.TILE_64_BUILDING_PORTER_EMPTY);
      this.loadTexture(atlas, ImageAsset.TILE_64_BUILDING_PORTER_GIRL);
      this.loadTexture(atlas, ImageAsset.TILE_64_DOOR_PLAYER_GLASS);
      this.loadTexture(atlas, ImageAsset.TILE_64_DOOR_PLAYER_FRAME);
      this.loadTexture(atlas, ImageAsset.TILE_64_DOOR_NEUTRAL);
      this.loadTexture(atlas, ImageAsset.TILE_64_DOOR_NEUTRAL_FRAME);
      this.loadTexture(atlas, ImageAsset.TILE_64_WALL_LIGHT_SPOT);
      this.loadTexture(atlas, ImageAsset.T_OVERLAY_FLOOR_DIRTY_1);
      this.loadTexture(atlas, ImageAsset.T_OVERLAY_WALL_DIRTY_1);
      this.loadTexture(atlas, ImageAsset.T_OVERLAY_VASE_1);
      this.loadTexture(atlas, ImageAsset.T_OVERLAY_VASE_2);
      // The bush line and stone path are placed in this elevator atlas, not in the outside atlas,
      // so their fields are set here.
      outsideBushLine = this.loadTexture(atlas, ImageAsset.OUTSIDE_BUSH_LINE);
      outsideStonePath = this.loadTexture(atlas, ImageAsset.OUTSIDE_STONE_PATH);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(2, 2, 2));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   private void loadElevatorDoorTiles() {
      // The elevator door frames come from one folder into a 512x512 atlas that shares the c.f.a
      // argument and the 2,2,2 values of the tile atlases. The result is kept only in
      // elevatorDoorTiles.
      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), 512, 512, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.a);
      elevatorDoorTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.ELEVATOR_DOOR_TILED_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(2, 2, 2));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Eleven regions in one atlas: the four clouds, the balloon, the airplane and satellite on/off
    * pairs, the skyline and the match-screen background. The atlas is 512x512, or 256x256 in low
    * resolution.
    */
   private void loadCloudsAndSkyTextures() {
      int size = 512;
      if(!GameConstants.highResolution) {
         size = 256;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), size, size, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      cloudImages[0] = this.loadTexture(atlas, ImageAsset.CLOUD_1);
      cloudImages[1] = this.loadTexture(atlas, ImageAsset.CLOUD_2);
      cloudImages[2] = this.loadTexture(atlas, ImageAsset.CLOUD_3);
      cloudImages[3] = this.loadTexture(atlas, ImageAsset.CLOUD_4);
      skyBalloon = this.loadTexture(atlas, ImageAsset.SKY_BALLOON);
      skyAirplaneOn = this.loadTexture(atlas, ImageAsset.SKY_AIRPLANE_ON);
      skyAirplaneOff = this.loadTexture(atlas, ImageAsset.SKY_AIRPLANE_OFF);
      skySatelliteOn = this.loadTexture(atlas, ImageAsset.SKY_SATELLITE_ON);
      skySatelliteOff = this.loadTexture(atlas, ImageAsset.SKY_SATELLITE_OFF);
      citySkyline = this.loadTexture(atlas, ImageAsset.CITY_SKYLINE);
      screenBkgMatch = this.loadTexture(atlas, ImageAsset.SCREEN_BKG_MATCH);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * The smallest atlas here, holding only the main-menu sky. Each side halves in low resolution,
    * from 32x128 to 16x64, so the area drops from 4,096 to 1,024 pixels.
    */
   private void loadMainMenuSkyTexture() {
      int width = 32;
      int height = 128;
      if(!GameConstants.highResolution) {
         width = 16;
         height = 64;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), width, height, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.a);
      mainMenuCitySky = this.loadTexture(atlas, ImageAsset.MAINMENU_CITY_SKY);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * The yellow, red and blue avatar loaders are identical except for the folder and the field
    * they set, and all three pass 1,0,1 where most loaders pass 1,1,1. loadInGameScreenTextures
    * runs them in the order blue, red, yellow.
    */
   private void loadYellowAvatarTiles() {
      int size = 512;
      if(!GameConstants.highResolution) {
         size = 256;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), size, size, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      avatarYellowTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.AVATAR_YELLOW_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 0, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Same atlas size and values as the yellow loader, filling avatarRedTiles from
    * AVATAR_RED_FOLDER.
    */
   private void loadRedAvatarTiles() {
      int size = 512;
      if(!GameConstants.highResolution) {
         size = 256;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), size, size, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      avatarRedTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.AVATAR_RED_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 0, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Same atlas size and values as the yellow loader, filling avatarBlueTiles from
    * AVATAR_BLUE_FOLDER. This is the first of the three to run.
    */
   private void loadBlueAvatarTiles() {
      int size = 512;
      if(!GameConstants.highResolution) {
         size = 256;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), size, size, org.andengine.opengl.c.b.a_2.RGBA_8888, org.andengine.opengl.c.f.b);
      avatarBlueTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.AVATAR_BLUE_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 0, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Cursor tiles use RGBA_4444 at 256x256, or 128x128 in low resolution, with the 0,0,1 values.
    */
   private void loadCursorTiles() {
      int size = 256;
      if(!GameConstants.highResolution) {
         size = 128;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), size, size, org.andengine.opengl.c.b.a_2.RGBA_4444, org.andengine.opengl.c.f.b);
      cursorTiles = org.andengine.opengl.c.a.a.b.b(atlas, this.activity.getAssets(), ImageAsset.CURSORS_FOLDER.getPath());

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(0, 0, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * The main public entry after construction. It loads the in-game atlases first, then the
    * main-menu city, logo, clouds and sky atlases, then the room atlas, and the fonts last. A
    * loader that throws stops the chain, so fonts are created only when every atlas before them
    * has loaded. It does not call loadSplashTexture.
    */
   public void loadAllTextures() {
      this.loadInGameScreenTextures();
      this.loadMainMenuCityTextures();
      this.loadMainMenuLogoTextures();
      this.loadMainMenuCloudsTexture();
      this.loadMainMenuSkyTexture();
      this.loadRoomTextures();
      this.loadFonts();
   }

   /**
    * Main-menu clouds use RGBA_4444 at 256x128, or 128x64 in low resolution, and are kept in
    * mainMenuCityClouds.
    */
   private void loadMainMenuCloudsTexture() {
      int width = 256;
      int height = 128;
      if(!GameConstants.highResolution) {
         width = 128;
         height = 64;
      }

      org.andengine.opengl.c.a.a.c atlas = new org.andengine.opengl.c.a.a.c(this.activity.getEngineTextureManager(), width, height, org.andengine.opengl.c.b.a_2.RGBA_4444, org.andengine.opengl.c.f.b);
      mainMenuCityClouds = this.loadTexture(atlas, ImageAsset.MAINMENU_CITY_CLOUDS);

      try {
         atlas.a(new org.andengine.opengl.c.a.b.a.a_2(1, 1, 1));
      } catch (org.andengine.opengl.c.a.b.a.f exception) {
         Crittercism.a(exception);
         this.activity.showToast("Failed to load textures");
         Log.d(this.getClass().getName(), "Load textures failed - ", exception);
         throw new RuntimeException(exception);
      }

      atlas.f();
   }

   /**
    * Also public, and called last by loadAllTextures. Both fonts come from the same FuturaBold
    * file under font/ in the app assets and the same character list, differing only in size: 25
    * for smallFont and 35 for largeFont. Calling this again replaces both static fonts.
    */
   public void loadFonts() {
      Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/FuturaBold.ttf");
      smallFont = this.createFont(typeface, 25, "ABCDEFGHIJKLMOPQRSTUVXYZWabcdefghijklmnopqrstuvxyzw1234567890$:-");
      largeFont = this.createFont(typeface, 35, "ABCDEFGHIJKLMOPQRSTUVXYZWabcdefghijklmnopqrstuvxyzw1234567890$:-");
   }

   /**
    * Looks up a region registered by loadTexture. A null asset returns null without touching the
    * map. A non-null asset with no entry, such as one whose loader has not run yet or a tiled
    * folder asset, throws a RuntimeException that names the asset.
    */
   public org.andengine.opengl.c.c.b getTexture(ImageAsset asset) {
      org.andengine.opengl.c.c.b region;
      if(asset != null) {
         // The cast is needed because textures is a raw Map, and it holds because every value was
         // put there by loadTexture.
         region = (org.andengine.opengl.c.c.b)this.textures.get(asset);
         if(region == null)
            throw new RuntimeException("Image doesnt have an associated texture! Type: " + asset);
      } else {
         region = null;
      }

      return region;
   }
}
