// Stand-in for the game engine render view (obfuscated org.andengine.opengl.view.a, unnamed by the project): an empty view sized by the resolution policy that tells its activity once it has a size, as the GL surface would.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

public class a extends View {

	private final org.andengine.b.c.a.c resolutionPolicy;
	private Runnable onSurfaceCreated;

	public a(Context context, org.andengine.b.c.a.c resolutionPolicy, Runnable onSurfaceCreated) {
		super(context);
		this.resolutionPolicy = resolutionPolicy;
		this.onSurfaceCreated = onSurfaceCreated;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = resolutionPolicy.measure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		if (onSurfaceCreated != null && width > 0 && height > 0) {
			// The callback runs once, on the UI thread, after the first nonzero size, while
			// AndEngine reports surface creation from its GL thread each time the surface is
			// created.
			post(onSurfaceCreated);
			onSurfaceCreated = null;
		}
	}
}
