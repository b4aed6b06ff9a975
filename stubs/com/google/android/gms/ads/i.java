/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

/** Video controller of a native ad. */
public class i {
    public boolean b() { return false; }
    public float c() { return 0f; }
    public void a(i.a callbacks) {}

    /** Video lifecycle callbacks. */
    public static class a {
        public void a() {}
    }
}
