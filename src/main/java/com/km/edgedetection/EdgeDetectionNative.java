package com.km.edgedetection;

import android.graphics.Color;

/**
 * Conversions between marker pixels, seed values for EdgeProcessor.separateEdges, and mask pixels.
 */
public class EdgeDetectionNative {

    /**
     * Green minus red, scaled to [-1, 1]: green (inside) gives 1, red (outside) -1, and yellow (the
     * unknown band) 0, which separateEdges fills from its most similar neighbours.
     */
    public static float[] createSideArrFromRG(int[] argb) {
        float[] side = new float[argb.length];
        for (int i = 0; i < argb.length; i++) {
            // Pure yellow (255,255,0) gives 0, pure green 1 and pure red -1. Blue and alpha are
            // ignored.
            side[i] = (Color.green(argb[i]) - Color.red(argb[i])) / 255f;
        }
        return side;
    }

    /**
     * Opaque where the value leans to the inside, transparent elsewhere.
     */
    public static int[] getMask(float[] side) {
        int[] mask = new int[side.length];
        for (int i = 0; i < side.length; i++) {
            // Exactly 0 counts as outside.
            mask[i] = side[i] > 0 ? Color.BLACK : Color.TRANSPARENT;
        }
        return mask;
    }
}
