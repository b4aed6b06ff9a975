/*
 * Any touch cancels the picker: the listener is told, the drawing object is cleared to null, and
 * the dialog is hidden.
 */
package com.km.drawonphotolib;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final DrawingView owner;

    DismissTouchListener(DrawingView view) {
        owner = view;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if (owner.listener != null) {
            owner.listener.onCancelled(owner);
            owner.drawingObjectListener.setDrawingObject(null);
            owner.dialogView.setVisibility(View.GONE);
            // These are the same static flags that the color-select click sets, reached here
            // through the instance.
            owner.initialized = true;
            owner.visible = false;
        }
        // The touch is consumed even when no listener is set.
        return true;
    }
}
