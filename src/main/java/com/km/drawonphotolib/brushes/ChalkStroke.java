/*
 * Draws a translucent stroke that is chopped into dashes and jittered like chalk.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A chalk line: broken into short grains and jittered, a little translucent.
 */
public class ChalkStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // Three quarters of the colour's alpha, e.g. 255 becomes 191.
        paint.setAlpha(paint.getAlpha() * 3 / 4);
        // The inner dash effect runs first, cutting 3 px marks with 2 px gaps, and then each mark
        // is jittered.
        paint.setPathEffect(new ComposePathEffect(new DiscretePathEffect(2, 2),
                new DashPathEffect(new float[]{3, 2}, 0)));
        canvas.drawPath(path, paint);
    }
}
