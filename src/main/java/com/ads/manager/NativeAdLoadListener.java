/*
 * Receives each native ad from a batch and either shows it or queues it. The first ad for an empty
 * container is displayed. Later ads find the container filled and go to NativeAdHelper.pendingAds,
 * and so does every ad when the container is null.
 */
package com.ads.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

final class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        final ViewGroup bottomLayout;
        final Activity activity;

        NativeAdLoadListener(ViewGroup bottomLayout, final Activity activity) {
            this.bottomLayout = bottomLayout;
            this.activity = activity;
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            Log.v("KM", "onUnifiedNativeAdLoaded - " + ad);
            if (bottomLayout == null || bottomLayout.getChildCount() > 0) {
                NativeAdHelper.pendingAds.add(ad);
                return;
            }
            NativeAdHelper.displayAd(bottomLayout, activity, ad);
        }
}
