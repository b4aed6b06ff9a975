/*
 * Colour-matrix filter: red × 0.9, green + 10, blue × 1.2 + 30; alpha unchanged.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Hudson: cool, blue lifted.
 */
public class FilterHudson extends GPUImageFilter {

    public FilterHudson(Context context) {
        // For example, blue 100 gives 1.2 × 100 + 30 = 150.
        super(new ColorMatrix(new float[]{
                0.9f, 0, 0, 0, 0,
                0, 1f, 0, 0, 10,
                0, 0, 1.2f, 0, 30,
                0, 0, 0, 1, 0}));
    }
}
