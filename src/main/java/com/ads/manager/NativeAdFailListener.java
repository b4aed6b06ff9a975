package com.ads.manager;

/**
 * Load failures are ignored; a failed request just leaves the queue unchanged.
 */
final class NativeAdFailListener extends com.google.android.gms.ads.a {
    @Override
    public void a(int errorCode) {}
}
