package com.km.crazymirror.effect;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.km.crazymirror.MirrorBitmaps;

/**
 * Whole-picture flips for MirrorTask. A flip gives the same picture from either side, so left and
 * right both turn it left to right, and top and bottom both turn it upside down.
 */
public class BitmapTransform {

    public static Bitmap mirrorLeft(Bitmap bitmap) {
        // Both horizontal mirrors share one flip, as the class comment explains.
        return MirrorBitmaps.flipHorizontally(bitmap);
    }

    public static Bitmap mirrorRight(Bitmap bitmap) {
        return MirrorBitmaps.flipHorizontally(bitmap);
    }

    public static Bitmap mirrorTop(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // preScale(1, -1) flips rows. createBitmap shifts the flipped result back to start at 0,
        // and no filtering is needed for an exact flip.
        matrix.preScale(1f, -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    public static Bitmap mirrorBottom(Bitmap bitmap) {
        // The same upside-down flip serves for the bottom.
        return mirrorTop(bitmap);
    }
}
