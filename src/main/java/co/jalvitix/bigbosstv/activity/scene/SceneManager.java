/*
 * Owns the root scene and every screen the game switches between. createScene sets up the root,
 * attaches the splash screen and starts loading; createScenes and populateScenes later add the
 * main menu, the outside building view, the HUD and one RoomScene for each RoomType that
 * createRoom maps, registering rooms by roomId. setScreen and handleRoomTransition only queue
 * ScreenType requests, and update must be called repeatedly to drain the queue one request at a
 * time through RESET, FADING_OUT, FADING_IN and FINISHED, so each switch fades out for 300 ms,
 * swaps screens, then fades in for 300 ms.
 */
package co.jalvitix.bigbosstv.activity.scene;

import android.util.Log;

import co.jalvitix.bigbosstv.activity.BossMainActivity;
import co.jalvitix.bigbosstv.activity.building.BaseScene;
import co.jalvitix.bigbosstv.activity.building.BuildingScene;
import co.jalvitix.bigbosstv.activity.building.MainMenuScene;
import co.jalvitix.bigbosstv.activity.building.RoomScene;
import co.jalvitix.bigbosstv.activity.building.SplashScene;
import co.jalvitix.bigbosstv.activity.rooms.AdShopScene;
import co.jalvitix.bigbosstv.activity.rooms.AntennaShopScene;
import co.jalvitix.bigbosstv.activity.rooms.BossRoom;
import co.jalvitix.bigbosstv.activity.rooms.LibraryRoom;
import co.jalvitix.bigbosstv.activity.rooms.MovieShopRoom;
import co.jalvitix.bigbosstv.activity.rooms.NewsRoom;
import co.jalvitix.bigbosstv.activity.rooms.OfficeRoom;
import co.jalvitix.bigbosstv.activity.rooms.RealEstateRoom;
import co.jalvitix.bigbosstv.activity.rooms.ScreenplayRoom;
import co.jalvitix.bigbosstv.activity.rooms.StudioRoom;
import co.jalvitix.bigbosstv.activity.rooms.SupermarketRoom;
import co.jalvitix.bigbosstv.activity.scene.hud.HudOverlay;
import co.jalvitix.bigbosstv.building.RoomType;
import co.jalvitix.bigbosstv.room.interaction.Room;
import co.jalvitix.bigbosstv.model.FadeState;
import co.jalvitix.bigbosstv.model.LocationType;
import co.jalvitix.bigbosstv.model.PlayerState;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.SoundCue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.c.c.c;
import org.andengine.c.c.e;
import org.andengine.e.d.b;

public class SceneManager
    implements c
{

    public final e scene;
    public final BossMainActivity activity;
    public SplashScene splash;
    public MainMenuScene mainMenu;
    public BuildingScene matchOutside;
    public BaseScene currentScreen;
    public HudOverlay hud;
    /**
     * Phase of the switch in progress; stateChangedAt records when setState last changed it, for
     * the 300 ms waits in update.
     */
    private FadeState state;
    private long stateChangedAt;
    /**
     * Pending ScreenType requests, taken first-in first-out by update; duplicates can build up
     * because setScreen only compares against the screen already shown.
     */
    private List screenQueue;
    /**
     * Request currently being switched to; null when idle.
     */
    private ScreenType currentRequest;
    /**
     * Room number sent with a ROOM request. resolveScreen reads it only when the fade-out ends,
     * and any setScreen call before then overwrites it, including calls for non-room screens.
     */
    public String pendingMessage;
    /**
     * Time of the last accepted handleRoomTransition, used to ignore further calls within 1000 ms.
     */
    private long lastInputTime;
    /**
     * RoomScene instances keyed by roomId, filled by populateScenes.
     */
    private Map rooms;

    public SceneManager(BossMainActivity activity1)
    {
        scene = new e();
        currentScreen = null;
        state = FadeState.RESET;
        screenQueue = new ArrayList();
        currentRequest = null;
        pendingMessage = null;
        lastInputTime = 0L;
        rooms = new HashMap();
        activity = activity1;
    }

    private RoomScene registerRoom(RoomScene roomscene)
    {
        // A second room with the same roomId replaces the first in the map.
        rooms.put(roomscene.roomId, roomscene);
        return roomscene;
    }

    private RoomScene createRoom(RoomType roomtype)
    {
        // Each RoomType is mapped to its scene class and given the type's enum name; types not
        // listed return null, and populateScenes skips them.
        RoomScene roomscene1 = null;
        switch(roomtype)
        {
        case STUDIO_LAUND_01:
        case STUDIO_PSYCH_01:
        case STUDIO_BIO_01:
        case STUDIO_TOBACCO_01:
        case STUDIO_BETTY_01:
        case STUDIO_PEACE_01:
        case STUDIO_TOBACCO_02:
        case STUDIO_CONSULATE_01:
        case STUDIO_RATTLING_01:
            roomscene1 = new StudioRoom(roomtype.name(), activity);
            break;
        case MOVIE_SHOP:
            roomscene1 = new MovieShopRoom(roomtype.name(), activity);
            break;
        case SUPER_MARKET:
            roomscene1 = new SupermarketRoom(roomtype.name(), activity);
            break;
        case OFFICE_YELLOW:
        case OFFICE_RED:
        case OFFICE_BLUE:
            roomscene1 = new OfficeRoom(roomtype.name(), activity);
            break;
        case NEWS_YELLOW:
        case NEWS_RED:
        case NEWS_BLUE:
            roomscene1 = new NewsRoom(roomtype.name(), activity);
            break;
        case BOSS_YELLOW:
        case BOSS_RED:
        case BOSS_BLUE:
            roomscene1 = new BossRoom(roomtype.name(), activity);
            break;
        case LIBRARY_YELLOW:
        case LIBRARY_RED:
        case LIBRARY_BLUE:
            roomscene1 = new LibraryRoom(roomtype.name(), activity);
            break;
        case SCRIPT_SHOP:
            roomscene1 = new ScreenplayRoom(roomtype.name(), activity);
            break;
        case SATELLITE_SHOP:
            roomscene1 = new AntennaShopScene(roomtype.name(), activity);
            break;
        case AD_SHOP:
            roomscene1 = new AdShopScene(roomtype.name(), activity);
            break;
        case REAL_ESTATE:
            roomscene1 = new RealEstateRoom(roomtype.name(), activity);
            break;
        default:
            break;
        }
        return roomscene1;
    }

    private void setState(FadeState fadestate)
    {
        // stateChangedAt is the reference for the 300 ms checks in update; paths that assign state
        // directly leave it unchanged.
        stateChangedAt = System.currentTimeMillis();
        state = fadestate;
    }

    private void enqueueScreen(ScreenType screentype)
    {
        screenQueue.add(screentype);
    }

    private void fadeScreen(boolean flag, long l)
    {
        HudOverlay hudoverlay = hud;
        boolean flag1;
        // The HUD receives the negation of flag, so fadeScreen(true, 300) calls
        // onUpdateTime(false, 300) when a fade-out starts.
        if(!flag)
            flag1 = true;
        else
            flag1 = false;
        hudoverlay.onUpdateTime(flag1, l);
    }

    private void initMainMenu()
    {
        // The splash texture is loaded before SplashScene is built; the splash is the only screen
        // here passed true to a_, while createScenes and populateScenes pass false to the others.
        activity.gameController.loadSplashTexture();
        splash = new SplashScene(activity);
        splash.a_(true);
        scene.d(splash);
    }

    public RoomScene getRoomByNumber(String s)
    {
        RoomScene roomscene = (RoomScene)rooms.get(s);
        // A missing room is only logged; null is returned, and update then sets currentScreen to
        // null and puts the request back at RESET.
        if(roomscene == null)
            Log.d(getClass().getName(), (new StringBuilder()).append("getRoomSubscreenFromNumber - ROOM NOT FOUND, will crash!! RoomNumber: ").append(s).toString());
        return roomscene;
    }

    public e createScene()
    {
        // Sets up the root scene, attaches the splash through initMainMenu, and calls
        // activity.startLoading last before returning the same object held in scene.
        scene.a(new org.andengine.c.c.a.a_2(b.a(-1)));
        scene.a(activity.updateHandler);
        scene.a(activity.updateListener);
        initMainMenu();
        scene.a(this);
        scene.h(true);
        activity.startLoading();
        return scene;
    }

    public void setScreen(ScreenType screentype, String s)
    {
        // A request for the current screen type is dropped, so moving from one room straight to
        // another ROOM is dropped too; otherwise the type is queued and s replaces pendingMessage
        // at once, even while an earlier request is still fading.
        if(currentScreen == null || currentScreen.sceneType != screentype)
        {
            enqueueScreen(screentype);
            pendingMessage = s;
        }
    }

    public void applyCameraFocus(BaseScene basescene)
    {
        SoundCue soundcue;
        // A room's own cue replaces the screen type's cue even when it is null; with a null cue
        // playMusic is not called, so whatever music is playing continues.
        soundcue = basescene.sceneType.music;
        if(basescene.sceneType == ScreenType.ROOM)
            soundcue = ((RoomScene)basescene).roomInfo.music;
        if(soundcue != null)
            activity.overlay.playMusic(soundcue, 0, true);
    }

    private BaseScene resolveScreen(ScreenType screentype)
    {
        BaseScene basescene;
        switch(screentype)
        {
        case SPLASH:
            basescene = splash;
            break;
        case MAIN_MENU:
            basescene = mainMenu;
            break;
        case MATCH_OUTSIDE:
            basescene = matchOutside;
            break;
        case ROOM:
            // ROOM reads pendingMessage as the room number; screen types not listed resolve to
            // null.
            basescene = getRoomByNumber(pendingMessage);
            break;
        default:
            basescene = null;
            break;
        }
        return basescene;
    }

    public void handleRoomTransition(Room room)
    {
        // Ignored before any screen is shown or within 1000 ms of the last accepted call; e.g.
        // calls at t and t + 600 accept only the first, since rejected calls do not move
        // lastInputTime.
        if(currentScreen == null || lastInputTime + 1000L > System.currentTimeMillis())
        {
            return;
        } else
        {
            lastInputTime = System.currentTimeMillis();
            // A null room, or one whose floor status is EXITING_DOOR, counts as leaving, which
            // queues MATCH_OUTSIDE only when a room is showing.
            boolean flag = room != null && room.floor != null && room.floor.status == PlayerState.EXITING_DOOR;
            if(room == null || flag)
            {
                if(currentScreen.sceneType == ScreenType.ROOM)
                    setScreen(ScreenType.MATCH_OUTSIDE, null);
            } else
            if(currentScreen.sceneType == ScreenType.MATCH_OUTSIDE && room.access != LocationType.ELEVATOR)
                setScreen(ScreenType.ROOM, room.typeId);
            return;
        }
    }

    @Override
    public boolean a(e e1, org.andengine.input.a.a_2 a1)
    {
        a1.b();
        a1.c();
        return false;
    }

    public void createScenes()
    {
        // The HUD is added to activity.gameScene instead of to scene.
        mainMenu = new MainMenuScene(activity);
        matchOutside = new BuildingScene(activity);
        mainMenu.a_(false);
        matchOutside.a_(false);
        scene.d(mainMenu);
        scene.d(matchOutside);
        hud = new HudOverlay(activity);
        hud.createAll();
        activity.gameScene.a(hud);
    }

    public void populateScenes()
    {
        int i = 0;
        do
        {
            // Walks every RoomType in declaration order.
            if(i >= RoomType.values().length)
                break;
            RoomScene roomscene = createRoom(RoomType.values()[i]);
            if(roomscene != null)
            {
                roomscene.a_(false);
                scene.d(roomscene);
                registerRoom(roomscene);
            }
            i++;
        } while(true);
    }

    // Steps the fade-out / switch / fade-in sequence for queued screen changes
    public void update()
    {
        // A finished switch is cleared at the start of the next call, which can then take the next
        // queued request in that same call.
        if(state == FadeState.FINISHED)
        {
            state = FadeState.RESET;
            currentRequest = null;
        }
        if(currentRequest == null && screenQueue.size() == 0)
            return;
        if(currentRequest == null && screenQueue.size() > 0)
        {
            // A new request always starts at RESET; state is assigned directly, so stateChangedAt
            // is only set when the RESET step calls setState.
            currentRequest = (ScreenType)screenQueue.remove(0);
            state = FadeState.RESET;
        }
        if(currentRequest == null)
            return;
        long l = System.currentTimeMillis();
        switch(state)
        {
        case RESET:
            // Starts a 300 ms fade-out, and hud.a_(false) is called right away unless the
            // requested type's showsMap is true.
            fadeScreen(true, 300L);
            if(!currentRequest.showsMap)
                hud.a_(false);
            setState(FadeState.FADING_OUT);
            break;
        case FADING_OUT:
            // Example: FADING_OUT set at t = 1000 lets the swap happen on the first update at or
            // after t = 1300.
            if(stateChangedAt + 300L <= l)
            {
                if(currentScreen != null)
                    currentScreen.a_(false);
                currentScreen = resolveScreen(currentRequest);
                if(currentScreen == null)
                {
                    // The old screen has already been passed false to a_, currentScreen stays null
                    // and the same request remains current.
                    state = FadeState.RESET;
                    break;
                }
                // Entering the main menu after a finished match clears the flag and drops the station.
                if(currentRequest == ScreenType.MAIN_MENU && activity.gameState.finished)
                {
                    activity.gameState.finished = false;
                    activity.gameState.station = null;
                }
                currentScreen.a_(true);
                activity.gameScene.b(360F, 240F);
                // Music is chosen before onEnter runs, and the 300 ms fade-in starts only after
                // both.
                applyCameraFocus(currentScreen);
                currentScreen.onEnter();
                fadeScreen(false, 300L);
                setState(FadeState.FADING_IN);
            }
            break;
        case FADING_IN:
            if(stateChangedAt + 300L <= l)
            {
                // hud.a_(true) is called only after the fade-in completes, and only for
                // map-showing screen types.
                if(currentRequest.showsMap)
                    hud.a_(true);
                setState(FadeState.FINISHED);
            }
            break;
        default:
            break;
        }
    }
}
