package com.km.drawonphotolib.brushstyles;

/**
 * Takes the brush that the panel hands back: the stroke picked with Yes, or null after No.
 */
public interface DrawingObjectListener {

    /**
     * A null object stands for No, not for a cleared brush.
     */
    void setDrawingObject(Object object);
}
