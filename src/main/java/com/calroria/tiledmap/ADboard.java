/*
 * A transparent board that holds a randomly chosen store ad, plus an exit dialog shown on the HUD.
 * init must run once before show: it picks the ad image, loads all textures into one atlas, and
 * creates the sprites. It parks the dim background off screen and the dialog just right of x =
 * 1000. Each show() call toggles both pieces through the static isexitmenushowed flag. The dialog
 * and board slide in over one second with strong ease-out, and the ad opens a store page on
 * release. The Yes button ends the process.
 */
package com.calroria.tiledmap;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.calroria.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ADboard extends Rectangle {
	
	//set this if the menu is not showed, then is false;
	//set it to true if the menu is showed
	public static boolean isexitmenushowed = false; 
	/**
	 * The HUD passed to init; sprites are attached to it and touch areas are registered on it.
	 */
	private HUD hud;
	
	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	private ITextureRegion mStoreRegion;
	
	
	/**
	 * Texture for the Exit ad board
	 */
	private ITextureRegion mExitBoardMenu;

	/**
	 * Texture for YES exit menu
	 */
	private ITextureRegion mYesMenu;
	/**
	 * Texture for NO exit menu
	 */
	private ITextureRegion mNoMenu;
	/**
	 * The black background
	 */
	private ITextureRegion mBKMenu;
	/**
	 * The HUD Sprite for showing the Exit menu
	 */
	private Sprite menuBoardSprite;
	/**
	 * The HUD Sprite for YES exit menu
	 */
	private Sprite menuYesSprite;
	/**
	 * The HUD Sprite for NO exit menu
	 */
	private Sprite menuNoSprite;
	/**
	 * The HUD Sprite for the black background
	 */
	private Sprite menuBKSprite;
	
	/**
	 * Random object
	 */
	private Random mRandom ; 	
	private Intent intent;	
	/**
	 * Picked once in init, in the range 1 to 6. It selects both the ad image file and the store
	 * page clickAD opens.
	 */
	private int index ; 
	
	private ITextureRegion mADRegion;
	
	
	/**
	 * The rectangle itself is made fully transparent. The buffer manager is kept so that init can
	 * build the sprites later.
	 */
	public ADboard(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.setAlpha(0);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}
	
	public void init(final HUD phud) 
	{
		hud = phud;                                           
		
		
		mRandom = new Random(System.currentTimeMillis());		
		// nextInt(6) gives 0 to 5, so adding 1 gives 1 to 6. For example, a draw of 2 gives index
		// 3, which loads "ad3.png".
		index = mRandom.nextInt(6)+1;		
		
		
		// The factory's base path is static, so asset loads made after this call, anywhere in the
		// program, also resolve under "ads/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("ads/"); 
		
		this.GamesTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);                                                                                   
		
		mADRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GamesTextureAtlas, ResourcesManager.getInstance().activity, "ad"+index+".png");
		mStoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GamesTextureAtlas, ResourcesManager.getInstance().activity, "store.png");
		mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuboard.png");
		mYesMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuyes.png");
		mNoMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuno.png");
		mBKMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.GamesTextureAtlas, ResourcesManager.getInstance().activity, "menubk.png");
		
		try 
		{
			// The atlas is built only after every region has been added, so all six images are
			// packed together before the texture is loaded.
			this.GamesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0,0, 1));
			this.GamesTextureAtlas.load();
		} 
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) 
		{
			// A packing failure is only logged; init goes on creating sprites from the same
			// regions.
			Debug.e(e);
		}
		
		
		
		menuBKSprite = new Sprite(0,0,mBKMenu, mVertexBufferObjectManager);
		// Parked off screen until show() moves it to the center and stretches it.
		menuBKSprite.setPosition(-1000f, -1000f);
		hud.attachChild(menuBKSprite);	
		
		menuBoardSprite = new Sprite(0, 0, mExitBoardMenu, mVertexBufferObjectManager);			
		// Its center is half its width right of x = 1000, which puts its left edge exactly at x =
		// 1000.
		menuBoardSprite.setPosition(1000f  + menuBoardSprite.getWidth()*0.5f, 300f);
		hud.attachChild(menuBoardSprite);	
		
		
		menuYesSprite  = new Sprite(0,0,mYesMenu, mVertexBufferObjectManager){
			@Override
			 public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				//When touch, get larger
		    	 if(pSceneTouchEvent.isActionDown() )
		    	 {
		    		 this.setScale(1.1f); 		
		    	 }    	    	  
		    	         	    	    	        	    	
		    	 if(pSceneTouchEvent.isActionUp() ){
		    		 this.setScale(1f);
		    		 // Releasing Yes ends the whole process at once.
		    		 System.exit(0);
	 				}
		    	 
	      	     return true;
	 		}
		};
		// Centered on the dialog board, because the child position is half the board's width and
		// height.
		menuYesSprite.setPosition( menuBoardSprite.getWidth()*0.5f, menuBoardSprite.getHeight()*0.5f);
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);		
		
				
		//set some ad apps randomly
		Sprite mAD = new Sprite(0, 0, mADRegion, mVertexBufferObjectManager){
			@Override
			 public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				//When touch, get larger
		    	 if(pSceneTouchEvent.isActionDown() )
		    	 {
		    		 this.setScale(1.1f); 		
	    		 

		    	 }    	    	  
		    	 
	    	     if(pSceneTouchEvent.isActionUp() ){
	    	    	 
			    	 this.setScale(1f);
		    		 try {
		    			 // The catch covers the case where no app can open the store link.
		    			 clickAD(index);
		    		 } catch (ActivityNotFoundException e) {
		    			 Debug.e(e);
		    		 }
	    	     }
	    	     
				
	     	     return true;
	 		}
		};	
		// The ad's center sits at 40% of the board's width, and half the ad's height from the
		// board's origin on the y axis.
		mAD.setPosition(this.getWidth()*0.4f ,-mAD.getHeight()*0.5f);
		hud.registerTouchArea(mAD);
		this.attachChild(mAD);
		
		Sprite mstoreSprite = new Sprite(0, 0, mStoreRegion, mVertexBufferObjectManager);	
		// The store badge's edges sit 10 units inside the ad's right edge and 10 units off the
		// ad's y = 0 edge.
		mstoreSprite.setPosition(mAD.getWidth()-mstoreSprite.getWidth()*0.5f - 10f, mstoreSprite.getHeight()*0.5f+10f);
		mAD.attachChild(mstoreSprite);
		
		
		
	}
	
	
	/**
	 * Each case opens a store page with ACTION_VIEW. startActivity throws if no app can handle the
	 * link; the ad's touch handler catches it.
	 */
	private void clickAD(int pindex){
		// Index 1, the only value init can give that has no case of its own, falls to the default
		// page.
		switch (pindex){
		case 2: 
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.driftmaze.free"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 3:
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.racingmadness.fatal"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 4:
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=bubbles.bubbles"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;			
		case 5:
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.stickmanfreekick.hero"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		case 6:
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.strikecan.ball99"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		default:
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=jewels.world"));
			ResourcesManager.getInstance().activity.startActivity(intent);
			break;
		
		}
	}
	
	/**
	 * Custom funtion for show ad board
	 */
	private void showADBoard(){
		this.clearEntityModifiers();
		// Moves only y, from 0 to 550, over 1 s at the current x. Modifiers are cleared first so a
		// slide still running does not fight this one.
		this.registerEntityModifier( new MoveModifier(1, getX(), 0f, getX(), 550f,EaseStrongOut.getInstance()) );
		
	}
	/**
	 * Custom funtion for hide ad board
	 */
	private void hideADBoard(){
		this.clearEntityModifiers();
		this.registerEntityModifier( new MoveModifier(1, getX(), 550f, getX(), 0f ,EaseStrongOut.getInstance()) );
		
	}
		
	public void show(){
		
		// The flag is static, so every board shares one open or closed state, and each call flips
		// it.
		if (isexitmenushowed==false)
		{
			isexitmenushowed = true;
			menuBKSprite.setPosition(500f, 300f);
			// Stretches the background to 1010 by 610 units whatever its image size; a 100 by 100
			// image gets scale 10.1 by 6.1.
			menuBKSprite.setScale(1010f/menuBKSprite.getWidth(), 610f/menuBKSprite.getHeight());
			
			menuBoardSprite.clearEntityModifiers();
			// Slides the board center from 1000 + w/2 to 1000 − w/2; a 400-wide board goes from
			// 1200 to 800, which ends with its right edge at 1000.
			menuBoardSprite.registerEntityModifier( new MoveModifier(1.0f, 1000f  + menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getY(), 1000f - menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getY(),EaseStrongOut.getInstance()) );
			
			//show the ad board
			showADBoard();				
			
			
			
		}
		else
		{
			menuBKSprite.setScale(1f);
			menuBKSprite.setPosition(-1000f, -1000f);
			
			menuBoardSprite.clearEntityModifiers();
			menuBoardSprite.registerEntityModifier( new MoveModifier(1.0f, 1000f - menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getY(), 1000f  + menuBoardSprite.getWidth()*0.5f,  menuBoardSprite.getY(),EaseStrongOut.getInstance()) );						
			
			//hide the ad board
			hideADBoard();
			
			// The flag is cleared only after the hide animations have been started, so the next
			// call shows the board again.
			isexitmenushowed = false;
		}
	}

	private int PADDING = 16;
	private VertexBufferObjectManager mVertexBufferObjectManager;

}
