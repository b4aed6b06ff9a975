/*
 * Holds one image placed on screen: its bitmap, center, scale, rotation and the bounding box
 * derived from them. setup must run first to read the bitmap and screen sizes and set a position.
 * applyTransform then moves, scales and rotates the image, and setBounds rejects any placement
 * that would leave less than 100 pixels of it on screen. draw paints the bitmap, with an optional
 * border, rotated about the box center, and contains hit-tests the unrotated box.
 */
package com.km.crazymirror.photomirror;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Class which represents an mirror image
 */
public class MirrorImage {

    /**
     * Zero selects the rectangular border in draw.
     */
    private int shape = 0;
    private Paint paint = new Paint();

    private float centerX;
    private float centerY;

    private float scaleX;
    private float scaleY;

    private float rotation;

    private int borderColor = Color.WHITE;
    /**
     * Applied to both the bitmap paint and the border paint; 0xff is opaque.
     */
    private int alpha = 0xff;

    /**
     * Box edges in screen pixels, kept in step with center and scale by setBounds.
     */
    private float top;
    private float left;
    private float right;
    private float bottom;

    /**
     * Origin for the first placement; setBounds reads offset[0] and offset[1] while initial is
     * true, so the array needs at least two entries.
     */
    int[] offset;
    /**
     * FLAG_FIT_TO_SCREEN makes applyTransform use separate X and Y scales instead of one uniform
     * scale.
     */
    private int flags = FLAG_SELECTED;
    private int screenWidth;
    private int screenHeight;

    /**
     * True until the first accepted setBounds call, which then snaps the image to offset at scale
     * 1.
     */
    private boolean initial;

    static final int FLAG_SELECTED = 0x1;
    static final int FLAG_FIT_TO_SCREEN = 0x2;


    private Bitmap bitmap;

    private boolean showBorder;
    private int borderPadding = 12;

    private boolean locked;
    private int bitmapWidth;
    private int bitmapHeight;

    public MirrorImage(Bitmap bitmap, Resources resources) {
        this.bitmap = bitmap;
        initial = true;
        updateScreenSize(resources);
    }

    /**
     * Example: a 1080 by 1920 display gives 1080 wide and 1920 high in portrait and 1920 by 1080
     * in landscape, whatever order DisplayMetrics reports them in.
     */
    private void updateScreenSize(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // screenWidth is the long side in landscape but the short side in portrait, so it always
        // tracks the current horizontal extent; screenHeight tracks the vertical one.
        screenWidth = resources.getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) :
                Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = resources.getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE ?     Math.min(metrics.widthPixels, metrics.heightPixels) :
                Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Reads the bitmap size, so bitmap must not be null. It re-reads the screen size on each call,
     * so calling it again after an orientation change re-clamps the image to the new screen.
     */
    public void setup(Resources resources, int[] offset) {
        updateScreenSize(resources);
        this.offset = offset;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        float centerX = 0;
        float centerY = 0;
        float scaleX = 0;
        float scaleY = 0;
        if (initial) {
            // On first setup the center is random within a 100 pixel margin, and the scale is
            // random too. For example, a 400 by 300 bitmap on a 1080 by 1920 screen gets 1920 /
            // 400 * r * 0.3 + 0.2, between 0.2 and 1.64. These values only feed the on-screen
            // check in setBounds, whose initial branch then replaces them.
            centerX = 100 + (float) ((screenWidth - 200) * Math.random());
            centerY = 100 + (float) ((screenHeight - 200) * Math.random());
            scaleX = (float) ((float) Math.max(screenWidth, screenHeight) /
                    Math.max(bitmapWidth, bitmapHeight) * Math.random() * 0.3 + 0.2);
            scaleY = scaleX;
        } else {
            centerX = this.centerX;
            centerY = this.centerY;
            scaleX = this.scaleX;
            scaleY = this.scaleY;
            // Later setups keep the stored transform but pull the center back when the box lies
            // beyond the 100 pixel margin; for example, right at 50 moves centerX to 100.
            if (right < 100) {
                centerX = 100;
            } else if (left > screenWidth - 100) {
                centerX = screenWidth - 100;
            }
            if (bottom < 100) {
                centerY = 100;
            } else if (top > screenHeight - 100) {
                centerY = screenHeight - 100;
            }
        }
        setBounds(centerX, centerY, scaleX, scaleY, 0);
    }

    public boolean applyTransform(Transform transform) {
        return setBounds(
                transform.getCenterX(),
                transform.getCenterY(),
                (flags & FLAG_FIT_TO_SCREEN) != 0 ? transform.getScaleX() : transform.getScale(),
                (flags & FLAG_FIT_TO_SCREEN) != 0 ? transform.getScaleY() : transform.getScale(),
                transform.getRotation()
        );
    }

    private boolean setBounds(float centerX, float centerY, float scaleX, float scaleY, float rotation) {

        // bitmapWidth / 2 is integer division, so a 401 pixel width at scale 2 gives a half width
        // of 400.
        float halfBitmapWidth = bitmapWidth / 2 * scaleX;
        float halfBitmapHeight = bitmapHeight / 2 * scaleY;
        float left = centerX - halfBitmapWidth;
        float top = centerY - halfBitmapHeight;
        float right = centerX + halfBitmapWidth;
        float bottom = centerY + halfBitmapHeight;

        // Rejects a box with less than 100 pixels on screen; on a 1080 wide screen, a left edge
        // past 980 fails. Nothing is stored on rejection, and initial stays set.
        if (left > screenWidth - 100 || right < 100 || top > screenHeight - 100 || bottom < 100) {
            return false;
        }

        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        // The first placement ignores the passed center and scale. With offset {10, 20} and a 400
        // by 300 bitmap, the box becomes 10, 20 to 410, 320, centered at 210, 170, at scale 1.
        if (initial) {
            this.right = bitmap.getWidth();
            this.bottom = bitmap.getHeight();
            this.left = offset[0];
            this.top = offset[1];
            this.right = this.left + this.right;
            this.bottom = this.top + this.bottom;
            this.centerX = this.left + ((this.right - this.left) / 2);
            this.centerY = this.top + ((this.bottom - this.top) / 2);

            this.scaleX = 1;
            this.scaleY = 1;
        }
        initial = false;
        return true;
    }

    /**
     * Tests the unrotated box, so points inside the box but outside a rotated image still count as
     * hits.
     */
    public boolean contains(float x, float y) {
        return  (x >= left && x <= right && y >= top && y <= bottom);
    }

    public void draw(Canvas canvas) {
        paint.setAlpha(alpha);
        canvas.save();
        float xAxis = (right + left) / 2;
        float yAxis = (bottom + top) / 2;

        if (bitmap == null) {
            canvas.setBitmap(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
        } else {
            Rect r = new Rect((int) left, (int) top, (int) right, (int) bottom);
            canvas.translate(xAxis, yAxis);
            // rotation is in radians; pi / 2 becomes 90 degrees about the box center.
            canvas.rotate((rotation * 180 / (float) Math.PI));
            canvas.translate(-xAxis, -yAxis);

            if (isShowBorder()) {
                Paint borderPaint = new Paint();
                borderPaint.setColor(borderColor);
                borderPaint.setAlpha(alpha);

                Path p = new Path();

                // The border rectangle is drawn before the bitmap, so only a borderPadding-wide
                // frame stays visible around it.
                if (shape == 0)
                    canvas.drawRect(new Rect((int) left - borderPadding,
                                    (int) top - borderPadding,
                                    (int) right + borderPadding,
                                    (int) bottom + borderPadding),
                            borderPaint);

                if (shape != 0)
                    canvas.drawPath(p, borderPaint);

            }
            // The whole bitmap is stretched into the box truncated to whole pixels; restore then
            // undoes the rotation.
            canvas.drawBitmap(bitmap, null, r, paint);
            canvas.restore();
        }
    }

    /**
     * Center X
     */
    public float getCenterX() {
        return centerX;
    }

    /**
     * Center Y
     */
    public float getCenterY() {
        return centerY;
    }

    /**
     * Scale X
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Scale Y
     */
    public float getScaleYValue() {
        return scaleY;
    }

    /**
     * Get Rotation
     */
    public float getRotation() {
        return rotation;
    }


    /**
     * Position, scale and rotation values for an image
     */
    public static class Transform {
        /**
         * The has flags decide whether each value counts; the getters fall back to scale 1 and
         * rotation 0 when a flag is false.
         */
        float centerX;
        float centerY;
        float scale;
        float rotation;
        float scaleX;
        float scaleY;
        boolean hasScale;
        boolean hasScaleXY;
        boolean hasRotation;

        public void set(float centerX, float centerY, boolean hasScale, float scale,
                        boolean hasScaleXY, float scaleX, float scaleY, boolean hasRotation,
                        float rotation) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.hasScale = hasScale;
            // A zero scale is stored as 1, so a missing value never collapses the image.
            this.scale = scale == 0 ? 1.0f : scale;
            this.hasScaleXY = hasScaleXY;
            this.scaleX = scaleX == 0 ? 1.0f : scaleX;
            this.scaleY = scaleY == 0 ? 1.0f : scaleY;
            this.hasRotation = hasRotation;
            this.rotation = rotation;
        }

        /**
         * Updates the values but keeps the current has flags, so a value only takes effect if its
         * flag was set earlier.
         */
        protected void set(float centerX, float centerY, float scale, float scaleX,
                        float scaleY, float rotation) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.scale = scale == 0 ? 1.0f : scale;
            this.scaleX = scaleX == 0 ? 1.0f : scaleX;
            this.scaleY = scaleY == 0 ? 1.0f : scaleY;
            this.rotation = rotation;
        }

        /**
         * Center X
         */
        public float getCenterX() {
            return centerX;
        }

        /**
         * Center y
         */
        public float getCenterY() {
            return centerY;
        }

        /**
         * Scale
         */
        public float getScale() {
            return !hasScale ? 1.0f : scale;
        }

        /**
         * Scale X
         */
        public float getScaleX() {
            return !hasScaleXY ? 1.0f : scaleX;
        }

        /**
         * Scale Y
         */
        public float getScaleY() {
            return !hasScaleXY ? 1.0f : scaleY;
        }

        /**
         * Rotation
         */
        public float getRotation() {
            return !hasRotation ? 0.0f : rotation;
        }
    }


    /**
     * Whether the border is drawn
     */
    public boolean isShowBorder() {
        return showBorder;
    }

    /**
     * Is locked
     */
    public boolean isLocked() {
        return locked;
    }

}
