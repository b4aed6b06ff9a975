/*
 * Colour-matrix filter: red and green + 30, blue × 0.8; alpha unchanged.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Walden: yellow wash.
 */
public class FilterWalden extends GPUImageFilter {

    public FilterWalden(Context context) {
        // For example, grey 100 gives red 130, green 130 and blue 80.
        super(new ColorMatrix(new float[]{
                1f, 0, 0, 0, 30,
                0, 1f, 0, 0, 30,
                0, 0, 0.8f, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
