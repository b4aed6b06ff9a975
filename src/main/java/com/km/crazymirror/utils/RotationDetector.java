/*
 * Reports how far the line from the first pointer to the second has turned. When a second finger
 * lands it sets the zero angle; each move updates the difference and notifies the listener.
 */
package com.km.crazymirror.utils;

import android.view.MotionEvent;

/**
 * Two-finger twist: the angle, in degrees, that the line between the fingers has turned since the
 * second finger came down.
 */
public class RotationDetector {
    private final RotationListener listener;
    private float startAngle;
    private float angle;

    public RotationDetector(RotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return false;
        }
        // atan2 gives -180 to 180 degrees; screen y grows downward, so a clockwise twist reads as
        // positive.
        float current = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            startAngle = current;
            angle = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            angle = current - startAngle;
            listener.onRotate(this);
        }
        return true;
    }

    public float getAngle() {
        return angle;
    }

    public interface RotationListener {
        void onRotate(RotationDetector detector);
    }
}
