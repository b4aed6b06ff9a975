/*
 * Reacts to the drawing view's color picker. A chosen color is saved through ColorPrefs so later
 * brushes start with it, and both outcomes make the color layout unclickable again.
 */
package com.km.crazymirror.photomirror;

import com.km.drawonphotolib.DrawingView;
import com.km.crazymirror.settings.ColorPrefs;

class DrawActionListener implements DrawingView.DrawingViewListener {
    final PhotoMirrorEffectScreen screen;

    DrawActionListener(PhotoMirrorEffectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onColorSelected(DrawingView drawingView, int color) {
        ColorPrefs.saveColor(screen, color);
        screen.colorLayout.setClickable(false);
    }

    @Override
    public void onCancelled(DrawingView drawingView) {
        screen.colorLayout.setClickable(false);
    }
}
