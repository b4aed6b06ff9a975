package com.km.textartlib;

import android.content.DialogInterface;

/**
 * Cancel of the text colour dialog: closes it and keeps the current colour.
 */
class ColorPickCancelListener implements DialogInterface.OnClickListener {
    final TextArtLibActivity activity;

    ColorPickCancelListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; no colour field changes and nothing is redrawn, so Cancel changes
        // nothing.
        dialog.dismiss();
    }
}
