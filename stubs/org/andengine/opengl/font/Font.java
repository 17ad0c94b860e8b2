// Stand-in for AndEngine's Font: keeps its size and its texture, which it loads and unloads.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final ITexture mTexture;
	private final float mSize;

	public Font(final ITexture pTexture, final float pSize) {
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	public float getLineHeight() { return this.mSize; }
	public ITexture getTexture() { return this.mTexture; }

	public void load() { this.mTexture.load(); }
	public void unload() { this.mTexture.unload(); }
}
