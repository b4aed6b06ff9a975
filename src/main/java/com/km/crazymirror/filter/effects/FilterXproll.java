/*
 * Colour-matrix filter: red × 1.2 − 10, green × 1.1, blue × 0.8 + 30.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * X-Pro II: cross-processed, cyan shadows.
 */
public class FilterXproll extends GPUImageFilter {

    public FilterXproll(Context context) {
        // For example, blue 100 gives 0.8 × 100 + 30 = 110.
        super(new ColorMatrix(new float[]{
                1.2f, 0, 0, 0, -10,
                0, 1.1f, 0, 0, 0,
                0, 0, 0.8f, 0, 30,
                0, 0, 0, 1, 0}));
    }
}
