package com.km.drawonphotolib.settings;

/**
 * The last brush picked on a screen, handed to the next panel it opens so the panel restores it.
 */
public class BrushSettings {
    private int color;
    private int brushSize;
    private int alpha;
    /**
     * Holds a BrushStyle value: a button's normal drawable id, or SPRAY.
     */
    private int brushStyle;
    private int strokeWidth;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBrushSize() {
        return brushSize;
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int brushStyle) {
        this.brushStyle = brushStyle;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
