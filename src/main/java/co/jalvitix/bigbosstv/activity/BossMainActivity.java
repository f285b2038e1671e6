/*
 * Main game activity that sets up a fixed 720x480 landscape camera, picks scale factors and asset
 * resolution from the screen size, and creates the scene manager. initGame later opens the static
 * and dynamic databases before it shows the main menu. The final helper fields are built with this
 * activity at construction and reached through its public fields, as UpdateHandler does. Lifecycle
 * overrides save the game on pause, report errors to Crittercism and open a Flurry session in
 * onStart that onStop closes. isInputBlocked and onBackPressed gate player input by dialogs,
 * menus, the paused state and the day state.
 */
package co.jalvitix.bigbosstv.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import co.jalvitix.bigbosstv.activity.handler.ActivityHolder;
import co.jalvitix.bigbosstv.activity.handler.BillingManager;
import co.jalvitix.bigbosstv.activity.handler.CompanyLookup;
import co.jalvitix.bigbosstv.activity.handler.ConfigUpdater;
import co.jalvitix.bigbosstv.activity.handler.ContestLookup;
import co.jalvitix.bigbosstv.activity.handler.JobAvailability;
import co.jalvitix.bigbosstv.activity.handler.MatchSaver;
import co.jalvitix.bigbosstv.activity.handler.ObjectiveHelper;
import co.jalvitix.bigbosstv.activity.handler.RoundResultHandler;
import co.jalvitix.bigbosstv.activity.handler.SoundManager;
import co.jalvitix.bigbosstv.activity.handler.StateHolder;
import co.jalvitix.bigbosstv.activity.handler.StaticDataManager;
import co.jalvitix.bigbosstv.activity.handler.TextureManager;
import co.jalvitix.bigbosstv.activity.scene.BossCamera;
import co.jalvitix.bigbosstv.activity.scene.SceneManager;
import co.jalvitix.bigbosstv.application.BossGameApplication;
import co.jalvitix.bigbosstv.core.GameConstants;
import co.jalvitix.bigbosstv.model.ScreenType;
import co.jalvitix.bigbosstv.model.StoreType;
import co.jalvitix.bigbosstv.data.AppConfig;
import co.jalvitix.bigbosstv.data.GameUpdateHandler;
import co.jalvitix.bigbosstv.action.Advisor;
import co.jalvitix.bigbosstv.data.save.DynamicsDatabaseHelper;
import co.jalvitix.bigbosstv.db.seed.StaticDatabaseHelper;
import co.jalvitix.bigbosstv.data.model.MatchController;
import co.jalvitix.bigbosstv.data.model.TvStation;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;

import org.andengine.d.a.g;

/**
 * This is the class that is the main activity of the game 
 */
public class BossMainActivity extends g{

	public SceneManager sceneManager;
	
	public BossCamera gameScene;
	
	public final ActivityHolder appStateTracker = new ActivityHolder(this);
	public final StateHolder hud = new StateHolder(this);
	public final SoundManager overlay = new SoundManager(this);
	public final TextureManager gameController = new TextureManager(this);
	public final RoundResultHandler popupManager = new RoundResultHandler(this);
	public final MatchController gameState = new MatchController(this);
	public final ContestLookup statusTracker = new ContestLookup(this);
	public final Advisor purchaseHandler = new Advisor(this);
	public final ObjectiveHelper adManager = new ObjectiveHelper(this);
	public final BillingManager resultHandler = new BillingManager(this);
	public final MatchSaver saveManager = new MatchSaver(this);
	public final JobAvailability networkSync = new JobAvailability(this);
	public final ConfigUpdater scheduler = new ConfigUpdater(this);
	public final CompanyLookup sessionTracker = new CompanyLookup(this);
	public StaticDatabaseHelper staticDatabase = null;
	public DynamicsDatabaseHelper dynamicDatabase = null;
	public StaticDataManager gameManager = null;
	
	public final UpdateHandler updateHandler = new UpdateHandler(this);
	public final org.andengine.b.b.c updateListener = new GameUpdateHandler(this);
	
	
	/**
	 * Set true only at the end of initGame, after both database helpers and the static data
	 * manager exist.
	 */
	public boolean ready = false;
	
	/**
	 * lastSaveTime starts at zero, so the first onPause always passes the 15-second check for the
	 * extra save.
	 */
	private long lastSaveTime;
	/**
	 * isInputBlocked keeps its last answer in cachedBlocked and reuses it for 100 ms after
	 * lastCheckTime.
	 */
	private long lastCheckTime;
	private boolean cachedBlocked;
	/**
	 * Starting at construction time means back presses in the first 300 ms are ignored.
	 */
	private long lastBackTime = System.currentTimeMillis();

	@Override
	public org.andengine.b.a_2 a(org.andengine.b.c.b options){
		return new org.andengine.b.e(options, 14);
	}

	@Override
	public org.andengine.b.c.b a() {
		// Stores this activity on the application object before anything else is set up.
		getGameApplication().activity = this;
		
		
		hud.prefs.setActivity(this);
		try{
			Crittercism.a(this.getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
		}catch(Exception e){
			Crittercism.a(e);
			e.printStackTrace();
		}
		// camera and engine options for a 720x480 landscape screen
		gameScene = new BossCamera(0,0,720,480);
		final org.andengine.b.c.b options = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_SENSOR, new org.andengine.b.c.a.c(720,480), gameScene);
		options.d().a(true);
		options.d().b(true);
		
		return options;
	}
	
	
	/**
	 * Sets all three width constants and all three height constants to the same values, 60 per len
	 * and 150 per wid on a base of 400, then lays out the camera again; len 2 and wid 1 give 520
	 * by 550.
	 */
	public void updateLayout(int len, int wid){
		GameConstants.layoutX = GameConstants.WIDTH = GameConstants.width = 400f + (len * 60f);
		GameConstants.layoutY = GameConstants.HEIGHT = GameConstants.height = 400f + (wid * 150f);
		gameScene.layoutCamera();
	}
	
	
	public void showToast(String msg) {
		// On the main looper's thread the toast is shown at once; from any other thread the
		// message is posted to the UI thread, where this method runs again and takes this branch.
		if(Looper.getMainLooper().equals(Looper.myLooper())){
			Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		}else{
			showToastOnUi(msg);
		}
	}

	
	
	 private void showToastOnUi(String msg){
		 runOnUiThread( new ToastRunnable(this, msg) );
	 }
	
	
	
	
	private void initScreenScale() {
		// Maps the short side to 480 and the long side to 720 whatever the orientation; a 1280x800
		// screen gives scaleShort 480/800 = 0.6 and scaleLong 720/1280 = 0.5625.
		GameConstants.scaleShort = 480.0f / Math.min(x.getHeight(), x.getWidth());
		GameConstants.scaleLong = 720.0f / Math.max(x.getHeight(), x.getWidth());
		initScreenMode();
	}
	
	
	private void initScreenMode() {
		int height = x.getHeight();
		int width = x.getWidth();
		
		// A screen is large when either side is over 700, so 800x480 counts as large and 700x700
		// as small; the config flag can still force small.
		if(height <= 700 && width <= 700){
			GameConstants.isLargeScreen = false;
		}else{
			GameConstants.isLargeScreen = true;
		}
		
		if(AppConfig.isSmallScreenForced()){
			GameConstants.isLargeScreen = false;
		}
		
		// Small screens use the aa_lowres/ images and the smaller atlases.
		GameConstants.highDensity = GameConstants.highResolution = GameConstants.useHighResAssets = GameConstants.isLargeScreen;
	}

	@Override
	protected void b() {
		org.andengine.opengl.c.a.a.b.a("gfx/");
		org.andengine.a.c.b.a("sfx/");
		initScreenScale();
	}

	public BossGameApplication getGameApplication() {
		return (BossGameApplication) getApplication();
	}

	

	@Override
	protected org.andengine.c.c.e d() {
		// sceneManager stays null until this runs, which is why onBackPressed, onResume,
		// isMenuOpen and isDialogOpen test it first.
		sceneManager = new SceneManager(this);
		return sceneManager.createScene();
	}


	
	public void startLoading(){
		// Posting to the main looper means sound loading and the refresh task start on the main
		// thread, whatever thread calls this.
		Handler h = new Handler(Looper.getMainLooper());
		h.post( new StartLoadingRunnable(this));
	}
	
	public void initGame(){
        
        // Config flags can delete either database by file name before its helper is opened, so the
        // helper starts from an empty file.
        if (AppConfig.shouldResetStatics()) {
            getGameApplication().deleteDatabase("bbtvstatics");
        }
        if (AppConfig.shouldResetDynamics()) {
        	getGameApplication().deleteDatabase("bbtvdynamics");
        }
        staticDatabase = new StaticDatabaseHelper(getGameApplication());
        dynamicDatabase = new DynamicsDatabaseHelper(getGameApplication());
        // An outdated static database is closed, deleted and created again; the dynamic database
        // is kept as it is.
        if(staticDatabase.isOldVersion()){
        	staticDatabase.close();
        	staticDatabase = null;
        	getGameApplication().deleteDatabase("bbtvstatics");
        	staticDatabase = new StaticDatabaseHelper(getGameApplication());
        }
       
        // The static data manager is built only after both helpers exist, and the ready flag and
        // the main menu follow it.
        gameManager = new StaticDataManager(this);
        ready = true;
        sceneManager.setScreen(ScreenType.MAIN_MENU, null);
	}

	
	/**
	 * Called when something wants to know if the player is blocked from input. 
	 * (e.g. a dialog or menu is open)
	 */
	public boolean isInputBlocked() {
		
		// A result younger than 100 ms is reused: after a check at 1000 ms, a call at 1050 returns
		// the cached value and a call at 1100 checks again.
		if(lastCheckTime + 100l > System.currentTimeMillis()){
			return cachedBlocked;
		}else{
			lastCheckTime = System.currentTimeMillis();
		}
		
		// Checks run in order: an open dialog, paused unless the day is over, an open pause menu,
		// then a pending day setup; the first one that holds blocks input. Because of the &&,
		// isDayOver runs only while paused, and it may set gameState.paused.
		if(isDialogOpen()){
			cachedBlocked = true;
			return cachedBlocked;
		}
		if(isPaused() && !isDayOver()){
			cachedBlocked = true;
			return cachedBlocked;
		}
		if(isMenuOpen()){
			cachedBlocked = true;
			return cachedBlocked;
		}
		if(isDayFinished()){
			cachedBlocked = true;
			return cachedBlocked;
		}
		
		cachedBlocked =  false;
		return cachedBlocked;
	}
	
	
		/**
		 *  Called when the back button is pressed (if possible)
		 */
		@Override
		public void onBackPressed() {
				// If app is basically initialized
				if(	sceneManager != null && sceneManager.currentScreen != null &&
					sceneManager.hud != null && sceneManager.currentScreen != null &&
					this.lastBackTime + 300l <= System.currentTimeMillis()){
					
					// Each accepted press restarts the 300 ms window, and presses that come sooner
					// are dropped entirely.
					this.lastBackTime = System.currentTimeMillis();
					
					// let the HUD handle the event first
					if(sceneManager.hud.onBackPressed()){
						// the HUD has handled the event
					// else let the game scene decide what to do with the event
					}else if(!sceneManager.currentScreen.onBackPressed()){
						// The default Android back handling runs only when neither the HUD nor the
						// current screen consumed the press.
						super.onBackPressed();
					}

				}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			if(resultHandler != null){
				// Called after the base class teardown has run.
				resultHandler.release();
			}
		}

		@Override
		protected void onPause() {
			super.onPause();
			// autoSave runs before started is set and before sounds stop.
			autoSave();
			// started is the flag that isPaused reads; onResume clears it.
			gameState.started = true;

			if(overlay != null){
				overlay.stopAllSounds();
			}
			// A second save that ignores open dialogs runs at most once every 15000 ms (60 * 1000
			// / 4), while autoSave skips when a dialog is open.
			if(lastSaveTime + ((60l * 1000l) / 4l) < System.currentTimeMillis()){
				lastSaveTime = System.currentTimeMillis();
				saveManager.saveCurrentGame();
				lastSaveTime = System.currentTimeMillis();
			}

		}

		@Override
		protected synchronized void onResume() {
			super.onResume();
			// Clearing started ends the paused state that isInputBlocked checks.
			gameState.started = false;
			// An exception from restarting resultHandler or from the current screen's onExit is
			// reported to Crittercism, so the resume itself does not fail.
			try{
				if(resultHandler != null){
					resultHandler.start();
				}
				if(	sceneManager != null && sceneManager.currentScreen != null){
					sceneManager.currentScreen.onExit();
				}
			}catch(Exception e){
				Crittercism.a(e);
			}
		}
		
		@Override
	    protected void onStart() {
	      super.onStart();
	      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    }

		@Override
	    protected void onStop() {
	      super.onStop();
	      FlurryAgent.onEndSession(this);
	    }


		/**
		 * @return if a menu is currently open
		 */
		private boolean isMenuOpen(){
			// A missing pausePanel counts as no menu open.
			if(sceneManager != null && sceneManager.hud != null && sceneManager.hud.pausePanel != null ){
				return sceneManager.hud.pausePanel.isOpen();
			}
			return false;
		}
		
		/**
		 * @return if a dialog is currently open
		 */
		private boolean isDialogOpen(){
			if(sceneManager != null && sceneManager.hud != null && sceneManager.hud.pausePanel != null ){
				// This is also gated on pausePanel existing, though the answer comes from the
				// HUD's isPanelOpen.
				return sceneManager.hud.isPanelOpen();
			}
			return false;
		}
		
		private boolean isDayFinished(){
			TvStation tv = gameState.station;
			// Input stays blocked while the station reports pendingSetup.
			return tv.pendingSetup;
		}
		
		/**
		 * @return if the activity is paused
		 */
		private boolean isPaused(){
			return gameState.started;
		}
		private boolean isDayOver(){
			TvStation tv = gameState.station;
			if(tv != null){
				// The day is over on lastRound's own day from hour 25 on, or on the next day at
				// hour 17 when the boss is in a room or inactive. The hour 17 branch sets
				// gameState.paused even when it returns false: lastRound 3, day 4, hour 17, an
				// active boss outside any room gives paused true and a result of false.
				if(gameState.lastRound == tv.balance.day){
					if(tv.balance.hour() >= 25){
						gameState.paused = true;
						return true;
					}
				}else if(gameState.lastRound == tv.balance.day - 1){
					if(tv.balance.hour() == 17){
						gameState.paused = true;
						
						if(tv.getActiveChannel().boss.isInRoom() || !tv.getActiveChannel().boss.active){
							return true;
						}
					}
				}
			}
			return false;
		}
		
		/**
		 * Saves the running game unless a dialog is open
		 */
		private void autoSave(){
			// Failures are reported to Crittercism and caught here, so exceptions from saving do
			// not escape onPause.
			try{
				// Saves only when the activity and station are set, the match is unfinished, no
				// dialog is open and at least 1000 ms have passed since the timer was last shown.
				if(	gameState.activity != null &&
					gameState.station != null && !gameState.finished &&
					!isDialogOpen() &&
					gameState.activity.appStateTracker.timer.getLastShownTime() + 1000l <= System.currentTimeMillis()){
					
					gameState.activity.saveManager.saveCurrentGame();
				}
			}catch(Exception e){
				Crittercism.a(e);
			}
		
		}

		public StoreType getInstallerStore() {
			// Maps the installer package prefix to a store; a null installer or any unknown prefix
			// gives NO_STORE_APK.
			String installer = getPackageManager().getInstallerPackageName(getPackageName());
			if(installer == null){
				return StoreType.NO_STORE_APK;
			}else if(installer.startsWith("com.android")){
				return StoreType.STORE_GOOGLE_PLAY;
			}else if(installer.startsWith("com.amazon")){
				return StoreType.STORE_AMAZON;
			}else if(installer.startsWith("com.samsung")){
				return StoreType.STORE_SAMSUNG_NOT_IMPLEMENTED;
			}else{
				return StoreType.NO_STORE_APK;
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		    if (resultHandler != null && resultHandler.handleResult(requestCode, resultCode)) {
		    }
		}
		
}
