/*
 * Builds the shop screen shown between days. It shows six upgradeable items, each with a title, a
 * bar with its level, a price and an upgrade button, plus the day, the current score, a vertical
 * completion meter and a next-day button. createScene runs init first, which fills the parallel
 * arrays mLevels and mPrices from GameData for slots 0 to 5; every later loader and handler
 * indexes into those arrays by slot. A release on an upgrade button goes through onAreaTouched to
 * buyItem, which writes the new score and level back to GameData and re-runs refreshUpdatebuttons
 * so each button is rechecked against the reduced score. A level of 7 is treated as maxed
 * everywhere.
 */
package com.calroria.scene;

import com.calroria.base.BaseScene;
import com.calroria.base.GameData;
import com.calroria.manager.ResourcesManager;
import com.calroria.manager.SFXManager;
import com.calroria.manager.SceneManager;

import java.util.Random;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class ShopScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * Upgrade buttons by item slot; tile 0 means buyable and tile 1 means disabled, as set by
	 * refreshUpdatebuttons.
	 */
	public AnimatedSprite[] btnUpdates;
	public Sprite[] mBars;
	public Text[] mLevelTexts;
	public Text[] mPriceTexts;
	public Text[] mTitles;
	public Random mRandom;
	
	/**
	 * Invisible frame (alpha 0) that hosts the green fill and the meter sprite, so both move with
	 * it and use its local coordinates.
	 */
	public Rectangle mCompleteRectangleTEMP;
	public Rectangle mCompleteRectangle;
	
	public Sprite btnNextDay;
	
	public Sprite mCompleteBar;
	
	public int mDay;
	public Text mDayText;
	public int mScore;
	public Text mScoreText;
	/**
	 * Current level and next upgrade price per slot, kept in step with GameData by buyItem.
	 */
	public int[] mLevels;
	public int[] mPrices;
	
	@Override
	public void createScene() {
		// init must come first because the loaders and refreshUpdatebuttons read mLevels, mPrices
		// and mScore.
		init();
		
		createBackground();		
		
		loadItemTitles();
		loadItemBars();
		loadBtnUpgrades();
		loadItemPrices();

		this.setOnSceneTouchListener(this);
		this.setOnAreaTouchListener(this);
		
		//create day text
		mDayText = new Text(130, 510, ResourcesManager.getInstance().font, "DAY:" + mDay, 100, vbom);
		mDayText.setAnchorCenterX(0f);
		this.attachChild(mDayText);
		
		//create score text
		mScoreText = new Text(755, 510, ResourcesManager.getInstance().font, "" + mScore, 100, vbom);
		mScoreText.setScale(0.6f);
		mScoreText.setAnchorCenterX(0f);
		this.attachChild(mScoreText);
		
		//create rectangle where completation bar is attached
		mCompleteRectangleTEMP = new Rectangle(750, 310, 30, 305, vbom);
		mCompleteRectangleTEMP.setAlpha(0f);
		this.attachChild(mCompleteRectangleTEMP);
		
		//create another rectangle where green rectangle (level of completation) is attached
		mCompleteRectangle = new Rectangle(2, 8, mCompleteRectangleTEMP.getWidth() * 0.84f, mCompleteRectangleTEMP.getHeight() * 0.965f, vbom);
		mCompleteRectangle.setAnchorCenter(0, 0);
		// With the anchor and scale centre both at the bottom, a Y scale below 1 shrinks the fill
		// toward the bottom edge, so it grows upward as progress rises.
		mCompleteRectangle.setScaleCenterY(0);  
		mCompleteRectangle.setAlpha(0.8f);
		mCompleteRectangle.setColor(Color.GREEN);
		
		//set scale to level of completation
		float per = (float)GameData.getInstance().getTotalScore() / GameData.mTotalScore;
		// The ratio is clamped to 0..1. A ratio of 1.5 shows a full bar. A zero or negative ratio
		// shows an empty one. A 0/0 ratio yields NaN, fails both tests and also lands on 0.
		if (per > 0 && per < 1)
			mCompleteRectangle.setScaleY(per);
		else
			if (per >= 1)
				mCompleteRectangle.setScaleY(1f);
			else
				mCompleteRectangle.setScaleY(0f);
		
		//attach level rectangle to main rectangle
		mCompleteRectangleTEMP.attachChild(mCompleteRectangle);
		
		//create bar of completation and attach it to main rectangle
		mCompleteBar = new Sprite(0, 0, ResourcesManager.getInstance().mShopCompleteBarRegion, vbom);
		mCompleteBar.setAnchorCenter(0, 0);
		mCompleteRectangleTEMP.attachChild(mCompleteBar);
		
		btnNextDay = new Sprite(0, 0, ResourcesManager.getInstance().mShopNextDayRegion, vbom)
		{
			@Override
            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, 
		            final float pTouchAreaLocalX, 
		            final float pTouchAreaLocalY)
			{
				// Only the release starts the next day; returning true consumes the press and move
				// events as well.
				if (pSceneTouchEvent.isActionUp())
				{
					SFXManager.playBuy(1, 1);
					SceneManager.getInstance().loadGameScene(engine);
				}
				return true;
			}
		};
		btnNextDay.setPosition(780, 300);
		btnNextDay.setAnchorCenterX(0);
		this.registerTouchArea(btnNextDay);
		this.attachChild(btnNextDay);

		
	}
	
	/**
	 * Reads the day, the spendable score, and the level and price of items 0 to 5. The price is
	 * looked up for the item's current level.
	 */
	private void init()
	{
		mRandom = new Random();
		mDay = GameData.getInstance().getDay();

		mScore = GameData.getInstance().getCurrScore();
		
		mLevels = new int[8];
		mLevelTexts = new Text[8];
		mPrices = new int[8];
		mPriceTexts = new Text[8];
		mTitles = new Text[8];
		mBars = new Sprite[8];
		btnUpdates = new AnimatedSprite[8];
		
		mLevels[0] = GameData.getInstance().getItemLevel(0);
		mLevels[1] = GameData.getInstance().getItemLevel(1);
		mLevels[2] = GameData.getInstance().getItemLevel(2);
		mLevels[3] = GameData.getInstance().getItemLevel(3);
		mLevels[4] = GameData.getInstance().getItemLevel(4);
		mLevels[5] = GameData.getInstance().getItemLevel(5);
		
		mPrices[0] = GameData.getInstance().getItemPrice(0, mLevels[0]);
		mPrices[1] = GameData.getInstance().getItemPrice(1, mLevels[1]);
		mPrices[2] = GameData.getInstance().getItemPrice(2, mLevels[2]);
		mPrices[3] = GameData.getInstance().getItemPrice(3, mLevels[3]);
		mPrices[4] = GameData.getInstance().getItemPrice(4, mLevels[4]);
		mPrices[5] = GameData.getInstance().getItemPrice(5, mLevels[5]);
	}
	
	private void loadItemTitles()
	{
		mTitles[0] = new Text(210, 465, ResourcesManager.getInstance().font, "FOOD", vbom);
		mTitles[1] = new Text(413, 465, ResourcesManager.getInstance().font, "SPEED", vbom);
		mTitles[2] = new Text(616, 465, ResourcesManager.getInstance().font, "TIME", vbom);
		
		mTitles[3] = new Text(210, 265, ResourcesManager.getInstance().font, "ATTRACT", vbom);
		mTitles[4] = new Text(413, 265, ResourcesManager.getInstance().font, "HUMANS", vbom);
		mTitles[5] = new Text(616, 265, ResourcesManager.getInstance().font, "REWARD", vbom);
		
		for (int i = 0; i <= 5; i++)
		{
			mTitles[i].setScale(0.6f);
			this.attachChild(mTitles[i]);
		}
		
	}
	
	private void loadItemBars()
	{
		//create bars
		mBars[0] = new Sprite(180, 340, ResourcesManager.getInstance().mShopBarRegion, vbom);
		mBars[1] = new Sprite(385, 340, ResourcesManager.getInstance().mShopBarRegion, vbom);
		mBars[2] = new Sprite(590, 340, ResourcesManager.getInstance().mShopBarRegion, vbom);
		
		mBars[3] = new Sprite(180, 140, ResourcesManager.getInstance().mShopBarRegion, vbom);
		mBars[4] = new Sprite(385, 140, ResourcesManager.getInstance().mShopBarRegion, vbom);
		mBars[5] = new Sprite(590, 140, ResourcesManager.getInstance().mShopBarRegion, vbom);
				
		this.attachChild(mBars[0]);
		this.attachChild(mBars[1]);
		this.attachChild(mBars[2]);
		
		this.attachChild(mBars[3]);
		this.attachChild(mBars[4]);
		this.attachChild(mBars[5]);
		//create level counters
		mLevelTexts[0] = new Text(mBars[0].getWidth() * 0.68f, mBars[0].getHeight() * 0.4f, ResourcesManager.getInstance().brownFont, "" + mLevels[0], 5, vbom);
		mLevelTexts[1] = new Text(mBars[1].getWidth() * 0.68f, mBars[0].getHeight() * 0.4f, ResourcesManager.getInstance().brownFont, "" + mLevels[1], 5, vbom);
		mLevelTexts[2] = new Text(mBars[2].getWidth() * 0.68f, mBars[0].getHeight() * 0.4f, ResourcesManager.getInstance().brownFont, "" + mLevels[2], 5, vbom);
		
		mLevelTexts[3] = new Text(mBars[3].getWidth() * 0.68f, mBars[0].getHeight() * 0.4f, ResourcesManager.getInstance().brownFont, "" + mLevels[3], 5, vbom);
		mLevelTexts[4] = new Text(mBars[4].getWidth() * 0.68f, mBars[0].getHeight() * 0.4f, ResourcesManager.getInstance().brownFont, "" + mLevels[4], 5, vbom);
		mLevelTexts[5] = new Text(mBars[5].getWidth() * 0.68f, mBars[0].getHeight() * 0.4f, ResourcesManager.getInstance().brownFont, "" + mLevels[5], 5, vbom);

		//add level counter to each bar
		for (int i = 0; i <= 5; i++)
		{
			mLevelTexts[i].setScale(0.5f);
			// Level 7 is the cap; the counter shows MAX instead of the number.
			if (mLevels[i] == 7)
				mLevelTexts[i].setText("MAX");
			
			mBars[i].attachChild(mLevelTexts[i]);
		}
	}
	
	private void loadItemPrices()
	{
		//create price
		mPriceTexts[0] = new Text(205, 400, ResourcesManager.getInstance().font, mPrices[0] + "$", 10, vbom);
		mPriceTexts[1] = new Text(410, 400, ResourcesManager.getInstance().font, mPrices[1] + "$", 10, vbom);
		mPriceTexts[2] = new Text(615, 400, ResourcesManager.getInstance().font, mPrices[2] + "$", 10, vbom);
	
		mPriceTexts[3] = new Text(205, 200, ResourcesManager.getInstance().font, mPrices[3] + "$", 10, vbom);
		mPriceTexts[4] = new Text(410, 200, ResourcesManager.getInstance().font, mPrices[4] + "$", 10, vbom);
		mPriceTexts[5] = new Text(615, 200, ResourcesManager.getInstance().font, mPrices[5] + "$", 10, vbom);
		
		for (int i = 0; i <= 5; i++)
		{
			mPriceTexts[i].setScale(0.5f);
			this.attachChild(mPriceTexts[i]);
			// At the cap, mPrices still holds an old price, but the MAX text hides it and
			// refreshUpdatebuttons disables the button by level.
			if (mLevels[i] == 7) //change price to MAX if is not possible to upgrade anymore
				mPriceTexts[i].setText("MAX");
		}
	}
	
	private void loadBtnUpgrades()
	{
		//create upgrade buttons
		btnUpdates[0] = new AnimatedSprite(260, 335,  ResourcesManager.getInstance().mShopUpgradeRegion, vbom);
		btnUpdates[1] = new AnimatedSprite(470, 335,  ResourcesManager.getInstance().mShopUpgradeRegion, vbom);
		btnUpdates[2] = new AnimatedSprite(680, 335,  ResourcesManager.getInstance().mShopUpgradeRegion, vbom);
		
		btnUpdates[3] = new AnimatedSprite(260, 135,  ResourcesManager.getInstance().mShopUpgradeRegion, vbom);
		btnUpdates[4] = new AnimatedSprite(470, 135,  ResourcesManager.getInstance().mShopUpgradeRegion, vbom);
		btnUpdates[5] = new AnimatedSprite(680, 135,  ResourcesManager.getInstance().mShopUpgradeRegion, vbom);
		
		this.attachChild(btnUpdates[0]);
		this.attachChild(btnUpdates[1]);
		this.attachChild(btnUpdates[2]);
		
		this.attachChild(btnUpdates[3]);
		this.attachChild(btnUpdates[4]);
		this.attachChild(btnUpdates[5]);
		
		// Sets each button's initial tile and touch registration from the loaded levels, prices
		// and score.
		refreshUpdatebuttons();
	}
	
	private void refreshUpdatebuttons()
	{
		//setup image and touchable area based on states
		for (int i = 0; i <= 5; i++)
		{
			// A button is disabled when maxed or unaffordable. It is unregistered so touches never
			// reach it and shows tile 1. Otherwise it shows tile 0 and is registered once.
			unregisterTouchArea(btnUpdates[i]);
			// Example: with a score of 50 and a price of 80, the button shows tile 1 and stays
			// unregistered until the score covers the price.
			if (mLevels[i] == 7 || mPrices[i] > mScore) //not buyable
			{
				btnUpdates[i].setCurrentTileIndex(1);
			}
			else
			{
				btnUpdates[i].setCurrentTileIndex(0);
				registerTouchArea(btnUpdates[i]);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// Scene-level touches are reported as unhandled; all shop input goes through touch areas.
		return false;
	}

	@Override
	public void onBackKeyPressed() {
		exitGameScene();//making menu from game scene
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		// The shop reports itself as the menu scene type.
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() 
	{

	}
	
	private void createBackground()
	{
		// The background is centred at (500, 300), the same point exitGameScene centres the camera
		// on.
		this.attachChild(new Sprite(500, 300, resourcesManager.mShopBackRegion, vbom));
	}

	@Override //handling buy events
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		// A press enlarges the touched upgrade button to 1.1 as feedback. Only buttons registered
		// by refreshUpdatebuttons can reach this handler.
		if (pSceneTouchEvent.isActionDown())
		{
			 // upgrade food
			if (pTouchArea.equals(btnUpdates[0]))
				btnUpdates[0].setScale(1.1f);
			else
			 // upgrade speed
			if (pTouchArea.equals(btnUpdates[1]))
				btnUpdates[1].setScale(1.1f);
			else
			// update time
			if (pTouchArea.equals(btnUpdates[2]))
				btnUpdates[2].setScale(1.1f);
			else
			 // upgrade attract
			if (pTouchArea.equals(btnUpdates[3]))
				btnUpdates[3].setScale(1.1f);
			else
			// upgrade humans
			if (pTouchArea.equals(btnUpdates[4]))
				btnUpdates[4].setScale(1.1f);
			else
			// update reward
			if (pTouchArea.equals(btnUpdates[5]))
				btnUpdates[5].setScale(1.1f);
		}
		// A release restores the button's normal scale and attempts the purchase for that slot.
		if (pSceneTouchEvent.isActionUp())
		{
			if (pTouchArea.equals(btnUpdates[0])) // upgrade food
			{
				btnUpdates[0].setScale(1f);
				buyItem(0);
			}
			else 
			if (pTouchArea.equals(btnUpdates[1])) // upgrade speed
			{
				btnUpdates[1].setScale(1f);
				buyItem(1);
			}
			else 
			if (pTouchArea.equals(btnUpdates[2])) // upgrade time 
			{
				btnUpdates[2].setScale(1f);
				buyItem(2);
			}
			else 
			if (pTouchArea.equals(btnUpdates[3])) // upgrade attract 
			{
				btnUpdates[3].setScale(1f);
				buyItem(3);
			}
			else
			if (pTouchArea.equals(btnUpdates[4])) // upgrade humans
			{
				btnUpdates[4].setScale(1f);
				buyItem(4);
			}
			else
			if (pTouchArea.equals(btnUpdates[5])) // upgrade reward
			{
				btnUpdates[5].setScale(1f);
				buyItem(5);
			}
		}
		return true;
	}
	
	/**
	 * Spends the current price on one level for the item in slot num. When the score is too low,
	 * nothing changes.
	 */
	private void buyItem(int num)
	{
		// The score is checked again here even though unaffordable buttons are unregistered, so a
		// purchase never drives the score negative.
		if (mScore >= mPrices[num])
		{
			mScore -= mPrices[num];
			mScoreText.setText(mScore + "");
			// The score and level are written to GameData right away, so the next game scene and
			// savePreferences see the purchase.
			GameData.getInstance().setCurrScore(mScore);
			SFXManager.playBuy(1, 1); //buy sound
			
			// The level is raised before the price lookup, so the new price is for the next level.
			// For example, at level 2 with price 100 and score 250, the score becomes 150, the
			// level becomes 3, and the price shown is getItemPrice(num, 3).
			mLevels[num]++;
			GameData.getInstance().setItemLevel(num, mLevels[num]);
			
			//set next level
			if (mLevels[num] == 7)
				mLevelTexts[num].setText("MAX");
			else
				mLevelTexts[num].setText(mLevels[num] + "");
			
			//new price
			if (mLevels[num] == 7) //no more upgrades → no price
				mPriceTexts[num].setText("MAX");
			else
			{
				// Reached only below the cap. At level 7 mPrices is left unchanged and the button
				// is disabled by the level check.
				mPrices[num] = GameData.getInstance().getItemPrice(num, mLevels[num]);
				mPriceTexts[num].setText(mPrices[num] + "$");
			}
			
			//refreshing upgrade buttons
			refreshUpdatebuttons();
		}
	}
	
	private void exitGameScene()
	{
		// Preferences are saved before leaving so the shop purchases persist. The camera stops
		// following any entity and recentres on the screen middle before the menu is built.
		ResourcesManager.getInstance().activity.savePreferences(); //save data
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(500, 300);
		SceneManager.getInstance().createMenuFromGameScene(engine);
	}
	
	/**
	 * Saves the preferences, then loads the game scene.
	 */
	public void resetGame()
	{
		// Saves before reloading the game scene, so the current GameData state is stored first.
		resourcesManager.activity.savePreferences();
		SceneManager.getInstance().loadGameScene(engine);
	}
	
}
