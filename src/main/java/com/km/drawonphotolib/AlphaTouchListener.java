/*
 * Turns a vertical drag on the owner's alpha strip into an alpha value, stores it on the owning
 * DrawingView, and repaints the alpha pointer and the new-color preview while keeping the current
 * RGB.
 */
package com.km.drawonphotolib;

import android.view.MotionEvent;
import android.view.View;

class AlphaTouchListener implements View.OnTouchListener {
    final DrawingView owner;

    AlphaTouchListener(DrawingView drawingView) {
        owner = drawingView;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // Reacts only to ACTION_MOVE, ACTION_DOWN and ACTION_UP; other actions are
        // left unconsumed.
        if (motionevent.getAction() == MotionEvent.ACTION_MOVE || motionevent.getAction() == MotionEvent.ACTION_DOWN
                || motionevent.getAction() == MotionEvent.ACTION_UP) {
            // Clamps y into the strip so the alpha stays within 0..255; the lower clamp sits just
            // under the strip's height.
            float y = motionevent.getY();
            if (y < 0.0F)
                y = 0.0F;
            if (y > (float) owner.alphaView.getMeasuredHeight())
                y = (float) owner.alphaView.getMeasuredHeight() - 1E-003F;
            // Top maps to 255 and bottom to 0: with height 200 and y 50 this gives 255 - 1.275 *
            // 50 = 191.25, which rounds to 191.
            int alpha = Math.round(255F - 255F
                    / (float) owner.alphaView.getMeasuredHeight() * y);
            owner.setAlpha(alpha);
            owner.updateAlphaPointer();
            // Replaces only the top byte: the low 24 RGB bits of getColor() are kept, and the new
            // alpha is shifted in above them.
            int color = alpha << 24
                    | owner.getColor() & 0xffffff;
            owner.newColorView.setBackgroundColor(color);
            owner.updateColorDisplay();
            return true;
        } else {
            return false;
        }
    }
}
