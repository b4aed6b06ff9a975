/*
 * Colour-matrix filter: red × 1.3, green × 1.2, blue × 1, each minus an offset of 20–30.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Hefe: high contrast, warm.
 */
public class FilterHefe extends GPUImageFilter {

    public FilterHefe(Context context) {
        // For example, red 100 gives 1.3 × 100 − 20 = 110.
        super(new ColorMatrix(new float[]{
                1.3f, 0, 0, 0, -20,
                0, 1.2f, 0, 0, -25,
                0, 0, 1f, 0, -30,
                0, 0, 0, 1, 0}));
    }
}
