package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * A freehand stroke: the brush settings plus the path that the touch events trace. Each style
 * draws a path its own way; the colour carries the alpha.
 */
public abstract class BrushStroke {
    /**
     * One path per stroke object, never reset; every event adds to it.
     */
    private final Path path = new Path();
    private int color = Color.BLACK;
    private float size = 10;
    private float strokeWidth;
    private int brushStyle;
    private float hardness;
    private int density;
    private Paint.Cap cap = Paint.Cap.ROUND;

    /**
     * Draws the given path in this style; the panel's preview passes a sample path.
     */
    public abstract void draw(Canvas canvas, Path path);

    public void draw(Canvas canvas) {
        draw(canvas, path);
    }

    /**
     * ACTION_DOWN starts the path; every later event extends it to the touch point.
     */
    public void onTouchEvent(MotionEvent event) {
        // getAction is not masked: only ACTION_DOWN starts the path, and every other event,
        // including ACTION_UP and second-finger events, adds a segment.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            path.moveTo(event.getX(), event.getY());
        else
            path.lineTo(event.getX(), event.getY());
    }

    /**
     * A round-joined stroke paint of the colour, size and cap; the styles change it from there.
     */
    protected Paint newPaint() {
        // Anti-aliased, with a round join so corners between segments stay smooth.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return Color.alpha(color);
    }

    public void setAlpha(int alpha) {
        // Shift binds before & and |, so this is (alpha << 24) | (color & 0xffffff). Alpha 128 on
        // 0xFF112233 gives 0x80112233. Expects 0–255.
        color = alpha << 24 | color & 0xffffff;
    }

    public int getSize() {
        // Rounds the stored float: 10.5 gives 11.
        return Math.round(size);
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getStrokeWidth() {
        return Math.round(strokeWidth);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int brushStyle) {
        this.brushStyle = brushStyle;
    }

    public float getHardness() {
        return hardness;
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
    }

    public int getDensity() {
        return density;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setStrokeCap(Paint.Cap cap) {
        this.cap = cap;
    }
}
