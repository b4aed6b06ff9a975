/*
 * Colour-matrix filter: red × 1.2 + 30, green + 10, blue × 0.6; alpha unchanged.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Lord Kelvin: strongly warm.
 */
public class FilterLordKelvin extends GPUImageFilter {

    public FilterLordKelvin(Context context) {
        // For example, blue 100 drops to 60 while red 100 rises to 150.
        super(new ColorMatrix(new float[]{
                1.2f, 0, 0, 0, 30,
                0, 1f, 0, 0, 10,
                0, 0, 0.6f, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
