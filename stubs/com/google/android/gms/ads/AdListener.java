/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

/** Ad listener. */
public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
}
