/*
 * Turns the bar position into a fraction of maxSpacing, stores it on the activity and passes it to
 * applyLetterSpacing.
 */
package com.km.textartlib;

import android.widget.SeekBar;

/**
 * Letter spacing from the bar: the full bar (maxSpacing) is one em.
 */
class SpacingListener implements SeekBar.OnSeekBarChangeListener {
    final TextArtLibActivity activity;

    SpacingListener(TextArtLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The float cast keeps the division out of integer arithmetic: with maxSpacing 100,
        // progress 25 gives 0.25 rather than 0.
        activity.spacingValue = (float) progress / activity.maxSpacing;
        activity.applyLetterSpacing(activity.spacingValue);
    }
}
