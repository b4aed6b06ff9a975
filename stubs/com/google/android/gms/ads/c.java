/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

/** Ad request. */
public class c {
    /** Request builder. */
    public static class a {
        public a b(String testDevice) { return this; }
        public c a() { return new c(); }
    }
}
