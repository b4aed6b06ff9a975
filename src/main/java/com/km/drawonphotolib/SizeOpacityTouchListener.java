/*
 * Maps a touch on the owner's saturation/brightness square to those two values, then moves the
 * square's pointer and repaints the new-color preview.
 */
package com.km.drawonphotolib;

import android.view.MotionEvent;
import android.view.View;

class SizeOpacityTouchListener implements View.OnTouchListener {

    final DrawingView owner;

    SizeOpacityTouchListener(DrawingView drawingView) {
        owner = drawingView;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_MOVE || motionevent.getAction() == MotionEvent.ACTION_DOWN
                || motionevent.getAction() == MotionEvent.ACTION_UP) {
            float x = motionevent.getX();
            float y = motionevent.getY();
            // Clamps the point to the square so both values stay within 0..1.
            if (x < 0.0F)
                x = 0.0F;
            if (x > (float) owner.satBriView.getMeasuredWidth())
                x = (float) owner.satBriView.getMeasuredWidth();
            if (y < 0.0F)
                y = 0.0F;
            if (y > (float) owner.satBriView.getMeasuredHeight())
                y = (float) owner.satBriView.getMeasuredHeight();
            // The left edge gives saturation 0 and the right edge 1: with width 300, x 150 gives
            // 0.5.
            owner.setSaturation(1.0F / (float) owner.satBriView
                    .getMeasuredWidth() * x);
            // Brightness is inverted, with 1 at the top and 0 at the bottom: with height 200, y 50
            // gives 1 - 0.25 = 0.75.
            owner.setBrightness(1.0F - 1.0F / (float) owner.satBriView
                    .getMeasuredHeight() * y);
            owner.updateSatBriPointer();
            // Unlike the alpha listener, the preview takes getColor() as it is rather than
            // rebuilding the alpha byte.
            owner.newColorView.setBackgroundColor(owner.getColor());
            owner.updateColorDisplay();
            return true;
        } else {
            return false;
        }
    }
}
