// Stand-in for AndEngine's Font: keeps its size and whether it is loaded.
package org.andengine.opengl.font;

public class Font implements IFont {
	private final float mSize;
	private boolean mLoaded;

	public Font(final float pSize) {
		this.mSize = pSize;
	}

	public float getLineHeight() { return this.mSize; }

	public void load() { this.mLoaded = true; }
}
