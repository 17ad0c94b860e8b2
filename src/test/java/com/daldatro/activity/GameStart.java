/*
 * Runs the real GameActivity under Robolectric and drives it as a device would. Time passes in 16
 * ms frames on both the real clock and the main Looper, touches go through the game's view in
 * scene coordinates, and back goes straight to onKeyDown. screen turns the engine's current scene
 * and the camera's HUD into text, one line for each visible Text or Sprite with its scene centre,
 * followed by the started activities and the music state. DayTest imports these helpers, and play
 * uses them to replay a script file.
 */
package com.daldatro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calroria.base.GameData;
import com.calroria.manager.ResourcesManager;
import com.calroria.manager.SFXManager;
import com.calroria.tiledmap.ADboard;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs GameActivity, lets 1 s pass, prints the screen, then plays the script named by
 * -Dgame.script line by line (tap X Y, down X Y, up X Y, back, wait S, pause, resume), printing
 * the screen after each. Its static methods drive the game for the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	/**
	 * One frame, about 60 a second; every helper moves time in whole frames.
	 */
	private static final long FRAME_MILLISECONDS = 16;

	/** Starts the game as a device would, with the process-wide state of an earlier run cleared. */
	public static ActivityController<GameActivity> start() {
		// Both statics live for the whole process, so they are cleared before each build; setup
		// takes the activity through create, start and resume.
		GameData.gamePreferences = null;
		ADboard.isexitmenushowed = false;
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	/** Lets time pass in both clocks: real time for the game's timers, the Looper's for the frames. */
	public static void pass(final double pSeconds) {
		// Rounded to whole frames, at least one: 0.3 s gives 19 frames, and 0.001 s still gives 1.
		for (long i = Math.max(1, Math.round(pSeconds * 1000 / FRAME_MILLISECONDS)); i > 0; i--) {
			try {
				// Sleeping moves the real clock that the game's timers read.
				Thread.sleep(FRAME_MILLISECONDS);
			} catch (final InterruptedException e) {
				throw new IllegalStateException(e);
			}
			// The Looper's clock moves by the same frame and runs what was posted for it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLISECONDS));
		}
	}

	/** A touch at scene coordinates (y up), sent through the game's view as the device sends it. */
	public static void touch(final GameActivity pActivity, final int pAction, final float pX, final float pY) {
		// The game's view is the first child of the first child of the content frame.
		final View view = ((ViewGroup) ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		final long now = SystemClock.uptimeMillis();
		// x is scaled from 0..1000 to the view's width and y is flipped from 0..600; on a 1000 by
		// 600 view, (770, 440) becomes (770, 160).
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX / 1000 * view.getWidth(), (1 - pY / 600) * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// One frame passes so the engine handles the event before the next step.
		pass(FRAME_MILLISECONDS / 1000.0);
	}

	public static void tap(final GameActivity pActivity, final float pX, final float pY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
	}

	public static void back(final GameActivity pActivity) {
		// The key goes straight to onKeyDown rather than through the view.
		pActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pass(FRAME_MILLISECONDS / 1000.0);
	}

	public static Music music() throws ReflectiveOperationException {
		// mMusic is a private static field of SFXManager, so it is read by reflection.
		final Field field = SFXManager.class.getDeclaredField("mMusic");
		field.setAccessible(true);
		return (Music) field.get(null);
	}

	/** The current scene, every visible Text and Sprite of it and of the HUD, started activities and the music. */
	public static String screen(final GameActivity pActivity) throws ReflectiveOperationException {
		final StringBuilder out = new StringBuilder();
		final Scene scene = ResourcesManager.getInstance().engine.getScene();
		out.append("scene: ").append(scene.getClass().getSimpleName()).append('\n');
		describe(scene, out);
		if (ResourcesManager.getInstance().engine.getCamera().getHUD() != null) {
			out.append("hud:\n");
			describe(ResourcesManager.getInstance().engine.getCamera().getHUD(), out);
		}
		// Each call takes the next started intent off the list, so every one is printed once.
		for (Intent intent = shadowOf(pActivity).getNextStartedActivity(); intent != null; intent = shadowOf(pActivity).getNextStartedActivity()) {
			// An intent wrapping another, as a chooser does, prints the inner action and text; any
			// other prints its own text.
			final Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			out.append("  started: ").append(intent.getAction()).append(' ').append(intent.getData());
			out.append(' ').append(inner == null ? intent.getStringExtra(Intent.EXTRA_TEXT) : inner.getAction() + " " + inner.getStringExtra(Intent.EXTRA_TEXT)).append('\n');
		}
		out.append("music: ").append(music().isPlaying() ? "playing" : "not playing").append('\n');
		return out.toString();
	}

	private static void describe(final IEntity pEntity, final StringBuilder pOut) {
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			final IEntity child = pEntity.getChildByIndex(i);
			// A hidden child is skipped together with everything it holds.
			if (!child.isVisible()) {
				continue;
			}
			// The centre in scene coordinates, rounded to whole pixels.
			final float[] center = child.getSceneCenterCoordinates();
			final String at = " @ (" + Math.round(center[0]) + ", " + Math.round(center[1]) + ")";
			if (child instanceof Text) {
				pOut.append("  text \"").append(((Text) child).getText()).append('"').append(at).append('\n');
			} else if (child instanceof Sprite) {
				pOut.append("  sprite ").append(((Sprite) child).getTextureRegion().getAssetName());
				if (child instanceof AnimatedSprite) {
					pOut.append(" tile ").append(((AnimatedSprite) child).getCurrentTileIndex());
				}
				pOut.append(at).append('\n');
			}
			describe(child, pOut);
		}
	}

	@Test
	public void play() throws Exception {
		final ActivityController<GameActivity> controller = start();
		final GameActivity activity = controller.get();
		pass(1);
		System.out.print(screen(activity));
		final String script = System.getProperty("game.script");
		// Without -Dgame.script only the first screen is printed.
		if (script == null) {
			return;
		}
		for (final String line : Files.readAllLines(Paths.get(script))) {
			// A blank line splits into one empty word and falls to the default case.
			final String[] words = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			switch (words[0]) {
				case "tap": tap(activity, Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
				case "down": touch(activity, MotionEvent.ACTION_DOWN, Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
				case "up": touch(activity, MotionEvent.ACTION_UP, Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
				case "back": back(activity); break;
				case "wait": pass(Double.parseDouble(words[1])); break;
				case "pause": controller.pause(); break;
				case "resume": controller.resume(); break;
				default:
					System.out.println("unknown line, skipped");
					// continue skips the screen print for a line that did nothing.
					continue;
			}
			System.out.print(screen(activity));
		}
	}
}
