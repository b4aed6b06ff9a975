/*
 * Turns curve seek bar moves into the preview's curving angle, which the activity then applies.
 */
package com.km.textartlib;

import android.widget.SeekBar;

class CurvingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
            final TextArtLibActivity activity;

            CurvingSeekBarListener(TextArtLibActivity activity) {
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
                activity.curveSeekBarValue = progress;
                // Maps progress to an angle offset by 360: progress 0 gives -360, 360 gives 0
                // (straight text) and 500 gives 140.
                activity.curveAngle=progress*1-360;
                activity.applyCurvingAngle(activity.curveAngle);
            }
        }
