/*
 * Abstract AndEngine scene base that copies the shared engine, activity, vertex buffer manager and
 * camera from the ResourcesManager singleton into protected fields, then builds itself at once
 * through createScene. Subclasses also supply back-key handling, their SceneManager type and
 * disposal.
 */
package com.calroria.base;

import android.app.Activity;

import com.calroria.manager.ResourcesManager;
import com.calroria.manager.SceneManager;
import com.daldatro.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	protected ResourcesManager resourcesManager;
	protected Engine engine;
	protected Activity activity;
	protected VertexBufferObjectManager vbom;
	protected ShakeCamera camera;

	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// createScene runs inside this superclass constructor, so a subclass's own field
		// initializers have not run yet; it may use the inherited fields set above.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
}
