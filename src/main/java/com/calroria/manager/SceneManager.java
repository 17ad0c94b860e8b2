package com.calroria.manager;

import com.calroria.base.BaseScene;
import com.calroria.scene.GameScene;
import com.calroria.scene.MainMenuScene;
import com.calroria.scene.ShopScene;
import com.calroria.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Singleton that creates the scenes, switches between them and keeps the texture sets in step:
 * the menu's background leaves while a day and the shop hold the game's resources.
 */
public class SceneManager {
	
	private static final SceneManager INSTANCE = new SceneManager();
	
	public enum SceneType
	{
		SCENE_SPLASH,
		SCENE_MENU,
	}
	
	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene currentScene;
	
	public static SceneManager getInstance()
	{
		return INSTANCE;
	}
	
	public BaseScene getCurrentScene()
	{
		return currentScene;
	}
	
	/**
	 * Disposes the scene that is left, and its HUD with it, then shows the new one.
	 */
	private void setScene(Engine engine, BaseScene scene)
	{
		engine.setScene(scene);
		currentScene = scene;
	}
	
	private void leaveCurrentScene()
	{
		currentScene.disposeScene();
		ResourcesManager.getInstance().camera.setHUD(null);
	}
	
	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback)
	{
		// GameActivity.reset runs this again over the scene that is showing.
		if (currentScene != null)
		{
			leaveCurrentScene();
		}
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}
	
	public void createMenuScene()
	{
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		setScene(ResourcesManager.getInstance().engine, menuScene);
		disposeSplashScene();
	}
	
	private void disposeSplashScene()
	{
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}
	
	/**
	 * A day starts from the menu (its background is swapped for the game's resources) or from
	 * the shop, which already holds them.
	 */
	public void loadGameScene(final Engine mEngine)
	{
		boolean fromMenu = currentScene == menuScene;
		leaveCurrentScene();
		if (fromMenu)
		{
			ResourcesManager.getInstance().unloadMenuTextures();
			ResourcesManager.getInstance().loadGameResources();
		}
		GameScene gameScene = new GameScene();
		// The activity shifts this scene's timers across a pause.
		ResourcesManager.getInstance().activity.mScene = gameScene;
		setScene(mEngine, gameScene);
	}
	
	public void loadShopScene(final Engine mEngine)
	{
		leaveCurrentScene();
		setScene(mEngine, new ShopScene());
	}
	
	public void createMenuFromGameScene(final Engine mEngine)
	{
		leaveCurrentScene();
		ResourcesManager.getInstance().unloadGameTextures();
		ResourcesManager.getInstance().loadMenuTextures();
		menuScene = new MainMenuScene();
		setScene(mEngine, menuScene);
	}
}
