/*
 * Drives GameActivity under Robolectric through whole days with GameStart's static helpers,
 * checking the scenes, the HUD and the progress saved in GameData. Each test first writes progress
 * with seed, which starts the activity and waits for the menu. play then taps the menu button and
 * waits out the intro, and shop ends the day and opens the shop. Touches use scene coordinates
 * with y up. Item bodies are moved straight through the physics world, and the countdown is forced
 * one tick at a time by zeroing mUpdateTime. GameData and SceneManager are process-wide
 * singletons, so every test calls seed before anything else.
 */
package com.daldatro.activity;

import static com.daldatro.activity.GameStart.back;
import static com.daldatro.activity.GameStart.music;
import static com.daldatro.activity.GameStart.pass;
import static com.daldatro.activity.GameStart.screen;
import static com.daldatro.activity.GameStart.tap;
import static com.daldatro.activity.GameStart.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.calroria.base.GameData;
import com.calroria.manager.ResourcesManager;
import com.calroria.manager.SFXManager;
import com.calroria.manager.SceneManager;
import com.calroria.scene.GameScene;
import com.calroria.scene.MainMenuScene;
import com.calroria.scene.ShopScene;
import com.calroria.scene.WorldContact;
import com.calroria.tiledmap.AnimatedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A day, its pause board, its end, the shop between days and the activity's pause. */
@RunWith(RobolectricTestRunner.class)
public class DayTest {
	/**
	 * Set by seed and kept so the activity tests can pause and resume it.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	/** Saved progress (levels in item order), then the game started and the menu up. */
	private void seed(final int pDay, final int pMoney, final int pTotal, final boolean pGoal, final int... pLevels) {
		// The static preferences are cleared before init, and resetGameData then wipes an earlier
		// test's progress before this test's values are written.
		GameData.gamePreferences = null;
		final GameData data = GameData.getInstance();
		data.init(RuntimeEnvironment.getApplication());
		data.resetGameData();
		data.setDay(pDay);
		data.setCurrScore(pMoney);
		data.setTotalScore(pTotal);
		data.setGoalReached(pGoal);
		// pLevels[i] is item i's level, so seed(2, 0, 0, false, 0, 0, 0, 1) gives item 3 level 1,
		// which the attract test sees as an 80-pixel zone.
		for (int i = 0; i < pLevels.length; i++) {
			data.setItemLevel(i, pLevels[i]);
		}
		this.controller = GameStart.start();
		this.activity = this.controller.get();
		// 0.3 s rounds to 19 frames of 16 ms, which pass before the first tap.
		pass(0.3);
	}

	/** New Game on day 1, else Continue; returns the day as soon as its HUD and player exist. */
	private GameScene play() {
		// The menu's New Game sits at (770, 440) and Continue at (770, 520); the exit test also
		// finds Continue at y 520.
		tap(this.activity, 770, GameData.getInstance().getDay() > 1 ? 520 : 440);
		return intro((GameScene) current());
	}

	/** Frames pass until the intro is over: the HUD and the player exist. */
	private static GameScene intro(final GameScene pScene) {
		// At most 200 frames, about 3.2 s; if the player never appeared, the assert below fails.
		for (int i = 0; i < 200 && pScene.mPlayerRectangle == null; i++) {
			pass(0.016);
		}
		assertNotNull(pScene.mPlayerRectangle);
		return pScene;
	}

	private static Object current() {
		return SceneManager.getInstance().getCurrentScene();
	}

	/** Ends the day and takes Next on the board. */
	private ShopScene shop(final GameScene pScene) {
		// Next on the end-of-day board is at (600, 225); the cast expects that tap to have opened
		// the shop.
		pScene.GameOver();
		tap(this.activity, 600, 225);
		return (ShopScene) SceneManager.getInstance().getCurrentScene();
	}

	/** Waits, a frame at a time, for a live item of one of the types to join mItems; returns it. */
	private static AnimatedItem fresh(final GameScene pScene, final Integer... pTypes) {
		// Items already in mItems are excluded and the snapshot is renewed every frame, so only an
		// item that joined during the latest frame, is alive and has a listed type is returned;
		// the tests pass 2 to 6 for food and 1 for the hurt item.
		List<AnimatedItem> before = new ArrayList<AnimatedItem>(pScene.mItems);
		// 1000 frames, about 16 s, before giving up.
		for (int i = 0; i < 1000; i++) {
			pass(0.016);
			for (final AnimatedItem item : pScene.mItems) {
				if (!before.contains(item) && !item.isDead() && Arrays.asList(pTypes).contains(item.getType())) {
					return item;
				}
			}
			before = new ArrayList<AnimatedItem>(pScene.mItems);
		}
		throw new AssertionError("no item of types " + Arrays.toString(pTypes));
	}

	/** Moves the item's body to the player's position plus (dx, dy) pixels. */
	private static void put(final GameScene pScene, final AnimatedItem pItem, final float pDX, final float pDY) {
		// Positions are divided by 32 to go from pixels to the body's units, and the angle is set
		// to 0; with the player at y 80 and pDY 30 the body goes to 110 / 32 = 3.4375.
		pScene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pItem).getBody()
				.setTransform((pScene.mPlayerRectangle.getX() + pDX) / 32, (pScene.mPlayerRectangle.getY() + pDY) / 32, 0);
	}

	/** Lets the countdown tick pTicks times, one a frame. */
	private static void tick(final GameScene pScene, final int pTicks) {
		for (int i = 0; i < pTicks; i++) {
			// Zeroing the stored update time before each frame lets every frame count as one tick,
			// so 41 ticks take 00:01:40 down to 00:00:59.
			pScene.mUpdateTime = 0;
			pass(0.016);
		}
	}

	/** Frames pass (at most pSeconds) until the countdown text differs from pOld; returns the new text. */
	private static String nextTime(final GameScene pScene, final String pOld, final double pSeconds) {
		// The loop runs while i < pSeconds / 0.016, so 1.5 s allows 94 frames, and it stops at the
		// first change.
		for (int i = 0; i < pSeconds / 0.016 && pOld.equals(pScene.mTimeText.getText().toString()); i++) {
			pass(0.016);
		}
		return pScene.mTimeText.getText().toString();
	}

	// ---------------------------------------------------------------- A day

	@Test
	public void dayIntroSlidesThenHudCountsDownAndPlayerLands() throws Exception {
		// Day 1 with nothing saved, so the tap below is New Game.
		seed(1, 0, 0, false);
		tap(this.activity, 770, 440);
		final GameScene scene = (GameScene) current();
		assertEquals("Day 1 !", scene.mFlyText.getText().toString());
		pass(0.5);
		// Half a second in, the fly-in text is somewhere on screen while neither the HUD clock nor
		// the player exists yet.
		assertTrue(scene.mFlyText.getX() > -100 && scene.mFlyText.getX() < 1100);
		assertNull(scene.mTimeText);
		assertNull(scene.mPlayerRectangle);
		intro(scene);
		// The clock hangs on the camera's HUD, not on the scene.
		assertSame(ResourcesManager.getInstance().camera.getHUD(), scene.mTimeText.getParent());
		assertEquals("Day: 1", scene.mDayText.getText().toString());
		// Day 1 with no upgrades starts from 20 seconds, and one second later the clock reads 19.
		assertEquals("00:00:20", scene.mTimeText.getText().toString());
		assertEquals("0$ ", scene.mScoreText.getText().toString());
		assertEquals("00:00:19", nextTime(scene, "00:00:20", 1.5));
		// After 1.2 s more the player is below y 100, and 0.3 s later its y has moved less than
		// half a pixel, so it has come to rest.
		pass(1.2);
		final float y = scene.mPlayerRectangle.getY();
		assertTrue("player at y " + y, y < 100);
		pass(0.3);
		assertEquals(y, scene.mPlayerRectangle.getY(), 0.5f);
	}

	@Test
	public void touchingTheLeftHalfMovesThePlayerLeftAndTheRightHalfRight() {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		float x = scene.mPlayerRectangle.getX();
		// x 200 lies in the left half and x 800 in the right half of the 1000-wide scene; holding
		// for 0.4 s must move the player more than 15 pixels.
		touch(this.activity, MotionEvent.ACTION_DOWN, 200, 300);
		pass(0.4);
		touch(this.activity, MotionEvent.ACTION_UP, 200, 300);
		assertTrue(scene.mPlayerRectangle.getX() < x - 15);
		x = scene.mPlayerRectangle.getX();
		touch(this.activity, MotionEvent.ACTION_DOWN, 800, 300);
		pass(0.4);
		touch(this.activity, MotionEvent.ACTION_UP, 800, 300);
		assertTrue(scene.mPlayerRectangle.getX() > x + 15);
	}

	@Test
	public void anEatenFoodItemAddsTenToTheMoney() {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		final AnimatedItem item = fresh(scene, 2, 3, 4, 5, 6);
		// Placed 30 pixels above the player, so the two bodies meet within the next 0.05 s.
		put(scene, item, 0, 30);
		pass(0.05);
		assertTrue(item.isDead());
		assertEquals(10, scene.mScore);
		// The +10 pops up at once, but the money text reads 10$ only after about a second; before
		// the catch it read 0$ with a trailing space.
		assertEquals("+10", scene.mAddScoreText.getText().toString());
		pass(1.1);
		assertEquals("10$", scene.mScoreText.getText().toString());
	}

	@Test
	public void theHurtItemTakes100AndMakesThePlayerSickForTwoAndAHalfSeconds() throws Exception {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		final AnimatedItem item = fresh(scene, 1);
		// The star effect must not be on screen before the hit.
		assertFalse(screen(this.activity).contains("effect_star.png"));
		put(scene, item, 0, 30);
		pass(0.05);
		assertTrue(item.isDead());
		// From 0 the hurt item takes the score to -100.
		assertEquals(-100, scene.mScore);
		assertTrue(scene.isSick);
		final String screen = screen(this.activity);
		assertTrue(screen, screen.contains("effect_star.png"));
		// While sick, the player's animated sprite shows tile 16 or above.
		final Matcher tile = Pattern.compile("player.png tile (\\d+)").matcher(screen);
		assertTrue(tile.find());
		assertTrue(screen, Integer.parseInt(tile.group(1)) >= 16);
		// Still sick at 2.25 s after the hit, and well again by about 2.65 s.
		pass(2.2);
		assertTrue(scene.isSick);
		pass(0.4);
		assertFalse(scene.isSick);
	}

	@Test
	public void attractPullsAnItemInsideTheZoneToThePlayer() {
		// Item 3 at level 1 opens the attract zone.
		seed(2, 0, 0, false, 0, 0, 0, 1);
		final GameScene scene = play();
		// An 80-pixel zone; at level 0 it is 0 wide, as nextDayStartsADayWithTheUpgradedValues
		// shows.
		assertEquals(80, scene.mAttractRectangle.getWidth(), 0);
		final AnimatedItem item = fresh(scene, 2, 3, 4, 5, 6);
		// 55 pixels to the side and 40 above, inside the zone but away from the player; the item
		// must be eaten within 60 frames.
		put(scene, item, 55, 40);
		for (int i = 0; i < 60 && !item.isDead(); i++) {
			pass(0.016);
		}
		assertTrue(item.isDead());
		assertEquals(10, scene.mScore);
	}

	@Test
	public void aFallenItemIsRecycledOutOfTheItems() {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		final AnimatedItem item = fresh(scene, 1, 2, 3, 4, 5, 6);
		// pDY is minus the player's y minus 100, so the body goes to y -100, below the bottom of
		// the screen.
		put(scene, item, 300, -scene.mPlayerRectangle.getY() - 100);
		for (int i = 0; i < 60 && scene.mItems.contains(item); i++) {
			pass(0.016);
		}
		assertFalse(scene.mItems.contains(item));
		// A recycled item loses its physics connector, is hidden and parked at y -700, and earns
		// nothing.
		assertNull(scene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(item));
		assertFalse(item.isVisible());
		assertEquals(-700, item.getY(), 0);
		assertEquals(0, scene.mScore);
	}

	// ---------------------------------------------------------------- The pause board

	@Test
	public void backPausesTheDayWithExitOnlyAndBackAgainResumes() throws Exception {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		// Back during a day opens the pause board with Exit but no Next.
		back(this.activity);
		String screen = screen(this.activity);
		assertTrue(screen, screen.contains("menu_exit.png") && !screen.contains("menu_next.png"));
		final String time = scene.mTimeText.getText().toString();
		final float y = scene.mPlayerRectangle.getY();
		// For 1.5 s neither the clock nor the player moves.
		pass(1.5);
		assertEquals(time, scene.mTimeText.getText().toString());
		assertEquals(y, scene.mPlayerRectangle.getY(), 0);
		// A second back closes the board; the clock changes again within 1.2 s and the player
		// keeps falling.
		back(this.activity);
		assertFalse(screen(this.activity).contains("menu_exit.png"));
		assertFalse(time.equals(nextTime(scene, time, 1.2)));
		assertTrue(scene.mPlayerRectangle.getY() < y);
	}

	@Test
	public void exitOnThePauseBoardReturnsToTheMenuWithContinue() {
		seed(3, 0, 0, false);
		play();
		// The font's texture is on the hardware during the day; the return to the menu must unload
		// it.
		final Font font = ResourcesManager.getInstance().brownFont;
		assertTrue(font.getTexture().isLoadedToHardware());
		back(this.activity);
		// Exit on the pause board is at (400, 225).
		tap(this.activity, 400, 225);
		final MainMenuScene menu = (MainMenuScene) current();
		assertTrue(menu.continueGameButton.isVisible());
		// Continue shows at y 520, and the saved day stays 3.
		assertEquals(520, menu.continueGameButton.getY(), 0);
		assertEquals(3, GameData.getInstance().getDay());
		assertFalse(font.getTexture().isLoadedToHardware());
	}

	// ---------------------------------------------------------------- Time's up

	@Test
	public void timesUpAddsTheEarningsOnceSavesTheDayAndShowsTheBanner() throws Exception {
		// Day 4, 200 money, a total of 1000, goal not yet reached.
		seed(4, 200, 1000, false);
		final GameScene scene = play();
		// The banner stays hidden during the day.
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		scene.mScore = 350;
		// GameOver runs twice, yet the total grows only once: 1000 + 350 = 1150.
		scene.GameOver();
		scene.GameOver();
		pass(0.05);
		final String screen = screen(this.activity);
		assertTrue(screen, screen.contains("Time's Up!") && screen.contains("menu_next.png"));
		assertEquals(1150, GameData.getInstance().getTotalScore());
		// The saved money becomes the day's 350, not 200 + 350, and the day moves on to 5; the
		// banner shows with the board.
		assertEquals(350, GameData.getInstance().getCurrScore());
		assertEquals(5, GameData.getInstance().getDay());
		assertFalse(GameData.getInstance().getGoalReached());
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
	}

	@Test
	public void firstReachingTheGoalRecordsTheDayAndSpinsNextIn() throws Exception {
		// 49900 + 100 reaches the 50000 total on day 5, which is kept as the record, while the
		// saved day becomes 6.
		seed(5, 0, 49900, false);
		final GameScene scene = play();
		scene.mScore = 100;
		scene.GameOver();
		assertTrue(GameData.getInstance().getGoalReached());
		assertEquals(5, GameData.getInstance().getRecord());
		assertEquals(50000, GameData.getInstance().getTotalScore());
		assertEquals(6, GameData.getInstance().getDay());
		assertTrue(screen(this.activity).contains("Target completed on Day 5 !"));
		// The first tap on Next changes nothing while it spins in; after 1.1 s the same tap opens
		// the shop.
		tap(this.activity, 600, 225);
		assertSame(scene, current());
		pass(1.1);
		tap(this.activity, 600, 225);
		assertTrue(current() instanceof ShopScene);
	}

	@Test
	public void aDayAfterTheGoalAddsNothingToTheTotal() throws Exception {
		// Goal already reached: the 50000 total stays, no record is kept, yet the day's 1500 is
		// saved and the day moves on.
		seed(7, 1000, 50000, true);
		final GameScene scene = play();
		scene.mScore = 1500;
		scene.GameOver();
		assertTrue(screen(this.activity).contains("Time's Up!"));
		assertEquals(50000, GameData.getInstance().getTotalScore());
		assertEquals(0, GameData.getInstance().getRecord());
		assertEquals(1500, GameData.getInstance().getCurrScore());
		assertEquals(8, GameData.getInstance().getDay());
	}

	@Test
	public void everyThirdDayTakesTheInterstitialPathAndKeepsTheBannerHidden() {
		// Ending day 2 makes the saved day 3; 1.2 s later the banner is still hidden and the
		// full-screen flag is still unset.
		seed(2, 0, 0, false);
		final GameScene scene = play();
		scene.GameOver();
		assertEquals(3, GameData.getInstance().getDay());
		pass(1.2);
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		assertFalse(GameData.getInstance().isfulladshowed);
	}

	// ---------------------------------------------------------------- The shop

	@Test
	public void nextShowsTheShopWithDayMoneySlotsAndCompletionBar() {
		// Levels 0, 1, 2, 3, 4 and 7 for the six slots, 300 money and half of the 50000 total.
		seed(2, 300, 25000, false, 0, 1, 2, 3, 4, 7);
		final ShopScene shop = shop(play());
		// Day 2 is over, so the shop names day 3.
		assertEquals("DAY:3", shop.mDayText.getText().toString());
		assertEquals("300", shop.mScoreText.getText().toString());
		final String[] levels = { "0", "1", "2", "3", "4", "MAX" };
		final String[] prices = { "120$", "80$", "680$", "1500$", "940$", "MAX" };
		// Tile 0 where the price fits the 300 money (120 and 80), tile 1 where it does not (680,
		// 1500 and 940) or where the slot is MAX.
		final int[] tiles = { 0, 0, 1, 1, 1, 1 };
		for (int i = 0; i < 6; i++) {
			assertEquals(levels[i], shop.mLevelTexts[i].getText().toString());
			assertEquals(prices[i], shop.mPriceTexts[i].getText().toString());
			assertEquals("slot " + i, tiles[i], shop.btnUpdates[i].getCurrentTileIndex());
		}
		// The bar's scale is 25000 / 50000 = 0.5.
		assertEquals(0.5f, shop.mCompleteRectangle.getHeightScaled() / shop.mCompleteRectangle.getHeight(), 1e-4f);
		// Slots sit in rows at y 335 (slots 0 to 2) and y 135 (slots 3 to 5), at x 260, 470 and
		// 680; slot 2 at 680$ is beyond 300 and slot 5 is MAX, so neither tap changes anything.
		tap(this.activity, 680, 335);
		tap(this.activity, 680, 135);
		assertEquals(300, shop.mScore);
		assertEquals(2, GameData.getInstance().getItemLevel(2));
		assertEquals(7, GameData.getInstance().getItemLevel(5));
	}

	@Test
	public void buyingLowersTheMoneyRaisesAndSavesTheLevelAndRefreshesTheButtons() {
		seed(2, 300, 0, false);
		final ShopScene shop = shop(play());
		// Slot 0 costs 120, leaving 300 - 120 = 180; level 1 is saved and the next price is 240$,
		// too dear now, so its tile turns to 1 while slot 1 stays at 0.
		tap(this.activity, 260, 335);
		assertEquals(180, shop.mScore);
		assertEquals("180", shop.mScoreText.getText().toString());
		assertEquals(180, GameData.getInstance().getCurrScore());
		assertEquals("1", shop.mLevelTexts[0].getText().toString());
		assertEquals(1, GameData.getInstance().getItemLevel(0));
		assertEquals("240$", shop.mPriceTexts[0].getText().toString());
		assertEquals(1, shop.btnUpdates[0].getCurrentTileIndex());
		assertEquals(0, shop.btnUpdates[1].getCurrentTileIndex());
		// A second tap with 180 against 240$ buys nothing.
		tap(this.activity, 260, 335);
		assertEquals(180, shop.mScore);
		assertEquals(1, GameData.getInstance().getItemLevel(0));
	}

	@Test
	public void buyingTheSeventhLevelShowsMaxAndLocksTheButton() {
		// Item 1 at level 6 costs 1500$; buying it leaves 2000 - 1500 = 500 and level 7 shows MAX
		// with the button locked, so the second tap is ignored.
		seed(2, 2000, 0, false, 0, 6);
		final ShopScene shop = shop(play());
		assertEquals("1500$", shop.mPriceTexts[1].getText().toString());
		tap(this.activity, 470, 335);
		assertEquals("MAX", shop.mLevelTexts[1].getText().toString());
		assertEquals("MAX", shop.mPriceTexts[1].getText().toString());
		assertEquals(1, shop.btnUpdates[1].getCurrentTileIndex());
		assertEquals(7, GameData.getInstance().getItemLevel(1));
		assertEquals(500, GameData.getInstance().getCurrScore());
		tap(this.activity, 470, 335);
		assertEquals(500, shop.mScore);
		assertEquals(7, GameData.getInstance().getItemLevel(1));
	}

	@Test
	public void aMaxedButtonStaysLockedAfterAnEarlierPurchase() {
		// Slot 0 and then slot 1 leave 5000 - 120 - 1500 = 3380, and the refresh after the first
		// purchase must not unlock the maxed slot 1.
		seed(2, 5000, 0, false, 0, 6);
		final ShopScene shop = shop(play());
		tap(this.activity, 260, 335);
		tap(this.activity, 470, 335);
		assertEquals(3380, shop.mScore);
		tap(this.activity, 470, 335);
		assertEquals(3380, shop.mScore);
		assertEquals(7, GameData.getInstance().getItemLevel(1));
	}

	@Test
	public void nextDayStartsADayWithTheUpgradedValues() {
		seed(2, 300, 0, false);
		final GameScene before = play();
		assertEquals(0, before.mAttractRectangle.getWidth(), 0);
		shop(before);
		// Buys slots 2 and 3, then the button at (870, 300) starts the next day.
		tap(this.activity, 680, 335);
		tap(this.activity, 260, 135);
		tap(this.activity, 870, 300);
		assertTrue(current() instanceof GameScene);
		final GameScene scene = intro((GameScene) current());
		assertEquals("Day: 3", scene.mDayText.getText().toString());
		// Day 3 starts at 30 seconds, with the attract zone 80 wide and mScore starting at 120
		// rather than 0.
		assertEquals("00:00:30", scene.mTimeText.getText().toString());
		assertEquals(80, scene.mAttractRectangle.getWidth(), 0);
		assertEquals(120, scene.mScore);
	}

	@Test
	public void backInTheShopReturnsToTheMenu() {
		seed(2, 0, 0, false);
		shop(play());
		// Back in the shop returns to the menu, where Continue is visible.
		back(this.activity);
		assertTrue(current() instanceof MainMenuScene);
		assertTrue(((MainMenuScene) current()).continueGameButton.isVisible());
	}

	@Test
	public void resetGameInTheShopStartsTheNextDay() {
		seed(2, 0, 0, false);
		final GameScene before = play();
		final ShopScene shop = shop(before);
		// resetGame puts a new GameScene for day 3 on the engine at once; its day text exists only
		// after the intro, checked here after 2.3 s.
		shop.resetGame();
		final Object scene = current();
		assertTrue(scene instanceof GameScene);
		assertNotSame(before, scene);
		assertSame(scene, ResourcesManager.getInstance().engine.getScene());
		assertEquals(3, ((GameScene) scene).mDay);
		pass(2.3);
		assertEquals("Day: 3", ((GameScene) scene).mDayText.getText().toString());
	}

	// ---------------------------------------------------------------- Activity pause and resume

	@Test
	public void activityPauseStopsTheMusicAndShiftsTheLaunchTimers() throws Exception {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		// The music has to be playing before the pause.
		pass(0.2);
		assertTrue(music().isPlaying());
		final long food = scene.mLaunchFoodTime;
		final long hurt = scene.mLaunchFoodHurtTime;
		final long update = scene.mUpdateTime;
		// Real time at the pause, the upper bound for the shift.
		final long start = System.currentTimeMillis();
		this.controller.pause();
		assertFalse(music().isPlaying());
		pass(1);
		this.controller.resume();
		// All three stored times move by the same amount, at least the second that passed during
		// the pause and no more than the real time since then.
		final long shift = scene.mLaunchFoodTime - food;
		assertTrue("shift " + shift, shift >= 1000 && shift <= System.currentTimeMillis() - start);
		assertEquals(shift, scene.mLaunchFoodHurtTime - hurt);
		assertEquals(shift, scene.mUpdateTime - update);
		assertTrue(music().isPlaying());
	}

	@Test
	public void mutedMusicStaysOffAcrossActivityPauseAndResume() throws Exception {
		seed(1, 0, 0, false);
		play();
		// Muted music must not come back on resume; the finally clears the static flag again for
		// the tests that follow.
		SFXManager.setMusicMuted(true);
		try {
			this.controller.pause();
			pass(0.1);
			this.controller.resume();
			pass(0.1);
			assertFalse(music().isPlaying());
		} finally {
			SFXManager.setMusicMuted(false);
		}
	}

	// ---------------------------------------------------------------- Rules

	@Test
	public void theCountdownShowsHoursMinutesSecondsAndEndsTheDayAfterZero() throws Exception {
		// Item 2 at level 7 gives a day of 100 seconds, shown as 00:01:40.
		seed(2, 0, 0, false, 0, 0, 7);
		final GameScene scene = play();
		assertEquals("00:01:40", scene.mTimeText.getText().toString());
		tick(scene, 41);
		assertEquals("00:00:59", scene.mTimeText.getText().toString());
		tick(scene, 59);
		// 41 + 59 = 100 ticks reach 00:00:00 without ending the day; the 101st tick ends it and
		// shows the Time's Up board.
		assertEquals("00:00:00", scene.mTimeText.getText().toString());
		assertFalse(scene.isover);
		tick(scene, 1);
		assertTrue(scene.isover);
		assertTrue(screen(this.activity).contains("Time's Up!"));
	}

	@Test
	public void aSecondContactWithAnEatenItemDoesNothing() {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		final AnimatedItem item = fresh(scene, 2, 3, 4, 5, 6);
		put(scene, item, 0, 30);
		pass(0.05);
		assertEquals(10, scene.mScore);
		// Moved away and back again, the eaten item scores nothing more.
		put(scene, item, 300, 300);
		pass(0.05);
		put(scene, item, 0, 30);
		pass(0.05);
		assertEquals(10, scene.mScore);
	}

	@Test
	public void theHurtItemCountsWhenThePlayerIsTheContactsSecondFixture() {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		final AnimatedItem item = fresh(scene, 1);
		// The first fixture of each body; the hand-made Contact puts the item's fixture first and
		// the player's second.
		final Fixture itemFixture = scene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(item).getBody().getFixtureList().get(0);
		final Fixture playerFixture = scene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(scene.mPlayerRectangle).getBody().getFixtureList().get(0);
		// Overriding the two getters and isTouching lets beginContact run on these fixtures
		// without a real physics step.
		new WorldContact(this.activity, scene).beginContact(new Contact(null, 0) {
			@Override
			public Fixture getFixtureA() { return itemFixture; }
			@Override
			public Fixture getFixtureB() { return playerFixture; }
			@Override
			public boolean isTouching() { return true; }
		});
		assertTrue(item.isDead());
		assertEquals(-100, scene.mScore);
		assertTrue(scene.isSick);
	}

	@Test
	public void theHurtItemIsIgnoredWhileSick() {
		seed(1, 0, 0, false);
		final GameScene scene = play();
		final AnimatedItem item = fresh(scene, 1);
		// Forced sick, the player touches the hurt item for 0.1 s; the item stays alive and the
		// score stays 0.
		scene.isSick = true;
		put(scene, item, 0, 30);
		pass(0.1);
		assertFalse(item.isDead());
		assertEquals(0, scene.mScore);
	}
}
