package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * The plain round brush, the default style. The other styles are kinds of it.
 */
public class BrushDrawingObject extends BrushStroke {

    @Override
    public void draw(Canvas canvas, Path path) {
        // A fresh paint on each draw, so changed settings apply to the whole stroke the next time
        // it is drawn.
        canvas.drawPath(path, newPaint());
    }
}
