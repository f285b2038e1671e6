// Stand-in for the game engine class org.andengine.b.a_2 (obfuscated Engine): runs frames on the main looper (so Robolectric's clock drives it), holds the current scene, the camera, the audio managers and the queued update-thread runnables, and turns screen touches into scene touches.
package org.andengine.b;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class a_2 implements View.OnTouchListener {

	private static final long FRAME_DELAY_MILLIS = 16;

	/** The current scene. */
	public org.andengine.c.c.e a;

	private final org.andengine.b.c.b engineOptions;
	private final org.andengine.b.a.b camera;
	private final org.andengine.a.b.c musicManager;
	private final org.andengine.a.c.c soundManager;
	private final List<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private long lastTickMillis;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			long elapsedMillis = now - lastTickMillis;
			lastTickMillis = now;
			onTick(elapsedMillis * 1000000L);
			if (running) {
				handler.postDelayed(this, getFrameDelayMillis());
			}
		}
	};

	public a_2(org.andengine.b.c.b engineOptions) {
		this.engineOptions = engineOptions;
		this.camera = engineOptions.getCamera();
		this.musicManager = engineOptions.d().needsMusic() ? new org.andengine.a.b.c() : null;
		this.soundManager = engineOptions.d().needsSound() ? new org.andengine.a.c.c() : null;
	}

	/** The music manager; only there when the engine options ask for music. */
	public org.andengine.a.b.c k() {
		if (musicManager == null) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return musicManager;
	}

	/** The sound manager; only there when the engine options ask for sound. */
	public org.andengine.a.c.c j() {
		if (soundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return soundManager;
	}

	/** Makes the scene current. */
	public void a(org.andengine.c.c.e scene) {
		this.a = scene;
	}

	public org.andengine.b.a.b getCamera() {
		return camera;
	}

	public org.andengine.b.c.b getEngineOptions() {
		return engineOptions;
	}

	/** Queues the runnable to run at the start of the next frame. */
	public void runOnUpdateThread(Runnable runnable) {
		synchronized (updateThreadRunnables) {
			updateThreadRunnables.add(runnable);
		}
	}

	/** Starts running frames on the main looper. */
	public void start() {
		if (!running) {
			running = true;
			lastTickMillis = SystemClock.uptimeMillis();
			handler.postDelayed(tick, getFrameDelayMillis());
		}
	}

	/** Stops running frames. */
	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public boolean isRunning() {
		return running;
	}

	/** The time between two frames on the looper. */
	protected long getFrameDelayMillis() {
		return FRAME_DELAY_MILLIS;
	}

	/** Called each time the loop wakes up with the time since the last wake-up; runs one frame of that length. */
	protected void onTick(long nanosecondsElapsed) {
		onUpdate(nanosecondsElapsed / 1000000000f);
	}

	/** One frame: the queued runnables, the camera and its HUD, then the current scene. */
	protected void onUpdate(float secondsElapsed) {
		List<Runnable> runnables;
		synchronized (updateThreadRunnables) {
			runnables = new ArrayList<Runnable>(updateThreadRunnables);
			updateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		camera.onEngineUpdate(secondsElapsed);
		if (a != null) {
			a.onEngineUpdate(secondsElapsed);
		}
	}

	/** A touch on the render view: converted from view pixels to camera coordinates and handed out while running. */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (!running) {
			return false;
		}
		int actionIndex = motionEvent.getActionIndex();
		int action = motionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = MotionEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = MotionEvent.ACTION_UP;
		}
		float sceneX = camera.getXMin() + motionEvent.getX(actionIndex) / view.getWidth() * camera.getWidth();
		float sceneY = camera.getYMin() + motionEvent.getY(actionIndex) / view.getHeight() * camera.getHeight();
		onTouchScene(new org.andengine.input.a.a_2(sceneX, sceneY, action, motionEvent.getPointerId(actionIndex),
				motionEvent));
		return true;
	}

	/** Hands a touch in scene coordinates to the HUD (in camera coordinates) first, then to the current scene. */
	public boolean onTouchScene(org.andengine.input.a.a_2 event) {
		org.andengine.b.a.a.a hud = camera.getHUD();
		if (hud != null) {
			float sceneX = event.b();
			float sceneY = event.c();
			event.set(sceneX - camera.getXMin(), sceneY - camera.getYMin());
			if (hud.onSceneTouchEvent(event)) {
				return true;
			}
			event.set(sceneX, sceneY);
		}
		return a != null && a.onSceneTouchEvent(event);
	}
}
