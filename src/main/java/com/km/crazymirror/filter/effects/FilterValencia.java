/*
 * Colour-matrix filter: red gains 0.05 of green; the offsets of 15, 10 and 5 lift all three
 * channels.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Valencia: faded warm.
 */
public class FilterValencia extends GPUImageFilter {

    public FilterValencia(Context context) {
        // For example, grey 100 gives red 105 + 5 + 15 = 125.
        super(new ColorMatrix(new float[]{
                1.05f, 0.05f, 0, 0, 15,
                0, 1f, 0, 0, 10,
                0, 0, 0.85f, 0, 5,
                0, 0, 0, 1, 0}));
    }
}
