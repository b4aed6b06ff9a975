/*
 * Waits for the dialog's first global layout, when its views have measured sizes, to place the
 * pickers' pointers and refresh the preview.
 */
package com.km.drawonphotolib;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DrawingView owner;


    LayoutReadyListener(DrawingView drawingView) {
        owner = drawingView;
    }

    public void onGlobalLayout() {
        owner.updateHuePointer();
        if (owner.hasAlpha)
            owner.updateAlphaPointer();
        owner.updateSatBriPointer();
        if (owner.hasAlpha)
            owner.updateColorDisplay();
        // Unregisters itself so the pointers are placed once, not on every later layout pass.
        owner.dialogView
                .getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
