// Stand-in for AndEngine's BitmapTextureAtlas: keeps its size and whether it is loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private boolean mLoaded;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/**
	 * Only sets a flag; AndEngine instead queues the texture for GPU upload.
	 */
	public void load() { this.mLoaded = true; }
	public void unload() { this.mLoaded = false; }
	public boolean isLoadedToHardware() { return this.mLoaded; }
}
