/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads.formats;

/** Native ad options. */
public class NativeAdOptions {
    /** Options builder. */
    public static class Builder {
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
