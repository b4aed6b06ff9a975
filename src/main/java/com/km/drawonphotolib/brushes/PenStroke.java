package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A hard ink line of half the size.
 */
public class PenStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // Half the size, but never under one pixel, so a size of 0 or 1 still shows.
        paint.setStrokeWidth(Math.max(1, getSize() / 2f));
        canvas.drawPath(path, paint);
    }
}
