package com.km.drawonphotolib.brushstyles;

import android.graphics.Bitmap;

/**
 * Scales pictures to a given box.
 */
public final class BitmapScaler {

    public enum ScaleMode {
        /**
         * The whole picture fits inside the box and keeps its aspect ratio.
         */
        FIT
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleMode mode) {
        // The smaller ratio makes the whole picture fit. 1000x500 into 300x300 gives 0.3, so
        // 300x150.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Each side is kept at 1 pixel or more.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
