/*
 * Hands a tap on the shader button to the activity's showPanel, passing the tab host and that same
 * button.
 */
package com.km.textartlib;

import android.view.View;

/**
 * Bottom button: shows the shader panel.
 */
class ShaderButtonListener implements View.OnClickListener {
    final TextArtLibActivity activity;

    ShaderButtonListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPanel(activity.tabHost, activity.shaderButton);
    }
}
