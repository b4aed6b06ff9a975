/*
 * Hands a tap on the font button to the activity's showPanel, passing the font list and that same
 * button.
 */
package com.km.textartlib;

import android.view.View;

/**
 * Bottom button: shows the font panel.
 */
class FontButtonListener implements View.OnClickListener {
    final TextArtLibActivity activity;

    FontButtonListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPanel(activity.fontList, activity.fontButton);
    }
}
