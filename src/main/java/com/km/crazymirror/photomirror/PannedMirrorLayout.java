package com.km.crazymirror.photomirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * What the 2D mirror layouts share: the photo covers the part of the mirror's area that the layout
 * keeps (cutToPhoto) and its flips fill the rest (drawReflections). Dragging pans the photo and its
 * reflections together.
 */
abstract class PannedMirrorLayout implements MirrorLayer {
    /**
     * The view's centre, not the bitmap's: it is the line every flip turns about.
     */
    final float centerX;
    final float centerY;
    /**
     * Kept across draws and clamped by coverRect each time, so the drag is limited at the next
     * draw.
     */
    private final PointF pan = new PointF();
    private final PointF lastTouch = new PointF();
    private Bitmap bitmap;
    private int alpha;
    private MirrorStyle style;

    PannedMirrorLayout(Bitmap bitmap, int viewWidth, int viewHeight, int alpha, MirrorStyle style) {
        this.bitmap = bitmap;
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        this.alpha = alpha;
        this.style = style;
    }

    /**
     * Narrows source, the mirror's area, to the part the photo itself covers.
     */
    abstract void cutToPhoto(RectF source);

    /**
     * Draws the flips of the bitmap (placed at image) out of source.
     */
    abstract void drawReflections(Canvas canvas, Bitmap bitmap, RectF image, RectF source, Paint paint);

    @Override
    public void release() {
        // draw does nothing from here until setBitmap.
        bitmap = null;
    }

    /**
     * The canvas comes clipped to the mirror's area, which is centred in the view.
     */
    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The clip bounds are the mirror's area. cutToPhoto then narrows source in place.
        RectF source = new RectF(canvas.getClipBounds());
        cutToPhoto(source);
        RectF image = BitmapFilters.coverRect(bitmap, source, pan);
        // The photo uses no paint, so it stays opaque and unstyled. Only the reflections take
        // alpha and style.
        canvas.drawBitmap(bitmap, null, image, null);
        // A new paint on each draw picks up setAlpha and setStyle changes.
        drawReflections(canvas, bitmap, image, source, BitmapFilters.reflectionPaint(alpha, style));
    }

    @Override
    public void onTouch(MotionEvent event) {
        // getAction keeps pointer-index bits, so only the first finger's plain moves pan.
        // lastTouch is set on every event, including down, so the first move pans from where the
        // finger landed.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pan.offset(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
        }
        lastTouch.set(event.getX(), event.getY());
    }

    @Override
    public void setStyle(MirrorStyle style) {
        this.style = style;
    }

    @Override
    public MirrorStyle getStyle() {
        return style;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
