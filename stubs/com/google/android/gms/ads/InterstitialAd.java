/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

/** Interstitial: a load request always ends in the listener's failed-to-load callback. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {}
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }
    /**
     * Every load fails here, unlike the ad SDK, which can load one.
     */
    public void loadAd(AdRequest request) { if (listener != null) listener.onAdFailedToLoad(3); }
    public boolean isLoaded() { return false; }
    public void show() {}
}
