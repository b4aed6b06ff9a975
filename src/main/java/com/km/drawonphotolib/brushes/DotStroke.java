package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A dotted line: round dots of the size, one size apart.
 */
public class DotStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A zero-length dash with a round cap draws a dot as wide as the size. Centres are two
        // sizes apart, so the gap equals the size: size 10 gives centres 20 px apart.
        paint.setPathEffect(new DashPathEffect(new float[]{0, getSize() * 2f}, 0));
        canvas.drawPath(path, paint);
    }
}
