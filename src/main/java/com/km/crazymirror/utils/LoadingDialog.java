package com.km.crazymirror.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.km.photo.mirrormania.R;

/**
 * Modal spinner that shows itself as soon as it is made.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.message_loading));
        // Back cannot close it; the owner must call dismissDialog.
        setCancelable(false);
        // Shown from the constructor, so it has to be built on the UI thread of a live activity.
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
