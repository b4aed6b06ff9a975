/* Stand-in for the maker's GL renderer, which is not rebuilt here: filters run on the CPU. */
package com.km.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Lookup filter: each colour is replaced by the one a lookup-table picture holds for it. The table
 * has the GPUImage layout: n levels a channel, blue picks one of n tiles of n x n, red is the
 * column and green the row inside the tile (512 x 512 for n = 64, 64 x 64 for n = 16).
 */
public class GPUImageLookupFilter extends GPUImageFilter {
    private Bitmap table;

    /** Sets the lookup-table picture; without one (null) the filter passes colours through. */
    public void setBitmap(Bitmap table) {
        this.table = table;
    }

    @Override
    Bitmap apply(Bitmap picture) {
        if (table == null) {
            return picture;
        }
        int levels = (int) Math.round(Math.cbrt((double) table.getWidth() * table.getHeight()));
        int tilesPerRow = table.getWidth() / levels;
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int red = level(Color.red(pixels[i]), levels), green = level(Color.green(pixels[i]), levels);
            int blue = level(Color.blue(pixels[i]), levels);
            int looked = table.getPixel((blue % tilesPerRow) * levels + red, (blue / tilesPerRow) * levels + green);
            pixels[i] = (pixels[i] & 0xff000000) | (looked & 0xffffff);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int level(int value, int levels) {
        return (value * (levels - 1) + 127) / 255;
    }
}
