package com.ads.manager;

import android.util.Log;

/**
 * Logs how long the first interstitial took to load; the other callback is left empty.
 */
final class FirstAdListener extends com.google.android.gms.ads.a {

        final long loadTime;

        FirstAdListener(long loadTime) {
            this.loadTime = loadTime;
        }

        @Override
        public void a() {
            Log.v("KM", "Loaded First Admob loaded in " + (System.currentTimeMillis() - loadTime));
        }

        @Override
        public void b() {
        }
}
