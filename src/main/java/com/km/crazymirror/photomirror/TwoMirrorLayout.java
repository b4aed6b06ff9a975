package com.km.crazymirror.photomirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Two-way mirror split at the view's centre: the photo covers one half of the mirror's area and
 * its reflection fills the half the side names (LEFT_MIRROR: the left half reflects the right).
 * Dragging pans the photo and its reflection together.
 */
public class TwoMirrorLayout extends PannedMirrorLayout {

    public enum TwoMirrorSide {
        LEFT_MIRROR, RIGHT_MIRROR, TOP_MIRROR, BOTTOM_MIRROR
    }

    private final TwoMirrorSide side;

    /**
     * alpha -1 and style null give an opaque NORMAL reflection.
     */
    public TwoMirrorLayout(Context context, Bitmap bitmap, int viewWidth, int viewHeight, TwoMirrorSide side,
                           int alpha, MirrorStyle style) {
        // -1 means 255, and any other alpha is used as given.
        super(bitmap, viewWidth, viewHeight, alpha == -1 ? 255 : alpha, style == null ? MirrorStyle.NORMAL : style);
        this.side = side;
    }

    @Override
    void cutToPhoto(RectF source) {
        // LEFT_MIRROR keeps the photo in the right half, so its reflection fills the left.
        if (side == TwoMirrorSide.LEFT_MIRROR) {
            source.left = centerX;
        } else if (side == TwoMirrorSide.RIGHT_MIRROR) {
            source.right = centerX;
        } else if (side == TwoMirrorSide.TOP_MIRROR) {
            source.top = centerY;
        } else {
            // Any other side, null included, keeps the top half like BOTTOM_MIRROR.
            source.bottom = centerY;
        }
    }

    @Override
    void drawReflections(Canvas canvas, Bitmap bitmap, RectF image, RectF source, Paint paint) {
        // Left and right flip across x = centerX, and top and bottom across y = centerY.
        boolean horizontal = side == TwoMirrorSide.LEFT_MIRROR || side == TwoMirrorSide.RIGHT_MIRROR;
        BitmapFilters.drawReflection(canvas, bitmap, image, source, horizontal ? -1 : 1, horizontal ? 1 : -1,
                centerX, centerY, paint);
    }
}
