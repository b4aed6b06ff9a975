/*
 * Handles the exit dialog's exit button: it dismisses the dialog and then finishes the activity
 * that opened it.
 */
package com.ads.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ExitClickListener implements View.OnClickListener {

        final Dialog dialog;
        final Activity activity;

        ExitClickListener(Dialog dialog, Activity activity) {
            this.dialog = dialog;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed before the activity is asked to finish.
            dialog.dismiss();
            activity.finish();
        }
}
