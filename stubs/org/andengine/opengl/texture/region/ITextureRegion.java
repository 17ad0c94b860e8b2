// Stand-in for AndEngine's ITextureRegion: an image's size (and, for the start's print, its asset).
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();

	public String getAssetName();
}
