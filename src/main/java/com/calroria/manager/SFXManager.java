/*
 * Wraps one looping music track and eight sound effects loaded from sfx/, with mute flags that are
 * kept in sync with GameData's switches. Calling any static method initializes the class, which
 * creates INSTANCE. Its constructor reads the engine, activity and context from ResourcesManager,
 * so ResourcesManager.prepareManager must have run before first use. The set and toggle methods
 * change the flag, apply it by changing sound volume or pausing or playing the music, and store
 * the inverse in GameData, where a true switch means enabled.
 */
package com.calroria.manager;

import com.calroria.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

public class SFXManager {

	private static final SFXManager INSTANCE = new SFXManager();
	
	/**
	 * The default of true is overwritten in the constructor from GameData's sound switch.
	 */
	public boolean mSoundsMuted = true;
	/**
	 * These are static but are filled by the instance constructor, so they stay null until
	 * INSTANCE is created.
	 */
	private static Music mMusic;
	
	private static Sound sBuy;
	private static Sound sEat1;
	private static Sound sEat2;
	private static Sound sEat3;
	private static Sound sHit;
	private static Sound sTimesUp;
	private static Sound sWin1;
	private static Sound sWin2;
    public boolean mMusicMuted = true;

	public static SFXManager getInstance()
	{
		return INSTANCE;
	}
	
	/**
	 * Constructor */
	public SFXManager()
	{
		// Prepare music
		MusicFactory.setAssetBasePath("sfx/");
		try
		{
		    // The music loops, so play keeps repeating it until pause is called.
		    mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(), ResourcesManager.getInstance().activity, "music.mp3");
		    mMusic.setLooping(true);
		}
		catch (final IOException e)
		{
	        // Only logged, and mMusic stays null. Every music method below calls mMusic directly.
	        Debug.e(e);
		}
		
		// Prepare sounds
		SoundManager SoundMan = ResourcesManager.getInstance().engine.getSoundManager();
		SoundFactory.setAssetBasePath("sfx/");
		try
		{
		    // One IOException skips every sound after the one that failed, because all eight are
		    // loaded in a single try block.
		    sBuy = SoundFactory.createSoundFromAsset(SoundMan, ResourcesManager.getInstance().activity, "buy.ogg");
		    sEat1 = SoundFactory.createSoundFromAsset(SoundMan, ResourcesManager.getInstance().activity, "eat1.ogg");
		    sEat2 = SoundFactory.createSoundFromAsset(SoundMan, ResourcesManager.getInstance().activity, "eat2.ogg");
		    sEat3 = SoundFactory.createSoundFromAsset(SoundMan, ResourcesManager.getInstance().activity, "eat3.ogg");
		    sHit = SoundFactory.createSoundFromAsset(SoundMan, ResourcesManager.getInstance().activity, "hit.ogg");
		    sTimesUp = SoundFactory.createSoundFromAsset(SoundMan, ResourcesManager.getInstance().activity, "timesup.ogg");
		    sWin1 = SoundFactory.createSoundFromAsset(SoundMan, ResourcesManager.getInstance().activity, "win1.ogg");
		    sWin2 = SoundFactory.createSoundFromAsset(SoundMan, ResourcesManager.getInstance().activity, "win2.ogg");
		}
		catch (final IOException e)
		{
	        Debug.e(e);
		}
		// init runs before the switches are read. A true switch means enabled, so it maps to a
		// muted flag of false.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		if(GameData.getInstance().getmMusicSwitch())
		{
			mMusicMuted = false;
		}
		else
		{
			mMusicMuted = true;
		}
		
		// Only the flag is set here and no volume is applied. Muting still holds, because
		// playSound checks the flag before playing.
		if(GameData.getInstance().getmSoundSwitch())
		{
			mSoundsMuted = false;
		}
		else
		{
			mSoundsMuted = true;
		}	
		
	}
	
	/**
	 * Requires all eight sounds to be non-null.
	 */
	private static void setVolumeForAllSounds(float pVolume)
	{
		sBuy.setVolume(pVolume);
		sEat1.setVolume(pVolume);
		sEat2.setVolume(pVolume);
		sEat3.setVolume(pVolume);
		sHit.setVolume(pVolume);
		sTimesUp.setVolume(pVolume);
		sWin1.setVolume(pVolume);
		sWin2.setVolume(pVolume);
	}
	
	public static boolean isSoundMuted()
	{
		return getInstance().mSoundsMuted;
	}
	
	public static void setSoundMuted(boolean pMuted)
	{
		// Set flag
		getInstance().mSoundsMuted = pMuted;
		// Set volume
		setVolumeForAllSounds((getInstance().mSoundsMuted) ? 0f : 1f);
		// The stored switch is the inverse of pMuted; for example, muted true is stored as a
		// switch of false.
		GameData.getInstance().setmSoundSwitch(pMuted?false:true);
	}
	
	public static boolean toggleSoundMuted()
	{
		// Set flag
		getInstance().mSoundsMuted = !getInstance().mSoundsMuted;
		// Set volume
		setVolumeForAllSounds((getInstance().mSoundsMuted) ? 0f : 1f);
		GameData.getInstance().setmSoundSwitch(getInstance().mSoundsMuted?false:true);
		// Returns the new state, where true means the sounds are now muted.
		return getInstance().mSoundsMuted;
	}
	
	// ===========================================================
	public static boolean isMusicMuted()
	{
		return getInstance().mMusicMuted;
	}
	
	public static void setMusicMuted(boolean pMuted)
	{
		// Set flag
		getInstance().mMusicMuted = pMuted;
		// Muting pauses the music and unmuting calls play.
		if (getInstance().mMusicMuted)
			mMusic.pause();
		else
			mMusic.play();
		// Stores the inverse of pMuted, as setSoundMuted does.
		GameData.getInstance().setmMusicSwitch(pMuted?false:true);
	}
	
	public static boolean toggleMusicMuted()
	{
		// Set flag
		getInstance().mMusicMuted = !getInstance().mMusicMuted;
		if (getInstance().mMusicMuted)
			mMusic.pause();
		else
			mMusic.play();
		GameData.getInstance().setmMusicSwitch(getInstance().mMusicMuted?false:true);
		// Returns the new state, where true means the music is now muted.
		return getInstance().mMusicMuted;
	}
	
	public static void playMusic()
	{
		// Ignores mMusicMuted, unlike resumeMusic.
		mMusic.play();
	}
	
	public static void pauseMusic()
	{
		mMusic.pause();
	}
	
	public static void resumeMusic()
	{
		// Resumes only when the music is not muted, so a muted track stays paused when the game
		// returns to the foreground.
		if (!isMusicMuted())
			mMusic.resume();
	}
	
	public static float getMusicVolume()
	{
		return mMusic.getVolume();
	}
	
	public static void setMusicVolume(float pVolume)
	{
		mMusic.setVolume(pVolume);
	}
	
	// ===========================================================
	// Sfx methods
	// ===========================================================
	public static void playBuy(float pRate, float pVolume)
	{
		// Each play method passes its own static Sound to playSound. The rate and volume given
		// stay set on that Sound after the call.
		playSound(sBuy, pRate, pVolume);
	}
	
	public static void playEat1(float pRate, float pVolume)
	{
		playSound(sEat1, pRate, pVolume);
	}
	
	public static void playEat2(float pRate, float pVolume)
	{
		playSound(sEat2, pRate, pVolume);
	}
	
	public static void playEat3(float pRate, float pVolume)
	{
		playSound(sEat3, pRate, pVolume);
	}
	
	public static void playWin1(float pRate, float pVolume)
	{
		playSound(sWin1, pRate, pVolume);
	}
	
	public static void playWin2(float pRate, float pVolume)
	{
		playSound(sWin2, pRate, pVolume);
	}
	
	public static void playHit(float pRate, float pVolume)
	{
		playSound(sHit, pRate, pVolume);
	}
	
	public static void playTimesUp(float pRate, float pVolume)
	{
		playSound(sTimesUp, pRate, pVolume);
	}
	
	private static void playSound(Sound pSound, float pRate, float pVolume)
	{
		// When sounds are muted, nothing changes: neither rate nor volume is set and nothing
		// plays.
		if (!isSoundMuted())
		{
			pSound.setRate(pRate);
			// The caller's volume replaces the 0 or 1 set by setVolumeForAllSounds, for example
			// 0.5 after an unmute that set 1.
			pSound.setVolume(pVolume);
			pSound.play();
		}
	}
	
}
