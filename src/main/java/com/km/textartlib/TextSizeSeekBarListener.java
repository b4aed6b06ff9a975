/*
 * Sets the preview's text size straight from the seek bar and records the value on the view.
 */
package com.km.textartlib;

import android.widget.SeekBar;

class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final TextArtLibActivity activity;

        TextSizeSeekBarListener(TextArtLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setTextSize(float) takes scaled pixels, so progress 24 gives 24sp and progress 0
            // gives zero-size text.
            activity.previewView.setTextSize((float) progress);
            activity.previewView.setTextSizeSeekBarValue(progress);
            activity.previewView.invalidate();
        }
    }
