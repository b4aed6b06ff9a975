/*
 * Draws the path once with the base paint thinned to a third of its alpha, widened past the size
 * and blurred at its edge.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Watercolour: a wide, soft-edged wash at a third of the alpha.
 */
public class WaterStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        paint.setAlpha(paint.getAlpha() / 3);
        paint.setStrokeWidth(getSize() * 1.5f);
        // Size 20 gives a width of 30 and a blur radius of 5; the radius never drops below 1.
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1, getSize() / 4f), BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, paint);
    }
}
