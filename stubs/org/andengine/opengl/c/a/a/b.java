// Stand-in for the game engine class org.andengine.opengl.c.a.a.b (obfuscated BitmapTextureAtlasTextureRegionFactory): makes regions from image assets, opening each file (a missing file fails).
package org.andengine.opengl.c.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import org.andengine.opengl.c.c.d;

public class b {

	private static String assetBasePath = "";

	private b() {
	}

	/** Sets the asset folder the paths given later are relative to, e.g. "gfx/". */
	public static void a(String basePath) {
		// Any path is accepted here, while AndEngine throws IllegalStateException unless the path
		// ends with "/" or has length zero.
		assetBasePath = basePath;
	}

	/** A region of the image at the path, added to the atlas for packing. */
	public static d a(c atlas, android.content.Context context, String path) {
		String assetPath = assetBasePath + path;
		int[] size = readSize(context.getAssets(), assetPath);
		d region = new d(assetPath, 0, 0, size[0], size[1]);
		atlas.add(region);
		return region;
	}

	/** A tiled region with one tile per file of the asset folder, in the order the folder lists them. */
	public static org.andengine.opengl.c.c.c b(c atlas, AssetManager assetManager, String folder) {
		String assetFolder = assetBasePath + folder;
		String[] files;
		try {
			files = assetManager.list(stripSlash(assetFolder));
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed listing asset folder: " + assetFolder, e);
		}
		if (files == null || files.length == 0) {
			throw new IllegalArgumentException("No tile images in asset folder: " + assetFolder);
		}
		List<d> tiles = new ArrayList<d>();
		String prefix = assetFolder.endsWith("/") ? assetFolder : assetFolder + "/";
		for (String file : files) {
			String assetPath = prefix + file;
			int[] size = readSize(assetManager, assetPath);
			d tile = new d(assetPath, 0, 0, size[0], size[1]);
			atlas.add(tile);
			tiles.add(tile);
		}
		return new org.andengine.opengl.c.c.e(tiles);
	}

	/** A tiled region cutting the image at the path into columns x rows tiles, placed at (textureX, textureY). */
	public static org.andengine.opengl.c.c.c a(a_2 atlas, AssetManager assetManager, String path, int textureX,
			int textureY, int columns, int rows) {
		String assetPath = assetBasePath + path;
		int[] size = readSize(assetManager, assetPath);
		// The image is only checked against the atlas bounds and is never added to it, while
		// AndEngine adds the source to the atlas at this position.
		atlas.checkBounds(assetPath, textureX, textureY, size[0], size[1]);
		int tileWidth = size[0] / columns;
		int tileHeight = size[1] / rows;
		List<d> tiles = new ArrayList<d>();
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				tiles.add(new d(assetPath, textureX + column * tileWidth, textureY + row * tileHeight, tileWidth,
						tileHeight));
			}
		}
		return new org.andengine.opengl.c.c.e(tiles);
	}

	private static String stripSlash(String folder) {
		return folder.endsWith("/") ? folder.substring(0, folder.length() - 1) : folder;
	}

	/** Opens the image asset and reads its width and height; a missing or unreadable file fails. */
	private static int[] readSize(AssetManager assetManager, String assetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = null;
		try {
			in = assetManager.open(assetPath);
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			// Throws here, while AndEngine only logs this failure and goes on; AndEngine also
			// makes no size check like the one below.
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: "
					+ assetPath, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// closing a read stream
				}
			}
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Failed decoding Bitmap in AssetBitmapTextureAtlasSource. AssetPath: "
					+ assetPath);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
