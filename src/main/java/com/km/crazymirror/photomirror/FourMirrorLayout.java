package com.km.crazymirror.photomirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Four-way mirror about the view's centre: the photo covers one quarter of the mirror's area (top
 * left, or bottom right when inverted) and the other three hold its flips. Dragging pans the photo
 * and its reflections together.
 */
public class FourMirrorLayout extends PannedMirrorLayout {

    public enum FourMirrorSide {
        FOUR_MIRROR_DEFAULT, FOUR_MIRROR_INVERTED
    }

    private final FourMirrorSide side;

    public FourMirrorLayout(Context context, Bitmap bitmap, int viewWidth, int viewHeight, FourMirrorSide side) {
        super(bitmap, viewWidth, viewHeight, 255, MirrorStyle.NORMAL);
        this.side = side;
    }

    @Override
    void cutToPhoto(RectF source) {
        // The photo keeps the bottom-right quarter of the area.
        if (side == FourMirrorSide.FOUR_MIRROR_INVERTED) {
            source.left = centerX;
            source.top = centerY;
        } else {
            // The photo keeps the top-left quarter of the area.
            source.right = centerX;
            source.bottom = centerY;
        }
    }

    @Override
    void drawReflections(Canvas canvas, Bitmap bitmap, RectF image, RectF source, Paint paint) {
        // Each flip is about the view centre, where the quarters meet. The horizontal, vertical
        // and double flips fill the side, upper or lower, and diagonal quarters, each clipped to
        // its quarter.
        BitmapFilters.drawReflection(canvas, bitmap, image, source, -1, 1, centerX, centerY, paint);
        BitmapFilters.drawReflection(canvas, bitmap, image, source, 1, -1, centerX, centerY, paint);
        BitmapFilters.drawReflection(canvas, bitmap, image, source, -1, -1, centerX, centerY, paint);
    }
}
