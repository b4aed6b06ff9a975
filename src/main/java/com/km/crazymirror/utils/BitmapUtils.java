package com.km.crazymirror.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

public class BitmapUtils {

    /**
     * Decodes the file with the largest power-of-two sample size that keeps both sides at or above
     * the requested ones; null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Halves while both sides still reach the request. For 4000x3000 asking 1000x1000 the
        // sample is 2, giving 2000x1500, because 3000 / 4 = 750 is too small.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the picture at path, or at the file uri when fromPath is false, sampled toward the
     * given size.
     */
    public static Bitmap loadSampled(Context context, int maxWidth, int maxHeight, boolean fromPath, Uri uri,
                                     String path) {
        // Only the uri's path is read, so the uri has to point at a file.
        return decodeSampledFile(fromPath ? path : uri.getPath(), maxWidth, maxHeight);
    }

    /**
     * A width x height bitmap with the source scaled to fit and centred; the rest is transparent.
     */
    public static Bitmap fitCenter(Bitmap source, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The smaller ratio keeps the whole source inside. For example, 400x200 into 100x100 gives
        // scale 0.25: a 100x50 picture, 25 px from the top.
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = source.getWidth() * scale;
        float scaledHeight = source.getHeight() * scale;
        RectF target = new RectF((width - scaledWidth) / 2, (height - scaledHeight) / 2,
                (width + scaledWidth) / 2, (height + scaledHeight) / 2);
        // A null source rect draws the whole source. The filter flag smooths the scaling.
        new Canvas(result).drawBitmap(source, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
