/*
 * Draws the base stroke along a jittered path to give rough, waxy edges.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A waxy line with rough, jittered edges.
 */
public class CrayonStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // The jitter grows with the size: size 20 deviates up to 5 px, and the deviation never
        // drops below 1.
        paint.setPathEffect(new DiscretePathEffect(3, Math.max(1, getSize() / 4f)));
        canvas.drawPath(path, paint);
    }
}
