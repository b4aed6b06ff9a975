package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.Random;

/**
 * An airbrush: at every step along the line it sprays density dots (10 when unset) at random
 * within the size around it. Each stroke keeps its own seed, so it redraws the same dots.
 */
public class SprayStroke extends BrushDrawingObject {
    /**
     * Seeded once per stroke, so every redraw replays the same dots instead of new ones.
     */
    private final long seed = System.nanoTime();

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        paint.setStyle(Paint.Style.FILL);
        // A fresh Random on each draw restarts the sequence from the seed.
        Random random = new Random(seed);
        int dots = getDensity() > 0 ? getDensity() : 10;
        // At least 1, so the step of radius / 2 always moves the loop forward.
        float radius = Math.max(1, getSize());
        PathMeasure measure = new PathMeasure(path, false);
        float[] point = new float[2];
        // An empty path has no position, so nothing is drawn for it.
        for (float distance = 0; distance <= measure.getLength()
                && measure.getPosTan(distance, point, null); distance += radius / 2) {
            for (int i = 0; i < dots; i++) {
                double angle = random.nextDouble() * 2 * Math.PI;
                // The reach is uniform rather than area-weighted, so dots crowd toward the centre
                // of each step.
                double reach = random.nextDouble() * radius;
                canvas.drawCircle(point[0] + (float) (Math.cos(angle) * reach),
                        point[1] + (float) (Math.sin(angle) * reach), 1, paint);
            }
        }
    }
}
