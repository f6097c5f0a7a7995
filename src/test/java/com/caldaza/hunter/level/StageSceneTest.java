/*
 * Tests the tally scene that ends a stage: the gold and stones it credits, the records and
 * achievements it saves, and how it animates and plays sounds when drawn through a GL10 that only
 * records calls. The tally helper sets the stage inputs in the static GameSettings, enters the
 * current scene again and returns the change in gold and stones. GameSettings is shared by every
 * tally in a test, so a record set by an earlier tally still holds in a later one. The frame
 * helper draws through the recorder and clears its call list before each frame.
 */
package com.caldaza.hunter.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.caldaza.game.feedback.ScrollMath;
import com.caldaza.game.opengl.GL2DView;
import com.caldaza.game.opengl.Sprite;
import com.caldaza.game.opengl.screen.ScaleMode;
import com.caldaza.game.sound.SoundManagerTest;
import com.caldaza.hunter.Game;
import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.R;
import com.caldaza.hunter.RunningGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import javax.microedition.khronos.opengles.GL10;

import stub.gl.RecordingGL10;

public class StageSceneTest extends RunningGame {
	private final RecordingGL10 recorder = new RecordingGL10();
	private GL2DView view;

	private void showOnScreen() {
		view = activity.findViewById(0x20120701);
		// The surface is created and then sized to 800 by 480 before any frame is drawn, which
		// makes 400, 240 the centre that tap() touches.
		view.onSurfaceCreated(recorder.gl, null);
		view.onSurfaceChanged(recorder.gl, 800, 480);
	}

	private void frames(int millis) {
		// Draws millis / 16 + 1 frames: frames(0) draws one and frames(1000) draws 63. Each frame
		// first sleeps 16 ms, so every frame sees time move on.
		for (int time = 0; time <= millis; time += 16) {
			SystemClock.sleep(16);
			// Clearing before each draw leaves only the last frame's calls to be checked.
			recorder.calls.clear();
			view.onDrawFrame(recorder.gl);
		}
	}

	private void tap() {
		long now = SystemClock.uptimeMillis();
		// Only a down event is dispatched, with no up after it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 240, 0));
	}

	private static int unlocks(String which) {
		// Counts the exact "unlocked ..." lines logged under the Achievements tag, so a test can
		// check that an achievement was unlocked once and not more.
		return (int) ShadowLog.getLogsForTag("Achievements").stream().filter(log -> log.msg.equals("unlocked " + which)).count();
	}

	/** Enters the tally of stage, as the end of a stage does, and returns the gold and stones it credits. */
	private static int[] tally(int stage, int levels, int revives) {
		GameSettings.currentLevel = stage;
		GameSettings.levelCount = levels;
		GameSettings.reviveCount = revives;
		int gold = GameSettings.gold, stones = GameSettings.magicStone;
		Game.enter(Game.scene);
		// The result is a difference, so totals left by earlier tallies in the same test don't
		// change it.
		return new int[] { GameSettings.gold - gold, GameSettings.magicStone - stones };
	}

	@Test
	public void tallyCreditsAndSavesTheRewardsAndRecords() {
		start();
		// At 35 revives, 29 is 58 * 35 / 70 in integer arithmetic, and stage 5 gives two stones.
		assertArrayEquals(new int[] { 189 + 29 + 58, 2 }, tally(5, 200, 35));
		// Tallying stage 5 moves the game on to stage 6 and saves that as "stage".
		assertEquals(6, GameSettings.currentLevel);
		assertEquals(6, saved().getInt("stage", 0));
		assertEquals(GameSettings.gold, saved().getInt("gold", 0));
		assertEquals(GameSettings.magicStone, saved().getInt("magicStone", 0));
		assertEquals(5, saved().getInt("farStage", 0));
		assertEquals(5, saved().getInt("noRetryStage", 0));
	}

	@Test
	public void rewardRules() {
		start();
		// A tenth stage: (int) (200 * 1.1 + 30) + 110 + 110 * 35 / 70, and 3 + 1 stones.
		assertArrayEquals(new int[] { 250 + 110 + 55, 4 }, tally(10, 200, 35));
		// Exactly 100 revives doubles row 2 into row 1.
		assertArrayEquals(new int[] { 58 + 116, 2 }, tally(5, 0, 100));
		// With retries at 11, the stage 12 tally raises farStage but leaves noRetryStage at the 10
		// set by the earlier tenth-stage tally.
		GameSettings.retries = 11;
		tally(12, 0, 0);
		assertEquals(12, GameSettings.farStage);
		assertEquals(10, GameSettings.noRetryStage);
		// In hard mode the record goes to farStageHard, and farStage keeps the 12 it had.
		GameSettings.hardMode = true;
		assertEquals(5, tally(20, 0, 0)[1]);
		assertEquals(20, GameSettings.farStageHard);
		assertEquals(12, GameSettings.farStage);
	}

	@Test
	public void reachingARecordStepUnlocksItsAchievementOnce() {
		start();
		tally(25, 0, 0);
		// The second tally unlocks nothing again, so each count stays at one.
		tally(26, 0, 0);
		assertEquals(1, unlocks("0/4"));
		assertEquals(1, unlocks("0/16"));
		assertEquals(0, unlocks("0/5"));
	}

	@Test
	public void tallyRunsOnTheGameScreen() {
		// Saving stage 10 before start() makes the scene tally stage 10.
		saved().edit().putInt("stage", 10).commit();
		start();
		ShadowSoundPool pool = SoundManagerTest.soundPool();
		pool.clearPlayed();
		showOnScreen();
		frames(0);
		// On the first frame the panel is drawn at x -60. After a second of frames it is drawn at
		// x 0.
		assertTrue(recorder.calls.contains("glTranslatef[-60.0, 225.0, 0.0]"));
		assertEquals(1, unlocks("1/1"));
		assertTrue(pool.wasResourcePlayed(R.raw.scene_open));
		frames(1000);
		assertTrue(recorder.calls.contains("glTranslatef[0.0, 225.0, 0.0]"));
		tap();
		// One tap does not finish the count, so count_done has not played yet.
		frames(0);
		assertFalse(pool.wasResourcePlayed(R.raw.count_done));
		tap();
		frames(16 * 60);
		assertTrue(pool.wasResourcePlayed(R.raw.count_done));
		// After the second tap and 60 more frames, count_done has played and the level is 11.
		assertEquals(11, GameSettings.currentLevel);
		tap();
		frames(100);
		assertEquals(12, GameSettings.currentLevel);
		// A further tap moves the level to 12 without a second "1/1" unlock.
		assertEquals(1, unlocks("1/1"));
	}

	@Test
	public void aFrameDrawsEveryRowTheFirstWithoutItsBonus() {
		start();
		showOnScreen();
		StageScene scene = (StageScene) Game.scene;
		int[] drawn = new int[2];
		// These sprites count their draws and make no GL calls.
		scene.coinIcon = new Sprite(activity, 130, ScaleMode.KeepRatio) {
			@Override
			public void draw(GL10 gl) {
				drawn[0]++;
			}
		};
		scene.extraIcon = new Sprite(activity, 368, ScaleMode.KeepRatio) {
			@Override
			public void draw(GL10 gl) {
				drawn[1]++;
			}
		};
		frames(0);
		// One frame draws the coin icon on four rows and the extra icon on three, so the first row
		// has no extra icon.
		assertArrayEquals(new int[] { 4, 3 }, drawn);
		// Equal push and pop counts show that every matrix change made in the frame is undone.
		assertEquals(recorder.calls.stream().filter(call -> call.startsWith("glPushMatrix")).count(),
				recorder.calls.stream().filter(call -> call.startsWith("glPopMatrix")).count());
	}

	@Test
	public void digitsAreShiftedRightAligned() {
		int[] digits = new int[10];
		// computeShift returns the index of the first digit, with the digits right-aligned in the
		// array: 0 and 7 each fill only the last slot and give 9, while ten digits give 0.
		assertEquals(9, ScrollMath.computeShift(0, digits));
		assertEquals(0, digits[9]);
		assertEquals(9, ScrollMath.computeShift(7, digits));
		assertEquals(7, digits[9]);
		assertEquals(0, ScrollMath.computeShift(1234567890, digits));
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 0 }, digits);
	}
}
