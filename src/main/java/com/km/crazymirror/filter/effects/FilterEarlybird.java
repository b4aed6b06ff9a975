/*
 * Colour-matrix filter: red takes a little green, green a little blue, and blue is scaled by 0.7
 * with offsets added.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Earlybird: warm and faded.
 */
public class FilterEarlybird extends GPUImageFilter {

    public FilterEarlybird(Context context) {
        // For example, grey 100 gives red 90 + 10 + 30 = 130.
        super(new ColorMatrix(new float[]{
                0.9f, 0.1f, 0, 0, 30,
                0, 0.85f, 0.05f, 0, 20,
                0, 0, 0.7f, 0, 10,
                0, 0, 0, 1, 0}));
    }
}
