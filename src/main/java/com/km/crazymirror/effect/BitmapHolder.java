/*
 * Holds a single bitmap in a static field; MirrorTask reads and replaces it.
 */
package com.km.crazymirror.effect;

import android.graphics.Bitmap;

public class BitmapHolder {
    public static Bitmap sharedBitmap = null;
}
