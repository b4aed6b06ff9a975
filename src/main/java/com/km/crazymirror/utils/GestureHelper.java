/*
 * Tracks a pinch between the first two pointers and keeps a cumulative zoom. When a second finger
 * lands, the helper records the span and the current scale; each move then rescales from them and
 * notifies the listener.
 */
package com.km.crazymirror.utils;

import android.view.MotionEvent;

/**
 * Two-finger pinch. The scale factor is a running total: each pinch multiplies the value it
 * started from by how much the fingers spread.
 */
public class GestureHelper {
    private final GestureListener listener;
    private float scaleFactor = 1.0f;
    private float startScale;
    private float startSpan;

    public GestureHelper(GestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A single finger is left to the caller, which gets false.
        if (event.getPointerCount() < 2) {
            return false;
        }
        float span = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            startSpan = span;
            startScale = scaleFactor;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startSpan > 0) {
            // Example: starting at 1.5 with a 200 px span, a 300 px span gives 2.25. The startSpan
            // check skips moves before any baseline has been set, and moves where the fingers
            // coincide.
            scaleFactor = startScale * span / startSpan;
            listener.onScale(this);
        }
        return true;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public interface GestureListener {
        void onScale(GestureHelper helper);
    }
}
