/*
 * Copies the bar's progress into the activity's distanceYValue, then calls applyShadow with all
 * four shadow settings read back from the activity.
 */
package com.km.textartlib;

import android.widget.SeekBar;

/**
 * Sets the shadow's vertical offset and reapplies the shadow.
 */
class DistanceYListener implements SeekBar.OnSeekBarChangeListener {
    final TextArtLibActivity activity;

    DistanceYListener(TextArtLibActivity activity) {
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
        activity.distanceYValue = progress;
        // Reading the other three values from the activity keeps the radius, x offset and colour
        // that the other controls last set.
        activity.applyShadow(activity.radiusValue, activity.distanceXValue, activity.distanceYValue, activity.shadowColor);
    }
}
