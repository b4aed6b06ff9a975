/*
 * Hands a tap on the format button to the activity's showPanel, passing the format layout and that
 * same button.
 */
package com.km.textartlib;

import android.view.View;

/**
 * Bottom button: shows the format panel.
 */
class FormatButtonListener implements View.OnClickListener {
    final TextArtLibActivity activity;

    FormatButtonListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPanel(activity.formatLayout, activity.formatButton);
    }
}
