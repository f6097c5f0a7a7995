/*
 * Builds and shows a non-cancelable rating dialog from R.layout.game_rate_dlg, with one
 * RateClickListener on both the yes and no buttons. Because it touches views,
 * RateManager.showRateDialog posts it to the UI thread.
 */
package com.caldaza.game.feedback;

import android.app.Dialog;
import android.view.View;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.R;

final class RateDialogRunnable implements Runnable {
    @Override
    public final void run() {
        Dialog dialog = new Dialog(GameActivity.getInstance(), android.R.style.Theme_Panel);
        View group = View.inflate(GameActivity.getInstance(), R.layout.game_rate_dlg, null);
        dialog.setContentView(group);
        dialog.setCancelable(false);
        View yesBtn = group.findViewById(R.id.yes_btn);
        View noBtn = group.findViewById(R.id.no_btn);
        RateClickListener listener = new RateClickListener(this, dialog);
        yesBtn.setOnClickListener(listener);
        noBtn.setOnClickListener(listener);
        dialog.show();
    }
}
