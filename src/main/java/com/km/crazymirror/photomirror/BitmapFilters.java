package com.km.crazymirror.photomirror;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Mirrors of a picture, and the drawing the mirror layouts share. mirrorX gives a new bitmap whose
 * X half holds the reflection of the other half, drawn with the given alpha and style over
 * the picture's own X half.
 */
public class BitmapFilters {

    /**
     * The right half is the source; the flip about the vertical centre line draws it over the left
     * half.
     */
    public static Bitmap mirrorLeft(Bitmap src, int alpha, MirrorStyle style, Resources resources) {
        return mirror(src, alpha, style, new RectF(src.getWidth() / 2f, 0, src.getWidth(), src.getHeight()), -1, 1);
    }

    /**
     * The left half is the source, drawn flipped over the right half.
     */
    public static Bitmap mirrorRight(Bitmap src, int alpha, MirrorStyle style, Resources resources) {
        return mirror(src, alpha, style, new RectF(0, 0, src.getWidth() / 2f, src.getHeight()), -1, 1);
    }

    /**
     * The bottom half is the source, drawn flipped over the top half.
     */
    public static Bitmap mirrorTop(Bitmap src, int alpha, MirrorStyle style, Resources resources) {
        return mirror(src, alpha, style, new RectF(0, src.getHeight() / 2f, src.getWidth(), src.getHeight()), 1, -1);
    }

    /**
     * The top half is the source, drawn flipped over the bottom half.
     */
    public static Bitmap mirrorBottom(Bitmap src, int alpha, MirrorStyle style, Resources resources) {
        return mirror(src, alpha, style, new RectF(0, 0, src.getWidth(), src.getHeight() / 2f), 1, -1);
    }

    /**
     * The PIP mirrors' copies: a new bitmap of the whole picture flipped, in the style (plain when
     * null). index is the effect's number, -1 when there is none; no effect changes the copy yet.
     */
    public static Bitmap applyFilter(Resources resources, Bitmap src, int index, MirrorStyle style) {
        return flipHorizontal(resources, src, index, style);
    }

    public static Bitmap flipHorizontal(Resources resources, Bitmap src, int index, MirrorStyle style) {
        return flip(src, -1, 1, style);
    }

    public static Bitmap flipVertical(Resources resources, Bitmap src, int index, MirrorStyle style) {
        return flip(src, 1, -1, style);
    }

    private static Bitmap flip(Bitmap src, float flipX, float flipY, MirrorStyle style) {
        // A blank bitmap, so the flipped picture at alpha 255 is its only content.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        RectF whole = new RectF(0, 0, src.getWidth(), src.getHeight());
        // Both image and source are the whole bitmap, so the picture flips about its own centre
        // with no clip.
        drawReflection(new Canvas(out), src, whole, whole, flipX, flipY, whole.centerX(), whole.centerY(),
                reflectionPaint(255, style));
        return out;
    }

    private static Bitmap mirror(Bitmap src, int alpha, MirrorStyle style, RectF sourceHalf, float flipX, float flipY) {
        // A mutable copy is needed for the Canvas. It keeps the picture, and the reflection is
        // drawn over one half of it.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        drawReflection(new Canvas(out), src, new RectF(0, 0, src.getWidth(), src.getHeight()), sourceHalf,
                flipX, flipY, src.getWidth() / 2f, src.getHeight() / 2f, reflectionPaint(alpha, style));
        return out;
    }

    /**
     * Draws the reflection of the part of the bitmap (placed at image) that lies in source: the
     * flip by flipX/flipY (1 or -1) about (centerX, centerY), into the flipped place of source only.
     */
    static void drawReflection(Canvas canvas, Bitmap bitmap, RectF image, RectF source, float flipX, float flipY,
                               float centerX, float centerY, Paint paint) {
        // save and restore keep the flip and the clip from reaching later drawing on the same
        // canvas.
        canvas.save();
        // The scale must come before clipRect so the clip is taken in flipped coordinates. With
        // flipX -1 about x = 100, a source of 100..200 covers 0..100 on screen.
        canvas.scale(flipX, flipY, centerX, centerY);
        canvas.clipRect(source);
        canvas.drawBitmap(bitmap, null, image, paint);
        canvas.restore();
    }

    /**
     * Place of the bitmap scaled to cover area, centred and moved by pan; pan is first held to
     * what leaves area covered.
     */
    static RectF coverRect(Bitmap bitmap, RectF area, PointF pan) {
        // The larger ratio, so both sides cover area. A 100x200 bitmap over 300x300 gets max(3,
        // 1.5) = 3, becomes 300x600, and leaves roomX 0 and roomY 150.
        float scale = Math.max(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
        float halfWidth = bitmap.getWidth() * scale / 2;
        float halfHeight = bitmap.getHeight() * scale / 2;
        float roomX = halfWidth - area.width() / 2;
        float roomY = halfHeight - area.height() / 2;
        // Clamps the caller's pan in place, so a stored pan never drifts beyond the edge.
        pan.set(Math.max(-roomX, Math.min(roomX, pan.x)), Math.max(-roomY, Math.min(roomY, pan.y)));
        float centerX = area.centerX() + pan.x;
        float centerY = area.centerY() + pan.y;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    /**
     * Paint of a reflection: WATER tints it blue, GLASS makes it paler.
     */
    static Paint reflectionPaint(int alpha, MirrorStyle style) {
        // Smooths the bitmap when it is drawn scaled.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        if (style == MirrorStyle.WATER) {
            // Each channel is multiplied by mul/255, then add is added. White 255,255,255 becomes
            // 153,187,255, with blue clamped after adding 0x30.
            paint.setColorFilter(new LightingColorFilter(0xFF99BBFF, 0x00000030));
        } else if (style == MirrorStyle.GLASS) {
            // Every channel becomes c * 0xBB/255 + 0x44, so black becomes 68 and white stays 255.
            // The range is squeezed toward light.
            paint.setColorFilter(new LightingColorFilter(0xFFBBBBBB, 0x00444444));
        }
        return paint;
    }
}
