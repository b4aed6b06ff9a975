package com.km.textartlib;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a style row: applies that shadow preset, as StyleClickListener2 does for the row's text.
 */
class StyleClickListener implements AdapterView.OnItemClickListener {
    final TextArtLibActivity activity;

    StyleClickListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Drops any shader from the preview paint before the preset is applied.
        activity.previewView.getPaint().setShader(null);
        activity.shadowStyle = position;
        activity.applyStyle(position);
        // sharedTextView is static and can be null; the choice is then kept only in shadowStyle.
        if (TextArtLibActivity.sharedTextView != null) {
            TextArtLibActivity.sharedTextView.setSelectedStylePosition(position);
        }
        ((TextArtLibActivity.StyleAdapter) adapterView.getAdapter()).notifyDataSetChanged();
    }
}
