/*
 * Lazily created singleton holding sound and music switches, day, goal flag, record, scores, six
 * shop item levels and several timestamps, backed by the SharedPreferences file named by MYPREFS.
 * init must run once with a Context before any setter, because every setter writes through the
 * static editor that init creates; until then the editor is null and a setter throws
 * NullPointerException. Getters return in-memory copies, and each setter updates the field, puts
 * the value and commits it. Item levels index the per-item value tables and the flat price table.
 */
package com.calroria.base;

import android.content.Context;
import android.content.SharedPreferences;

public class GameData {
	private boolean mSoundSwitch = true;
	private boolean mMusicSwitch = true;
	/**
	 * Start Scene Data saved.
	 */
	private int day = 1;
	/**
	 * This initializer is overwritten by init, where an absent key yields true instead.
	 */
	private boolean goalreached = false;
	private int record = 0;

	/** Game Scene Data saved. */
	private int totalscore = 0;
	private int currscore = 0;
	/** Shop Items Array */
	private int itemlevel0 = 0;
	/**
	 * Each level is used directly as an index into an eight-entry launch table, so it must stay
	 * within 0 to 7.
	 */
	private int itemlevel1 = 0;
	private int itemlevel2 = 0;
	private int itemlevel3 = 0;
	private int itemlevel4 = 0;
	private int itemlevel5 = 0;

	public static int mTotalScore = 50000;
	/** Seven upgrade prices per shop item. */
	public static int[] mPrices = { 120, 240, 360, 580, 840, 1320, 1920,
			40,80,160,320, 500, 900,1500, 
			110,330,680,900,1400,3000, 5000, 
			70,350,750,1500,2780,3280, 4500,
			150,270,390,540,940,1500,2700, 
			60,135,350, 620, 1200, 2750, 3200,};

	/**
	 * Eight values per item, indexed by that item's level; for example food at level 2 gives 1000.
	 */
	public static int[] mLaunchItem0_Food = { 1500, 1200, 1000, 900, 800, 700, 600, 500 };
	public static int[] mLaunchItem1_Speed = { 3, 5, 7, 9, 10, 12, 14, 16 };
	public static int[] mLaunchItem2_Time = { 20, 30, 40, 50, 60, 75, 90, 100 };
	public static int[] mLaunchItem3_Attact = { 0, 80, 90, 100, 110, 120, 130, 140 };
	public static int[] mLaunchItem4_Humman = { 0, 4000, 3000, 1500, 1000, 800, 700, 600 };
	public static int[] mLaunchItem5_REWARD = { 0, 12000, 10000, 9000, 8000, 7000, 6000, 5000 };
	
	/**
	 * These two flags are never persisted; init sets them only on its first run.
	 */
	public boolean canshowsharebutton;
	public boolean isfulladshowed;

	/**
	 * Static, so every instance shares them; init uses gamePreferences being null as its run-once
	 * guard.
	 */
	public static SharedPreferences gamePreferences;
	public static SharedPreferences.Editor editor;
	/**
	 * Mode 0 passed with this name in init is Context.MODE_PRIVATE.
	 */
	public static final String MYPREFS = "GAME";

	/** Keys for SharedPreferences */
	private static final String MUSIC_SWITCH = "musicswitch";
	/**
	 * Renaming any key makes previously saved values unreadable, so init falls back to its
	 * defaults for them.
	 */
	private static final String SOUND_SWITCH = "soundswitch";
	private static final String SOUND_KEY = "soundKey";
	private static final String record_KEY = "record";
	private static final String DAY_KEY = "day";
	private static final String GOALREACHED_KEY = "goalreached";
	private static final String TOTAL_SCORE_KEY = "totalscore";
	private static final String CURRENT_SCORE_KEY = "currscore";
	private static final String ITEM_KEY0 = "item0";
	private static final String ITEM_KEY1 = "item1";
	private static final String ITEM_KEY2 = "item2";
	private static final String ITEM_KEY3 = "item3";
	private static final String ITEM_KEY4 = "item4";
	private static final String ITEM_KEY5 = "item5";
	private static final String MUPDATETIME = "mUpdateTime";
	private static final String MCURRENTTIME = "mCurrentTime";
	private static final String MLAUNCHFOODHURTTIME = "mLaunchFoodHurtTime";
	private static final String MLAUNCHFOODTIME = "mLaunchFoodTime";
	private static final String MLAUNCHHUMMANTIME = "mLaunchHummanTime";
	private static final String MLAUNCHREWARDTIME = "mLaunchRewardTime";


	private static GameData INSTANCE;

	/**
	 * Stored under SOUND_KEY; isSoundMuted returns it unchanged and setSoundMuted stores its
	 * argument unchanged.
	 */
	private boolean mSoundEnabled;
	/**
	 * Timestamps are persisted with getLong and putLong and read as 0 when absent.
	 */
	private long mUpdateTime = 0L;
	private long mCurrentTime = 0L;
	private long mLaunchFoodHurtTime = 0;
	private long mLaunchFoodTime = 0;
	private long mLaunchHummanTime = 0;
	private long mLaunchRewardTime = 0;
	

	/**
	 * Synchronized on the class so concurrent first calls still create a single instance; it loads
	 * nothing, so init is still required.
	 */
	public static synchronized GameData getInstance() {
		if (GameData.INSTANCE == null) {
			GameData.INSTANCE = new GameData();
		}

		return GameData.INSTANCE;
	}

	/**
	 * init GameData at beginning of the Game
	 * 
	 * @param pContext
	 *            Context of activity
	 */
	public synchronized void init(final Context pContext) {
		// A second call, even with another Context, does nothing because the preferences are
		// already loaded.
		if (gamePreferences == null) {
			gamePreferences = pContext.getSharedPreferences(MYPREFS, 0);
			editor = gamePreferences.edit();
			mSoundEnabled = gamePreferences.getBoolean(SOUND_KEY, true);
			mSoundSwitch = gamePreferences.getBoolean(SOUND_SWITCH, true);
			mMusicSwitch = gamePreferences.getBoolean(MUSIC_SWITCH, true);
			goalreached = gamePreferences.getBoolean(GOALREACHED_KEY, true);
			day = gamePreferences.getInt(DAY_KEY, 1);
			record = gamePreferences.getInt(record_KEY, 0);
			totalscore = gamePreferences.getInt(TOTAL_SCORE_KEY, 0);
			currscore = gamePreferences.getInt(CURRENT_SCORE_KEY, 0);
			itemlevel0 = gamePreferences.getInt(ITEM_KEY0, 0);
			itemlevel1 = gamePreferences.getInt(ITEM_KEY1, 0);
			itemlevel2 = gamePreferences.getInt(ITEM_KEY2, 0);
			itemlevel3 = gamePreferences.getInt(ITEM_KEY3, 0);
			itemlevel4 = gamePreferences.getInt(ITEM_KEY4, 0);
			itemlevel5 = gamePreferences.getInt(ITEM_KEY5, 0);
			mUpdateTime = gamePreferences.getLong(MUPDATETIME, 0);
			mCurrentTime = gamePreferences.getLong(MCURRENTTIME, 0);
			mLaunchFoodTime = gamePreferences.getLong(MLAUNCHFOODTIME, 0);
			mLaunchFoodHurtTime = gamePreferences.getLong(MLAUNCHFOODHURTTIME, 0);
			mLaunchHummanTime = gamePreferences.getLong(MLAUNCHHUMMANTIME, 0);
			mLaunchRewardTime = gamePreferences.getLong(MLAUNCHREWARDTIME, 0);
			// Runtime-only flags, reset here instead of being read from storage.
			isfulladshowed =false;
			canshowsharebutton = true;

		}
	}


	public synchronized boolean isSoundMuted() {
		return this.mSoundEnabled;
	}
	public synchronized boolean getmSoundSwitch() {
		return this.mSoundSwitch;
	}

	public synchronized boolean getmMusicSwitch() {
		return this.mMusicSwitch;
	}

	public synchronized int getRecord() {
		return this.record;
	}

	public synchronized boolean getGoalReached() {
		return this.goalreached;
	}

	public synchronized int getDay() {
		return this.day;
	}

	public synchronized int getTotalScore() {
		return this.totalscore;
	}

	public synchronized int getCurrScore() {
		return this.currscore;
	}

	/**
	 * Item numbers outside 0 to 5 fall through the switch and return -1.
	 */
	public synchronized int getItemLevel(int itemnum) {
		int itemlevel = -1;
		switch (itemnum) {
		case 0:
			itemlevel = itemlevel0;
			break;
		case 1:
			itemlevel = itemlevel1;
			break;
		case 2:
			itemlevel = itemlevel2;
			break;
		case 3:
			itemlevel = itemlevel3;
			break;
		case 4:
			itemlevel = itemlevel4;
			break;
		case 5:
			itemlevel = itemlevel5;
			break;
		}
		return itemlevel;
	}
	/**
	 * Looks up the stored level in that item's table, e.g. item 1 at level 3 gives 9. An item
	 * number outside 0 to 5 returns -1, and a stored level outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public synchronized int getItemVal(int itemnum) {
		int itemval = -1;
		switch (itemnum) {
		case 0:
			itemval = mLaunchItem0_Food[itemlevel0];
			break;
		case 1:
			itemval = mLaunchItem1_Speed[itemlevel1];
			break;
		case 2:
			itemval = mLaunchItem2_Time[itemlevel2];
			break;
		case 3:
			itemval = mLaunchItem3_Attact[itemlevel3];
			break;
		case 4:
			itemval = mLaunchItem4_Humman[itemlevel4];
			break;
		case 5:
			itemval = mLaunchItem5_REWARD[itemlevel5];
			break;
		}
		return itemval;
	}
	/**
	 * Prices are stored flat, seven per item, at item*7+level; level 7 is clamped to the last
	 * slot. Example: item 2 at level 3 reads index 17, which is 900, and item 2 at level 7 reads
	 * index 20, which is 5000.
	 */
	public synchronized int getItemPrice(int item, int level) {
		if (level==7)
			return mPrices[item*7+6];
		else
			return mPrices[item*7+level];

	}

	public synchronized long getmUpdateTime() {
		return this.mUpdateTime;
	}

	public synchronized long getmCurrentTime() {
		return this.mCurrentTime;
	}
	public synchronized long getmLaunchFoodHurtTime() {
		return this.mLaunchFoodHurtTime;
	} 
	public synchronized long getmLaunchFoodTime() {
		return this.mLaunchFoodTime;
	} 
	public synchronized long getmLaunchHummanTime() {
		return this.mLaunchHummanTime;
	} 
	public synchronized long getmLaunchRewardTime() {
		return this.mLaunchRewardTime;
	} 

	/**
	 * commit writes synchronously on the calling thread, and its boolean result is ignored here as
	 * in every setter.
	 */
	public synchronized void setRecord(int num ) {
		record = num ;
		editor.putInt(record_KEY, record);
		editor.commit();
	}
	/**
	 * A null Boolean throws NullPointerException when it is unboxed into the primitive field.
	 */
	public synchronized void setGoalReached(Boolean on) {
		goalreached = on;
		editor.putBoolean(GOALREACHED_KEY, goalreached);
		editor.commit();
	}
	public synchronized void setDay(int num) {
		day = num;
		editor.putInt(DAY_KEY, day);
		editor.commit();
	}
	public synchronized void setTotalScore(int score) {
		totalscore = score;
		editor.putInt(TOTAL_SCORE_KEY, totalscore);
		editor.commit();

	}
	public synchronized void setCurrScore(int score) {
		currscore = score;
		editor.putInt(CURRENT_SCORE_KEY, currscore);
		editor.commit();

	}
	/**
	 * An item number outside 0 to 5 changes and saves nothing; the level is not range-checked, yet
	 * getItemVal later uses it as an array index.
	 */
	public synchronized void setItemLevel(int itemnum, int level) {
		switch (itemnum) {
		case 0:
			itemlevel0 = level;
			editor.putInt(ITEM_KEY0, itemlevel0);
			editor.commit();
			break;
		case 1:
			itemlevel1 = level;
			editor.putInt(ITEM_KEY1, itemlevel1);
			editor.commit();
			break;
		case 2:
			itemlevel2 = level;
			editor.putInt(ITEM_KEY2, itemlevel2);
			editor.commit();
			break;
		case 3:
			itemlevel3 = level;
			editor.putInt(ITEM_KEY3, itemlevel3);
			editor.commit();
			break;
		case 4:
			itemlevel4 = level;
			editor.putInt(ITEM_KEY4, itemlevel4);
			editor.commit();
			break;
		case 5:
			itemlevel5 = level;
			editor.putInt(ITEM_KEY5, itemlevel5);
			editor.commit();

			break;
		}
	}

	public synchronized void setSoundMuted(boolean pEnableSound) {
		this.mSoundEnabled = pEnableSound;
		editor.putBoolean(SOUND_KEY, mSoundEnabled);
		editor.commit();
	}
	public synchronized void setmSoundSwitch(boolean sound) {
		this.mSoundSwitch = sound;
		editor.putBoolean(SOUND_SWITCH, mSoundSwitch);
		editor.commit();
	}

	public synchronized void setmMusicSwitch(boolean music) {
		this.mMusicSwitch = music;
		editor.putBoolean(MUSIC_SWITCH, mMusicSwitch);
		editor.commit();
	}
	public synchronized void setmUpdateTime(long time) {
		this.mUpdateTime = time;
		editor.putLong(MUPDATETIME, mUpdateTime);
		editor.commit();
	}
	public synchronized void setmCurrentTime(long time) {
		this.mCurrentTime = time;
		editor.putLong(MCURRENTTIME, mCurrentTime);
		editor.commit();
	}
	public synchronized void setmLaunchFoodHurtTime(long time) {
		this.mLaunchFoodHurtTime = time;
		editor.putLong(MLAUNCHFOODHURTTIME, mLaunchFoodHurtTime);
		editor.commit();
	}
	public synchronized void setmLaunchFoodTime(long time) {
		this.mLaunchFoodTime = time;
		editor.putLong(MLAUNCHFOODTIME, mLaunchFoodTime);
		editor.commit();
	}
	public synchronized void setmLaunchHummanTime(long time) {
		this.mLaunchHummanTime = time;
		editor.putLong(MLAUNCHHUMMANTIME, mLaunchHummanTime);
		editor.commit();
	}
	public synchronized void setmLaunchRewardTime(long time) {
		this.mLaunchRewardTime = time;
		editor.putLong(MLAUNCHREWARDTIME, mLaunchRewardTime);
		editor.commit();
	}

	/**
	 * Not synchronized itself, so each of the ten setters locks and commits separately and other
	 * threads can observe a partial reset; record, sound and music switches and all timestamps are
	 * left as they are.
	 */
	public void resetGameData() {
		setGoalReached(false);
		setDay(1);
		setTotalScore(0);
		setCurrScore(0);
		setItemLevel(0, 0);
		setItemLevel(1, 0);
		setItemLevel(2, 0);
		setItemLevel(3, 0);
		setItemLevel(4, 0);
		setItemLevel(5, 0);
	}

}
