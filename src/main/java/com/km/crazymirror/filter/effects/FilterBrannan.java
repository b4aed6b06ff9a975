/*
 * Colour-matrix filter: every output channel mixes all three inputs, with green weighted most,
 * then darkens by a negative offset.
 */
package com.km.crazymirror.filter.effects;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.km.gpuimage.GPUImageFilter;

/**
 * Brannan: sepia with high contrast.
 */
public class FilterBrannan extends GPUImageFilter {

    public FilterBrannan(Context context) {
        // For example, grey 100 gives red 0.5×100 + 0.9×100 + 0.2×100 − 20 = 140.
        super(new ColorMatrix(new float[]{
                0.5f, 0.9f, 0.2f, 0, -20,
                0.4f, 0.8f, 0.2f, 0, -25,
                0.3f, 0.6f, 0.15f, 0, -30,
                0, 0, 0, 1, 0}));
    }
}
