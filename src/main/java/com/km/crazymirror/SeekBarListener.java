/*
 * Maps seek bar progress to the erase view's stroke width, raising any value below 6 to 5;
 * progress 3 gives width 5, and progress 20 gives 20.
 */
package com.km.crazymirror;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final EditActivity activity;
	
	SeekBarListener(EditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (progress < 6)
			activity.eraseView.setStrokeWidth(5);
		else
			activity.eraseView.setStrokeWidth(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
