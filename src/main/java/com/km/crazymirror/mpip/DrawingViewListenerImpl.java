/*
 * Reacts to the drawing view's color picker: a chosen color is stored through ColorPrefs so later
 * brushes start with it, and both choosing and cancelling make the color layout stop taking
 * clicks.
 */
package com.km.crazymirror.mpip;

import com.km.crazymirror.settings.ColorPrefs;
import com.km.drawonphotolib.DrawingView;

// Listener
class DrawingViewListenerImpl implements DrawingView.DrawingViewListener {

	final PIPMirrorEffectScreen screen;

	DrawingViewListenerImpl(PIPMirrorEffectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onColorSelected(DrawingView view, int color) {
		ColorPrefs.saveColor(screen, color);
		screen.colorLayout.setClickable(false);
	}

	@Override
	public void onCancelled(DrawingView view) {
		screen.colorLayout.setClickable(false);
	}

}
