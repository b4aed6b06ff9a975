/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

/** Interstitial: a load request always ends in the listener's failed-to-load callback. */
public class g {
    private com.google.android.gms.ads.a listener;

    public g(Context context) {}
    public void a(String adUnitId) {}
    public void a(com.google.android.gms.ads.a listener) { this.listener = listener; }
    public void a(c request) { if (listener != null) listener.a(3); }
    public boolean a() { return false; }
    public void b() {}
}
