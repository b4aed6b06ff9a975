/*
 * Turns touches on the hue strip into a hue for the owning DrawingView. The top maps to 360,
 * wrapped to 0, and the bottom to nearly 0. Each down, move or up event updates the square, the
 * pointer, the new-colour swatch and the brush.
 */
package com.km.drawonphotolib;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {

    final DrawingView owner;

    HueTouchListener(DrawingView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            float y = event.getY();
            if (y < 0.f) {
                y = 0.f;
            }

            if (y > owner.hueView.getMeasuredHeight()) {
                y = owner.hueView.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
            }

            // Strip height 300 and y 75 give 360 − 1.2 × 75 = 270.
            float hue = 360.f - 360.f / owner.hueView.getMeasuredHeight() * y;
            if (hue == 360.f) {
                hue = 0.f;
            }
            owner.setHue(hue);

            // update view
            owner.satBriView.setHue(owner.getHue());
            owner.updateHuePointer();
            owner.newColorView.setBackgroundColor(owner.getColor());
            owner.updateColorDisplay();

            // Returning true on down keeps the following move and up events coming; other actions,
            // such as cancel, are left unhandled.
            return true;
        } else {
            return false;
        }
    }
}
