// Stand-in for AndEngine's IBitmapTextureAtlasSource: only used as a type argument.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
