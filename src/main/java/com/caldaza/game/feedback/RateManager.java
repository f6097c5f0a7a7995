/*
 * Static helpers for rating. showRateDialog posts the dialog to the UI thread, openMarket opens
 * the market details page for this package, and rewardForRating credits stones and writes a system
 * flag.
 */
package com.caldaza.game.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.caldaza.hunter.GameActivity;
import com.config.GameConfig;
import com.caldaza.hunter.GameSettings;
import com.caldaza.hunter.Preferences;

//评分管理器
public final class RateManager {
    /**
     * 奖励钻石
     */
    public static void rewardForRating() {
        //add 5 magic stone to users
        if (GameConfig.gameMode == 3) {
            // Only in game mode 3: adds 5 stones, saves the new total under "magicStone" and shows
            // the toast on the UI thread. The toast text uses the same 5.
            GameSettings.magicStone += 5;
            Preferences.saveValue("magicStone", GameSettings.magicStone);
            GameActivity.getInstance().runOnUiThread(new RewardToast());
        }
        // The flag is written in every game mode.
        Settings.System.putInt(GameActivity.getInstance().getContentResolver(), "hunter_rate_flag", 1);
    }

    /**
     * 打开应用市场的评分页面
     */
    public static void openMarket(Activity activity) {
        Uri market = null;
        try {
            market = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, market);
            // If no app handles market: URIs, the ActivityNotFoundException is swallowed and
            // nothing opens.
            activity.startActivityForResult(intent, 25559064);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 显示评分对话框
     */
    public static void showRateDialog() {
        GameActivity.getInstance().runOnUiThread(new RateDialogRunnable());
    }
}
