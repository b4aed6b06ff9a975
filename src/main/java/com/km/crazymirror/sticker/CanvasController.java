/*
 * Turns raw touch events into item moves. Down picks the item through hitTest and anchors the
 * gesture. Each move adds the fingers' travel, span ratio and turn to the anchored state, and up
 * reports the result. Each finger that comes or goes re-anchors the gesture, so the item does not
 * jump when the finger count changes.
 */
package com.km.crazymirror.sticker;

import android.view.MotionEvent;

/**
 * Drags items of a canvas with one finger and scales and turns them with two. A touch that lifts
 * without moving its item is reported as a tap on it through onItemMoved; other touches report
 * null there.
 */
public class CanvasController {
    private final CutViewListener listener;
    private final ActionEvent event = new ActionEvent();
    /**
     * The item's state at the last anchor; each move builds on this, not on the previous move.
     */
    private final Sticker.ItemVisitor start = new Sticker.ItemVisitor();
    /**
     * Reused on every move to carry the proposed placement to the listener.
     */
    private final Sticker.ItemVisitor moved = new Sticker.ItemVisitor();
    private Object item;
    private boolean itemMoved;
    private float startX, startY, startSpan, startAngle;

    public CanvasController(CutViewListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        event.update(motionEvent);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                item = listener.hitTest(event);
                itemMoved = false;
                // Called on every down, with null when nothing was hit.
                listener.bringToFront(item, event);
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (item != null) {
                    // A gesture anchored with one finger has startSpan 0, so it never scales or
                    // turns, and the division by zero is avoided.
                    boolean twoFingers = event.getPointerCount() > 1 && startSpan > 0;
                    // For example, scale 1.0 with fingers 100 px apart at the anchor and 150 px
                    // apart now gives a new scale of 1.5.
                    float scale = twoFingers && start.updateScale ? start.getScale() * event.span() / startSpan : start.getScale();
                    float angle = twoFingers && start.updateAngle ? start.getAngle() + event.angle() - startAngle : start.getAngle();
                    moved.set(start.getX() + event.getX() - startX, start.getY() + event.getY() - startY,
                            start.updateScale, scale, start.updateScaleXY, start.getScaleX(), start.getScaleY(),
                            start.updateAngle, angle);
                    // Once the listener accepts any move, the touch no longer counts as a tap.
                    itemMoved |= listener.applyItemAction(item, moved, event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onItemMoved(itemMoved ? null : item, event);
                item = null;
                break;
        }
        return true;
    }

    /**
     * Restarts the gesture from the item's current state and the fingers now down.
     */
    private void anchor() {
        // With no item, only the fingers are recorded.
        if (item != null) {
            listener.visitItem(item, start);
        }
        startX = event.getX();
        startY = event.getY();
        startSpan = event.span();
        startAngle = event.angle();
    }

    /**
     * The fingers of one touch event: their mean position, and each one's position and pressure.
     */
    public static class ActionEvent {
        private final float[] xs = new float[10];
        private final float[] ys = new float[10];
        private final float[] pressures = new float[10];
        private int pointerCount;
        private float x, y;
        private boolean down;

        void update(MotionEvent motionEvent) {
            int action = motionEvent.getActionMasked();
            // a finger going up is left out, so the gesture carries on from the ones that stay
            int lifted = action == MotionEvent.ACTION_POINTER_UP ? motionEvent.getActionIndex() : -1;
            pointerCount = 0;
            x = y = 0;
            // At most ten fingers are kept; the raw index i is checked against lifted before
            // entries are packed.
            for (int i = 0; i < motionEvent.getPointerCount() && pointerCount < xs.length; i++) {
                if (i != lifted) {
                    xs[pointerCount] = motionEvent.getX(i);
                    ys[pointerCount] = motionEvent.getY(i);
                    pressures[pointerCount] = motionEvent.getPressure(i);
                    x += xs[pointerCount];
                    y += ys[pointerCount];
                    pointerCount++;
                }
            }
            // pointerCount is at least one here, because a lifting finger always leaves another
            // one down.
            x /= pointerCount;
            y /= pointerCount;
            down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        }

        float span() {
            // Distance between the first two kept fingers; 0 with one finger.
            return pointerCount > 1 ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0;
        }

        float angle() {
            // In radians, from atan2: a second finger straight below the first gives pi/2.
            return pointerCount > 1 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0;
        }

        public void set(ActionEvent other) {
            System.arraycopy(other.xs, 0, xs, 0, xs.length);
            System.arraycopy(other.ys, 0, ys, 0, ys.length);
            System.arraycopy(other.pressures, 0, pressures, 0, pressures.length);
            pointerCount = other.pointerCount;
            x = other.x;
            y = other.y;
            down = other.down;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isDown() {
            return down;
        }

        /**
         * Returns the live array, which the next update rewrites; entries past getPointerCount are
         * stale.
         */
        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getPressures() {
            return pressures;
        }

        public int getPointerCount() {
            return pointerCount;
        }
    }

    /**
     * The canvas whose items the controller moves.
     */
    public interface CutViewListener {
        Object hitTest(ActionEvent event);

        /**
         * Returns true when the item took the placement, which marks the touch as moved.
         */
        boolean applyItemAction(Object item, Sticker.ItemVisitor visitor, ActionEvent event);

        /**
         * Fills the visitor with the item's state and flags; the flags decide whether a gesture
         * may scale or turn the item.
         */
        void visitItem(Object item, Sticker.ItemVisitor visitor);

        void bringToFront(Object item, ActionEvent event);

        void onItemMoved(Object item, ActionEvent event);
    }
}
