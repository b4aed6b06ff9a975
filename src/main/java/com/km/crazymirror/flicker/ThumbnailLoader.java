package com.km.crazymirror.flicker;

import android.content.Context;
import android.graphics.Bitmap;

import com.km.crazymirror.utils.BitmapUtils;

/**
 * Loads picture files no larger than a given size.
 */
public class ThumbnailLoader {
    private final int maxWidth;
    private final int maxHeight;

    public ThumbnailLoader(Context context, int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Decodes the file sampled toward the maximum size; with scale set, a result still larger is
     * then scaled down to fit inside it.
     */
    public Bitmap loadThumbnail(String path, boolean scale) {
        // null from the decode is passed through unchanged by the check below.
        Bitmap bitmap = BitmapUtils.decodeSampledFile(path, maxWidth, maxHeight);
        // A bitmap that already fits, or one loaded without scale, is returned as decoded.
        if (!scale || bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        // 1600x1200 into 800x800 gives ratio 0.5 and a 800x600 result. The int cast rounds down,
        // so neither side goes over the maximum.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), true);
    }
}
