// Stand-in for AndEngine's ITexture: a texture that can be loaded and unloaded.
package org.andengine.opengl.texture;

public interface ITexture {
	public void load();

	public void unload();

	public boolean isLoadedToHardware();
}
