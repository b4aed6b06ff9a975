package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A line whose edge fades out; the hardness is the fade radius (half the size when unset).
 */
public class SoftStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // A hardness of 0 or less falls back to half the size. The floor of 1 keeps the blur
        // radius positive.
        float radius = getHardness() > 0 ? getHardness() : getSize() / 2f;
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1, radius), BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, paint);
    }
}
