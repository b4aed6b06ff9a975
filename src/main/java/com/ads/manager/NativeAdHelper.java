package com.ads.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.NoSuchElementException;

public class NativeAdHelper {

    /**
     * Ads loaded while no empty container was available; shared across all dialogs.
     */
    static Deque<com.google.android.gms.ads.formats.g> pendingAds = new ArrayDeque<>();

    public static void loadNativeAd(final Activity activity, ViewGroup bottomLayout) {
        // Requests three ads by default.
        loadNativeAd(activity, bottomLayout, 3);
    }

    /**
     * numberOfAds is not used; the load call always asks for 3.
     */
    public static void loadNativeAd(final Activity activity, ViewGroup bottomLayout, int numberOfAds) {

        String nativeAdId = AdManager.getStringResource(activity.getApplication(), "native_advanced");
        // Without the native_advanced string no request is made, and callers see no ad.
        if (nativeAdId == null) return;
        
        new com.google.android.gms.ads.b.a(activity, nativeAdId)
                .a(new NativeAdLoadListener(bottomLayout, activity))
                .a(new NativeAdFailListener())
                .a(new com.google.android.gms.ads.formats.b.a().a())
                .a()
                .a(
                    new com.google.android.gms.ads.c.a()
                        .b("B3EEABB8EE11C2BE770B684D95219ECB")
                        .b("406865E600B814D917F9CAEC5B9D78B6")
                        .a()
                , 3);
    }

    /**
     * Binds every asset view by id before filling it; the ad_unified layout must contain all these
     * ids.
     */
    private static void populateAdView(com.google.android.gms.ads.formats.g nativeAd, UnifiedNativeAdView adView) {

        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(ResourceIds.Id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(ResourceIds.Id.ad_headline));
        adView.setBodyView(adView.findViewById(ResourceIds.Id.ad_body));
        adView.setCallToActionView(adView.findViewById(ResourceIds.Id.ad_call_to_action));
        adView.setIconView(adView.findViewById(ResourceIds.Id.ad_app_icon));
        adView.setPriceView(adView.findViewById(ResourceIds.Id.ad_price));
        adView.setStarRatingView(adView.findViewById(ResourceIds.Id.ad_stars));
        adView.setStoreView(adView.findViewById(ResourceIds.Id.ad_store));
        adView.setAdvertiserView(adView.findViewById(ResourceIds.Id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.a());

        // Optional assets are hidden when missing.
        if (nativeAd.c() == null) {
            // INVISIBLE keeps the space so the layout does not shift; only the icon uses GONE.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.e() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.e());
        }

        if (nativeAd.d() == null) {
            // The icon collapses entirely when absent.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.i());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.f());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        com.google.android.gms.ads.i vc = nativeAd.j();

        // Log whether this ad has a video asset.
        if (vc.b()) {

            // Log the video controller's current aspect ratio.
            Log.v("KM", String.format(Locale.getDefault(), "Video status: Ad contains a %.2f:1 video asset.", vc.c()));

            // Log when video playback ends.
            vc.a(new VideoEndCallback());
        } else {
            Log.v("KM", "Video status: Ad does not contain a video asset.");
        }
    }

    /**
     * Shows a queued ad if one exists; on an empty queue it loads fresh ads straight into the
     * layout.
     */
    public static void showNextNativeAd(ViewGroup bottomLayout, Activity activity) {

        Log.v("KM", "Number of Ads:" + pendingAds.size());
        com.google.android.gms.ads.formats.g ad;
        try {
            // pop takes from the head, while add appends to the tail, so ads are shown in arrival
            // order.
            ad = pendingAds.pop();
        } catch (NoSuchElementException nsee) {
            loadNativeAd(activity, bottomLayout);
            return;
        }
        displayAd(bottomLayout, activity, ad);
        // Refills with a null layout so every loaded ad goes into the queue instead of being
        // displayed.
        if (pendingAds.size() <= 0) loadNativeAd(activity, null);
    }

    /**
     * Replaces whatever the container holds with a freshly inflated ad view.
     */
    public static void displayAd(ViewGroup bottomLayout, Activity activity, com.google.android.gms.ads.formats.g ad) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(ResourceIds.Layout.ad_unified, null);

        /* Populate the ad view with all the views in it*/
        populateAdView(ad, adView);

        // Add the ad view to the provided layout
        bottomLayout.removeAllViews();
        bottomLayout.addView(adView);
    }
}
