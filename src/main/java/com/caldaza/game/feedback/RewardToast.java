/*
 * Shows a long toast on the UI thread built from R.string.get_free_diamond_tip, with the number 5
 * substituted through String.format.
 */
package com.caldaza.game.feedback;

import android.widget.Toast;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.R;

final class RewardToast implements Runnable {
    @Override
    public final void run() {
        String mesg = GameActivity.getInstance().getResources().getString(R.string.get_free_diamond_tip);
        Toast.makeText(GameActivity.getInstance(), String.format(mesg, 5), Toast.LENGTH_LONG).show();
    }
}
