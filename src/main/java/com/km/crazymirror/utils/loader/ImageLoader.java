/*
 * Decodes image files through BitmapUtils at the size given to the constructor. Each result is
 * kept in a map keyed by path until clearCache, so a grid that shows a path again reuses the
 * bitmap.
 */
package com.km.crazymirror.utils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.km.crazymirror.utils.BitmapUtils;

import java.util.HashMap;

/**
 * Shows image files as thumbnails sampled toward a fixed size, decoding each path once.
 */
public class ImageLoader {
    private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
    private final int width;
    private final int height;

    public ImageLoader(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void displayImage(String path, ImageView imageView) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = BitmapUtils.decodeSampledFile(path, width, height);
            // A failed decode stores null, which the next lookup treats as a miss and decodes
            // again.
            cache.put(path, bitmap);
        }
        imageView.setImageBitmap(bitmap);
    }

    public void clearCache() {
        cache.clear();
    }
}
