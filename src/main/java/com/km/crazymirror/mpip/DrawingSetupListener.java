/*
 * Waits for the first layout pass of the parent layout, then gives the mirror view its starting
 * brush, built from the saved color, and redraws.
 */
package com.km.crazymirror.mpip;

import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.km.crazymirror.settings.ColorPrefs;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.drawonphotolib.brushes.BrushDrawingObject;

// Sets up the default brush once the layout is ready
class DrawingSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PIPMirrorEffectScreen screen;

	DrawingSetupListener(PIPMirrorEffectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onGlobalLayout() {
		// Removing the listener first makes this run once; otherwise each later layout pass would
		// replace the brush again.
		screen.parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		BrushDrawingObject drawObject = new BrushDrawingObject();
		drawObject.setColor(ColorPrefs.loadColor(screen));
		drawObject.setStrokeWidth(15.0F);
		drawObject.setHardness(15.0F);
		drawObject.setBrushStyle(BrushStyle.DEFAULT_STYLE);
		// Color.RED is fully opaque, so the brush alpha is 255.
		drawObject.setAlpha(Color.alpha(Color.RED));

		screen.mirrorView.setDrawingObject(drawObject);
		screen.mirrorView.invalidate();
	}
}
