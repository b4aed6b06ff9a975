package com.km.crazymirror.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished eraser or restore stroke: its path and a copy of the paint it was drawn with.
 */
public class BrushStroke {
    private final Path path;
    private final int strokeSize;
    private final Paint paint;

    public BrushStroke(Path path, int strokeSize, int pathMode, Paint paint) {
        this.path = path;
        this.strokeSize = strokeSize;
        // The paint is copied, so later changes to the caller's paint do not alter this stroke.
        this.paint = new Paint(paint);
        this.paint.setStrokeWidth(strokeSize);
    }

    public void draw(Canvas canvas) {
        // The path is kept as given, so changes the caller makes to it show up here.
        canvas.drawPath(path, paint);
    }

    public Path getPath() {
        return path;
    }

    public int getStrokeSize() {
        return strokeSize;
    }
}
