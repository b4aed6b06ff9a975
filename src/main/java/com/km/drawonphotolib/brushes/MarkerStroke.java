/*
 * Draws a wide, half-transparent, square-capped marker line from the base paint.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A felt marker: wide, square-ended and half transparent.
 */
public class MarkerStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // Halves the alpha and widens the line to 1.5 × size, e.g. alpha 255 becomes 127 and size
        // 10 becomes 15.
        paint.setAlpha(paint.getAlpha() / 2);
        paint.setStrokeWidth(getSize() * 1.5f);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        canvas.drawPath(path, paint);
    }
}
