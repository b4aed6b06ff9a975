package com.km.crazymirror.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * The crop rectangle, kept in bitmap coordinates inside the picture. It is drawn over the picture
 * with the outside dimmed; dragging inside moves it, dragging an edge resizes it (both sides of
 * it alike, and both axes when the aspect is kept) up to the picture's size.
 */
public class CropWindow {
    /**
     * These are bit flags: a corner touch combines two of them, for example LEFT|TOP = 5. MOVE is
     * used only when no edge is hit.
     */
    private static final int LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8, MOVE = 16;
    /**
     * EDGE_SLOP is in view pixels, where touches arrive. MIN_SIZE is in bitmap pixels, like
     * cropRect.
     */
    private static final float EDGE_SLOP = 24;
    private static final float MIN_SIZE = 25;

    private final CropImageView view;
    private final Paint outlinePaint = new Paint();
    /**
     * These are the picture's bounds in bitmap coordinates, the limit for both moving and
     * resizing.
     */
    private Rect imageRect;
    private RectF cropRect;
    private boolean maintainAspect;
    private int touchMode;
    private float lastX, lastY;

    public CropWindow(CropImageView view) {
        this.view = view;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setColor(Color.WHITE);
    }

    /**
     * The view's image matrix is read again on every use, since the first layout may come later;
     * the outline is a rectangle for every shape, CropImage cuts the shape out on Done.
     */
    public void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect, int shape, boolean maintainAspect) {
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.maintainAspect = maintainAspect;
    }

    public Rect getCropRect() {
        // The float edges are truncated toward zero, so 10.7 becomes 10.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    private RectF screenRect() {
        RectF rect = new RectF(cropRect);
        // cropRect is in bitmap coordinates. The image matrix maps it to view coordinates for
        // drawing and hit tests.
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    void draw(Canvas canvas) {
        RectF rect = screenRect();
        canvas.save();
        // Clipping with DIFFERENCE dims only what lies outside the window and leaves the crop
        // itself undimmed.
        canvas.clipRect(rect, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(rect, outlinePaint);
    }

    void startTouch(float x, float y) {
        RectF rect = screenRect();
        // The range reaches EDGE_SLOP past each end, so a touch just beyond a corner still grabs
        // both of its edges.
        boolean withinY = y > rect.top - EDGE_SLOP && y < rect.bottom + EDGE_SLOP;
        boolean withinX = x > rect.left - EDGE_SLOP && x < rect.right + EDGE_SLOP;
        touchMode = 0;
        if (withinY && Math.abs(x - rect.left) < EDGE_SLOP) touchMode |= LEFT;
        if (withinY && Math.abs(x - rect.right) < EDGE_SLOP) touchMode |= RIGHT;
        if (withinX && Math.abs(y - rect.top) < EDGE_SLOP) touchMode |= TOP;
        if (withinX && Math.abs(y - rect.bottom) < EDGE_SLOP) touchMode |= BOTTOM;
        // Moving needs a touch inside the window and clear of every edge band.
        if (touchMode == 0 && rect.contains(x, y)) touchMode = MOVE;
        lastX = x;
        lastY = y;
    }

    void moveTouch(float x, float y) {
        Matrix toBitmap = new Matrix();
        // The inverted matrix turns a drag in view pixels into bitmap pixels. mapVectors ignores
        // the offset, so at a scale of 2 a 10 px drag becomes 5.
        view.getImageMatrix().invert(toBitmap);
        float[] delta = {x - lastX, y - lastY};
        toBitmap.mapVectors(delta);
        lastX = x;
        lastY = y;
        if (touchMode == MOVE) {
            cropRect.offset(delta[0], delta[1]);
        } else if (touchMode != 0) {
            // Dragging the left or top edge outward gives a negative delta, so it is negated: a
            // left edge dragged by -5 grows the window by 5.
            float dx = (touchMode & RIGHT) != 0 ? delta[0] : (touchMode & LEFT) != 0 ? -delta[0] : 0;
            float dy = (touchMode & BOTTOM) != 0 ? delta[1] : (touchMode & TOP) != 0 ? -delta[1] : 0;
            // roomX and roomY are how much the window may still grow. shrinkX and shrinkY are
            // negative, how much it may still shrink before reaching MIN_SIZE.
            float roomX = imageRect.width() - cropRect.width();
            float roomY = imageRect.height() - cropRect.height();
            float shrinkX = MIN_SIZE - cropRect.width();
            float shrinkY = MIN_SIZE - cropRect.height();
            if (maintainAspect) {
                // With the aspect kept, the larger of the two drags drives both axes, and the
                // tighter limits apply to both.
                dx = dy = Math.abs(dx) > Math.abs(dy) ? dx : dy;
                roomX = roomY = Math.min(roomX, roomY);
                shrinkX = shrinkY = Math.max(shrinkX, shrinkY);
            }
            // A negative inset of half the change on each side grows the window about its centre.
            // For example, width 100 in a 400 wide picture gives limits of -75 and 300, and a drag
            // of 40 adds 20 a side, for a width of 140.
            cropRect.inset(-Math.max(shrinkX, Math.min(roomX, dx)) / 2, -Math.max(shrinkY, Math.min(roomY, dy)) / 2);
        }
        // back inside the picture
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left) + Math.min(0, imageRect.right - cropRect.right),
                Math.max(0, imageRect.top - cropRect.top) + Math.min(0, imageRect.bottom - cropRect.bottom));
    }
}
