package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A solid line with a glow of its own colour around it.
 */
public class GlowStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // SOLID keeps the stroke itself opaque and blurs only outside it. The radius stays at 1 or
        // more because the filter needs a positive radius.
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1, getSize()), BlurMaskFilter.Blur.SOLID));
        canvas.drawPath(path, paint);
    }
}
