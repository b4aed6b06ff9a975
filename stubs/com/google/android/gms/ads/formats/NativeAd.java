/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Native ad assets. */
public abstract class NativeAd {
    /** An image asset of the ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
