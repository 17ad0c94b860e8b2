// Stand-in for AndEngine's TextureManager: opaque, nothing is rendered.
package org.andengine.opengl.texture;

public class TextureManager {
}
