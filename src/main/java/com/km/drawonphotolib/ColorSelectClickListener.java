/*
 * On click, reports the owner's current color to its listener, hands the owner's brush to the
 * drawing-object listener, and hides the picker dialog.
 */
package com.km.drawonphotolib;

import android.view.View;

class ColorSelectClickListener implements View.OnClickListener {
    final DrawingView owner;

    ColorSelectClickListener(DrawingView drawingView) {
        owner = drawingView;
    }

    public void onClick(View view) {
        // Without a listener the click does nothing, so the dialog stays open.
        if (owner.listener != null) {
            owner.listener.onColorSelected(owner, owner.getColor());
            owner.drawingObjectListener.setDrawingObject(owner.brush);
            owner.dialogView.setVisibility(View.GONE);
            // Static flags, so they are shared by every DrawingView rather than held per instance.
            DrawingView.initialized = true;
            DrawingView.visible = false;
        }
    }
}
