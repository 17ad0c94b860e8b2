/*
 * Hosts the game. It builds the AndEngine engine and its options with a shaking camera, and lays
 * out the render view with an ad banner over its bottom edge. It then runs the engine's start-up
 * callbacks from resource loading through a splash scene to the menu scene. Banner and
 * interstitial ads are driven from any thread by posting to the UI thread. On pause and resume,
 * the game scene's launch timers are saved and shifted through GameData, so time spent paused does
 * not count toward them.
 */
package com.daldatro.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calroria.base.GameData;
import com.calroria.manager.ResourcesManager;
import com.calroria.manager.SFXManager;
import com.calroria.manager.SceneManager;
import com.calroria.scene.GameScene;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity implements IAccelerationListener {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String FULLAD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	/**
	 * Static and set in onSetContentView; showBannerAds and hideBannerAds dereference it, so that
	 * method must have run first.
	 */
	public static AdView adView;
	public boolean DEBUG = false;
	public static final String MYPREFS = "GAME";
	private ShakeCamera camera;
	/**
	 * Set outside this class; while it is null, pause and resume skip saving and shifting the
	 * scene timers.
	 */
	public GameScene mScene;
	public boolean mMotionStreaking = false;
	public int LastTwo = 0;
	public int LastOne = 0;
	private OnCreateSceneCallback mOnCreateSceneCallback;
	private InterstitialAd interstitialAd;
	public Vector2 gravity;
	
	public void showBannerAds() {

		// View changes must happen on the Android UI thread, so the visibility change is posted
		// there rather than run on the calling thread.
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.VISIBLE);
				
			}

		});
	}

	public void hideBannerAds() {

		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.INVISIBLE);
				
			}

		});
	}

	public void showInterstitialAds() {

		runOnUiThread(new Runnable() {
			public void run() {
				// Nothing happens if no interstitial has finished loading; the GameData flag is
				// set only when one is actually shown.
				if(interstitialAd.isLoaded())
				{
					interstitialAd.show();
					GameData.getInstance().isfulladshowed = true;
				}
			}

		});
	}

	public void loadInterstitialAds() {

		runOnUiThread(new Runnable() {
			public void run() {
                // interstitialAd is created in onCreateScene, so this method and
                // showInterstitialAds need that callback to have run.
                interstitialAd.loadAd(new AdRequest.Builder().build());
			}

		});
	}
	@Override
	protected void onSetContentView() {
		// Builds the view tree by hand. The render surface is added first and the banner second,
		// so the banner is drawn on top of the game, anchored to the bottom at its own height.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);

		
		// ad banner created
		adView = new AdView(this);
		adView.setAdSize(AdSize.FULL_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setBackgroundColor(Color.TRANSPARENT);
		
		// ad banner set layout
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface draws through mEngine, so the engine must exist before this view is set.
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				BaseGameActivity.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		
		// ad banner add to frameLayout
		frameLayout.addView(adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	

	public void onConfigurationChanged(final Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps engine updates at 60 frames per second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		// The camera is kept in a field because onCreateResources later hands it to
		// ResourcesManager.
		this.camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), this.camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);// 圆滑
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		if (MultiTouch.isSupported(this)) 
		{
			if (MultiTouch.isSupportedDistinct(this)) 
			{
			}
		}
		return engineOptions;
	}

	

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back only calls savePreferences and delegates to the current scene's onBackKeyPressed.
		// The method returns false for every key, so it never reports a key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			savePreferences();
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
		}
		return false;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws IOException {
		// ResourcesManager gets the engine, this activity, the camera and the vertex buffer
		// manager before the callback tells the engine that resources are done.
		ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(
			OnCreateSceneCallback pOnCreateSceneCallback) 
	throws IOException 
	{
		// The callback is stored so reset can rerun this method. Each run also builds a new splash
		// scene, restarts the music, and replaces the interstitial and its listener.
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
		SFXManager.playMusic();
		mOnCreateSceneCallback = pOnCreateSceneCallback;
		
		this.interstitialAd = new InterstitialAd(this);
		this.interstitialAd.setAdUnitId(FULLAD_UNIT_ID);
		AdListener adListener = new AdListener(){
			
			@Override
			public void onAdClosed() {
				// preload the next interstitial once this one is dismissed
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		};
		
		interstitialAd.setAdListener(adListener);
	}

	@Override
	public void onPopulateScene(
			org.andengine.entity.scene.Scene pScene,
			org.andengine.ui.IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {
		// A one-shot timer: after 0.1 seconds it unregisters itself and switches to the menu
		// scene. onPopulateSceneFinished is signalled at once, so the splash scene shows in the
		// meantime.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						SceneManager.getInstance().createMenuScene();
					}
				}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Preferences are saved and the process is ended only once the game has finished loading.
		if (isGameLoaded()) 
		{
			savePreferences();
			System.exit(0);
		}
	}

	@Override
	public void onResumeGame() 
	{
		super.onResumeGame();
		loadPreferences();
		if (isGameLoaded()) 
		{
			SFXManager.resumeMusic();
		}
		
		this.enableAccelerationSensor(this);
		if (mScene != null) 
		{
			// shift the scene timers by the time spent paused
			long timePassed = System.currentTimeMillis() - GameData.getInstance().getmCurrentTime();
			
			// For example, pausing at 10,000 ms with mUpdateTime 12,000 and resuming at 15,000 ms
			// gives timePassed 5,000 and a new mUpdateTime of 17,000. This relies on onPauseGame
			// having stored the values first.
			mScene.mUpdateTime = GameData.getInstance().getmUpdateTime() + timePassed;
			mScene.mLaunchFoodTime = GameData.getInstance().getmLaunchFoodTime() + timePassed;
			mScene.mLaunchFoodHurtTime = GameData.getInstance().getmLaunchFoodHurtTime() + timePassed;
			mScene.mLaunchHummanTime = GameData.getInstance().getmLaunchHummanTime() + timePassed;
			mScene.mLaunchRewardTime = GameData.getInstance().getmLaunchRewardTime() + timePassed;
		}

	}

	@Override
	public void onPauseGame() 
	{
		super.onPauseGame();
		savePreferences();
		if (isGameLoaded()) 
		{
			SFXManager.pauseMusic();
		}

		this.disableAccelerationSensor();
		
		if (mScene != null) 
		{
			// The pause moment is stored alongside each timer so onResumeGame can compute how long
			// the game was paused.
			GameData.getInstance().setmCurrentTime(System.currentTimeMillis());
			GameData.getInstance().setmUpdateTime(mScene.mUpdateTime);
			GameData.getInstance().setmLaunchFoodHurtTime(mScene.mLaunchFoodHurtTime);
			GameData.getInstance().setmLaunchFoodTime(mScene.mLaunchFoodTime);
			GameData.getInstance().setmLaunchHummanTime(mScene.mLaunchHummanTime);
			GameData.getInstance().setmLaunchRewardTime(mScene.mLaunchRewardTime);
		}
	}
	
	public void savePreferences()
	{
	}

	public void loadPreferences()
	{
	}
	
	public void reset() throws IOException
	{
		// Reruns scene creation with the callback saved by the first onCreateScene.
		onCreateScene(mOnCreateSceneCallback);
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		 gravity = Vector2Pool.obtain(pAccelerationData.getX(), pAccelerationData.getY());
		 Vector2Pool.recycle(gravity);
		 
	}
}
