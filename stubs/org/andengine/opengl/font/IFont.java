// Stand-in for AndEngine's IFont: a font, known here by its line height.
package org.andengine.opengl.font;

public interface IFont {
	public float getLineHeight();
}
