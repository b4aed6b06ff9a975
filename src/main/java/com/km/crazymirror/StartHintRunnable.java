/*
 * Shows a hint image in the screen's finalImage, then creates a new Handler on the running thread
 * and schedules the screen's cleanupTask one second later.
 */
package com.km.crazymirror;

import android.os.Handler;

import com.km.photo.mirrormania.R;

class StartHintRunnable implements Runnable {
	final CutSelectionScreen screen;

	StartHintRunnable(CutSelectionScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		
		screen.finalImage.setImageResource(R.drawable.model_mirroreffect);
		screen.cleanupHandler = new Handler();
		screen.cleanupHandler.postDelayed(screen.cleanupTask, 1000L);
	}
}
