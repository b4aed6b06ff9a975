package com.km.shapes;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps shapes from the shape files' 480x480 space (PIPMirrorView's base frame) onto a square fitted
 * and centred in the given size, the way PIPMirrorView fits its frame.
 */
public class PathGenerator {
    private static final float FRAME_SIZE = 480;

    public PathGenerator(Context context) {
    }

    public List<DrawnShape> scaleToScreen(int width, int height, List<DrawnShape> shapes) {
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio: 480x480 into 1080x1920 scales by 2.25 to 1080x1080, moved
        // 420 down.
        matrix.setRectToRect(new RectF(0, 0, FRAME_SIZE, FRAME_SIZE), new RectF(0, 0, width, height),
                Matrix.ScaleToFit.CENTER);
        List<DrawnShape> scaled = new ArrayList<>();
        for (DrawnShape shape : shapes) {
            Path path = new Path();
            // Transforms into a new path, so the input shapes stay unchanged. Order and rotation
            // are copied as they are.
            shape.getPath().transform(matrix, path);
            scaled.add(new DrawnShape(path, shape.getOrder(), shape.getRotation()));
        }
        return scaled;
    }
}
