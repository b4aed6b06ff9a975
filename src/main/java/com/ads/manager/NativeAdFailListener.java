/*
 * Ad listener for native ad batches that ignores every load failure.
 */
package com.ads.manager;

import com.google.android.gms.ads.AdListener;

final class NativeAdFailListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {}
}
