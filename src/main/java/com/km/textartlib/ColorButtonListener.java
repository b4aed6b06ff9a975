/*
 * Hands a tap on the colour button to the activity's showPanel, passing the colour grid and that
 * same button.
 */
package com.km.textartlib;

import android.view.View;

/**
 * Bottom button: shows the colour panel.
 */
class ColorButtonListener implements View.OnClickListener {
    final TextArtLibActivity activity;

    ColorButtonListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPanel(activity.colorGrid, activity.colorButton);
    }
}
