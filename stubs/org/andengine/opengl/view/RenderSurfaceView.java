// Stand-in for AndEngine's RenderSurfaceView: a GL view that renders nothing and hands its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends GLSurfaceView {
	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.setOnTouchListener(pEngine);
	}
}
