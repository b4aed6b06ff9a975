/*
 * Colour-matrix filter: red and green × 1.1 + 10, blue × 1.2 + 20; alpha unchanged.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Amaro: brighter and a little cool.
 */
public class FilterAmaro extends GPUImageFilter {

    public FilterAmaro(Context context) {
        // For example, blue 100 gives 1.2 × 100 + 20 = 140.
        super(new ColorMatrix(new float[]{
                1.1f, 0, 0, 0, 10,
                0, 1.1f, 0, 0, 10,
                0, 0, 1.2f, 0, 20,
                0, 0, 0, 1, 0}));
    }
}
