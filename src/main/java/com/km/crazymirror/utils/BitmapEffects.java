/*
 * Builds a colour matrix for each effect and runs it through one shared step, which paints the
 * source with that matrix as a colour filter onto a new ARGB_8888 bitmap of the same size.
 */
package com.km.crazymirror.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour filters that return a new bitmap and keep the alpha of the source.
 */
public class BitmapEffects {

    public static Bitmap blackAndWhite(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return filter(source, matrix);
    }

    public static Bitmap sepia(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix brown = new ColorMatrix();
        // Applied after the grey step, so a grey of 200 becomes (200, 178, 144).
        brown.setScale(1f, 0.89f, 0.72f, 1f);
        matrix.postConcat(brown);
        return filter(source, matrix);
    }

    /**
     * Faded, yellowed colours with lifted blacks.
     */
    public static Bitmap oldPhoto(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.3f);
        // postConcat applies this after the 30% saturation step: black lands on (40, 30, 15),
        // lifting the shadows, and white lands on about (244, 221, 155).
        matrix.postConcat(new ColorMatrix(new float[]{
                0.8f, 0, 0, 0, 40,
                0, 0.75f, 0, 0, 30,
                0, 0, 0.55f, 0, 15,
                0, 0, 0, 1, 0}));
        return filter(source, matrix);
    }

    /**
     * Cool blue-green cast.
     */
    public static Bitmap tint(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        // Channel results above 255 are clamped, so blues that are already bright stay at 255.
        matrix.setScale(0.8f, 1f, 1.2f, 1f);
        return filter(source, matrix);
    }

    private static Bitmap filter(Bitmap source, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
