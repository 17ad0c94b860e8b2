/*
 * Keeps the engine handles and every texture region and font used for drawing in one shared
 * singleton. prepareManager must run first, because every loader reads activity for its texture
 * manager, assets and font manager. Each graphics loader works the same way: it sets the factory's
 * static asset path, creates regions on 1024x1024 buildable atlases, packs them with a Black Pawn
 * builder and then loads them to the GPU. The unload methods release the textures but keep the
 * region fields, so the matching load must run again before anything is drawn with them.
 */
package com.calroria.manager;

import android.content.Context;
import android.graphics.Color;

import com.daldatro.activity.GameActivity;
import com.daldatro.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	
	
	// ===========================================================
	// Constants
	// ===========================================================
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public static final int CAMERA_WIDTH = 1000;
	public static final int CAMERA_HEIGHT = 600;
	
	/**
	 * These handles stay null until prepareManager assigns them. Every loader dereferences
	 * activity, so calling one earlier throws a NullPointerException.
	 */
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;
	
	public Context context;
	
	/**
	 * font is white with a black stroke and is created by loadMenuFonts. brownFont is created by
	 * loadGameFonts and is released again by unloadGameTextures.
	 */
	public Font font;
	public Font brownFont;
	
	public GameActivity activity;
	public Engine engine;
	
	//---------------------------------------------
	// SPLASH SCREEN RESOURCES
	//---------------------------------------------
			
	private BitmapTextureAtlas splashTextureAtlas;
	/**
	 * Set by loadSplashScreen and set back to null by unloadSplashScreen.
	 */
	public ITextureRegion splash_region;
	
	//---------------------------------------------
	// MENU RESOURCES
	//---------------------------------------------
	private BuildableBitmapTextureAtlas menuTextureAtlas;
    /**
     * Holds the logo, the buttons and the sound icon. unloadMenuTextures and loadMenuTextures only
     * touch menuTextureAtlas, so this atlas stays resident once it is loaded.
     */
    private BuildableBitmapTextureAtlas menuOtherAtlas;
	
	public ITextureRegion menu_background_region;
	public ITextureRegion mLogoRegion;
	public ITextureRegion mNewGameButtonRegion;
	public ITextureRegion mContinueGameButtonRegion;
	public ITextureRegion mExitButtonRegion;
	public ITextureRegion mShareButtonRegion;
	
	// GAME RESOURCES
	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas; 
	/**
	 * Public atlases that loadNewGameGraphics fills, packs and loads, and that unloadGameTextures
	 * unloads.
	 */
	public BuildableBitmapTextureAtlas EnemyTextureAtlas; 
	public BuildableBitmapTextureAtlas GameMenuTextureAtals; 
	public BuildableBitmapTextureAtlas GuyTextureAtals;
	public BuildableBitmapTextureAtlas GuyShopTextureAtals;
	
	
	public BuildableBitmapTextureAtlas GameShopBackgroundTextureAtlas; 

	
	public ITextureRegion mGameBackgroundRegion;
	
	/**
	 * Frame counts come from the column arguments in loadNewGameGraphics. item0 has 4 frames,
	 * item1 has 5, items 2 to 6 have 2 each, and items 7 to 10 and both effects have 4 each, all
	 * in a single row.
	 */
	public ITiledTextureRegion mItemRegion0;
	public ITiledTextureRegion mItemRegion1;
	public ITiledTextureRegion mItemRegion2;
	public ITiledTextureRegion mItemRegion3;
	public ITiledTextureRegion mItemRegion4;

	public ITiledTextureRegion mItemRegion5;
	public ITiledTextureRegion mItemRegion6;
	public ITiledTextureRegion mItemRegion7;
	public ITiledTextureRegion mItemRegion8;
	public ITiledTextureRegion mItemRegion9;
	public ITiledTextureRegion mItemRegion10;
	public ITiledTextureRegion mEffectStarRegion;
	public ITiledTextureRegion mEffectGoldRegion;
	
	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mNextMenu;
	public ITextureRegion mParticleStarRegion;
	
	
	/**
	 * Cut into 8 columns by 3 rows, which gives 24 tiles.
	 */
	public ITiledTextureRegion mPlayerRegion;
	
	
	public ITextureRegion mShopBackRegion;
	
	public ITextureRegion mShopBarRegion;
	public ITextureRegion mShopCompleteBarRegion;
	
	/**
	 * Two tiles side by side.
	 */
	public ITiledTextureRegion mShopUpgradeRegion;
	public ITextureRegion mShopNextDayRegion;
	/**
	 * getInstance always returns INSTANCE. A second object built with this constructor would not
	 * get the handles that prepareManager sets.
	 */
	public ResourcesManager()
	{
		
	}
	
	//-------------------------------------------
	// SOUND ICON
	//-------------------------------------------
	public ITiledTextureRegion soundMenuRegion;
	
	
	/**
	 * loadMenuAudio has no body, so only graphics and fonts are loaded here. Music and sounds are
	 * created in SFXManager's constructor.
	 */
	public void loadMenuResources()
	{
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}
	
	
	
	/**
	 * Loads every in-game atlas, then brownFont. Call unloadGameTextures to release the atlases
	 * and brownFont.
	 */
	public void loadGameResources()
	{
		// loadNewGameGraphics switches the static region asset path to gfx/main/, and that path
		// stays in effect until another loader sets its own.
		loadNewGameGraphics();
		loadGameFonts();
	}
	/**
	 * @param engine
	 * @param activity
	 * @param camera
	 * @param context
	 * @param vbom
	 * <br><br>We use this method at beginning of game loading, to prepare Resources Manager properly,
	 * setting all needed parameters, so we can latter access them from different classes (eg. scenes)
	 */
	public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, Context context,VertexBufferObjectManager vbom)
	{
	    // Assigns onto the single INSTANCE, so any later getInstance call sees these values.
	    getInstance().engine = engine;
	    getInstance().activity = activity;
	    getInstance().camera = camera;
	    getInstance().vbom = vbom;
	    getInstance().context = context;
	}

	/**
	 * @return static instance of ResourcesManager
	 */
	public static ResourcesManager getInstance()
	{
	    return INSTANCE;
	}
	
	private void loadMenuGraphics()
	{
		// The asset base path is static state shared by every createFromAsset call. Each loader
		// therefore sets its own path before creating regions, and the last path set wins.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		
		this.menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "menu_background.png");
		
		this.menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    this.mLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuOtherAtlas, activity, "logo.png");
		this.mNewGameButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuOtherAtlas, activity, "newgame.png");
		this.mContinueGameButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuOtherAtlas, activity, "continue.png");	
		// Two columns and one row give two frames, each half the image's width.
		this.soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.menuOtherAtlas, activity, "menu_sound.png", 2, 1);
		this.mExitButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuOtherAtlas, activity, "exit.png");
		this.mShareButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuOtherAtlas, activity, "share.png");
		
		try 
		{
		    // The builder arguments are atlas border spacing, source spacing and source padding. A
		    // padding of 1 keeps a pixel of space around each packed image, so bilinear sampling
		    // at an image's edge does not pick up its neighbour. build must come before load,
		    // because it assigns each region's position.
		    this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.menuTextureAtlas.load();
		    this.menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.menuOtherAtlas.load();
		} 
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
		    // The exception is only logged and the method returns normally. A failed build skips
		    // every later build and load in the try block, so if menuTextureAtlas fails,
		    // menuOtherAtlas is never loaded.
		    Debug.e(e);
		}
	}
	
	/**
	 * Intentionally empty; audio is prepared by SFXManager.
	 */
	private void loadMenuAudio()
	{
		
	}
	
	private void loadMenuFonts()
	{
		FontFactory.setAssetBasePath("font/");
		// Each font gets its own 1024x1024 texture, which is reachable only through the Font
		// object.
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The arguments give size 48, anti-aliasing on, a white fill, and a black stroke 2 pixels
		// wide.
		this.font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 48, true, Color.WHITE, 2, Color.BLACK);
		this.font.load();
	}
	
	private void loadNewGameGraphics()
	{
		
		// The base path changes from gfx/menu/ to gfx/main/ for every region below.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main/");
		
		// GAME BACKGROUND RESOURCE
		 this.GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 this.mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GameBackgroundTextureAtlas, activity, "back.png");
		 this.EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 this.mItemRegion0 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item0.png", 4, 1);
		 this.mItemRegion1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item1.png", 5, 1);
		 this.mItemRegion2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item2.png", 2, 1);
		 this.mItemRegion3 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item3.png", 2, 1);
		 this.mItemRegion4 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item4.png", 2, 1);	
		 this.mItemRegion5 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item5.png", 2, 1);
		 this.mItemRegion6 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item6.png", 2, 1);	
		 this.mItemRegion7 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item7.png", 4, 1);
		 this.mItemRegion8 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item8.png", 4, 1);	
		 this.mItemRegion9 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item9.png", 4, 1);
		 this.mItemRegion10 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "item10.png", 4, 1);	
		 this.mEffectStarRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "effect_star.png", 4, 1);			 
		 this.mEffectGoldRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.EnemyTextureAtlas, activity, "effect_gold.png", 4, 1);			 


		 
		 
		 this.GameMenuTextureAtals = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 this.mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GameMenuTextureAtals, activity, "menuboard.png");				
		 this.mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GameMenuTextureAtals, activity, "menu_exit.png");
		 this.mNextMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GameMenuTextureAtals, activity, "menu_next.png");
	     this.mParticleStarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GameMenuTextureAtals, activity, "particle_star.png");	     
	     
	     this.GameShopBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	     this.mShopBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GameShopBackgroundTextureAtlas, activity, "shop_back.png");
	     
	     
		 this.GuyTextureAtals = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 this.mPlayerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.GuyTextureAtals, activity, "player.png", 8, 3);
		 
		 this.GuyShopTextureAtals = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	     this.mShopCompleteBarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GuyShopTextureAtals, activity, "shop_completebar.png");
	     this.mShopBarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GuyShopTextureAtals, activity, "shop_bar.png");	   
	     this.mShopUpgradeRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.GuyShopTextureAtals, activity, "shop_btnUpgrade.png",2,1);	
	     this.mShopNextDayRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GuyShopTextureAtals, activity, "shop_btnNextDay.png");	     
	           	     
	     try 
		{
		    // The background atlas holds a single region, so it uses a padding of 0, while the
		    // other atlases pad each image by 1.
		    this.GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
		    this.EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.GameMenuTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.GuyTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.GuyShopTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    this.GameShopBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
		    
		    
		    // All loads come after all builds. A build exception in any atlas therefore skips
		    // every load, and none of the game textures are uploaded.
		    this.GameBackgroundTextureAtlas.load();
		    this.EnemyTextureAtlas.load();
		    this.GameMenuTextureAtals.load();
		    this.GuyTextureAtals.load();
		    this.GuyShopTextureAtals.load();
		    this.GameShopBackgroundTextureAtlas.load();
		} 
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
		    // Only logged. The regions keep the references created above but have no packed
		    // position.
		    Debug.e(e);
		}

	}
	
	
	private void loadGameFonts()
	{
		FontFactory.setAssetBasePath("font/");
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A dark red fill with a transparent stroke 2 pixels wide, so the text is drawn without a
		// visible outline.
		this.brownFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 48, true, android.graphics.Color.rgb(143, 4, 35), 2, Color.TRANSPARENT);
		this.brownFont.load();
	}
	
	public void loadSplashScreen()
	{
		// The splash image is read from gfx/, not from gfx/menu/ or gfx/main/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain, non-buildable 256x256 atlas. The region is placed explicitly at (0,0) with no
		// build step, so splash.png must fit within 256x256.
		this.splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		this.splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas, activity, "splash.png", 0, 0);
		splashTextureAtlas.load();
	}

	public void unloadSplashScreen()
	{
		// Requires an earlier loadSplashScreen; otherwise splashTextureAtlas is null and this line
		// throws.
		splashTextureAtlas.unload();
		splash_region = null;
	}
	
	/**
	 * The regions keep their references but point at unloaded textures. loadGameResources must
	 * run again before they are drawn. System.gc is only a hint to the VM.
	 */
	public void unloadGameTextures()
	{
		// Requires an earlier loadGameResources, because each of these fields is first assigned
		// there.
		GameBackgroundTextureAtlas.unload(); 
		EnemyTextureAtlas.unload();
		GameMenuTextureAtals.unload();
		GuyTextureAtals.unload();
		GuyShopTextureAtals.unload();
		GameShopBackgroundTextureAtlas.unload();
		brownFont.unload();
		
		
		System.gc();
	}
	
	/**
	 * Unloads only the menu background atlas. The logo, buttons and sound icon on menuOtherAtlas
	 * stay loaded.
	 */
	public void unloadMenuTextures()
	{
		menuTextureAtlas.unload();
	}

	public void loadMenuTextures()
	{
		// Only reloads the texture and does not rebuild it, so region positions from the first
		// build in loadMenuGraphics still apply.
		menuTextureAtlas.load();
	}
}
