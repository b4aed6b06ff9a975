/*
 * Colour-matrix filter: each channel × 0.75 plus an offset of 35–45, narrowing its range.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Sierra: faded, low contrast.
 */
public class FilterSierra extends GPUImageFilter {

    public FilterSierra(Context context) {
        // For example, red 0 gives 45 and red 255 gives 236.25.
        super(new ColorMatrix(new float[]{
                0.75f, 0, 0, 0, 45,
                0, 0.75f, 0, 0, 40,
                0, 0, 0.75f, 0, 35,
                0, 0, 0, 1, 0}));
    }
}
