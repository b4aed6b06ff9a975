/* Stand-in for the maker's GL renderer, which is not rebuilt here: filters run on the CPU. */
package com.km.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** A filter is a colour transform: a ColorMatrix, or none for the plain filter. */
public class GPUImageFilter {
    private final ColorMatrix colorMatrix;

    public GPUImageFilter() {
        this(null);
    }

    public GPUImageFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    /** Returns the picture with this filter's colour transform applied. */
    Bitmap apply(Bitmap picture) {
        if (colorMatrix == null) {
            return picture;
        }
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(picture, 0, 0, paint);
        return result;
    }
}
