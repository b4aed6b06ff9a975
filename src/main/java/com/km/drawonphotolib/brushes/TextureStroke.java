package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * A line filled with a rainbow texture that runs across the whole view, so its colours depend on
 * where it is drawn, not on the picked colour.
 */
public class TextureStroke extends BrushDrawingObject {
    private final Shader texture;

    public TextureStroke(int width, int height) {
        // At least 1 per side, so a view measured as 0 still gets a non-empty gradient. MIRROR
        // repeats it back and forth past the corner.
        texture = new LinearGradient(0, 0, Math.max(1, width), Math.max(1, height), new int[]{
                Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA
        }, null, Shader.TileMode.MIRROR);
    }

    @Override
    public void draw(Canvas canvas, Path path) {
        Paint paint = newPaint();
        // The same shader on every draw, so colours follow canvas position rather than the stroke.
        paint.setShader(texture);
        canvas.drawPath(path, paint);
    }
}
