/*
 * Colour-matrix filter: red × 1.2 + 40, green × 0.9, blue × 0.7 − 10.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Toaster: burnt orange.
 */
public class FilterToaster extends GPUImageFilter {

    public FilterToaster(Context context) {
        // For example, red 100 gives 1.2 × 100 + 40 = 160.
        super(new ColorMatrix(new float[]{
                1.2f, 0, 0, 0, 40,
                0, 0.9f, 0, 0, 0,
                0, 0, 0.7f, 0, -10,
                0, 0, 0, 1, 0}));
    }
}
