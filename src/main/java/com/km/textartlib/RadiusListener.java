/*
 * Copies the bar's progress into the activity's radiusValue, then calls applyShadow with all four
 * shadow settings read back from the activity.
 */
package com.km.textartlib;

import android.widget.SeekBar;

/**
 * Sets the shadow radius and reapplies the shadow.
 */
class RadiusListener implements SeekBar.OnSeekBarChangeListener {
    final TextArtLibActivity activity;

    RadiusListener(TextArtLibActivity activity) {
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
        activity.radiusValue = progress;
        // Reading the offsets and colour from the activity keeps what the other shadow controls
        // last set.
        activity.applyShadow(activity.radiusValue, activity.distanceXValue, activity.distanceYValue, activity.shadowColor);
    }
}
