package com.km.crazymirror.photomirror;

import android.view.MotionEvent;

/**
 * Multi-touch controller of the objects on an ObjectCanvas (after the pattern of the public
 * "MultiTouchController"): one finger drags the touched object, two fingers also scale and turn
 * it. The object is selected on down and deselected on up; a touch that ends without moving is a
 * tap and is reported through onObjectTapped.
 */
public class GestureHandler {
    /**
     * In event pixels. A one-finger move within 10 px on both axes still counts as a tap.
     */
    private static final float TAP_SLOP = 10;

    private final ObjectCanvas objectCanvas;
    /**
     * touch and transform are reused on every event, so handling a touch allocates nothing.
     */
    private final TouchPoint touch = new TouchPoint();
    /**
     * describeObject fills this at the start, and moveObject then overwrites it as output.
     * startGesture therefore copies its values into the start fields first.
     */
    private final MirrorImage.Transform transform = new MirrorImage.Transform();
    private Object selected;
    private boolean moved;
    private int startPointers;
    private float startX, startY, startSpan, startAngle;
    private float startCenterX, startCenterY, startScale, startScaleX, startScaleY, startRotation;

    public GestureHandler(ObjectCanvas objectCanvas) {
        this.objectCanvas = objectCanvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        touch.set(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            moved = false;
            // null leaves the whole touch ignored until up.
            selected = objectCanvas.hitTest(touch);
            if (selected != null) {
                objectCanvas.selectObject(selected, touch);
                startGesture();
            }
        } else if (action == MotionEvent.ACTION_MOVE && selected != null) {
            // A changed finger count restarts from the object's current place so it does not jump.
            // That MOVE itself does not move the object.
            if (touch.getPointerCount() != startPointers) {
                startGesture();
            } else {
                moveObject();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // CANCEL is never a tap, and neither is a touch that moved.
            if (selected != null && !moved && action == MotionEvent.ACTION_UP) {
                objectCanvas.onObjectTapped(selected, touch);
            }
            selected = null;
            // Sent on every up or cancel, even when nothing was selected.
            objectCanvas.selectObject(null, touch);
        }
        return true;
    }

    /**
     * Takes the object's place and the fingers' place as the start of the gesture; it starts again
     * whenever a finger comes or goes.
     */
    private void startGesture() {
        objectCanvas.describeObject(selected, transform);
        startPointers = touch.getPointerCount();
        startX = touch.getX();
        startY = touch.getY();
        startSpan = touch.getSpan();
        startAngle = touch.getAngle();
        startCenterX = transform.getCenterX();
        startCenterY = transform.getCenterY();
        startScale = transform.getScale();
        startScaleX = transform.getScaleX();
        startScaleY = transform.getScaleY();
        startRotation = transform.getRotation();
    }

    private void moveObject() {
        float dx = touch.getX() - startX;
        float dy = touch.getY() - startY;
        // Stays true once set, even after startGesture. Any move with two or more fingers counts
        // at once, so a two-finger touch is never a tap.
        moved |= startPointers > 1 || Math.abs(dx) > TAP_SLOP || Math.abs(dy) > TAP_SLOP;
        if (!moved) {
            return;
        }
        // startSpan > 0 avoids dividing by zero when the two fingers started at one point. A span
        // going from 100 to 150 gives 1.5, applied to all three scales alike.
        float scale = startPointers > 1 && startSpan > 0 ? touch.getSpan() / startSpan : 1;
        // In radians: the change of the two fingers' line since the gesture began.
        float turn = startPointers > 1 ? touch.getAngle() - startAngle : 0;
        // The object follows the fingers' midpoint by the same offset.
        transform.set(startCenterX + dx, startCenterY + dy, startScale * scale, startScaleX * scale,
                startScaleY * scale, startRotation + turn);
        objectCanvas.applyObjectTouch(selected, transform, touch);
    }

    /**
     * The fingers of one touch event; x and y are the middle of the first two.
     */
    public static class TouchPoint {
        /**
         * Fingers beyond the tenth are dropped.
         */
        private static final int MAX_POINTERS = 10;
        private final float[] xs = new float[MAX_POINTERS];
        private final float[] ys = new float[MAX_POINTERS];
        private final float[] sizes = new float[MAX_POINTERS];
        private final float[] pressures = new float[MAX_POINTERS];
        private int pointerCount;
        private boolean down;

        public TouchPoint() {
        }

        void set(MotionEvent event) {
            pointerCount = Math.min(event.getPointerCount(), MAX_POINTERS);
            for (int i = 0; i < pointerCount; i++) {
                xs[i] = event.getX(i);
                ys[i] = event.getY(i);
                sizes[i] = event.getSize(i);
                pressures[i] = event.getPressure(i);
            }
            int action = event.getActionMasked();
            // down is false only on UP or CANCEL.
            down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        }

        public void set(TouchPoint other) {
            // Copies every slot, including ones past pointerCount left from earlier events.
            System.arraycopy(other.xs, 0, xs, 0, MAX_POINTERS);
            System.arraycopy(other.ys, 0, ys, 0, MAX_POINTERS);
            System.arraycopy(other.sizes, 0, sizes, 0, MAX_POINTERS);
            System.arraycopy(other.pressures, 0, pressures, 0, MAX_POINTERS);
            pointerCount = other.pointerCount;
            down = other.down;
        }

        public float getX() {
            // With one finger this is that finger. A MotionEvent always has at least one.
            return pointerCount > 1 ? (xs[0] + xs[1]) / 2 : xs[0];
        }

        public float getY() {
            return pointerCount > 1 ? (ys[0] + ys[1]) / 2 : ys[0];
        }

        /**
         * 0 with a single finger, which moveObject guards against dividing by.
         */
        float getSpan() {
            return pointerCount > 1 ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0;
        }

        /** Angle of the line from the first finger to the second, in radians. */
        float getAngle() {
            // atan2 gives -π..π.
            return pointerCount > 1 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0;
        }

        public boolean isDown() {
            return down;
        }

        /**
         * The internal array, not a copy. Only the first getPointerCount entries come from the
         * current event.
         */
        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getSizes() {
            return sizes;
        }

        public float[] getPressures() {
            return pressures;
        }

        public int getPointerCount() {
            return pointerCount;
        }
    }

    /**
     * The view whose objects the controller moves. Angles are in radians.
     */
    public interface ObjectCanvas {
        Object hitTest(TouchPoint touch);

        void describeObject(Object object, MirrorImage.Transform transform);

        boolean applyObjectTouch(Object object, MirrorImage.Transform transform, TouchPoint touch);

        /** Called with the touched object on down (to select it) and with null on up. */
        void selectObject(Object object, TouchPoint touch);

        /** A tap on the object. */
        void onObjectTapped(Object object, TouchPoint touch);
    }
}
