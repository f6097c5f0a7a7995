/*
 * Checks the rating dialog and the reward for coming back from the market. The first test clicks
 * each button and checks whether an activity was started for a result. The second feeds back a
 * result for the market intent and checks the magic-stone reward, its saved value, the toast and
 * the rate flag, first in game mode 3 and then in mode 1.
 */
package com.caldaza.game.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.R;
import com.caldaza.hunter.RunningGame;
import com.config.GameConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RateManagerTest extends RunningGame {

    private Dialog showDialog() {
        RateManager.showRateDialog();
        // Idling the main looper runs anything showRateDialog queued, so the dialog is on screen
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private int rateFlag() {
        // The flag lives in system settings, not in the game's preferences, and reads 0 when it
        // was never written.
        return Settings.System.getInt(activity.getContentResolver(), "hunter_rate_flag", 0);
    }

    @Test
    public void yesOpensTheMarketAndNoOnlyCloses() {
        start();
        Dialog dialog = showDialog();
        dialog.findViewById(R.id.no_btn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        dialog = showDialog();
        dialog.findViewById(R.id.yes_btn).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult market = shadowOf(activity).getNextStartedActivityForResult();
        // The same request code that GameActivity.onActivityResult checks before giving the
        // reward.
        assertEquals(25559064, market.requestCode);
        assertEquals(Intent.ACTION_VIEW, market.intent.getAction());
        assertEquals("market://details?id=com.caldaza.hunter", market.intent.getDataString());
    }

    @Test
    public void returnFromTheMarketGivesFiveStonesInMode3() {
        start();
        int stones = GameSettings.magicStone;
        RateManager.openMarket(activity);
        // receiveResult hands the result to the activity's onActivityResult, which calls
        // RateManager.rewardForRating.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stones + 5, GameSettings.magicStone);
        assertEquals(stones + 5, saved().getInt("magicStone", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5"));
        assertEquals(1, rateFlag());

        // GameConfig.gameMode is static and outlives this test; RunningGame.start sets it back to
        // 3.
        GameConfig.gameMode = 1;
        Settings.System.putInt(activity.getContentResolver(), "hunter_rate_flag", 0);
        RateManager.openMarket(activity);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        // In mode 1 no stones are added, yet the flag is still set to 1.
        assertEquals(stones + 5, GameSettings.magicStone);
        assertEquals(1, rateFlag());
    }
}
