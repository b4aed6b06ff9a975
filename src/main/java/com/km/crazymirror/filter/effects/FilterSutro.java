/*
 * Colour-matrix filter: each channel mixes 0.1 of the other two; green is scaled lower and shifted
 * down.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Sutro: dark, muted purple.
 */
public class FilterSutro extends GPUImageFilter {

    public FilterSutro(Context context) {
        // For example, grey 100 gives red 90, green 70 and blue 100.
        super(new ColorMatrix(new float[]{
                0.7f, 0.1f, 0.1f, 0, 0,
                0.1f, 0.6f, 0.1f, 0, -10,
                0.1f, 0.1f, 0.7f, 0, 10,
                0, 0, 0, 1, 0}));
    }
}
