package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A flat nib held at 45 degrees: the line is wide going one way and thin going the other.
 */
public class CalligraphyStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // Each copy is a 2 px line; the width comes from the copies.
        paint.setStrokeWidth(2);
        float half = getSize() / 2f;
        // One copy per pixel of offset: size 10 gives 11 copies.
        for (float offset = -half; offset <= half; offset++) {
            canvas.save();
            // Shifts along the (0.7, -0.7) diagonal, so strokes along that diagonal stay thin and
            // strokes across it are wide. save and restore keep the shifts from adding up.
            canvas.translate(offset * 0.7f, -offset * 0.7f);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
