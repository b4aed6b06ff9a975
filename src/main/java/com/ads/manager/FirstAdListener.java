/*
 * Listener for the first interstitial load started by AdManager.initialize. It logs the
 * milliseconds between the given request time and the load, and does nothing on close.
 */
package com.ads.manager;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class FirstAdListener extends AdListener {

        final long loadTime;

        FirstAdListener(long loadTime) {
            this.loadTime = loadTime;
        }

        @Override
        public void onAdLoaded() {
            Log.v("KM", "Loaded First Admob loaded in " + (System.currentTimeMillis() - loadTime));
        }

        @Override
        public void onAdClosed() {
        }
}
