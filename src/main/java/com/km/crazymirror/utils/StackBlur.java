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
        // Works on a mutable ARGB_8888 copy, so the source is untouched and each pixel is one
        // 4-byte int.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Step 1 walks a row.
        for (int y = 0; y < height; y++) {
            blurLine(pixels, y * width, 1, width, radius);
        }
        // Step width walks a column over the row-blurred pixels.
        for (int x = 0; x < width; x++) {
            blurLine(pixels, x, width, height, radius);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The triangle is two running box sums of radius + 1 pixels, one looking ahead, one looking
     * back, so each pixel costs the same whatever the radius.
     */
    private static void blurLine(int[] pixels, int start, int step, int length, int radius) {
        int[] channel = new int[length];
        int[] box = new int[length];
        int[] result = new int[length];
        // The triangle weights add up to (r + 1)²: for r = 2, the weights 1, 2, 3, 2, 1 sum to 9.
        int divisor = (radius + 1) * (radius + 1);
        // Shifts 0, 8, 16 and 24 take blue, green, red and alpha in turn, each blurred on its own.
        for (int shift = 0; shift < 32; shift += 8) {
            for (int i = 0; i < length; i++) {
                channel[i] = (pixels[start + i * step] >>> shift) & 0xff;
            }
            int sum = 0;
            // Indices past the end use the last pixel.
            for (int k = 0; k <= radius; k++) {
                sum += channel[Math.min(k, length - 1)];
            }
            for (int i = 0; i < length; i++) {
                box[i] = sum;
                // After this step, box[i] holds the sum of channel[i .. i + r].
                sum += channel[Math.min(i + radius + 1, length - 1)] - channel[i];
            }
            // Before the start, box[0] stands in for the boxes that would lie off the left end.
            sum = (radius + 1) * box[0];
            for (int i = 0; i < length; i++) {
                result[i] |= (sum / divisor) << shift;
                if (i + 1 < length) {
                    // Keeps sum equal to box[i - r .. i], which weights each neighbour by r + 1 -
                    // distance.
                    sum += box[i + 1] - box[Math.max(i - radius, 0)];
                }
            }
        }
        for (int i = 0; i < length; i++) {
            pixels[start + i * step] = result[i];
        }
    }
}
