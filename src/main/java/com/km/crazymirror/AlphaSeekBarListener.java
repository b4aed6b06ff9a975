/*
 * Forwards seek bar moves to the blend screen. Each progress value is stored as the activity's
 * alpha and applied at once to the top image on its canvas view.
 */
package com.km.crazymirror;

import android.widget.SeekBar;

class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BlendActivity activity;

    AlphaSeekBarListener(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    //sets the alpha of the top image on the canvas view
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Kept on the activity so an overlay that finishes loading later can be given the same
        // alpha.
        activity.alpha=progress;
        activity.canvasView.setAlphaonTopImage(progress);
    }

}
