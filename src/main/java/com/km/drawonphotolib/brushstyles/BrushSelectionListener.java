package com.km.drawonphotolib.brushstyles;

/**
 * Told which brush button was tapped, by the normal drawable id of its icon.
 */
public interface BrushSelectionListener {

    /**
     * The id equals the matching BrushStyle value.
     */
    void onBrushSelected(int brushDrawableId);
}
