/*
 * Listener for each interstitial that AdManager.showInterstitial requests after a show. It logs
 * the milliseconds from request to load and ignores close.
 */
package com.ads.manager;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class LaterAdListener extends AdListener {

    final long loadTime;

    LaterAdListener(long loadTime) {
        this.loadTime = loadTime;
    }

    @Override
    public void onAdLoaded() {
        Log.v("KM", "Loaded After First Admob loaded in " + (System.currentTimeMillis() - loadTime));
    }

    @Override
    public void onAdClosed() {
    }
}
