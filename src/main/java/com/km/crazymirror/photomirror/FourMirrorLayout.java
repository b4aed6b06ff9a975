package com.km.crazymirror.photomirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Four-way mirror about the view's centre: the photo covers one quarter of the mirror's area (top
 * left, or bottom right when inverted) and the other three hold its flips. Dragging pans the photo
 * and its reflections together.
 */
public class FourMirrorLayout implements MirrorLayer {

    public enum FourMirrorSide {
        FOUR_MIRROR_DEFAULT, FOUR_MIRROR_INVERTED
    }

    private final FourMirrorSide side;
    private final float centerX;
    private final float centerY;
    private final PointF pan = new PointF();
    private final PointF lastTouch = new PointF();
    private Bitmap bitmap;
    private int alpha = 255;
    private MirrorStyle style = MirrorStyle.NORMAL;

    public FourMirrorLayout(Context context, Bitmap bitmap, int viewWidth, int viewHeight, FourMirrorSide side) {
        this.bitmap = bitmap;
        this.side = side;
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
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
        if (side == FourMirrorSide.FOUR_MIRROR_INVERTED) {
            source.left = centerX;
            source.top = centerY;
        } else {
            source.right = centerX;
            source.bottom = centerY;
        }
        RectF image = BitmapFilters.coverRect(bitmap, source, pan);
        canvas.drawBitmap(bitmap, null, image, null);
        Paint paint = BitmapFilters.reflectionPaint(alpha, style);
        BitmapFilters.drawReflection(canvas, bitmap, image, source, -1, 1, centerX, centerY, paint);
        BitmapFilters.drawReflection(canvas, bitmap, image, source, 1, -1, centerX, centerY, paint);
        BitmapFilters.drawReflection(canvas, bitmap, image, source, -1, -1, centerX, centerY, paint);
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
