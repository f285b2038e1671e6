// Stand-in for the game engine class org.andengine.opengl.c.a.a.c (obfuscated BuildableBitmapTextureAtlas): an atlas whose images are packed by a builder before it is loaded.
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.c.c.d;

public class c {

	private final org.andengine.opengl.c.e textureManager;
	private final int width;
	private final int height;
	private final org.andengine.opengl.c.b.a_2 pixelFormat;
	private final org.andengine.opengl.c.f textureOptions;
	private final List<d> regions = new ArrayList<d>();
	private boolean built;
	private boolean loaded;

	public c(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.b.a_2 pixelFormat,
			org.andengine.opengl.c.f textureOptions) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
		this.pixelFormat = pixelFormat;
		this.textureOptions = textureOptions;
	}

	void add(d region) {
		regions.add(region);
	}

	/** Packs the images added so far with the builder; throws when they do not fit. */
	public void a(org.andengine.opengl.c.a.b.a.a_2 builder) throws org.andengine.opengl.c.a.b.a.f {
		builder.build(width, height, regions, getClass().getSimpleName() + " " + width + "x" + height);
		// The added regions stay in the list, while AndEngine clears its sources to place after
		// building, so a second build here packs them all again.
		built = true;
	}

	/** Loads the atlas (there is no GL texture to upload). */
	public void f() {
		loaded = true;
	}

	/** Called on a new atlas before any image is added; there is nothing to reset then. */
	public void j() {
	}

	public boolean isBuilt() {
		return built;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public List<d> getRegions() {
		return regions;
	}
}
