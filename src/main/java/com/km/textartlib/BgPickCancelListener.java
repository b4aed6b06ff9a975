package com.km.textartlib;

import android.content.DialogInterface;

/**
 * Cancel of the shadow colour dialog: closes it and keeps the current colour.
 */
class BgPickCancelListener implements DialogInterface.OnClickListener {
    final TextArtLibActivity activity;

    BgPickCancelListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; the shadow colour fields stay as they were, so nothing is reapplied.
        dialog.dismiss();
    }
}
