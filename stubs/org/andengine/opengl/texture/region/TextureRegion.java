// Stand-in for AndEngine's TextureRegion and TiledTextureRegion: an asset's size, cut into columns x rows tiles.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITiledTextureRegion {
	private final String mAssetName;
	private final float mTileWidth;
	private final float mTileHeight;
	private final int mTileCount;

	/**
	 * Unlike AndEngine's TextureRegion, it takes no texture or atlas position, only the asset's
	 * size.
	 */
	public TextureRegion(final String pAssetName, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mAssetName = pAssetName;
		this.mTileWidth = pWidth / pTileColumns;
		this.mTileHeight = pHeight / pTileRows;
		this.mTileCount = pTileColumns * pTileRows;
	}

	private TextureRegion(final TextureRegion pTextureRegion) {
		this.mAssetName = pTextureRegion.mAssetName;
		this.mTileWidth = pTextureRegion.mTileWidth;
		this.mTileHeight = pTextureRegion.mTileHeight;
		this.mTileCount = pTextureRegion.mTileCount;
	}

	public float getWidth() { return this.mTileWidth; }
	public float getHeight() { return this.mTileHeight; }
	public String getAssetName() { return this.mAssetName; }
	public int getTileCount() { return this.mTileCount; }
	public ITiledTextureRegion deepCopy() { return new TextureRegion(this); }
}
