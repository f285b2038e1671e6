// Stand-in for the game engine class org.andengine.d.a.g (obfuscated BaseGameActivity): builds options and engine in onCreate, then once its render view has a size the resources and the scene, then runs the engine while resumed.
package org.andengine.d.a;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class g extends Activity {

	/** The engine. */
	public org.andengine.b.a_2 c;

	/** The render view. */
	public org.andengine.opengl.view.a x;

	private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();
	private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
	private final org.andengine.opengl.a.c fontManager = new org.andengine.opengl.a.c();
	private boolean gameCreated;
	private boolean gameResumed;

	/** Creates the engine options. */
	public abstract org.andengine.b.c.b a();

	/** Creates the engine for the options. */
	public abstract org.andengine.b.a_2 a(org.andengine.b.c.b options);

	/** Creates the resources; the render view has its size by then. */
	protected abstract void b();

	/** Creates the scene the engine shows first. */
	protected abstract org.andengine.c.c.e d();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		org.andengine.b.c.b options = a();
		c = a(options);
		if (options.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (options.getOrientation() == org.andengine.b.c.e.LANDSCAPE_SENSOR) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		x = new org.andengine.opengl.view.a(this, options.getResolutionPolicy(), new Runnable() {
			@Override
			public void run() {
				onCreateGame();
			}
		});
		x.setOnTouchListener(c);
		setContentView(x, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	/** Resources, then the scene, which becomes current; the engine runs from then on while resumed. */
	private void onCreateGame() {
		b();
		c.a(d());
		gameCreated = true;
		if (gameResumed) {
			c.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameResumed = true;
		if (gameCreated) {
			c.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameResumed = false;
		c.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		c.stop();
	}

	/** The engine. */
	public org.andengine.b.a_2 getEngine() {
		return c;
	}

	/** Runs the runnable on the engine's update loop, at the start of the next frame. */
	public void a(Runnable runnable) {
		c.runOnUpdateThread(runnable);
	}

	/** The vertex buffer object manager. */
	public org.andengine.opengl.d.e q() {
		return vertexBufferObjectManager;
	}

	/** The vertex buffer object manager. */
	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	/** The vertex buffer object manager. */
	public org.andengine.opengl.d.e getTextureManager() {
		return vertexBufferObjectManager;
	}

	/** The vertex buffer object manager. */
	public org.andengine.opengl.d.e getVertexBufferManager() {
		return vertexBufferObjectManager;
	}

	/** The texture manager. */
	public org.andengine.opengl.c.e getEngineTextureManager() {
		return textureManager;
	}

	/** The font manager. */
	public org.andengine.opengl.a.c getEngineFontManager() {
		return fontManager;
	}
}
