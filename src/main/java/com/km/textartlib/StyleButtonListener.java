/*
 * Hands a tap on the style button to the activity's showPanel, passing the style layout and that
 * same button.
 */
package com.km.textartlib;

import android.view.View;

/**
 * Bottom button: shows the style panel.
 */
class StyleButtonListener implements View.OnClickListener {
    final TextArtLibActivity activity;

    StyleButtonListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPanel(activity.styleLayout, activity.styleButton);
    }
}
