/*
 * Redraws a sample curve on every draw and passes it to the held brush, which picks its own paint.
 * setDrawingObject only stores the brush.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.km.drawonphotolib.brushes.BrushStroke;

/**
 * Shows the current brush on a sample wave across the view; shows nothing without a brush.
 */
public class PreviewCanvas extends View {
    private final Path sample = new Path();
    private BrushStroke brush;

    public PreviewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawingObject(BrushStroke brush) {
        this.brush = brush;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (brush == null)
            return;
        float width = getWidth(), height = getHeight();
        // The path is reused, so it is cleared before it is rebuilt for the current size.
        sample.reset();
        sample.moveTo(width * 0.1f, height / 2);
        // On a 200x100 view the curve runs from (20,50) to (180,50), pulled toward (70,0) and
        // (130,100), which gives one S-shaped wave.
        sample.cubicTo(width * 0.35f, 0, width * 0.65f, height, width * 0.9f, height / 2);
        brush.draw(canvas, sample);
    }
}
