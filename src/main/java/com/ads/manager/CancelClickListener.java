/*
 * Closes the exit dialog when its cancel button is tapped, so the activity keeps running.
 */
package com.ads.manager;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
