/*
 * Builds the default brush once the parent layout has been laid out, hands it to the mirror view
 * and redraws the view.
 */
package com.km.crazymirror.photomirror;

import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.km.crazymirror.settings.ColorPrefs;
import com.km.drawonphotolib.brushes.BrushDrawingObject;
import com.km.drawonphotolib.brushstyles.BrushStyle;

class DrawingSetupListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoMirrorEffectScreen screen;

    DrawingSetupListener(PhotoMirrorEffectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes the setup run a single time, even though global layout fires
        // on every layout pass.
        screen.parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        BrushDrawingObject brushDrawingObject = new BrushDrawingObject();
        // Starts from the color last saved by DrawActionListener.
        brushDrawingObject.setColor(ColorPrefs.loadColor(screen));
        brushDrawingObject.setStrokeWidth(15.0f);
        brushDrawingObject.setSize(15.0f);
        brushDrawingObject.setBrushStyle(BrushStyle.DEFAULT_STYLE);
        // Color.RED is opaque, so this sets alpha to 255.
        brushDrawingObject.setAlpha(Color.alpha(Color.RED));
        screen.mirrorView.setDrawingObject(brushDrawingObject);
        screen.mirrorView.invalidate();
    }
}
