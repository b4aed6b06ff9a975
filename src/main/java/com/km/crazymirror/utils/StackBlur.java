package com.km.crazymirror.utils;

import android.graphics.Bitmap;

/**
 * Stack blur: each channel is averaged over 2 * radius + 1 neighbours weighted radius + 1 - distance
 * (a triangle), first along the rows, then along the columns; edges repeat the border pixel.
 */
public class StackBlur {

    /**
     * Returns a new blurred bitmap; the source is left as it is.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            blurLine(pixels, y * width, 1, width, radius);
        }
        for (int x = 0; x < width; x++) {
            blurLine(pixels, x, width, height, radius);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void blurLine(int[] pixels, int start, int step, int length, int radius) {
        int[] line = new int[length];
        for (int i = 0; i < length; i++) {
            line[i] = pixels[start + i * step];
        }
        int divisor = (radius + 1) * (radius + 1);
        for (int i = 0; i < length; i++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int pixel = line[Math.min(length - 1, Math.max(0, i + k))];
                int weight = radius + 1 - Math.abs(k);
                a += (pixel >>> 24) * weight;
                r += ((pixel >> 16) & 0xff) * weight;
                g += ((pixel >> 8) & 0xff) * weight;
                b += (pixel & 0xff) * weight;
            }
            pixels[start + i * step] = (a / divisor) << 24 | (r / divisor) << 16 | (g / divisor) << 8 | b / divisor;
        }
    }
}
