package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A hollow line: only the outline of a stroke of the size is drawn.
 */
public class OutlineStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        Path outline = new Path();
        // Takes the outline of the full-size stroke before the width is changed; changing the
        // width first would outline a thinner stroke.
        paint.getFillPath(path, outline);
        // The outline itself is drawn a fifth of the size wide, at least 1 px.
        paint.setStrokeWidth(Math.max(1, getSize() / 5f));
        canvas.drawPath(outline, paint);
    }
}
