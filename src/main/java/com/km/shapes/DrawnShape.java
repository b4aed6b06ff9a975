package com.km.shapes;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * One window of a PIP frame: its outline, the order it is used in and the rotation of the photo
 * shown inside it (degrees).
 */
public class DrawnShape {
    private final Path path;
    private final int order;
    private final float rotation;

    public DrawnShape(Path path, int order, float rotation) {
        this.path = path;
        this.order = order;
        this.rotation = rotation;
    }

    public Path getPath() {
        return path;
    }

    public int getOrder() {
        return order;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Area of the outline's bounds.
     */
    public float getArea() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Area of the bounding box, not of the outline: a circle of diameter 10 gives 100.
        return bounds.width() * bounds.height();
    }
}
