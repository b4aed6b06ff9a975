package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A thin grainy graphite line: a quarter of the size, slightly jittered.
 */
public class PencilStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        paint.setStrokeWidth(Math.max(1, getSize() / 4f));
        // Breaks the path into 2-pixel segments, each moved by up to 1 pixel, which gives the
        // grain.
        paint.setPathEffect(new DiscretePathEffect(2, 1));
        canvas.drawPath(path, paint);
    }
}
