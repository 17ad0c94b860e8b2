// Stand-in for AndEngine's IRendererListener: told about the GL surface (nothing here).
package org.andengine.opengl.view;

public interface IRendererListener {
}
