package com.calroria.scene;

import com.calroria.base.BaseScene;
import com.calroria.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * Shown while the menu loads: the splash image in the middle of the screen.
 */
public class SplashScene extends BaseScene {

	private Sprite splash;

	@Override
	public void createScene() {
		splash = new Sprite(500, 300, resourcesManager.splash_region, vbom);
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed() {
		// Nothing to go back to while loading.
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
		splash.dispose();
		this.detachSelf();
		this.dispose();
	}
}
