/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

/** Native ad loader: every load ends in the listener's failed-to-load callback. */
public class b {
    private final com.google.android.gms.ads.a listener;

    b(com.google.android.gms.ads.a listener) { this.listener = listener; }

    public void a(c request, int count) { if (listener != null) listener.a(3); }

    /** Loader builder. */
    public static class a {
        private com.google.android.gms.ads.a listener;

        public a(Context context, String adUnitId) {}
        public a a(com.google.android.gms.ads.formats.g.a loadedListener) { return this; }
        public a a(com.google.android.gms.ads.a listener) { this.listener = listener; return this; }
        public a a(com.google.android.gms.ads.formats.b options) { return this; }
        public b a() { return new b(listener); }
    }
}
