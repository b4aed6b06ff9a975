package com.km.edgedetection;

import android.graphics.Bitmap;

/**
 * Turns a marker picture into the cut-out's mask.
 */
public class PixelMaskExtractor {

    /**
     * The marker is red outside the selection, green inside and yellow on the band the edge is
     * searched in. Returns a new bitmap of the input's size, opaque where the input belongs to the
     * object; the marker is recycled.
     */
    public static Bitmap createMaskBitmap(Bitmap input, Bitmap marker) {
        int[] mask = EdgeProcessor.computeMask(input, marker);
        // The mask holds width*height ARGB values row by row, so it must match the input's size.
        return Bitmap.createBitmap(mask, input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
