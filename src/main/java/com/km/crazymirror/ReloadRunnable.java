/*
 * Runnable that calls resetCutView on the stored CutSelectionScreen each time it runs.
 */
package com.km.crazymirror;

class ReloadRunnable implements Runnable {
	final CutSelectionScreen screen;
	
	ReloadRunnable(CutSelectionScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		screen.resetCutView();
	}
}
