/*
 * Robolectric tests that start GameActivity through GameStart, let the splash pass and then drive
 * the main menu with taps and the back key. They check what the engine shows, what sits on the
 * camera's HUD and what GameData has saved. Helpers reach the scenes and the HUD through the
 * SceneManager and ResourcesManager singletons, so the checks read shared singleton state rather
 * than the activity. data() reloads GameData so a test can check what was actually stored, and
 * tests that mute restore the static SFXManager flags in a finally block. The later tests call
 * GameData's tables, bounds, defaults and reset, and GameTools' geometry helpers, directly.
 */
package com.daldatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.math.Vector2;
import com.calroria.base.BaseScene;
import com.calroria.base.GameData;
import com.calroria.base.GameTools;
import com.calroria.manager.ResourcesManager;
import com.calroria.manager.SFXManager;
import com.calroria.manager.SceneManager;
import com.calroria.scene.GameScene;
import com.calroria.scene.MainMenuScene;
import com.calroria.scene.SplashScene;
import com.calroria.tiledmap.ADboard;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The point the tests tap to open and to close the exit board; one tap flips the board either
	 * way.
	 */
	private static final float[] EXIT = { 770, 370 };

	/** Loads GameData afresh from the saved preferences, as a new process would. */
	private static GameData data() {
		// Tests call this after setters to check that values reached storage, and before menu() to
		// seed what the next start will read.
		GameData.gamePreferences = null;
		GameData.getInstance().init(RuntimeEnvironment.getApplication());
		return GameData.getInstance();
	}

	/**
	 * Returns the controller rather than the activity so a test can pause and stop this activity
	 * before starting another. 0.3 s is past the splash, which the first test shows is gone after
	 * 0.2 s.
	 */
	private static ActivityController<GameActivity> startMenu() {
		final ActivityController<GameActivity> controller = GameStart.start();
		GameStart.pass(0.3);
		return controller;
	}

	private static GameActivity menu() {
		return startMenu().get();
	}

	/**
	 * The cast throws if the current scene is no longer the menu, for example after New Game has
	 * switched to a GameScene.
	 */
	private static MainMenuScene menuScene() {
		return (MainMenuScene) SceneManager.getInstance().getCurrentScene();
	}

	/**
	 * The scene the engine actually displays, which tests compare with SceneManager's current
	 * scene to show that a switch reached the engine.
	 */
	private static Scene shown() {
		return ResourcesManager.getInstance().engine.getScene();
	}

	private static HUD hud() {
		return ResourcesManager.getInstance().camera.getHUD();
	}

	/**
	 * Finds the board by type among the HUD's children and fails the test instead of returning
	 * null when it is absent.
	 */
	private static ADboard adBoard() {
		for (int i = 0; i < hud().getChildCount(); i++) {
			if (hud().getChildByIndex(i) instanceof ADboard) {
				return (ADboard) hud().getChildByIndex(i);
			}
		}
		throw new AssertionError("no ADboard on the HUD");
	}

	/**
	 * The exit board is a plain Sprite, so it is found by its texture's asset name.
	 */
	private static Sprite exitBoard() {
		for (int i = 0; i < hud().getChildCount(); i++) {
			final IEntity child = hud().getChildByIndex(i);
			if (child instanceof Sprite && "ads/menuboard.png".equals(((Sprite) child).getTextureRegion().getAssetName())) {
				return (Sprite) child;
			}
		}
		throw new AssertionError("no exit board on the HUD");
	}

	/**
	 * Uses the centre in scene coordinates, so a child is checked at its absolute position: when
	 * the board is open, the board and its first child are both at (800, 300). Tolerance is half a
	 * unit.
	 */
	private static void assertAt(final IEntity pEntity, final float pX, final float pY) {
		final float[] centre = pEntity.getSceneCenterCoordinates();
		assertEquals(pX, centre[0], 0.5f);
		assertEquals(pY, centre[1], 0.5f);
	}

	/**
	 * The closed state, as at menu start: exit board centred at (1200, 300) and ad board at y 0.
	 */
	private static void assertBoardOut() {
		assertAt(exitBoard(), 1200, 300);
		assertEquals(0, adBoard().getY(), 0.5f);
	}

	/**
	 * Both setters also write the saved switches back to true (see
	 * soundSwitchesAreSavedAsTheInverseOfMuted), so the next test does not start muted.
	 */
	private static void unmute() {
		SFXManager.setSoundMuted(false);
		SFXManager.setMusicMuted(false);
	}

	/**
	 * One on/off state is checked in six places: the button tile (0 on, 1 off), the music, both
	 * SFXManager mute flags (inverted) and both saved switches.
	 */
	private static void assertSound(final boolean pOn) throws Exception {
		assertEquals(pOn ? 0 : 1, menuScene().soundMenu.getCurrentTileIndex());
		assertEquals(pOn, GameStart.music().isPlaying());
		assertEquals(!pOn, SFXManager.isSoundMuted());
		assertEquals(!pOn, SFXManager.isMusicMuted());
		assertEquals(pOn, GameData.getInstance().getmSoundSwitch());
		assertEquals(pOn, GameData.getInstance().getmMusicSwitch());
	}

	// The menu

	@Test
	public void startShowsTheSplashThenTheMenuWithMusicUnlessSwitchedOff() throws Exception {
		GameStart.start();
		assertTrue(shown() instanceof SplashScene);
		assertEquals("gfx/splash.png", ((Sprite) shown().getChildByIndex(0)).getTextureRegion().getAssetName());
		GameStart.pass(0.2);
		assertTrue(shown() instanceof MainMenuScene);
		assertSame(shown(), SceneManager.getInstance().getCurrentScene());
		assertEquals(0, menuScene().soundMenu.getCurrentTileIndex());
		assertTrue(GameStart.music().isPlaying());

		// Switching music off in storage before the next start makes the menu open with tile 1 and
		// silent music.
		data().setmMusicSwitch(false);
		menu();
		assertEquals(1, menuScene().soundMenu.getCurrentTileIndex());
		assertFalse(GameStart.music().isPlaying());
	}

	@Test
	public void soundToggleMutesAndSavesAndUnmutes() throws Exception {
		final ActivityController<GameActivity> first = startMenu();
		try {
			// (32, 568) is the sound button; one tap turns sound and music off and saves that.
			GameStart.tap(first.get(), 32, 568);
			assertSound(false);
			// The second activity shows the off state again, so it came from storage and not from
			// the live scene.
			first.pause().stop();
			final GameActivity activity = menu();
			assertSound(false);
			GameStart.tap(activity, 32, 568);
			assertSound(true);
		} finally {
			unmute();
		}
	}

	@Test
	public void shareOffersASendChooserNamingThePackage() {
		final GameActivity activity = menu();
		GameStart.tap(activity, 106, 568);
		// The first started activity is a chooser that wraps an ACTION_SEND whose text names the
		// package. The final null shows that nothing else was started.
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.daldatro.activity"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void recordLineShowsTheSavedRecord() {
		data().setRecord(7);
		menu();
		// The saved record, 7, appears in the menu's goal line.
		assertEquals("The best score to complete target is 7 days !", menuScene().reachGoalText.getText().toString());
	}

	@Test
	public void exitBoardSlidesInWithItsAdAndOutAgain() {
		final GameActivity activity = menu();
		assertAt(exitBoard(), 1200, 300);
		GameStart.tap(activity, EXIT[0], EXIT[1]);
		// 1.1 s lets the slide finish before positions are read.
		GameStart.pass(1.1);
		assertAt(exitBoard(), 800, 300);
		assertAt(exitBoard().getChildByIndex(0), 800, 300);
		assertEquals("ads/menuyes.png", ((Sprite) exitBoard().getChildByIndex(0)).getTextureRegion().getAssetName());
		// Opening also raises the ad board from y 0 to 550, which puts its first child at (400,
		// 436), the spot tapped next.
		assertEquals(550, adBoard().getY(), 0.5f);
		assertAt(adBoard().getChildByIndex(0), 400, 436);

		GameStart.tap(activity, 400, 436);
		final Intent ad = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ad.getAction());
		assertEquals("market", ad.getData().getScheme());
		// The ad opens a market: link with a non-empty id query parameter.
		assertTrue(ad.getData().getQueryParameter("id").length() > 0);

		// Back closes the board, and after another 1.1 s both boards are at rest again.
		GameStart.back(activity);
		GameStart.pass(1.1);
		assertBoardOut();
	}

	@Test
	public void newGameResetsProgressAndStartsADay() {
		final GameData saved = data();
		// Progress is seeded in storage so the New Game tap at (770, 440) has something to clear.
		saved.setDay(4);
		saved.setCurrScore(500);
		saved.setTotalScore(900);
		saved.setItemLevel(2, 3);
		final GameActivity activity = menu();
		GameStart.tap(activity, 770, 440);
		final GameScene day = (GameScene) SceneManager.getInstance().getCurrentScene();
		assertSame(day, shown());
		assertEquals(1, day.mDay);
		assertEquals(0, day.mScore);
		// The reset must reach storage: day 1, both scores 0 and all six items (0 to 5) at level
		// 0.
		final GameData reloaded = data();
		assertEquals(1, reloaded.getDay());
		assertEquals(0, reloaded.getCurrScore());
		assertEquals(0, reloaded.getTotalScore());
		for (int item = 0; item < 6; item++) {
			assertEquals(0, reloaded.getItemLevel(item));
		}
	}

	@Test
	public void continueIsOutOfReachOnDayOneAndResumesALaterDay() {
		final ActivityController<GameActivity> first = startMenu();
		// On day 1 the continue button is hidden and parked at (-1000, -1000), so a tap at its
		// usual spot, (770, 520), leaves the menu showing.
		final Sprite hidden = menuScene().continueGameButton;
		assertFalse(hidden.isVisible());
		assertEquals(-1000, hidden.getX(), 0);
		assertEquals(-1000, hidden.getY(), 0);
		GameStart.tap(first.get(), 770, 520);
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
		first.pause().stop();

		// With day 3 and score 300 stored, the restarted menu shows the button, and the same tap
		// resumes exactly those values.
		data().setDay(3);
		GameData.getInstance().setCurrScore(300);
		final GameActivity activity = menu();
		assertTrue(menuScene().continueGameButton.isVisible());
		GameStart.tap(activity, 770, 520);
		final GameScene day = (GameScene) SceneManager.getInstance().getCurrentScene();
		assertSame(day, shown());
		assertEquals(3, day.mDay);
		assertEquals(300, day.mScore);
	}

	@Test
	public void resetRunsSceneCreationAgain() throws Exception {
		final GameActivity activity = menu();
		final BaseScene before = SceneManager.getInstance().getCurrentScene();
		assertTrue(before instanceof MainMenuScene);
		// reset() replays the splash and then builds a new menu scene instance rather than reusing
		// the old one.
		activity.reset();
		assertTrue(shown() instanceof SplashScene);
		GameStart.pass(0.2);
		assertTrue(shown() instanceof MainMenuScene);
		assertSame(shown(), SceneManager.getInstance().getCurrentScene());
		assertNotSame(before, shown());
	}

	@Test
	public void gameToolsHelpers() {
		final GameTools tools = new GameTools();
		// A 3-4-5 triangle: from (1, 2) to (4, 6) dx is 3 and dy is 4, so the distance is 5.
		assertEquals(5f, tools.DistanceFromOneToOne(1, 2, 4, 6), 1e-5f);
		assertEquals(5f, tools.getDistance(new Vector2(1, 2), new Vector2(4, 6)), 1e-5f);
		// 2.718 becomes 2.72, so KeepTwoDecimals rounds rather than truncates.
		assertEquals(3.14f, tools.KeepTwoDecimals(3.14159f), 1e-6f);
		assertEquals(2.72f, tools.KeepTwoDecimals(2.718f), 1e-6f);
		// The expected angles are the direction negated, in degrees, but (2, 2) to (1, 1) gives
		// -225 rather than 135, so results are not kept within one turn's range.
		assertEquals(-45f, tools.rotateFromPointToPoint(0, 0, 1, 1), 1e-4f);
		assertEquals(45f, tools.rotateFromPointToPoint(0, 0, 1, -1), 1e-4f);
		assertEquals(-135f, tools.rotateFromPointToPoint(0, 0, -1, 1), 1e-4f);
		assertEquals(-225f, tools.rotateFromPointToPoint(2, 2, 1, 1), 1e-4f);
		// x becomes the centre, 10 + 100 / 2 = 60, and y goes from 20 to 760.
		final Entity entity = new Entity(10, 20, 100, 40);
		tools.TransferPosition(entity);
		assertEquals(60f, entity.getX(), 1e-5f);
		assertEquals(760f, entity.getY(), 1e-5f);
	}

	// Rules

	@Test
	public void itemPricesAndValuesFollowTheTables() {
		final GameData data = data();
		// getItemPrice takes the item, then the level; these are spot values, including levels 0
		// and 7.
		assertEquals(120, data.getItemPrice(0, 0));
		assertEquals(500, data.getItemPrice(1, 4));
		assertEquals(900, data.getItemPrice(2, 3));
		assertEquals(4500, data.getItemPrice(3, 6));
		assertEquals(1920, data.getItemPrice(0, 7));
		assertEquals(3200, data.getItemPrice(5, 7));
		// Item i is set to levels[i] and must then report values[i]; for example, item 0 at level
		// 2 is worth 1000.
		final int[] levels = { 2, 7, 3, 1, 5, 6 };
		final int[] values = { 1000, 16, 50, 80, 800, 6000 };
		for (int item = 0; item < 6; item++) {
			data.setItemLevel(item, levels[item]);
		}
		for (int item = 0; item < 6; item++) {
			assertEquals("item " + item, values[item], data.getItemVal(item));
		}
	}

	@Test
	public void unknownItemNumbersAreRejected() {
		final GameData data = data();
		data.setItemLevel(0, 2);
		// Counting the stored entries before and after shows that item numbers 6 and -1 write
		// nothing.
		final int saved = GameData.gamePreferences.getAll().size();
		data.setItemLevel(6, 5);
		data.setItemLevel(-1, 5);
		assertEquals(saved, GameData.gamePreferences.getAll().size());
		// Getters answer -1 for out-of-range items, while item 0 keeps its level and the other
		// valid items stay at 0.
		assertEquals(-1, data.getItemLevel(6));
		assertEquals(-1, data.getItemLevel(-1));
		assertEquals(-1, data.getItemVal(6));
		assertEquals(-1, data.getItemVal(-1));
		assertEquals(2, data.getItemLevel(0));
		for (int item = 1; item < 6; item++) {
			assertEquals(0, data.getItemLevel(item));
		}
	}

	@Test
	public void resetGameDataKeepsRecordAndSwitches() {
		final GameData data = data();
		data.setRecord(5);
		data.setmSoundSwitch(false);
		data.setmMusicSwitch(false);
		data.setGoalReached(true);
		data.setDay(6);
		data.setTotalScore(1000);
		data.setItemLevel(5, 4);
		// The reset keeps the record and both sound switches, but it sets goalReached to false,
		// unlike a first load, which gives true.
		data.resetGameData();
		final GameData reloaded = data();
		assertEquals(5, reloaded.getRecord());
		assertFalse(reloaded.getmSoundSwitch());
		assertFalse(reloaded.getmMusicSwitch());
		assertFalse(reloaded.getGoalReached());
		assertEquals(1, reloaded.getDay());
		assertEquals(0, reloaded.getTotalScore());
		assertEquals(0, reloaded.getItemLevel(5));
	}

	@Test
	public void firstLoadGivesTheDefaults() {
		final GameData data = data();
		assertEquals(1, data.getDay());
		assertEquals(0, data.getRecord());
		assertEquals(0, data.getTotalScore());
		assertEquals(0, data.getCurrScore());
		assertTrue(data.getmSoundSwitch());
		assertTrue(data.getmMusicSwitch());
		assertTrue(data.getGoalReached());
	}

	@Test
	public void soundSwitchesAreSavedAsTheInverseOfMuted() throws Exception {
		menu();
		try {
			// Muting saves the inverse switch at once, and each toggle returns the new muted
			// state: toggling a muted sound returns false and saves true.
			SFXManager.setSoundMuted(true);
			assertFalse(data().getmSoundSwitch());
			assertTrue(GameData.getInstance().getmMusicSwitch());
			// Muting music also stops it, and toggling it back on plays it again.
			SFXManager.setMusicMuted(true);
			assertFalse(GameStart.music().isPlaying());
			assertFalse(data().getmMusicSwitch());
			assertFalse(SFXManager.toggleSoundMuted());
			assertTrue(data().getmSoundSwitch());
			assertFalse(SFXManager.toggleMusicMuted());
			assertTrue(GameStart.music().isPlaying());
			assertTrue(data().getmMusicSwitch());
			assertTrue(SFXManager.toggleSoundMuted());
			assertFalse(data().getmSoundSwitch());
			SFXManager.setSoundMuted(false);
			assertTrue(data().getmSoundSwitch());
		} finally {
			unmute();
		}
	}

	@Test
	public void backKeyAndExitButtonShareOneToggle() {
		final GameActivity activity = menu();
		// The back key and the exit tap flip the same static ADboard.isexitmenushowed flag, which
		// changes at once, while the board moves only as time passes.
		assertFalse(ADboard.isexitmenushowed);
		GameStart.back(activity);
		assertTrue(ADboard.isexitmenushowed);
		GameStart.tap(activity, EXIT[0], EXIT[1]);
		assertFalse(ADboard.isexitmenushowed);
		GameStart.pass(1.1);
		assertBoardOut();
		GameStart.tap(activity, EXIT[0], EXIT[1]);
		assertTrue(ADboard.isexitmenushowed);
		GameStart.back(activity);
		assertFalse(ADboard.isexitmenushowed);
	}
}
