/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads.formats;

/** Native ad options. */
public class b {
    /** Options builder. */
    public static class a {
        public b a() { return new b(); }
    }
}
