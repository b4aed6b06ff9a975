package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A neon tube: an outer glow in the colour around a thin white core.
 */
public class NeonStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // OUTER draws only the glow outside the shape, not the shape itself.
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1, getSize()), BlurMaskFilter.Blur.OUTER));
        canvas.drawPath(path, paint);
        // Cleared so the core is sharp. setColor also replaces the alpha, so the core is opaque
        // white.
        paint.setMaskFilter(null);
        paint.setColor(Color.WHITE);
        // A third of the size, at least 1 px.
        paint.setStrokeWidth(Math.max(1, getSize() / 3f));
        canvas.drawPath(path, paint);
    }
}
