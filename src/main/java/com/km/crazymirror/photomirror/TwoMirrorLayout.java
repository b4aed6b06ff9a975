package com.km.crazymirror.photomirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Two-way mirror split at the view's centre: the photo covers one half of the mirror's area and
 * its reflection fills the half the side names (LEFT_MIRROR: the left half reflects the right).
 * Dragging pans the photo and its reflection together.
 */
public class TwoMirrorLayout implements MirrorLayer {

    public enum TwoMirrorSide {
        LEFT_MIRROR, RIGHT_MIRROR, TOP_MIRROR, BOTTOM_MIRROR
    }

    private final TwoMirrorSide side;
    private final float centerX;
    private final float centerY;
    private final PointF pan = new PointF();
    private final PointF lastTouch = new PointF();
    private Bitmap bitmap;
    private int alpha;
    private MirrorStyle style;

    /**
     * alpha -1 and style null give an opaque NORMAL reflection.
     */
    public TwoMirrorLayout(Context context, Bitmap bitmap, int viewWidth, int viewHeight, TwoMirrorSide side,
                           int alpha, MirrorStyle style) {
        this.bitmap = bitmap;
        this.side = side;
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        this.alpha = alpha == -1 ? 255 : alpha;
        this.style = style == null ? MirrorStyle.NORMAL : style;
    }

    @Override
    public void release() {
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
        RectF source = new RectF(canvas.getClipBounds());
        if (side == TwoMirrorSide.LEFT_MIRROR) {
            source.left = centerX;
        } else if (side == TwoMirrorSide.RIGHT_MIRROR) {
            source.right = centerX;
        } else if (side == TwoMirrorSide.TOP_MIRROR) {
            source.top = centerY;
        } else {
            source.bottom = centerY;
        }
        boolean horizontal = side == TwoMirrorSide.LEFT_MIRROR || side == TwoMirrorSide.RIGHT_MIRROR;
        RectF image = BitmapFilters.coverRect(bitmap, source, pan);
        canvas.drawBitmap(bitmap, null, image, null);
        BitmapFilters.drawReflection(canvas, bitmap, image, source, horizontal ? -1 : 1, horizontal ? 1 : -1,
                centerX, centerY, BitmapFilters.reflectionPaint(alpha, style));
    }

    @Override
    public void onTouch(MotionEvent event) {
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
