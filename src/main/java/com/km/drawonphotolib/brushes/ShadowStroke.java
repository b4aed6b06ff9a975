package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A line that casts a dark shadow down and right.
 */
public class ShadowStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // Blur is half the size (at least 1), and the offset is a third of it. Size 12 gives blur
        // 6, shifted 4 down and right.
        paint.setShadowLayer(Math.max(1, getSize() / 2f), getSize() / 3f, getSize() / 3f, Color.argb(160, 0, 0, 0));
        canvas.drawPath(path, paint);
    }
}
