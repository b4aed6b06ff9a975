package com.km.crazymirror.sticker;

import android.graphics.Canvas;

/**
 * An item of the cut canvases that is drawn, hit-tested and moved through an ItemVisitor.
 */
public abstract class Sticker {

    public abstract void draw(Canvas canvas);

    public abstract boolean containsPoint(float x, float y);

    /**
     * Takes the visitor's position, scale and angle; false when the item refuses them.
     */
    public abstract boolean place(ItemVisitor visitor);

    public abstract float getCenterX();

    public abstract float getCenterY();

    public abstract float getScaleX();

    public abstract float getScaleY();

    public abstract float getRotation();

    /**
     * Position, scale and angle (radians) of one item, read from it by the canvas view and written
     * back after CanvasController has moved it. The flags tell which of them a gesture may change.
     */
    public static class ItemVisitor {
        /**
         * scale is the one uniform factor a pinch changes. scaleX and scaleY are carried
         * separately.
         */
        private float x, y, scale, scaleX, scaleY, angle;
        /**
         * Package-private so CanvasController can read them. CanvasController copies them from the
         * item's start state, so a gesture never changes what it is allowed to do. With
         * updateScale or updateAngle false, that value stays at its anchored amount.
         */
        boolean updateScale, updateScaleXY, updateAngle;

        /**
         * Writes every field at once. Callers pass the earlier values for anything that must not
         * change.
         */
        public void set(float x, float y, boolean updateScale, float scale, boolean updateScaleXY, float scaleX,
                        float scaleY, boolean updateAngle, float angle) {
            this.x = x;
            this.y = y;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }
}
