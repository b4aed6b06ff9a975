/*
 * Colour-matrix filter: red + 40, green × 0.9 + 10, blue × 0.8 + 60.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Nashville: pink and blue pastel.
 */
public class FilterNashville extends GPUImageFilter {

    public FilterNashville(Context context) {
        // For example, blue 100 gives 0.8 × 100 + 60 = 140.
        super(new ColorMatrix(new float[]{
                1f, 0, 0, 0, 40,
                0, 0.9f, 0, 0, 10,
                0, 0, 0.8f, 0, 60,
                0, 0, 0, 1, 0}));
    }
}
