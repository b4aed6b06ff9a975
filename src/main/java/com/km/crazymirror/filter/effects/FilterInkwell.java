/*
 * Colour-matrix filter: all three rows hold the same weighted sum, so red, green and blue come out
 * equal.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Inkwell: black and white.
 */
public class FilterInkwell extends GPUImageFilter {

    public FilterInkwell(Context context) {
        // For example, (200, 100, 50) gives 0.3×200 + 0.59×100 + 0.11×50 = 124.5 in every channel.
        super(new ColorMatrix(new float[]{
                0.3f, 0.59f, 0.11f, 0, 0,
                0.3f, 0.59f, 0.11f, 0, 0,
                0.3f, 0.59f, 0.11f, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
