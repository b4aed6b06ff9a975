package com.ads.manager;

import android.util.Log;

/**
 * Same as the first-ad listener but for the ads requested after each show.
 */
final class LaterAdListener extends com.google.android.gms.ads.a {

    final long loadTime;

    LaterAdListener(long loadTime) {
        this.loadTime = loadTime;
    }

    @Override
    public void a() {
        Log.v("KM", "Loaded After First Admob loaded in " + (System.currentTimeMillis() - loadTime));
    }

    @Override
    public void b() {
    }
}
