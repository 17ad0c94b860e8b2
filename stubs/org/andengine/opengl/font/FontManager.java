// Stand-in for AndEngine's FontManager: opaque, nothing is rendered.
package org.andengine.opengl.font;

public class FontManager {
}
