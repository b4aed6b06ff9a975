/*
 * Keeps six fixed colour filters, each a 4x5 matrix that FilterProcessor.applyEffect hands to a
 * ColorMatrixColorFilter, plus a name array of the same length.
 */
package com.km.crazymirror.filters;

/**
 * The still-image colour filters, in the order their previews are shown; filterNames holds their
 * names at the same index.
 */
public class FilterCatalog {

    /**
     * A colour filter: a 4x5 colour matrix applied to every pixel.
     */
    public static class Filter {
        /**
         * Twenty values, row by row: each row gives one output channel (R, G, B, A) as weights of
         * r, g, b, a plus an offset in 0..255 units, and Android clamps each result to 0..255.
         */
        final float[] colorMatrix;

        Filter(float[] colorMatrix) {
            this.colorMatrix = colorMatrix;
        }
    }

    public static final String[] filterNames = {"Mono", "Sepia", "Negative", "Warm", "Cool", "Bright"};

    /**
     * Every last row keeps alpha unchanged. For example, Negative maps red 200 to -200 + 255 = 55,
     * and Sepia's red row sums to 1.351, so white gives about 344, clamped to 255.
     */
    public static final Filter[] filters = {
            new Filter(new float[]{
                    0.213f, 0.715f, 0.072f, 0, 0,
                    0.213f, 0.715f, 0.072f, 0, 0,
                    0.213f, 0.715f, 0.072f, 0, 0,
                    0, 0, 0, 1, 0}),
            new Filter(new float[]{
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0}),
            new Filter(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0}),
            new Filter(new float[]{
                    1.2f, 0, 0, 0, 20,
                    0, 1, 0, 0, 0,
                    0, 0, 0.7f, 0, 0,
                    0, 0, 0, 1, 0}),
            new Filter(new float[]{
                    0.7f, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1.2f, 0, 20,
                    0, 0, 0, 1, 0}),
            new Filter(new float[]{
                    1, 0, 0, 0, 60,
                    0, 1, 0, 0, 60,
                    0, 0, 1, 0, 60,
                    0, 0, 0, 1, 0})
    };
}
