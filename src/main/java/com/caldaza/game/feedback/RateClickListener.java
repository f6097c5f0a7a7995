/*
 * Handles both buttons of the rating dialog: the yes button opens the market page through
 * RateManager.openMarket, and any click, yes or no, dismisses the dialog.
 */
package com.caldaza.game.feedback;

import android.app.Dialog;
import android.view.View;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.R;

final class RateClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final RateDialogRunnable owner;

    RateClickListener(RateDialogRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() ==  R.id.yes_btn) {
            RateManager.openMarket(GameActivity.getInstance());
        }
        dialog.dismiss();
    }
}
