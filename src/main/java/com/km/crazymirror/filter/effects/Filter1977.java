/*
 * Colour-matrix filter: red × 1.1 + 20, blue × 1.05 + 15; green and alpha pass unchanged.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * 1977: brighter, with a rose cast.
 */
public class Filter1977 extends GPUImageFilter {

    public Filter1977(Context context) {
        // For example, red 100 gives 1.1 × 100 + 20 = 130.
        super(new ColorMatrix(new float[]{
                1.1f, 0, 0, 0, 20,
                0, 1f, 0, 0, 0,
                0, 0, 1.05f, 0, 15,
                0, 0, 0, 1, 0}));
    }
}
