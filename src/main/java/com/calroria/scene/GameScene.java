/*
 * Runs one timed round of a catch game: items drop from above the screen and a player, steered by
 * touches on either screen half, collects them for money. createScene loads the level map, a Box2D
 * world, per-type item pools and an end board, then plays an intro text. When the intro finishes,
 * it clears the pending flag, builds the HUD, stamps every spawn timer and creates the player. One
 * scene update handler then ticks the clock, launches items on millisecond cooldowns, pulls nearby
 * items in and recycles dead ones every 500 ms. When the clock passes zero, GameOver records
 * scores, advances the day and shows the board.
 */
package com.calroria.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.calroria.base.BaseScene;
import com.calroria.base.GameData;
import com.calroria.manager.ResourcesManager;
import com.calroria.manager.SFXManager;
import com.calroria.manager.SceneManager;
import com.calroria.tiledmap.AnimatedItem;
import com.calroria.tiledmap.AnimatedItemPool;
import com.calroria.tiledmap.Entities;
import com.calroria.tiledmap.Shell;
import com.calroria.tiledmap.ShellPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCircularIn;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

/**
 * Acts as its own scene and area touch listener. Gameplay state lives in instance fields reset by
 * init, while the item and shell pools and the animation arrays are static fields reassigned on
 * every createScene.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {

	// -----------------------------------------
	private Entity firstlayer;
	/**
	 * firstlayer and lastlayer are the scene's first two children, so getFirstChild returns
	 * firstlayer, which holds the intro text and player. While initBoard runs, before the map
	 * layers are attached, getLastChild returns lastlayer, which holds the end board.
	 */
	private Entity lastlayer;

	/**
	 * mLevel and mChapter are both fixed at 1 by init and only build the map path, giving
	 * tmx/Chapter1/Level1.tmx.
	 */
	private int mLevel;
	private int mChapter;
	
	/**
	 * End and pause board, hidden by parking it at (1000, 1000) and shown at (500, 300), with its
	 * text, exit and next buttons as children.
	 */
	private Sprite boardMenu;
	private Sprite exitMenu;
	private Sprite nextMenu;
	private Text mBoardLine1Text;
	
	private HUD hud;
	
	/**
	 * The score, day, time and added-score texts are created only when the intro finishes, so they
	 * are null while ispending is true.
	 */
	public Text mScoreText;
	public Text mAddScoreText;
	public Text mFlyText;
	
	public int mAddScore;
	/**
	 * mScore starts from the stored current score rather than zero, so it holds the running
	 * balance; the round's earnings are mScore minus that stored value, as GameOver computes.
	 */
	public int mScore;
	public Text mDayText;
	public int mDay;
	public Text mTimeText;
	/**
	 * Seconds left in the round, counted down once per second by updateTime; the round ends when
	 * it drops below zero.
	 */
	private int mTime;
	
	// -----------------------------------------
	public FixedStepPhysicsWorld mPhysicsWorld;
    /**
     * Installed on the physics world in createScene; it is given this scene.
     */
    private ContactListener mContactListener;
	
	/**
	 * mPlayerBody drives mPlayerRectangle through a position-only connector, and mPlayer is the
	 * visible animation attached to that rectangle.
	 */
	private Body mPlayerBody;
	private AnimatedSprite mPlayer;
	public Rectangle mPlayerRectangle;
	public Rectangle mAttractRectangle;
	/**
	 * Side length in pixels of the attract square and also the local y of its top edge, from item
	 * value 3.
	 */
	private int attractSize;
	
	/**
	 * Each listener restarts the looping walk of its side after a one-shot smile or hurt animation
	 * ends.
	 */
	private AnimatedSprite.IAnimationListener mPlayerLeftListener;
	private AnimatedSprite.IAnimationListener mPlayerRightListener;
	/**
	 * Per-frame handler that turns the fire flags into horizontal velocity; it is registered on
	 * the player sprite in initPlayer, so it runs only once the player exists.
	 */
	public IUpdateHandler playerUpdateHandler;
	
	/**
	 * Boxed Boolean flags. ispending stays true until the intro ends and gates every timed action,
	 * and isover is set once by GameOver. While isSick is true, touches are ignored and items in
	 * the attract square are pushed away instead of pulled in.
	 */
	public Boolean isFaceToLeft;
	private Boolean ismenushowed;
	public Boolean isover;
	public Boolean ispending;
	public Boolean isSick;
	public Boolean isLeftFireOn;
	public Boolean isRightFireOn;

	/**
	 * Passed to setLinearVelocity, so it is a horizontal speed in meters per second rather than a
	 * force; for example 8 moves the player 256 pixels per second at 32 pixels per meter.
	 */
	private float forcex;
	/**
	 * Each CoolDown is an interval in milliseconds, and the matching Time is the
	 * System.currentTimeMillis stamp of its last firing. An event fires when now minus the stamp
	 * reaches the cooldown. A cooldown of 0 disables the human and reward launches.
	 */
	private long mUpdateItemCoolDown;
	private long mUpdateItemTime;
	private long mUpdateTimeCoolDown;
	public long mUpdateTime;
	private long mLaunchFoodCoolDown;
	public long mLaunchFoodTime;
	private long mLaunchFoodHurtCoolDown;
	public long mLaunchFoodHurtTime;
	private long mLaunchRewardCoolDown;
    public long mLaunchRewardTime;
    private long mLaunchHummanCoolDown;
    public long mLaunchHummanTime;

	/**
	 * One generator shared by spawn types and spawn x positions.
	 */
	private Random mRandom;
	
	// -----------------------------------------
	private TMXTiledMap mTMXTiledMap;

	/**
	 * Camera center saved in createScene and restored by exitGameScene.
	 */
	private float camcenterX;
	private float camcenterY;
	
	private ParallaxBackground2d mBackground;
	/**
	 * mItems is the live list iterated every frame. Launches go to mItemsBuffer and deaths are
	 * gathered in mItemsToRemove, so mItems is never changed while an iteration over it runs,
	 * which would throw ConcurrentModificationException.
	 */
	public ArrayList<AnimatedItem> mItems;
	public ArrayList<AnimatedItem> mItemsBuffer;
	public ArrayList<AnimatedItem> mItemsToRemove;
	
	/**
	 * One pool per item type; the number in the name equals the type passed to launchItems and
	 * stored in the body's user data, which removeItems uses to return each sprite to the pool it
	 * came from.
	 */
	private static AnimatedItemPool ITEM_POOL0;
	private static AnimatedItemPool ITEM_POOL1;
	private static AnimatedItemPool ITEM_POOL2;
	private static AnimatedItemPool ITEM_POOL3;
	private static AnimatedItemPool ITEM_POOL4;
	private static AnimatedItemPool ITEM_POOL5;
	private static AnimatedItemPool ITEM_POOL6;
	private static AnimatedItemPool ITEM_POOL7;
	private static AnimatedItemPool ITEM_POOL8;
	private static AnimatedItemPool ITEM_POOL9;
	private static AnimatedItemPool ITEM_POOL10;
	
	/**
	 * Pools for the six effect shells of addExplodeObject, one holding stars and one gold.
	 */
	private static ShellPool STAR_POOL;
	private static ShellPool GOLD_POOL;
	
	// ---------------------------------------------
    // Player Animation Frame Durations
    // ---------------------------------------------
    private static long[] ANIMATION_LEFT;
    /**
     * Frame durations of four 300 ms frames each; the frame index ranges for each animation are
     * chosen in updatePlayer.
     */
    private static long[] ANIMATION_RIGHT;
    private static long[] ANIMATION_LEFT_SMILE;
    private static long[] ANIMATION_RIGHT_SMILE;
    private static long[] ANIMATION_LEFT_HURT;
    private static long[] ANIMATION_RIGHT_HURT;
    
	// ---------------------------------------------
	// Physics Collide CATEGORYENT_BITS Constants
	// ---------------------------------------------
	private static final short WALL   	   = 0x0001;
	private static final short OBJECT      = 0x0002;
	private static final short PLAYER      = 0x0004;
	private static final short ITEM 	   = 0x0008; 
	private static final short MASK_ITEM   = PLAYER;       
	/**
	 * The fixture definitions below take density, restitution, friction, sensor flag, category,
	 * mask and group. Walls have density 10, the player has friction 0.8 and no bounce, and items
	 * have neither friction nor bounce.
	 */
	private static final short MASK        = ITEM | PLAYER | WALL;    
	
    // 砖块 
    public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10.0f, 0.4f, 0.5f, false, WALL, MASK, (short)0);    
    // 道具
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.4f, 0.3f, false, OBJECT, MASK, (short)0);
	// 玩家
	private static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.8f, false, PLAYER, MASK, (short)0);
	// 食物
	private static final FixtureDef ITEM_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.0f, false, ITEM, MASK_ITEM, (short)0);
	
	/**
	 * Resets every per-round field from GameData and must run first in createScene, because later
	 * steps read mTime, mDay and attractSize. Item values 0 to 5 fill, in order,
	 * mLaunchFoodCoolDown, forcex, mTime, attractSize, mLaunchHummanCoolDown and
	 * mLaunchRewardCoolDown.
	 */
	private void init(){
		// ------------------------------
    	ismenushowed = false;
    	isover = false;
    	ispending = true;
    	
    	isSick = false;
    	isFaceToLeft = true;
    	
    	isLeftFireOn = false;
    	isRightFireOn = false;

    	mChapter = 1;
    	mLevel = 1;
    	
    	mRandom = new Random();
    	
    	mScore = GameData.getInstance().getCurrScore();
    	mAddScore = 0;
    	
        // The static arrays are rebuilt on every init, so each scene starts with fresh ones.
        ANIMATION_LEFT = new long[]{300, 300, 300, 300};
        ANIMATION_RIGHT = new long[]{300, 300, 300, 300};

        ANIMATION_LEFT_SMILE = new long[]{300, 300, 300, 300};
        ANIMATION_RIGHT_SMILE = new long[]{300, 300, 300, 300};
        
        ANIMATION_LEFT_HURT = new long[]{300, 300, 300, 300};
        ANIMATION_RIGHT_HURT = new long[]{300, 300, 300, 300};

    	// ------------------------------
    	mUpdateItemCoolDown = 500;
    	// Items are swept every 500 ms and the clock ticks every 1000 ms.
    	mUpdateTimeCoolDown = 1000;

    	mDay = GameData.getInstance().getDay();
    	mLaunchFoodCoolDown = GameData.getInstance().getItemVal(0);
    	forcex = GameData.getInstance().getItemVal(1); 
    	mTime = GameData.getInstance().getItemVal(2);
    	attractSize  = GameData.getInstance().getItemVal(3);
    	mLaunchHummanCoolDown = GameData.getInstance().getItemVal(4);
    	mLaunchRewardCoolDown = GameData.getInstance().getItemVal(5);
    	
    	// -----------------------------------------
    	mLaunchFoodHurtCoolDown = 3*mLaunchFoodCoolDown;
    	// The hurt cooldown is three times the food cooldown unless that is under 1800 ms (60*30),
    	// when it becomes 1700. For example, 500 gives 1500, raised to 1700, while 700 gives 2100,
    	// which is kept.
    	if (mLaunchFoodHurtCoolDown < 60*30){
    		mLaunchFoodHurtCoolDown = 1700;
    	}
	}
	
    @Override
    public SceneManager.SceneType getSceneType() {
        return null;
    }

    @Override
    public void disposeScene() {
    	// The world is unregistered from both the engine and the scene, its connectors cleared and
    	// the world disposed. Nulling the field makes the shell cleanup timer of addExplodeObject
    	// skip its work if it fires afterwards.
    	if (mPhysicsWorld != null) {
    		resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
    		unregisterUpdateHandler(mPhysicsWorld);
    		mPhysicsWorld.clearPhysicsConnectors();
    		mPhysicsWorld.dispose();
    		mPhysicsWorld = null;
    	}
    	// Detaching children and clearing modifiers, handlers and touch areas drops every callback
    	// registered on the scene before it is disposed.
    	detachChildren();
    	clearEntityModifiers();
    	clearUpdateHandlers();
    	clearTouchAreas();
    	dispose();
    	System.gc();
    }

    // ---------------------------------------------
    // Back Key Pressed
    // ---------------------------------------------
    @Override
    public void onBackKeyPressed() {
    	// Back toggles the board as a pause menu during play; after game over the board stays up
    	// and back does nothing.
    	if(!isover){
	    	if (ismenushowed){
	    		hideMenu();
	    	}else{
	            showMenu();
	    	}	
    	}
    	
    } 
    
	// ---------------------------------------------
	// game scene exit
	// ---------------------------------------------
	private void exitGameScene() {
		// Saves preferences, stops scene updates, moves the HUD out of view and restores the
		// camera center stored in createScene before SceneManager builds the menu.
		ResourcesManager.getInstance().activity.savePreferences();
		setIgnoreUpdate(true);	
    	if (hud!=null){
    		hud.setPosition(-1000, -1000);
    	}
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().createMenuFromGameScene(engine);
	}
	
	// ----------------------------HUD-----------------------
	private void createHUD() {
		// Built only when the intro finishes. The right-anchored texts sit at x 1000. mTimeText is
		// assigned before transferSecToTimeFormat writes to it, and its capacity of 10 covers the
		// eight characters of HH:MM:SS. mAddScoreText starts off screen at x -200 until
		// updateScore moves it.
		hud = new HUD();
		
		mDayText = new Text(5, 575, ResourcesManager.getInstance().font, "Day: "+mDay, 25, vbom);
		mDayText.setAnchorCenterX(0);
		hud.attachChild(mDayText);
		
		mTimeText = new Text(1000, 575, ResourcesManager.getInstance().font, "", 10, vbom);
		mTimeText.setAnchorCenterX(1);
		transferSecToTimeFormat(mTime);
		hud.attachChild(mTimeText);
		
		mScoreText = new Text(1000, 530, ResourcesManager.getInstance().font, mScore+"$ ", 25, vbom);
		mScoreText.setAnchorCenterX(1);
		hud.attachChild(mScoreText);

        mAddScoreText = new Text(-200, 575, ResourcesManager.getInstance().font, "",25, vbom);
        mAddScoreText.setScale(0.8f);
        hud.attachChild(mAddScoreText);
        
		ResourcesManager.getInstance().camera.setHUD(hud);
	}
	
	// ----------------------------BOARD-----------------------
	private void initBoard(){
		// Builds the board once, with both buttons registered as touch areas even while the board
		// is hidden. It runs before the map layers join the scene, so getLastChild is lastlayer.
		boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
		boardMenu.setPosition(1000, 1000);
		boardMenu.setVisible(false);
		boardMenu.setCullingEnabled(true);
		getLastChild().attachChild(boardMenu);
		
		// Text line centered horizontally at 75 percent of the board height; GameOver and
		// ReachedGoal set its text.
		mBoardLine1Text = new Text(boardMenu.getWidth()*0.5f, boardMenu.getHeight()*0.75f, ResourcesManager.getInstance().font, " ", 50, vbom);
		mBoardLine1Text.setCullingEnabled(true);
		mBoardLine1Text.setScale(0.9f);
		boardMenu.attachChild(mBoardLine1Text);

		exitMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu,vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Scales to 1.1 on press and back on release. Only release acts, hiding the board
				// and the banner and leaving for the menu. Returning true claims the touch.
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					hideMenu();
					ResourcesManager.getInstance().activity.hideBannerAds();
					exitGameScene();
				}
				return true;
			}
		};
		exitMenu.setPosition(boardMenu.getWidth()*0.3f, boardMenu.getHeight()*0.25f);
		exitMenu.setCullingEnabled(true);
		registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);

		nextMenu = new Sprite(0, 0,ResourcesManager.getInstance().mNextMenu, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1);
					ResourcesManager.getInstance().activity.hideBannerAds();
					// Next leads to the shop scene; showMenu makes it visible and touchable only
					// after game over.
					SceneManager.getInstance().loadShopScene(engine);
				}
				return true;
			}
		};
		nextMenu.setPosition(boardMenu.getWidth()*0.7f, boardMenu.getHeight()*0.25f);
		nextMenu.setCullingEnabled(true);
		registerTouchArea(nextMenu);
		boardMenu.attachChild(nextMenu);
    }
	
	// --------------------------------------------------------
	@Override
	public void createScene() {
		// Order matters here. init fills fields used below, and the two layers must be the first
		// children before anything attaches via getFirstChild or getLastChild. The pools need this
		// scene, and initBoard runs before the map layers join. The physics world, main update
		// handler and intro text start here, while the player is created later, when the intro
		// ends.
		ResourcesManager.getInstance().activity.loadInterstitialAds();
		
		init();

		// -----------------------------------------------------
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();
		// -----------------------------------------------------
		firstlayer = new Entity();
		attachChild(firstlayer);
		lastlayer = new Entity();
		attachChild(lastlayer);
		// -----------------------------------------------------
		createBackground();
		// Steps 60 times per second with gravity -19.6133 along y, 8 velocity and 3 position
		// iterations. Positions in this world are in meters, which this class converts from pixels
		// by dividing by 32.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -19.6133f), false, 8, 3);
		// -----------------------------------------------------
		mItems = new ArrayList<AnimatedItem>();
		mItemsBuffer = new ArrayList<AnimatedItem>();
		mItemsToRemove= new ArrayList<AnimatedItem>();
		// Pools are recreated for every scene, replacing the static ones of a previous scene.
		ITEM_POOL0 =  new AnimatedItemPool(resourcesManager.mItemRegion0,resourcesManager.activity, this);
		ITEM_POOL1 =  new AnimatedItemPool(resourcesManager.mItemRegion1,resourcesManager.activity, this);
		ITEM_POOL2 =  new AnimatedItemPool(resourcesManager.mItemRegion2,resourcesManager.activity, this);
		ITEM_POOL3 =  new AnimatedItemPool(resourcesManager.mItemRegion3,resourcesManager.activity, this);
		ITEM_POOL4 =  new AnimatedItemPool(resourcesManager.mItemRegion4,resourcesManager.activity, this);
		ITEM_POOL5 =  new AnimatedItemPool(resourcesManager.mItemRegion5,resourcesManager.activity, this);
		ITEM_POOL6 =  new AnimatedItemPool(resourcesManager.mItemRegion6,resourcesManager.activity, this);
		ITEM_POOL7 =  new AnimatedItemPool(resourcesManager.mItemRegion7,resourcesManager.activity, this);
		ITEM_POOL8 =  new AnimatedItemPool(resourcesManager.mItemRegion8,resourcesManager.activity, this);
		ITEM_POOL9 =  new AnimatedItemPool(resourcesManager.mItemRegion9,resourcesManager.activity, this);
		ITEM_POOL10 =  new AnimatedItemPool(resourcesManager.mItemRegion10,resourcesManager.activity, this);
		STAR_POOL =  new ShellPool(resourcesManager.mEffectStarRegion, resourcesManager.activity, this);
		GOLD_POOL =  new ShellPool(resourcesManager.mEffectGoldRegion, resourcesManager.activity, this);
		// -----------------------------------------------------
		initBoard();
		// -----------------------------------------------------
        mPlayerLeftListener = new AnimatedSprite.IAnimationListener() {            
			@Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
            }     
			@Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
            }			
			@Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
            }			
			@Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				// Restarts the looping left walk, frames 0 to 3, when a one-shot smile or hurt
				// animation of the left side ends.
				mPlayer.animate(ANIMATION_LEFT, 0, 3, true);
            }
        };
        
        mPlayerRightListener = new AnimatedSprite.IAnimationListener() {            
			@Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
            }     
			@Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
            }			
			@Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
            }			
			@Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				// Same for the right side, with walk frames 4 to 7.
				mPlayer.animate(ANIMATION_RIGHT, 4, 7, true);
            }
        };
		// -----------------------------------------------------
		try {
			final TMXLoader tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), vbom);			
			// With mChapter and mLevel at 1, the asset path is tmx/Chapter1/Level1.tmx.
			mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel + ".tmx");	
		} catch (final TMXLoadException e) {
		}

		// RATE scales map coordinates, and at 1 they pass unchanged. width and height come from
		// the first layer only, because later layers skip the assignment once both are non-zero.
		final float RATE = 1;
		float width = 0;
		float height = 0;

		final List<TMXLayer> tmxLayers = mTMXTiledMap.getTMXLayers();
		for (final TMXLayer tmxLayer : tmxLayers) {
			if (width==0 && height==0){
				width = tmxLayer.getWidth() * RATE;
				height = tmxLayer.getHeight() * RATE;
			}
			// A layer must leave the map entity before it can be attached to the scene; z index 8
			// sets its drawing order among siblings once children are sorted.
			tmxLayer.detachSelf();
			attachChild(tmxLayer);
			tmxLayer.setZIndex(8);
		}

		final List<TMXObjectGroup> objects = mTMXTiledMap.getTMXObjectGroups();

		String groupname = "";
		for (final TMXObjectGroup group : objects) {
			for (final TMXObject tmxobject : group.getTMXObjects()) {
				// The type sent to Entities.addEntity is the value of the group's first property,
				// overridden by the object's own type property; with neither, it stays empty.
				groupname = "";
				if (group.getTMXObjectGroupProperties().size()>0){
					groupname=group.getTMXObjectGroupProperties().get(0).getValue();
				}
				HashMap<String,String> m = new HashMap<String,String>();
				for(int i=0;i<tmxobject.getTMXObjectProperties().size();i++){
					m.put(tmxobject.getTMXObjectProperties().get(i).getName(),
							tmxobject.getTMXObjectProperties().get(i).getValue());
				}
				if (m.containsKey("type")){
					groupname=m.get("type");
				}
				// Object position is scaled by RATE and truncated to int; the map size and the
				// object's property map are passed along.
				Entities.addEntity(ResourcesManager.getInstance().activity, this, 
						(int) (tmxobject.getX() * RATE), (int) (tmxobject.getY() * RATE), 
						tmxobject.getWidth(), tmxobject.getHeight(), groupname, width, height, m);
			}
		}
		// -----------------------------------------------------
        createFlyingText();
		// -----------------------------------------------------
		setOnSceneTouchListener(this);
        setOnAreaTouchListener(this);
		registerUpdateHandler(mPhysicsWorld);

        if (resourcesManager.activity.DEBUG) {
			final DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
			attachChild(debugdraw);
		}

        // Contacts from the world are reported to WorldContact.
        mContactListener = new WorldContact(resourcesManager.activity,this);
        mPhysicsWorld.setContactListener(mContactListener);
		playerUpdateHandler = new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
            	// Left is applied before right, so if both flags were on, the right push would set
            	// the final velocity. The touch handler turns one off whenever it turns the other
            	// on.
            	if (isLeftFireOn ){
            		pushPlayer(-forcex);
            	}
            	if (isRightFireOn){
            		pushPlayer(forcex);
            	}
            }
            @Override
            public void reset() {          	
            }
		};
		// ---------------------------------------------
        // Main Phisics Update & Score
        // ---------------------------------------------
		registerUpdateHandler(new IUpdateHandler() {	
            @Override
            public void reset() {}
            @Override
            public void onUpdate(float pSecondsElapsed) {
            	
            	//======================
            	if (System.currentTimeMillis() - mUpdateTime >= mUpdateTimeCoolDown && !ispending) {
					// Each timed block below runs when the wall-clock milliseconds since its stamp
					// reach its cooldown and the intro is over. With a 1000 ms food cooldown at 60
					// frames per second, a launch happens on the first frame at least 1000 ms
					// after the previous one.
					updateTime();
					mUpdateTime = System.currentTimeMillis();
				}

            	if (System.currentTimeMillis() - mLaunchFoodTime >= mLaunchFoodCoolDown && !ispending) {
					// nextInt(6)+1 gives types 1 to 6, so this timer can also drop the -100 item
					// of type 1.
					launchItems(mRandom.nextInt(6)+1);
					mLaunchFoodTime = System.currentTimeMillis();
				}
            	
            	if (System.currentTimeMillis() - mLaunchFoodHurtTime >= mLaunchFoodHurtCoolDown && !ispending) {
					// A separate timer that drops only type 1.
					launchItems(1);
					mLaunchFoodHurtTime = System.currentTimeMillis();
				}
            	
            	if (mLaunchHummanCoolDown != 0 && System.currentTimeMillis() - mLaunchHummanTime >= mLaunchHummanCoolDown && !ispending) {
					// nextInt(4)+7 gives types 7 to 10, each worth 25.
					launchItems(mRandom.nextInt(4)+7);
					mLaunchHummanTime = System.currentTimeMillis();
				}
            	
            	if (mLaunchRewardCoolDown != 0 && System.currentTimeMillis() - mLaunchRewardTime >= mLaunchRewardCoolDown && !ispending) {
					// Type 0 is the 60 reward, which falls fastest and is never attracted.
					launchItems(0);
					mLaunchRewardTime = System.currentTimeMillis();
				}
				
				// Every 500 ms, buffered launches join mItems, items below y 0 are marked dead and
				// dead items are removed. updateItems runs first so that new items are in the list
				// that removeItems walks.
				if (System.currentTimeMillis() - mUpdateItemTime >= mUpdateItemCoolDown && !ispending) {
					mUpdateItemTime = System.currentTimeMillis();
					
					updateItems();	
					
					removeItems();
				}
				// -------------------------
				updateAttractRectangle();  
	            updateAttractedItems();
            }
		});
		// --------------------------------------------
	}
	
    // ---------------------------------------------
    // Create Fly Text 
    // ---------------------------------------------
    private void createFlyingText() {
        // Intro: the day text slides from x -100 to 500 in one second easing out, then to 1100 in
        // one second easing in. Only the second move's finish starts the round.
        mFlyText = new Text(-100, 360, ResourcesManager.getInstance().font, "Day " + mDay +" !", vbom);
        getFirstChild().attachChild(mFlyText);

        mFlyText.registerEntityModifier(new SequenceEntityModifier(
        		new MoveModifier(1, mFlyText.getX(), mFlyText.getY() , 500 , mFlyText.getY(), EaseCircularOut.getInstance()),
        		
        		new MoveModifier(1.0f, 500, mFlyText.getY(), 1100 , mFlyText.getY(), new IEntityModifier.IEntityModifierListener() {
        		    @Override
	                public void onModifierStarted(
	                    IModifier<IEntity> pModifier, IEntity pEntity) {
	                }
        		    
	                @Override
	                public void onModifierFinished(
	                	IModifier<IEntity> pModifier, IEntity item) {
	                	// Clearing ispending lets the timers run, and createHUD builds the texts
	                	// they write to. Every stamp is then set to now, so each event first waits
	                	// a full cooldown instead of firing at once from a zero stamp. Finally,
	                	// initPlayer creates the player and the attract square.
	                	ispending = false;
		        		// --------------
		        		createHUD();	     
		        		// -----------
		                mUpdateTime = System.currentTimeMillis();

		                mUpdateItemTime = System.currentTimeMillis();
						
		                mLaunchFoodTime = System.currentTimeMillis();
		                mLaunchFoodHurtTime = System.currentTimeMillis();
		                mLaunchHummanTime = System.currentTimeMillis();
		                mLaunchRewardTime = System.currentTimeMillis();
		                
		                // -------------
		                initPlayer();	                	                
	                }
        		}, EaseCircularIn.getInstance())
        ));
    }   
    
    // ---------------------------------------------
    // Update attract Rectangle 
    // ---------------------------------------------
    private void updateAttractRectangle() {
		// Items of type 2 and up inside the attract square are handled in one of two ways. When
		// not sick, each is pulled by a 0.2 s MoveModifier toward the player rectangle, rebuilt
		// every frame because modifiers are cleared first. When sick, each gets a horizontal
		// velocity of 0.05 times its x distance from the player, pointing away; an item 100 px to
		// the right moves right at 5. All other items have their flag and modifiers cleared.
		if (mItems.size() > 0) {
			for (AnimatedItem i : mItems) {
				if (!isSick && !i.isDead() && i.getType() != 0 && i.getType() != 1 && mAttractRectangle.collidesWith(i)) {
					i.setAttracted(true);
					i.clearEntityModifiers();
					i.registerEntityModifier(new MoveModifier(0.2f, i.getX(), i.getY(),mPlayerRectangle.getX(), mPlayerRectangle.getY()));
				} else if (isSick && !i.isDead() && i.getType() != 0 && i.getType() != 1 && mAttractRectangle.collidesWith(i)) {
					i.setAttracted(false);
					i.clearEntityModifiers();
					// -----------------------------------------
					final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(i);
					if (physicsConnector != null) {
						final Body iBody = physicsConnector.getBody();			
						final Vector2 velocity = Vector2Pool.obtain((i.getX()-mPlayerRectangle.getX()) * 0.05f, 0);						
						// ----------------------------------------------
						iBody.setLinearVelocity(velocity);
						Vector2Pool.recycle(velocity);
					}					
				} else {
					i.setAttracted(false);
					i.clearEntityModifiers();
				}
			}
		}
	}

	
    // ---------------------------------------------
    // Update Attracted Items 
    // ---------------------------------------------
    protected void updateAttractedItems() {
		// Runs after updateAttractRectangle in the same frame, so the attracted flag read here is
		// the one just set.
		if (!isSick && mItems.size() > 0) {
			for (AnimatedItem i : mItems) {
				if (!i.isDead() && i.getType() != 0 && i.getType() != 1 && i.isAttracted()) {
					final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(i);					
					if (physicsConnector != null) {
						// -----------------------------------------
						final Body iBody = physicsConnector.getBody();
						// The MoveModifier moves the sprite, while the connector copies the body's
						// position into the sprite each step. The body is therefore moved to the
						// sprite's position in meters, pixels divided by 32, with angle 0, so the
						// next physics step does not pull the item back.
						iBody.setTransform(i.getX()/ 32, i.getY() / 32, 0);
					} 
				} 
			}
		}
	}
    
    // ---------------------------------------------
    // Update Time
    // ---------------------------------------------
    private void updateTime() {
    		// Starting from 1, the HUD shows 00:00:00 after one tick and the next tick calls
    		// GameOver, so a round lasts one second longer than its starting value. Later calls do
    		// nothing, because GameOver checks isover.
    		mTime--;
		if (mTime >= 0) {
			transferSecToTimeFormat(mTime);
		} else {
			GameOver();
		}
	}

	private void transferSecToTimeFormat(int time) {
		// Splits seconds into hours, minutes and seconds, padding each below 10 with a zero. For
		// example, 3725 gives hh 1, mm (3725-3600)/60 = 2 and ss 5, shown as 01:02:05.
		final int hh = time / 3600;
		final int mm = (time - hh * 3600) / 60;
		final int ss = (time - hh * 3600 - mm * 60);

		String strHH = "";
		if (hh < 10) {
			strHH = "0" + hh;
		} else {
			strHH = "" + hh;
		}

		String strMM = "";
		if (mm < 10) {
			strMM = "0" + mm;
		} else {
			strMM = "" + mm;
		}

		String strSS = "";
		if (ss < 10) {
			strSS = "0" + ss;
		} else {
			strSS = "" + ss;
		}

		mTimeText.setText(strHH + ":" + strMM + ":" + strSS);
	}
	
	// ---------------------------------------------
    // Launch Items
    // ---------------------------------------------
    private void launchItems(int type) {
		// Items spawn at a random x from 20 to 979 and at y 650. The type chooses the pool and
		// money: 0 gives 60, 1 gives -100, 2 to 6 give 10 and 7 to 10 give 25. Any other type
		// yields null, which AddItemSprite ignores.
		final int x = mRandom.nextInt(960)+20; 
    	final int y = 650;
		AnimatedItem itemSprite;
		// --------------------------------
		switch(type){
			case 0:
				itemSprite = ITEM_POOL0.obtainSprite(x, y);
				itemSprite.setType(0);
				itemSprite.setMoney(60);
				break;
			case 1:
				itemSprite = ITEM_POOL1.obtainSprite(x, y);
				itemSprite.setType(1);
				itemSprite.setMoney(-100);
				break;
			case 2:
		        itemSprite = ITEM_POOL2.obtainSprite(x, y);
		        itemSprite.setType(2);
		        itemSprite.setMoney(10);
		        break;	
			case 3:
		        itemSprite = ITEM_POOL3.obtainSprite(x, y);
		        itemSprite.setType(3);
		        itemSprite.setMoney(10);
		        break;
			case 4:
		        itemSprite = ITEM_POOL4.obtainSprite(x, y);
		        itemSprite.setType(4);
		        itemSprite.setMoney(10);
		        break;
			case 5:
		        itemSprite = ITEM_POOL5.obtainSprite(x, y);
		        itemSprite.setType(5);
		        itemSprite.setMoney(10);
		        break;
			case 6:
		        itemSprite = ITEM_POOL6.obtainSprite(x, y);
		        itemSprite.setType(6);
		        itemSprite.setMoney(10);
		        break;	
			case 7:
		        itemSprite = ITEM_POOL7.obtainSprite(x, y);
		        itemSprite.setType(7);
		        itemSprite.setMoney(25);
		        break; 
			case 8:
		        itemSprite = ITEM_POOL8.obtainSprite(x, y);
		        itemSprite.setType(8);
		        itemSprite.setMoney(25);
		        break; 
			case 9:
		        itemSprite = ITEM_POOL9.obtainSprite(x, y);
		        itemSprite.setType(9);
		        itemSprite.setMoney(25);
		        break;
			case 10:
		        itemSprite = ITEM_POOL10.obtainSprite(x, y);
		        itemSprite.setType(10);
		        itemSprite.setMoney(25);
		        break; 
			default:
				itemSprite = null;
		}
		
		// ---------------------------------
		AddItemSprite(x,y,itemSprite);
	}
    
	private void AddItemSprite(int x, int y, AnimatedItem itemSprite) {
		if (itemSprite != null) {
			final Body itemBody;
			if (itemSprite.getType()==1){
				// The box for type 1 is built while the sprite is scaled to 0.6, because the body
				// is sized from the scaled shape. Restoring the scale afterwards leaves the drawn
				// sprite full size with a smaller body.
				itemSprite.setScale(0.6f);
				itemBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, itemSprite, BodyDef.BodyType.DynamicBody, ITEM_FIXTURE_DEF);
				itemSprite.setScale(1f);
			}else{
				itemBody = PhysicsFactory.createCircleBody(mPhysicsWorld, itemSprite, BodyDef.BodyType.DynamicBody, ITEM_FIXTURE_DEF);
			}
			
			// Linear damping caps fall speed at roughly gravity divided by damping: about 13 m/s
			// for type 0, 6.5 for types 7 to 10 and 3.9 for the rest.
			if (itemSprite.getType()==0){
				itemBody.setLinearDamping(1.5f);
			}else if (itemSprite.getType()>6){
				itemBody.setLinearDamping(3);
			}else{
				itemBody.setLinearDamping(5f);	
			}

			// Each case stores the sprite's hashCode under item and its type number as text under
			// type; removeItems parses type back to choose the recycle pool.
			final HashMap<String, String> userData = new HashMap<String, String>();
			// --------------------------------
			switch(itemSprite.getType()){
				case 0:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "0");
					break;
				case 1:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "1");
					break;
				case 2:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "2");
				    break;	
				case 3:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "3");
				    break;
				case 4:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "4");
				    break;
				case 5:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "5");
				    break;
				case 6:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "6");
				    break;	
				case 7:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "7");
				    break; 
				case 8:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "8");
				    break; 
				case 9:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "9");
				    break; 
				case 10:
					userData.put("item", String.valueOf(itemSprite.hashCode()));
					userData.put("type", "10");
				    break;
				default:
					break;
			}
			// --------------------------------
			itemBody.setUserData(userData);
			// --------------------------------
			mItemsBuffer.add(itemSprite);
			// The sprite goes to the buffer rather than mItems, so it can be added mid-frame
			// without disturbing an iteration. The connector copies the body's position into the
			// sprite, but not its rotation.
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(itemSprite, itemBody, true, false));
		}
	}

	private void updateItems() {
		// Moves buffered launches into the live list, then marks visible living items whose y is
		// below 0 as dead, so the removeItems call that follows recycles them.
		if (mItemsBuffer.size() > 0) {
			mItems.addAll(mItemsBuffer);
			mItemsBuffer.clear();
		}	
		
		if (mItems.size() > 0) {
			for (final AnimatedItem item : mItems) {
				if (item.isVisible() && !item.isDead()) {
					// -----------------------------
					if (item.getY() < 0){
						item.setDead(true);
					}
				}
			}
		}
	}

	private void removeItems() {
		// ---------------------
		if (mItems.size() > 0) {
			// First pass: collects dead items without changing mItems.
			for (final AnimatedItem item : mItems) {
				if (item != null && item.isDead()) {
					mItemsToRemove.add(item);
				}
			}
		}

		if (mItemsToRemove.size() > 0) {
			for (final AnimatedItem item : mItemsToRemove) {
				
				// User data is read before destroyBody, and the connector is unregistered before
				// it, so nothing reads the destroyed body. An item with no connector stays in
				// mItems and is collected again on the next sweep.
				final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(item);
				if (physicsConnector != null) {
					final HashMap<String, String> userData = (HashMap<String, String>) physicsConnector.getBody().getUserData();
					mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
					mPhysicsWorld.destroyBody(physicsConnector.getBody());
					mItems.remove(item);

					// The type text written by AddItemSprite selects the pool; an item with any
					// other type leaves physics but goes back to no pool.
					final int type = Integer.parseInt(userData.get("type"));

					switch(type){
					case 0:
						ITEM_POOL0.recyclePoolItem(item);
						break;
					case 1:
						ITEM_POOL1.recyclePoolItem(item);
						break;
					case 2:
						ITEM_POOL2.recyclePoolItem(item);
						break;
					case 3:
						ITEM_POOL3.recyclePoolItem(item);
						break;
					case 4:
						ITEM_POOL4.recyclePoolItem(item);
						break;
					case 5:
						ITEM_POOL5.recyclePoolItem(item);
						break;
					case 6:
						ITEM_POOL6.recyclePoolItem(item);
						break;
					case 7:
						ITEM_POOL7.recyclePoolItem(item);
						break;
					case 8:
						ITEM_POOL8.recyclePoolItem(item);
						break;
					case 9:
						ITEM_POOL9.recyclePoolItem(item);
						break;
					case 10:
						ITEM_POOL10.recyclePoolItem(item);
						break;
						default:
							break;
					}
					
				}
			}
			// ---------------------
			mItemsToRemove.clear();
		}
	}
	
	/**
	 * Credits the item's money at once but only marks it dead; physics removal and recycling wait
	 * for the next 500 ms sweep.
	 */
	public void removeItem(AnimatedItem item) {
		if (item != null) {	
			updateScore(item);
			item.setDead(true);
		}
	}
	
	private void  updateScore(final AnimatedItem item){
		// -------------------------------
	    mScore += item.getMoney();
	    // Adds money to mScore immediately and shows it as floating text starting at the player
	    // rectangle's position. The text rises 120 px with an elastic ease and fades from 1 to 0.2
	    // in one second. A catch within that second clears the running float and restarts it.
	    mAddScoreText.clearEntityModifiers();
	    mAddScoreText.setPosition(mPlayerRectangle.getX(), mPlayerRectangle.getY());
	    mAddScoreText.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pEntity) {
				mAddScoreText.setVisible(false);
				mAddScoreText.setText("");
			}

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pEntity) {
				// Positive money gets a plus sign and negative money keeps its minus.
				if (item.getMoney() > 0){
					mAddScoreText.setText("+" + item.getMoney());
				}
				else if (item.getMoney() < 0){
					mAddScoreText.setText("" + item.getMoney());
				}
				mAddScoreText.setVisible(true);
			}
	    }, new MoveModifier(1.0f, mAddScoreText.getX(),
				mAddScoreText.getY(), mAddScoreText.getX(),
				mAddScoreText.getY() + 120, EaseElasticOut.getInstance()), 
				new AlphaModifier(1.0F, 1.0F, 0.2F)));
	   // -------------------------
	   registerUpdateHandler(new TimerHandler(1f,new ITimerCallback(){
		   @Override
		   public void onTimePassed(TimerHandler pTimerHandler) {
			   mAddScoreText.setVisible(false);
		       // The score text changes only when this one-second timer fires. Each call registers
		       // its own timer, which writes the latest mScore and unregisters itself after one
		       // run.
		       mScoreText.setText(String.valueOf(mScore)+"$");
		       unregisterUpdateHandler(pTimerHandler);
		   }
	   }));
	}
	
	// ---------------------------------------------
    // Update Player
    // ---------------------------------------------
    public void updatePlayer(int status) {
        // Frames 0 to 3 and 4 to 7 loop as the left and right walks. Frames 8 to 11 and 12 to 15
        // are smiles played once, and 16 to 19 and 20 to 23 are hurt frames played with a loop
        // count of 2. After each of these, the matching listener restarts that side's walk.
        switch (status) {
        case 0:
        	mPlayer.animate(ANIMATION_LEFT,0,3,true);
            break;
        case 1:
        	mPlayer.animate(ANIMATION_RIGHT,4,7,true);
        	break;
        case 2:
        	mPlayer.animate(ANIMATION_LEFT_SMILE,8,11,false,mPlayerLeftListener);
            break;
        case 3:
        	mPlayer.animate(ANIMATION_RIGHT_SMILE,12,15,false,mPlayerRightListener);
	        break;
        case 4:
        	mPlayer.animate(ANIMATION_LEFT_HURT,16,19,2,mPlayerLeftListener);
            break;
        case 5:
        	mPlayer.animate(ANIMATION_RIGHT_HURT,20,23,2,mPlayerRightListener);
            break;
        default:
            break;
        }
    } 
    
    public void showEffectStar() {
    	// Runs on the update thread because it creates bodies and applies impulses. It drops six
    	// star shells 50 px above the player, then pushes bodies out from there with a maximum
    	// impulse of 5 within 2 m.
    	ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				addExplodeObject(mPlayerRectangle.getX(),mPlayerRectangle.getY()+50,true);
				launchBomb(mPlayerRectangle.getX(),mPlayerRectangle.getY()+50,5f,2f); 
			}
		});
    }
    
    public void showEffectGold() {
    	// Same as showEffectStar, with gold shells and a maximum impulse of 3.
    	ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				addExplodeObject(mPlayerRectangle.getX(),mPlayerRectangle.getY()+50,false);
				launchBomb(mPlayerRectangle.getX(),mPlayerRectangle.getY()+50,3f,2f); 
			}
		});
    }
    
    private void addFlystar(final float pX, final float pY,final float dx, final float dy, final ITextureRegion pTexture,final Scene pScene) {
		// Additive-blended particles come from a dx by dy rectangle at pX, pY, spawning 100 to 200
		// per second with at most 500 alive. Spawning stops after 0.5 s, and each particle lives
		// 3.5 to 4.9 s.
		final IParticleEmitter emitter = new RectangleParticleEmitter(pX,
				pY, dx, dy);
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				emitter, 100, 200, 500, pTexture, vbom);

		particleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
						GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Particles start moving up at 30 to 100 and sideways within 50 either way, with downward
		// acceleration 100, a random rotation and alpha 0.6.
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-50, 50, 30, 100));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0, -100));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0.0F, 360.0F));
		particleSystem
				.addParticleInitializer(new AlphaParticleInitializer<Sprite>(
						0.6f));

		// Modifier arguments are start time, end time, start value and end value in seconds of
		// particle life. Alpha goes from 1 to 0.6 between 0.7 and 1 s, scale from 1.4 to 0.2 over
		// the first 2 s, and alpha from 0.7 to 0 over the first 2 s.
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7F,
						1.0F, 1.0F, 0.6F));
		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0F,
						2.0F, 1.4F, 0.2f));

		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						3.5F, 4.9F));
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<Sprite>(0.0F,
						2.0F, 0.7F, 0.0F));

		particleSystem.setZIndex(9);
		// Attached to the board, so the particles move with it; the system stays attached after
		// spawning stops.
		boardMenu.attachChild(particleSystem);
		sortChildren();
		// -------------------------
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.5f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Registered on the engine rather than the scene, so it still fires while
						// the scene ignores updates.
						particleSystem.setParticlesSpawnEnabled(false);
						resourcesManager.engine
								.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}
 
	private void launchBomb(float x, float y, float maxForce,float maxDistance) {
		final boolean doSuction = true;
		// Pushes every body in the world away from (x, y), converted to meters by dividing by 32.
		// Strength falls linearly from 1 at the center to 0 at maxDistance, and bodies farther out
		// are treated as 0.01 m inside the edge. With maxForce 5 and maxDistance 2, a body 1 m
		// away gets impulse 2.5 and one 10 m away gets 0.025.
		final Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		while (allMyBodies.hasNext()) {
			final Body b = allMyBodies.next(); // cycle through all the bodies.

			// get me the position of your fireball in box2d world
			final Vector2 b2TouchPosition = new Vector2(x/ 32, y/ 32);

			// this gets the position of the current body being cycled through
			final Vector2 b2BodyPosition = new Vector2(b.getPosition().x,b.getPosition().y);

			if (doSuction) {
				// Get the distance between explosion and body in meters b2Body.
				float distance = getDistance(b2BodyPosition,b2TouchPosition);
				// Where is maxDistance the explosion's maximum range in meters.
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}
				// 1 == maximum strength exerted on the body is at explosion center
				// 0 == maximum strength exerted on the body is at explosion edge
				final float strength = (maxDistance - distance)/ maxDistance;
				final float force = strength * maxForce;

				// Figure out the angle of direction between the touch point and
				// the current body
				final float angle = (float) Math.atan2(b2TouchPosition.y- b2BodyPosition.y,b2TouchPosition.x- b2BodyPosition.x);

				// The angle points from the body toward the center, and dividing both parts by -1
				// reverses it, so the impulse drives the body away from the center. A body exactly
				// at the center gets atan2(0, 0) = 0 and is pushed along negative x. Static bodies
				// ignore impulses, but the player and the shells are pushed too.
				b.applyLinearImpulse(new Vector2((float) Math.cos(angle)* force / -1,(float) Math.sin(angle)* force / -1),b.getPosition(), true);
			} else {

				float distance = getDistance(b2BodyPosition,b2TouchPosition);
				// Where is maxDistance the explosion's maximum range in meters.
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}

				// 1 == maximum strength exerted on the body is at explosion center
				// 0 == maximum strength exerted on the body is at explosion edge
				final float strength = (maxDistance - distance)/ maxDistance;
				final float force = strength * maxForce;

				final float angle = (float) Math.atan2(b2BodyPosition.y- b2TouchPosition.y,b2BodyPosition.x- b2TouchPosition.x);

				b.applyLinearImpulse(new Vector2((float) Math.cos(angle)* force / -1,(float) Math.sin(angle)* force), b.getPosition(), true);
			}
		}
	}

	/**
	 * Euclidean distance between the two points.
	 */
	private float getDistance(final Vector2 src, final Vector2 des) {
		return (float) Math.sqrt((des.x- src.x)* (des.x- src.x)+ (des.y- src.y)* (des.y- src.y));
	}
	
	/**
	 * Drops six shells in mirrored pairs around (x, y); with dx 10 and dy 15, they sit at x±2
	 * y+15, x±4 y+6 and x±3 y+7.5. Each gets a dynamic circle body, user data marking it
	 * bodyobject and a connector copying position and rotation. launchBomb, called right after,
	 * blows them apart. One second later, an engine timer destroys each body still registered and
	 * returns its shell to its pool.
	 */
	private void addExplodeObject(float x,float y,Boolean isStar) {
		final float dx = 10;
		final float dy = 15;
		
		final Shell shell1, shell2,shell3,shell4,shell5,shell6;
		
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		
		if (isStar){
			shell1 = STAR_POOL.obtainSprite(x-0.2f*dx,y+dy);
			shell2 = STAR_POOL.obtainSprite(x+0.2f*dx,y+dy);
			
			shell3 = STAR_POOL.obtainSprite(x-0.4f*dx,y+0.4f*dy);
			shell4 = STAR_POOL.obtainSprite(x+0.4f*dx,y+0.4f*dy);
			
			shell5 = STAR_POOL.obtainSprite(x-0.3f*dx,y+0.5f*dy);
			shell6 = STAR_POOL.obtainSprite(x+0.3f*dx,y+0.5f*dy);
		}else{
			shell1 = GOLD_POOL.obtainSprite(x-0.2f*dx,y+dy);
			shell2 = GOLD_POOL.obtainSprite(x+0.2f*dx,y+dy);
			
			shell3 = GOLD_POOL.obtainSprite(x-0.4f*dx,y+0.4f*dy);
			shell4 = GOLD_POOL.obtainSprite(x+0.4f*dx,y+0.4f*dy);
			
			shell5 = GOLD_POOL.obtainSprite(x-0.3f*dx,y+0.5f*dy);
			shell6 = GOLD_POOL.obtainSprite(x+0.3f*dx,y+0.5f*dy);
		}
		
		final Body body1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, shell1, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		final Body body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, shell2, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		final Body body3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, shell3, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		final Body body4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, shell4, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		final Body body5 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, shell5, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		final Body body6 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, shell6, BodyDef.BodyType.DynamicBody, OBJECT_FIXTURE_DEF);
		
		body1.setUserData(userData);
		body2.setUserData(userData);
		body3.setUserData(userData);
		body4.setUserData(userData);
		body5.setUserData(userData);
		body6.setUserData(userData);
		
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shell1,body1, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shell2,body2, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shell3,body3, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shell4,body4, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shell5,body5, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(shell6,body6, true, true));
		
		
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(
				1f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// The null check covers a scene disposed within that second, since
						// disposeScene nulls mPhysicsWorld. A shell whose connector is already
						// gone is skipped, so this timer recycles each shell at most once.
						if (mPhysicsWorld != null) {
							final PhysicsConnector connector1 = mPhysicsWorld
									.getPhysicsConnectorManager()
									.findPhysicsConnectorByShape(shell1);
							if (connector1 != null) {
								mPhysicsWorld.unregisterPhysicsConnector(connector1);
								mPhysicsWorld.destroyBody(body1);
								if (isStar){
									STAR_POOL.recyclePoolItem(shell1);
								}else{
									GOLD_POOL.recyclePoolItem(shell1);
								}
							}

							final PhysicsConnector connector2 = mPhysicsWorld
									.getPhysicsConnectorManager()
									.findPhysicsConnectorByShape(shell2);
							if (connector2 != null) {
								mPhysicsWorld
								.unregisterPhysicsConnector(connector2);
								mPhysicsWorld.destroyBody(body2);
								if (isStar){
									STAR_POOL.recyclePoolItem(shell2);
								}else{
									GOLD_POOL.recyclePoolItem(shell2);
								}
							}

							final PhysicsConnector connector3 = mPhysicsWorld
									.getPhysicsConnectorManager()
									.findPhysicsConnectorByShape(shell3);
							if (connector3 != null) {
								mPhysicsWorld
								.unregisterPhysicsConnector(connector3);
								mPhysicsWorld.destroyBody(body3);
								if (isStar){
									STAR_POOL.recyclePoolItem(shell3);
								}else{
									GOLD_POOL.recyclePoolItem(shell3);
								}
							}

							final PhysicsConnector connector4 = mPhysicsWorld
									.getPhysicsConnectorManager()
									.findPhysicsConnectorByShape(shell4);
							if (connector4 != null) {
								mPhysicsWorld
								.unregisterPhysicsConnector(connector4);
								mPhysicsWorld.destroyBody(body4);
								if (isStar){
									STAR_POOL.recyclePoolItem(shell4);
								}else{
									GOLD_POOL.recyclePoolItem(shell4);
								}
							}
							
							final PhysicsConnector connector5 = mPhysicsWorld
									.getPhysicsConnectorManager()
									.findPhysicsConnectorByShape(shell5);
							if (connector5 != null) {
								mPhysicsWorld
								.unregisterPhysicsConnector(connector5);
								mPhysicsWorld.destroyBody(body5);
								if (isStar){
									STAR_POOL.recyclePoolItem(shell5);
								}else{
									GOLD_POOL.recyclePoolItem(shell5);
								}
							}
							
							final PhysicsConnector connector6 = mPhysicsWorld
									.getPhysicsConnectorManager()
									.findPhysicsConnectorByShape(shell6);
							if (connector6 != null) {
								mPhysicsWorld
								.unregisterPhysicsConnector(connector6);
								mPhysicsWorld.destroyBody(body6);
								if (isStar){
									STAR_POOL.recyclePoolItem(shell6);
								}else{
									GOLD_POOL.recyclePoolItem(shell6);
								}
							}
						}
						ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}
	
	/**
	 * Returning false claims no touch here; the board buttons handle their own touches in their
	 * onAreaTouched overrides.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Touches count only during play: not paused, not over, not sick and after the intro. Scene x
	 * up to 500 is the left half. A press turns that side's push on and the other side's off,
	 * calling updatePlayer only when the facing changes. A release on a half turns off that half's
	 * push. The method always returns true.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene scene, final TouchEvent touchEvent) {	
		if(!ismenushowed && !isover && !isSick && !ispending)
		{
			if (touchEvent.getX() <= 500){
				if (touchEvent.isActionDown()) {
	            	if (!isFaceToLeft){
	                    updatePlayer(0);
	            		isFaceToLeft = true;
	            	}
	            	isLeftFireOn = true;
	            	isRightFireOn = false;
				}
				if (touchEvent.isActionUp()) {
					isLeftFireOn = false;
				}
			}else{
				if (touchEvent.isActionDown()) {
	            	if (isFaceToLeft){
	                    updatePlayer(1);
	            		isFaceToLeft = false;
	            	}
	            	isLeftFireOn = false;
	            	isRightFireOn = true;
				}
				if (touchEvent.isActionUp()) {
					isRightFireOn = false;
				}
			}
		}
		return true;
	}
	
	// ---------------------------------------------
    // Push Player
    // ---------------------------------------------
    private void pushPlayer(float force) {
    	// Replaces the whole velocity each frame, setting y to 0, so gravity does not build up
    	// while a side is held; the pooled Vector2 is returned right after use.
    	final Vector2 velocity = Vector2Pool.obtain(force, 0);
		mPlayerBody.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
    }  
    
	// ---------------------------------------------
	private void createBackground() {

		// One background sprite centered at (500, 300), set as the scene background rather than
		// added as a child.
		mBackground = new ParallaxBackground2d(0, 0, 0);

		// ------------------------------------------------
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0, 0,
						new Sprite(500, 300, resourcesManager.mGameBackgroundRegion, vbom),false,false,true)
				);
		
		setBackground(mBackground);
	}
	
    // ---------------------------------------------
    // Setup Player
    // ---------------------------------------------
    private void initPlayer() {
        // ------------------------------------
        final HashMap<String, String> userData = new HashMap<String, String>();
        // ------------------------------------
        mPlayerRectangle = new Rectangle(500, 240, 50, 50, ResourcesManager.getInstance().vbom);
        // Called when the intro ends. An invisible 50 by 50 rectangle at (500, 240) in firstlayer
        // carries the dynamic box body, and its connector copies position only, so the player
        // stays upright.
        mPlayerRectangle.setAlpha(0);
        getFirstChild().attachChild(mPlayerRectangle);
        // ------------------------------------
        mPlayerBody = PhysicsFactory.createBoxBody(mPhysicsWorld, mPlayerRectangle, BodyDef.BodyType.DynamicBody, PLAYER_FIXTURE_DEF);
        // The player body is tagged player in its user data map.
        userData.put("type", "player");
        mPlayerBody.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mPlayerRectangle, mPlayerBody, true, false));
        // ------------------------------------
        mPlayer = new AnimatedSprite(mPlayerRectangle.getWidth()*0.4f, mPlayerRectangle.getHeight()*0.85f, ResourcesManager.getInstance().mPlayerRegion, vbom); 	
        // The animated sprite sits at local (20, 42.5), 0.4 and 0.85 of the rectangle's size. It
        // carries playerUpdateHandler, so pushes start only from here.
        mPlayerRectangle.attachChild(mPlayer);
        // ------------------------------------
        mPlayer.animate(ANIMATION_LEFT, 0,3,true);
        mPlayer.registerUpdateHandler(playerUpdateHandler);
        // ------------------------------------
		mAttractRectangle = new Rectangle(mPlayerRectangle.getWidth()*0.5f, attractSize, attractSize, attractSize, ResourcesManager.getInstance().vbom);
		// The attract square is centered at local x 25 with its top edge at local y attractSize,
		// so it spans local y 0 to attractSize. With attractSize 150, it covers local x -50 to 100
		// and reaches 100 px above the player's top. It is half visible in debug builds.
		mAttractRectangle.setAnchorCenterY(1);
		
		if (resourcesManager.activity.DEBUG){
			mAttractRectangle.setAlpha(0.5f);
		}else{
			mAttractRectangle.setAlpha(0.0f);
		}
		// --------------------------------------
		mPlayerRectangle.attachChild(mAttractRectangle);
	} 
	
    // ---------------------------------------------
    // GameOver
    // ---------------------------------------------
	public void GameOver() {
		// Runs once per round thanks to isover. The final score is written straight away instead
		// of waiting for updateScore's timer. Every engine update handler is cleared, including
		// pending particle and shell timers registered there.
		if (!isover) {
			isover = true;
			// -----------------------------------
		    mAddScoreText.setVisible(false);
		    mScoreText.setText(mScore+"$");
			mBoardLine1Text.setText("Time's Up!");	
			ResourcesManager.getInstance().engine.clearUpdateHandlers();
			// -----------------------------------
			if(!GameData.getInstance().getGoalReached()){
				// ----------------------
				GameData.getInstance().setTotalScore(GameData.getInstance().getTotalScore() + mScore - GameData.getInstance().getCurrScore());
				
				// Until the goal flag is set, the round's earnings, mScore minus the stored
				// current score, are added to the total; starting at 300 and ending at 420 adds
				// 120. Reaching GameData.mTotalScore celebrates and shows the delayed board;
				// otherwise the plain board appears with the times-up sound.
				if(GameData.getInstance().getTotalScore() >= GameData.mTotalScore){
					ReachedGoal();
					showDelayMenu();
				}else{		
					showMenu();
					SFXManager.playTimesUp(1.0f, 1.0f);
				}
			}
			else{					
				showMenu();
				SFXManager.playTimesUp(1.0f, 1.0f);
			}
			// -----------------------------
			GameData.getInstance().setCurrScore(mScore);			
			// The pre-increment stores the next day. When that new day is a multiple of 3, an
			// interstitial is shown after one second, so ending day 2 gives day 3; otherwise a
			// banner shows at once. This timer is registered after the clear above, so it survives
			// it.
			GameData.getInstance().setDay(++mDay);
			
			// -----------------------------
			resourcesManager.activity.savePreferences();
			// ----------------------------------------
			if(mDay % 3 == 0)
			{
				resourcesManager.engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {				
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						ResourcesManager.getInstance().activity.showInterstitialAds();
						resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}else{
				ResourcesManager.getInstance().activity.showBannerAds();
			}
		}
	}
	
    private void ReachedGoal() {
    	// Setting the goal flag makes later rounds skip the total accumulation in GameOver. The
    	// record is the day before GameOver increments it.
    	GameData.getInstance().setGoalReached(true);
    	GameData.getInstance().setRecord(mDay);
    	
		mBoardLine1Text.setScale(0.8f);
		mBoardLine1Text.setText("Target completed on Day "+mDay+" !\n       Congratulations! ");
		
		addFlystar(mBoardLine1Text.getX(),
				mBoardLine1Text.getY(), 
				mBoardLine1Text.getWidth(), 
				mBoardLine1Text.getHeight(), 
				ResourcesManager.getInstance().mParticleStarRegion, 
				SceneManager.getInstance().getCurrentScene());
		
		// Particles are spawned over the board's text line, then the camera shakes and both win
		// sounds play.
		camera.shake(0.3F, 3.0F);
		
		SFXManager.playWin1(1.0f, 1.0f);
		SFXManager.playWin2(1.0f, 1.0f);
    }
    
    // ---------------------------------------------
    // ---------------------------------------------
	private void showMenu() {
		// Freezes the scene's update handlers, physics and modifiers, then centers the board. The
		// next button is shown and touchable only after game over, so the pause board offers exit
		// alone.
		ismenushowed = true;
		setIgnoreUpdate(true);
		// --------------
		boardMenu.setPosition(500,300);
		boardMenu.setVisible(true);
		// --------------------------
		if (isover) {
			nextMenu.setVisible(true);
			registerTouchArea(nextMenu);
		} else {
			nextMenu.setVisible(false);
			unregisterTouchArea(nextMenu);
		}
	}

	private void showDelayMenu() {
		// Unlike showMenu, this leaves scene updates running for five seconds, so the particles
		// and the button spin animate before the scene freezes.
		ismenushowed = true;
		boardMenu.setPosition(500,300);
		boardMenu.setVisible(true);
		// ------------------------------------
		nextMenu.setVisible(false);
		unregisterTouchArea(nextMenu);
		// -------------
		nextMenu.setVisible(true);
		// The next button scales from 0.5 to 1 while spinning from -360 to 360 degrees, two full
		// turns, over one second. It becomes touchable only when the spin finishes.
		nextMenu.registerEntityModifier(new ParallelEntityModifier(
			new ScaleModifier(1, 0.5F, 1F),
			new RotationModifier(1F, -360F, 360F, new IEntityModifier.IEntityModifierListener() {
			    @Override
			    public void onModifierStarted(
				    IModifier<IEntity> pModifier, IEntity pEntity) {
			    }
			    @Override
			    public void onModifierFinished(
				    IModifier<IEntity> pModifier, IEntity pEntity) {
					registerTouchArea(nextMenu);
			    }
			})));
		// ------------
		registerUpdateHandler(new TimerHandler(5, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// After five seconds the scene stops updating, as in showMenu.
					setIgnoreUpdate(true);
				}
			}));
	}

	private void hideMenu() {
		// Resumes scene updates and parks the board back at (1000, 1000).
		ismenushowed = false;
		setIgnoreUpdate(false);
		// --------------
		boardMenu.setPosition(1000,1000);
		boardMenu.setVisible(false);
	}
	
}
