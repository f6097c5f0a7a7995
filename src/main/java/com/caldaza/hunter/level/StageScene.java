/*
 * Shows the reward table at the end of a level. onEnter computes three reward amounts for the
 * current level, credits them to the saved totals at once, records progress and achievements, and
 * may show a prompt. update slides the four rows in one after another, then counts the first three
 * rows down into the total row. draw renders the header numbers and rows from that state each
 * frame. A touch skips the slide-in, and a touch after counting ends sends event 2 to Game; every
 * number goes through one shared digit buffer and NumberText.
 */
package com.caldaza.hunter.level;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.MotionEvent;

import com.config.GameConfig;
import com.mg.publish.AdManager;
import com.caldaza.game.feedback.ErrorReporter;
import com.caldaza.game.feedback.RateManager;
import com.caldaza.game.feedback.ScrollMath;
import com.caldaza.game.opengl.NumberText;
import com.caldaza.game.opengl.Sprite;
import com.caldaza.game.opengl.screen.ScaleMode;
import com.caldaza.game.opengl.screen.ScreenScaler;
import com.caldaza.hunter.Achievements;
import com.caldaza.hunter.Game;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.Preferences;
import com.caldaza.hunter.GameSounds;
import com.caldaza.hunter.R;
import com.caldaza.hunter.scene.Scene;
import com.caldaza.util.AppContext;

import javax.microedition.khronos.opengles.GL10;

public final class StageScene extends Scene {
	/**
	 * One row per bar sprite: rows 0 to 2 show the rewards, and row 3 shows the running total they
	 * are counted into.
	 */
	private StageRow[] rows = new StageRow[4];
	/**
	 * Per-row horizontal slide offset and tint, both recomputed in update from elapsed.
	 */
	private float[] offsets;
	private float[] alphas;
	/**
	 * Animation clock, advanced by Game.getSpeed() each update; a touch jumps it to 5000, where
	 * counting starts.
	 */
	private int elapsed;
	/**
	 * Amounts shown in each row; update moves them from rows 0 to 2 into row 3, so their sum stays
	 * the same while counting.
	 */
	private int row0Count, row1Count, row2Count, row3Count;
	private int stage, totalLevels, totalRevives;
	private boolean showRetry;
	private Sprite background;
	/**
	 * Package-visible so StageRow can tell the first row, which has no bonus column, by comparing
	 * sprites.
	 */
	Sprite barImage;
	private Sprite barImage2, barImage3, barImage4, arrow;
	private Sprite totalCaption, titleImage, levelCountLabel, reviveCountLabel, stageLabel;
	private boolean finished;  // 表格是否滚完?
	private float fade;
	NumberText numberText;
	/**
	 * Digit scratch buffer shared by every number drawn; see scrollDigits.
	 */
	private int[] digits = new int[10];
	/**
	 * Elapsed value chosen when counting ends so that the caption pulse starts at its dimmest.
	 */
	private int fadeOffset = 0;
	private int row2Bonus, row1Bonus, row3Bonus;
	Sprite coinIcon, extraIcon, grayIcon;
	private boolean ready;
	/**
	 * Guards the one-time work done in update when Game reaches its done phase.
	 */
	private boolean completed;

	public StageScene(GameActivity activity) {
		background = new Sprite(activity, 499, ScaleMode.FitScreen);
		barImage = new Sprite(activity, 508, ScaleMode.FitScreen);
		barImage2 = new Sprite(activity, 509, ScaleMode.FitScreen);
		barImage3 = new Sprite(activity, 511, ScaleMode.FitScreen);
		barImage4 = new Sprite(activity, 512, ScaleMode.FitScreen);
		coinIcon = new Sprite(activity, 130, ScaleMode.KeepRatio);
		extraIcon = new Sprite(activity, 368, ScaleMode.KeepRatio);
		numberText = new NumberText(activity, 588);
		arrow = new Sprite(activity, 497, ScaleMode.FitScreen);
		grayIcon = new Sprite(activity, 500, ScaleMode.FitScreen);
		totalCaption = new Sprite(activity, 501, ScaleMode.FitScreen);
		titleImage = new Sprite(activity, 229, ScaleMode.FitScreen);
		levelCountLabel = new Sprite(activity, 322, ScaleMode.FitScreen);
		reviveCountLabel = new Sprite(activity, 323, ScaleMode.FitScreen);
		stageLabel = new Sprite(activity, 321, ScaleMode.FitScreen);

	}

	public void onEnter() {
		showRetry = true;
		stage = GameSettings.currentLevel;
		totalLevels = GameSettings.levelCount;
		totalRevives = GameSettings.reviveCount;
		row3Count = 0;
		row3Bonus = 0;
		finished = false;
		ready = false;
		Game.reset();

		GameSettings.retryCount = 0;
		Preferences.saveValue("singleRetry", 0);

		// Levels that are multiples of ten use a larger gold formula and give more magicStone.
		// Example for level 12 with levelCount 200 and reviveCount 35: row 0 is (int)(200 × 1.12 ×
		// 0.9) = 201, row 2 is (int)(86 × 0.9) = 77, row 1 is 77 × 35 / 70 = 38, and its bonus is
		// 35 / 30 = 1.
		if (stage % 10 != 0) {
			row0Count = (int) (totalLevels * (1 + (double) GameSettings.currentLevel / 100) * 0.9);
			row2Count = (int) ((50 + GameSettings.currentLevel * 3) * 0.9f);
			row2Bonus = 1;
			// A revive count of exactly 100 pays double row 2 instead of the integer ratio, which
			// would give about 1.43 times.
			if (totalRevives != 100)
				row1Count = (row2Count * totalRevives / 70);
			else
				row1Count = (int) (row2Count * 2f);
			// The bonus is 1 once the revive count reaches 30, and 0 below that.
			row1Bonus = totalRevives / 30;
			if (row1Bonus > 1)
				row1Bonus = 1;
		} else { 
			// Example for level 20 with levelCount 200: row 0 is (int)(200 × 1.2 + 60) = 300, and
			// row 2 is 50 + 120 = 170.
			row0Count = (int) (totalLevels * (1 + (float) GameSettings.currentLevel / 100) + GameSettings.currentLevel * 3);
			row2Count = 50 + GameSettings.currentLevel * 6;
			row2Bonus = 3;
			if (GameSettings.hardMode)
				row2Bonus = 5;
			if (totalRevives != 100)
				row1Count = (row2Count * totalRevives / 70);
			else
				row1Count = (int) (row2Count * 2f);
			row1Bonus = totalRevives / 30;
			if (row1Bonus > 1)
				row1Bonus = 1;
		}
		rows[0] = new StageRow(this, barImage);
		rows[1] = new StageRow(this, barImage2);
		rows[2] = new StageRow(this, barImage3);
		rows[3] = new StageRow(this, barImage4);
		elapsed = 0;
		offsets = new float[4];
		alphas = new float[4];
		fade = 0;

		// Rewards are credited in full here; the countdown in update only animates the display.
		GameSettings.gold += row0Count + row2Count + row1Count;
		GameSettings.magicStone += row2Bonus + row1Bonus;

		// Records the farthest level and the farthest level reached with ten or fewer retries,
		// kept separately for normal and hard mode.
		if (!GameSettings.hardMode) {
			if (GameSettings.currentLevel > GameSettings.farStage) {
				GameSettings.farStage = GameSettings.currentLevel;
				Preferences.saveStat("farStage", GameSettings.currentLevel, 3);
			}
			if (GameSettings.currentLevel > GameSettings.noRetryStage && GameSettings.retries <= 10) {
				GameSettings.noRetryStage = GameSettings.currentLevel;
				Preferences.saveStat("noRetryStage", GameSettings.currentLevel, 3);
			}
			// A positive result from checkUnlock is shifted by its base minus one into an
			// achievement id, and it also stops update from sending message 3 for this level.
			int farStageAchvId = LevelUnlocks.checkUnlock(4, GameSettings.farStage);
			if (farStageAchvId > 0) {
				showRetry = false;
				Achievements.unlock(farStageAchvId + 4 - 1, 0);
			}
			int noRetryStageAchvId = LevelUnlocks.checkUnlock(16, GameSettings.noRetryStage);
			if (noRetryStageAchvId > 0) {
				showRetry = false;
				Achievements.unlock(noRetryStageAchvId + 16 - 1, 0);
			}
		} else {
			if (GameSettings.currentLevel > GameSettings.farStageHard) {
				GameSettings.farStageHard = GameSettings.currentLevel;
				Preferences.saveStat("farStageHard", GameSettings.currentLevel, 3);
			}
			if (GameSettings.currentLevel > GameSettings.noRetryStageHard && GameSettings.retries <= 10) {
				GameSettings.noRetryStageHard = GameSettings.currentLevel;
				Preferences.saveStat("noRetryStageHard", GameSettings.currentLevel, 3);
			}
			int farStageAchvId = LevelUnlocks.checkUnlock(8, GameSettings.farStageHard);
			if (farStageAchvId > 0) {
				showRetry = false;
				Achievements.unlock(farStageAchvId + 8 - 1, 0);
			}
			int noRetryStageAchvId = LevelUnlocks.checkUnlock(20, GameSettings.noRetryStageHard);
			if (noRetryStageAchvId > 0) {
				showRetry = false;
				Achievements.unlock(noRetryStageAchvId + 20 - 1, 0);
			}
		}
		// The pre-increment level stays in stage for display and achievements; currentLevel now
		// names the next level and is what gets saved.
		ErrorReporter.reportEvent("level_enter", "Enter-LV:" + (++GameSettings.currentLevel), 1);

		Preferences.saveValue("gold", GameSettings.gold);
		Preferences.saveValue("magicStone", GameSettings.magicStone);
		Preferences.saveValue("stage", GameSettings.currentLevel);
		LevelUnlocks.saveProgress();
		completed = false;
		GameSettings.pendingReward = null; 
		AdManager.getInstance().prepareInterstitial();
		// The prompts below are skipped when any of these six AdManager checks is true.
		if (!AdManager.getInstance().isChinaMobile() && !AdManager.getInstance().isChinaDx() && !AdManager.getInstance().isChinaMobileJd()
				&& !AdManager.getInstance().isWiPay() && !AdManager.getInstance().isYunke() && 
				!AdManager.getInstance().isChinaMobileMm2()) {
			int startLevel = GameConfig.getRateAppFlag();
			// With a positive rate flag, the rate dialog is shown once the player has reached that
			// level and has not rated yet; otherwise the publisher view is shown.
			if (startLevel > 0) {
				boolean rateDone = 1 == Settings.System.getInt(GameActivity.getInstance().getContentResolver(), "hunter_rate_flag", 0);
				if (rateDone || GameSettings.currentLevel < startLevel) {
					AppContext.setContext(GameActivity.getInstance());
					SharedPreferences preference = AppContext.getPreferences("day_share_flag");
					long lastTime = preference.getLong("lasttime", 0);  
					// At most once every two days (172,800,000 ms, which fits in an int). A
					// missing timestamp reads as 0, so the first check always passes.
					if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000 * 2) {
						GameActivity.getInstance().getResources().getString(R.string.recommend_game_msg); 
						AdManager.getInstance().getPublisher().show(GameActivity.getInstance());
						preference.edit().putLong("lasttime", System.currentTimeMillis()).commit(); 
					}
				} else {
					RateManager.showRateDialog();
				}
			} else {
				AppContext.setContext(GameActivity.getInstance());
				SharedPreferences preference = AppContext.getPreferences("day_share_flag");
				long lastTime = preference.getLong("lasttime", 0);  
				if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000 * 2) {
					GameActivity.getInstance().getResources().getString(R.string.recommend_game_msg); 
					AdManager.getInstance().getPublisher().show(GameActivity.getInstance());
					preference.edit().putLong("lasttime", System.currentTimeMillis()).commit(); 
				}
			}
		}
	}
 
	/**
	 * Fills digits for targetNumber through ScrollMath, drops the first scrollCount entries by
	 * shifting the rest to the front, and hands the first size entries to numberText. Because the
	 * buffer and numberText are shared, each number must be set right before it is drawn.
	 */
	protected void scrollDigits(int targetNumber) {
		int scrollCount = ScrollMath.computeShift(targetNumber, digits);
		int size = digits.length - scrollCount;
		System.arraycopy(digits, scrollCount, digits, 0, size);
		numberText.setDigits(digits, size);
	}

	@Override
	public void draw(GL10 gl) {
		background.draw(gl);
		gl.glPushMatrix();
		// Positions are given in an 800-wide layout scaled to the screen; the title is centered,
		// and its top edge sits at 455.
		gl.glTranslatef(ScreenScaler.instance.scaleX(800) / 2 - titleImage.getWidth() / 2, ScreenScaler.instance.scaleY(455) - titleImage.getHeight(), 0);
		titleImage.draw(gl);
		gl.glPopMatrix();

		float yPos = ScreenScaler.instance.scaleY(366);
		gl.glPushMatrix();
		// Labels end at x 380, and their values follow to the right.
		gl.glTranslatef(ScreenScaler.instance.scaleX(380) - stageLabel.getWidth(), yPos - 3, 0);
		stageLabel.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.instance.scaleX(420), yPos, 0);
		arrow.draw(gl);
		gl.glTranslatef(ScreenScaler.instance.scaleX(40), 0, 0);

		gl.glPushMatrix();
		scrollDigits(stage);
		gl.glScalef(0.75f, 0.75f, 1f);
		gl.glColor4f(0.05f, 0.125f, 0.25f, 1f);
		// Shifting by half the width after scaling centers the stage number on the origin, 40
		// units right of the first arrow.
		gl.glTranslatef(-numberText.getWidth() / 2, 0, 0);
		numberText.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();

		gl.glTranslatef(ScreenScaler.instance.scaleX(30), 0, 0);
		arrow.draw(gl);
		gl.glPopMatrix();

		yPos = ScreenScaler.instance.scaleY(321);
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.instance.scaleX(380) - levelCountLabel.getWidth(), yPos, 0);
		levelCountLabel.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.instance.scaleX(380 + 82), yPos, 0);
		scrollDigits(totalLevels);
		gl.glScalef(0.7f, 0.7f, 1f);
		// Translating by the full width after the 0.7 scale right-aligns the value at x 462.
		gl.glTranslatef(-numberText.getWidth(), 0, 0);
		numberText.draw(gl);
		gl.glPopMatrix();

		yPos = ScreenScaler.instance.scaleY(281);
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.instance.scaleX(380) - reviveCountLabel.getWidth(), yPos, 0);
		reviveCountLabel.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.instance.scaleX(380 + 82), yPos, 0);
		scrollDigits(totalRevives);
		gl.glScalef(0.7f, 0.7f, 1f);
		gl.glTranslatef(-numberText.getWidth(), 0, 0);
		numberText.draw(gl);
		gl.glPopMatrix();

		// Rows step down 43, 43 and then 65 units from 225. Each slide offset is undone after its
		// row, so only the vertical steps add up.
		gl.glPushMatrix();
		gl.glTranslatef(offsets[0], ScreenScaler.instance.scaleY(225), 0);
		gl.glColor4f(alphas[0], alphas[0], alphas[0], alphas[0]);
		rows[0].drawRow(gl, row0Count, 0);
		gl.glTranslatef(-offsets[0], 0, 0);

		gl.glTranslatef(offsets[1], -ScreenScaler.instance.scaleY(43), 0);
		gl.glColor4f(alphas[1], alphas[1], alphas[1], alphas[1]);
		rows[1].drawRow(gl, row1Count, row1Bonus);
		gl.glTranslatef(-offsets[1], 0, 0);

		gl.glTranslatef(offsets[2], -ScreenScaler.instance.scaleY(43), 0);
		gl.glColor4f(alphas[2], alphas[2], alphas[2], alphas[2]);
		rows[2].drawRow(gl, row2Count, row2Bonus);
		gl.glTranslatef(-offsets[2], 0, 0);

		gl.glTranslatef(offsets[3], -ScreenScaler.instance.scaleY(65), 0);
		gl.glColor4f(alphas[3], alphas[3], alphas[3], alphas[3]);
		rows[3].drawRow(gl, row3Count, row3Bonus);
		gl.glTranslatef(-offsets[3], 0, 0);

		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScaler.instance.scaleX(400) - totalCaption.getWidth() / 2, ScreenScaler.instance.scaleY(10), 0);
		gl.glColor4f(fade, fade, fade, fade);
		totalCaption.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}

	@Override
	public boolean onTouch(MotionEvent event, float x, float y, float speedX, float speedY) {
		// Any press ends the slide-in at once, because 5000 is the point where update starts
		// counting.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			elapsed = 5000;
		}
		// Once counting has finished, a press sends event 2 to Game and returns false instead of
		// true.
		if (finished && event.getAction() == MotionEvent.ACTION_DOWN) {
			Game.sendEvent(2, 0);
			return false;
		}
		return true;
	}

	@Override
	public void update() {
		elapsed += Game.getSpeed();

		// Runs once when Game reaches its done phase: message 4 and a sound, then an achievement
		// for the listed levels. For other levels it sends message 3, unless an unlock in onEnter
		// cleared showRetry.
		if (!completed && Game.phase == Game.donePhase) {
			completed = true;
			Game.getHandler().sendMessage(Game.getHandler().obtainMessage(4));
			Game.sound.play(GameSounds.scene_open);

			switch (stage) {
			case 10:
				Achievements.unlock(1, 1);
				break;
			case 20:
				Achievements.unlock(4, 1);
				break;
			case 35:
				Achievements.unlock(2, 1);
				break;
			case 50:
				Achievements.unlock(5, 1);
				break;
			case 70:
				Achievements.unlock(3, 1);
				break;
			case 90:
				Achievements.unlock(6, 1);
				break;
			case 110:
				Achievements.unlock(7, 1);
				break;
			case 150:
				Achievements.unlock(8, 1);
				break;
			case 190:
				Achievements.unlock(9, 1);
				break;
			default:
				if (showRetry)
					Game.getHandler().sendMessage(Game.getHandler().obtainMessage(3, 4, 0));
				break;
			}
		}
		for (int i = 0; i < 4; i++) {
			// Integer arithmetic: row i starts (300 + 100 i) / 5 units left and slides right one
			// unit per 5 of elapsed until it reaches 0. Example for row 0: elapsed 0 gives -60,
			// 150 gives -30, and 300 gives 0.
			offsets[i] = (300 + i * 100 - elapsed) * -100 / 500;
			if (offsets[i] > 0)
				offsets[i] = 0;
			// Tint follows the offset: it stays at or below 0 until the row is within 30 units of
			// place, then rises to 1 at offset 0. Row 0 shows after elapsed 150 and reaches full
			// value at 300.
			alphas[i] = (30 + offsets[i]) / 30;
			if (alphas[i] > 1)
				alphas[i] = 1;
		}
		// Counting starts only past 5000, so it begins on the first update after a touch or once
		// the clock passes that point.
		if (elapsed > 5000 && !finished) {
			// row3Count is still 0 on the first counting step, which starts the loop sound.
			if (row3Count == 0) {
				Game.sound.play(GameSounds.count_loop);
			}
			// Each row gives up a share proportional to what is left, at least 5 so small amounts
			// still drain, but never more than remains. Example: 201 left at speed 16 gives
			// (int)(201 × 16 / 500) = 6.
			int deduction0 = (int) (row0Count * Game.getSpeed() / 500f);
			if (deduction0 < 5)
				deduction0 = 5;
			if (deduction0 > row0Count)
				deduction0 = row0Count;
			int deduction1 = (int) (row1Count * Game.getSpeed() / 500f);
			if (deduction1 < 5)
				deduction1 = 5;
			if (deduction1 > row1Count)
				deduction1 = row1Count;
			int deduction2 = (int) (row2Count * Game.getSpeed() / 500f);
			if (deduction2 < 5)
				deduction2 = 5;
			if (deduction2 > row2Count)
				deduction2 = row2Count;
			row0Count -= deduction0;
			row1Count -= deduction1;
			row2Count -= deduction2;
			row3Count += deduction0 + deduction1 + deduction2;
			// Bonuses move at 10 × speed / 100 per step, capped at what remains; speed 16 gives 1.
			int deduction4 = (int) (10L * Game.getSpeed() / 100f);
			if (deduction4 > row1Bonus)
				deduction4 = row1Bonus;
			int deduction5 = (int) (10L * Game.getSpeed() / 100f);
			if (deduction5 > row2Bonus)
				deduction5 = row2Bonus;
			row1Bonus -= deduction4;
			row2Bonus -= deduction5;
			row3Bonus += deduction4 + deduction5;
			// Row 3 is left holding the total; the loop sound stops, and the total caption starts
			// pulsing.
			if (row0Count == 0 && row1Count == 0 && row2Count == 0 && row1Bonus == 0 && row2Bonus == 0) {
				Game.sound.pause(GameSounds.count_loop);
				Game.sound.play(GameSounds.count_done);
				finished = true;
				// Offsetting by 400 makes the fade phase start at 400, the dimmest point.
				fadeOffset = elapsed - 400;
			}
		}
		if (finished) {
			// Triangle wave over 800 elapsed units: phase 400 gives 100 / 500 = 0.2 and phase 0
			// gives 500 / 500 = 1, so the caption pulses between 0.2 and 1.
			fade = (Math.abs(400 - (elapsed - fadeOffset) % 800) + 100) / 500f;
		}
	}
}
