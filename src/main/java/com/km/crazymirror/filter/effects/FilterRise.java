/*
 * Colour-matrix filter: slight channel scales with offsets of 25, 20 and 10 added.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Rise: soft golden glow.
 */
public class FilterRise extends GPUImageFilter {

    public FilterRise(Context context) {
        // For example, red 100 gives 1.05 × 100 + 25 = 130.
        super(new ColorMatrix(new float[]{
                1.05f, 0, 0, 0, 25,
                0, 1f, 0, 0, 20,
                0, 0, 0.9f, 0, 10,
                0, 0, 0, 1, 0}));
    }
}
