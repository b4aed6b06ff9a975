/*
 * Draws the path four times, each copy shifted a further quarter of the size down and right and
 * fainter than the one before.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A smear: the line repeated down and right, each copy fainter.
 */
public class SmudgeStroke extends BrushDrawingObject {

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        int alpha = paint.getAlpha();
        for (int i = 0; i < 4; i++) {
            // Integer division: a base alpha of 200 gives 200, 100, 66 and 50.
            paint.setAlpha(alpha / (i + 1));
            canvas.save();
            canvas.translate(i * getSize() / 4f, i * getSize() / 4f);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
