package com.km.drawonphotolib.brushes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.km.drawonphotolib.R;

/**
 * Stamps the library's heart shape, in the picked colour and the size, every two sizes along
 * the line.
 */
public class StampStroke extends BrushDrawingObject {
    private final Drawable stamp;

    public StampStroke(Context context) {
        stamp = context.getResources().getDrawable(R.drawable.draw_on_photo_lib_heart, null);
    }

    @Override
    public void draw(Canvas canvas, Path path) {
        // SRC_IN keeps the heart's shape and paints it in the picked colour.
        stamp.setColorFilter(getColor(), PorterDuff.Mode.SRC_IN);
        // Integer half size, at least 1. The step of four halves is about two sizes: size 20 gives
        // half 10 and a stamp every 40 pixels.
        int half = Math.max(1, getSize() / 2);
        PathMeasure measure = new PathMeasure(path, false);
        float[] point = new float[2];
        // An empty path has no position, so nothing is drawn for it.
        for (float distance = 0; distance <= measure.getLength()
                && measure.getPosTan(distance, point, null); distance += half * 4) {
            // A square of the size, centred on the point.
            stamp.setBounds((int) point[0] - half, (int) point[1] - half, (int) point[0] + half,
                    (int) point[1] + half);
            stamp.draw(canvas);
        }
    }
}
