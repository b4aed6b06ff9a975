package com.km.crazymirror.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Applies FilterCatalog filters on the CPU to its image, scaled down to fit width x height. mode
 * 0 is the only mode there is.
 */
public class FilterProcessor {
    private final int width;
    private final int height;
    private Bitmap image;

    public FilterProcessor(Context context, int mode, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void reset() {
        image = null;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * Returns a new filtered bitmap; the image stays as it is.
     */
    public Bitmap applyEffect(FilterCatalog.Filter filter) {
        // setImage must be called first, since image is null at the start and after reset. The
        // scale is never above 1, so small images are not enlarged. For example, a 1000x500 image
        // in 200x200 gets scale 0.2 and comes out 200x100.
        float scale = Math.min(1, Math.min((float) width / image.getWidth(), (float) height / image.getHeight()));
        // Each side is kept at least 1 pixel, because createBitmap rejects a zero size.
        Bitmap output = Bitmap.createBitmap(Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        // Smooths the downscale when the output is smaller than the image.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filter.colorMatrix));
        new Canvas(output).drawBitmap(image, null, new Rect(0, 0, output.getWidth(), output.getHeight()), paint);
        return output;
    }
}
