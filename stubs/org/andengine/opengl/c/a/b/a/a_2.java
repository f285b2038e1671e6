// Stand-in for the game engine class org.andengine.opengl.c.a.b.a.a_2 (obfuscated BlackPawnTextureAtlasBuilder): packs the images of a buildable atlas, widest first, into a binary tree of free rectangles.
package org.andengine.opengl.c.a.b.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.c.c.d;

public class a_2 {

	private final int borderSpacing;
	private final int sourceSpacing;
	private final int sourcePadding;

	public a_2(int borderSpacing, int sourceSpacing, int sourcePadding) {
		this.borderSpacing = borderSpacing;
		this.sourceSpacing = sourceSpacing;
		this.sourcePadding = sourcePadding;
	}

	/** Places every region in an atlas of the given size; throws if one does not fit. */
	public void build(int atlasWidth, int atlasHeight, List<d> regions, String atlasName) throws f {
		List<d> sorted = new ArrayList<d>(regions);
		Collections.sort(sorted, new Comparator<d>() {
			@Override
			public int compare(d a, d b) {
				int deltaWidth = (int) b.b() - (int) a.b();
				return deltaWidth != 0 ? deltaWidth : (int) b.c() - (int) a.c();
			}
		});
		int rootWidth = atlasWidth - 2 * borderSpacing;
		int rootHeight = atlasHeight - 2 * borderSpacing;
		Node root = new Node(0, 0, rootWidth, rootHeight);
		for (d region : sorted) {
			Node inserted = root.insert(region, rootWidth, rootHeight);
			if (inserted == null) {
				throw new f("Could not build: '" + region.getAssetPath() + "' into: '" + atlasName + "'.");
			}
			// This stub only records the padded position on the region, while the engine's builder
			// adds each source to the atlas at that position and reports it through the callback
			// paired with it.
			region.setTexturePosition(inserted.left + borderSpacing + sourcePadding,
					inserted.top + borderSpacing + sourcePadding);
		}
	}

	private class Node {

		final int left;
		final int top;
		final int width;
		final int height;
		Node childA;
		Node childB;
		d region;

		Node(int left, int top, int width, int height) {
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
		}

		Node insert(d source, int textureWidth, int textureHeight) {
			if (childA != null && childB != null) {
				Node node = childA.insert(source, textureWidth, textureHeight);
				return node != null ? node : childB.insert(source, textureWidth, textureHeight);
			}
			if (region != null) {
				return null;
			}
			int sourceWidth = (int) source.b() + 2 * sourcePadding;
			int sourceHeight = (int) source.c() + 2 * sourcePadding;
			if (sourceWidth > width || sourceHeight > height) {
				return null;
			}
			int sourceWidthWithSpacing = sourceWidth + sourceSpacing;
			int sourceHeightWithSpacing = sourceHeight + sourceSpacing;
			boolean fitToBottomWithoutSpacing = sourceHeight == height && top + sourceHeight == textureHeight;
			boolean fitToRightWithoutSpacing = sourceWidth == width && left + sourceWidth == textureWidth;
			if (sourceWidthWithSpacing == width) {
				if (sourceHeightWithSpacing == height || fitToBottomWithoutSpacing) {
					region = source;
					return this;
				}
			}
			if (fitToRightWithoutSpacing) {
				if (sourceHeightWithSpacing == height || fitToBottomWithoutSpacing) {
					region = source;
					return this;
				} else if (sourceHeightWithSpacing > height) {
					return null;
				}
				return createChildren(source, textureWidth, textureHeight, width - sourceWidth,
						height - sourceHeightWithSpacing);
			}
			if (fitToBottomWithoutSpacing) {
				if (sourceWidthWithSpacing == width) {
					region = source;
					return this;
				} else if (sourceWidthWithSpacing > width) {
					return null;
				}
				return createChildren(source, textureWidth, textureHeight, width - sourceWidthWithSpacing,
						height - sourceHeight);
			}
			if (sourceWidthWithSpacing > width || sourceHeightWithSpacing > height) {
				return null;
			}
			return createChildren(source, textureWidth, textureHeight, width - sourceWidthWithSpacing,
					height - sourceHeightWithSpacing);
		}

		private Node createChildren(d source, int textureWidth, int textureHeight, int deltaWidth, int deltaHeight) {
			if (deltaWidth >= deltaHeight) {
				int split = (int) source.b() + 2 * sourcePadding + sourceSpacing;
				childA = new Node(left, top, split, height);
				childB = new Node(left + split, top, width - split, height);
			} else {
				int split = (int) source.c() + 2 * sourcePadding + sourceSpacing;
				childA = new Node(left, top, width, split);
				childB = new Node(left, top + split, width, height - split);
			}
			return childA.insert(source, textureWidth, textureHeight);
		}
	}
}
