/*
 * Loads native ads and places them in a container view, and keeps extra loaded ads in a shared
 * queue for later. loadNativeAd requests a batch, and each ad that loads reaches
 * NativeAdLoadListener. That listener shows the ad at once if the container is empty, and
 * otherwise adds it to pendingAds. showNextNativeAd takes from the queue first and asks for more
 * ads when the queue is empty or has just run out. displayAd inflates the ad layout, fills it
 * through populateAdView and swaps it into the container.
 */
package com.ads.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.NoSuchElementException;

public class NativeAdHelper {

    /**
     * NativeAdLoadListener appends to the tail and showNextNativeAd pops from the head, so queued
     * ads are shown oldest first.
     */
    static Deque<UnifiedNativeAd> pendingAds = new ArrayDeque<>();

    public static void loadNativeAd(final Activity activity, ViewGroup bottomLayout) {
        // Default entry point; it delegates with a count of 3.
        loadNativeAd(activity, bottomLayout, 3);
    }

    /**
     * Reads the ad unit id from the string resource named native_advanced and requests a batch of
     * 3 ads. Passing a null bottomLayout sends every ad that loads into pendingAds instead of
     * showing it.
     */
    public static void loadNativeAd(final Activity activity, ViewGroup bottomLayout, int numberOfAds) {

        String nativeAdId = AdManager.getStringResource(activity.getApplication(), "native_advanced");
        // getStringResource returns null when the resource cannot be read, so a missing resource
        // means no request and no ad, with no error.
        if (nativeAdId == null) return;
        
        new AdLoader.Builder(activity, nativeAdId)
                .forUnifiedNativeAd(new NativeAdLoadListener(bottomLayout, activity))
                .withAdListener(new NativeAdFailListener())
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAds(
                    new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("4095CC5EC172C7760F0AB2E7F332F223")
                        .build()
                , 3);
    }

    /**
     * Maps each asset view in the inflated ad_unified layout to its ad field, then fills the
     * views. The headline is always set. Optional assets are shown or hidden depending on whether
     * the ad supplies them, and both branches set the visibility explicitly. The ad is registered
     * with the view only after every asset view is bound and filled.
     */
    private static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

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

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout, so the views around it do not shift.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // Unlike the other optional assets, a missing icon uses GONE, which also frees its
            // layout space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is a Double that is null when absent, and it is converted with floatValue for
        // the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Log whether this ad has a video asset.
        if (vc.hasVideoContent()) {

            // Log the video controller's current aspect ratio.
            Log.v("KM", String.format(Locale.getDefault(), "Video status: Ad contains a %.2f:1 video asset.", vc.getAspectRatio()));

            // Log when video playback ends.
            vc.setVideoLifecycleCallbacks(new VideoEndCallback());
        } else {
            // Only ads with a video asset get a VideoEndCallback; other ads just log this line.
            Log.v("KM", "Video status: Ad does not contain a video asset.");
        }
    }

    /**
     * Shows the oldest queued ad in bottomLayout. If the queue is empty, it requests a new batch
     * tied to this container, so the first ad that loads appears there. If showing an ad empties
     * the queue, it requests a batch with no container, so that whole batch is queued for the next
     * call. Example: with 1 ad queued, that ad is popped and shown, the size drops to 0, and 3
     * more are requested to refill the queue.
     */
    public static void showNextNativeAd(ViewGroup bottomLayout, Activity activity) {

        Log.v("KM", "Number of Ads:" + pendingAds.size());
        UnifiedNativeAd ad;
        try {
            // pop throws NoSuchElementException on an empty deque, and that exception is what
            // signals an empty queue here.
            ad = pendingAds.pop();
        } catch (NoSuchElementException nsee) {
            loadNativeAd(activity, bottomLayout);
            return;
        }
        displayAd(bottomLayout, activity, ad);
        if (pendingAds.size() <= 0) loadNativeAd(activity, null);
    }

    /**
     * Inflates a new ad_unified view with no parent, fills it, and replaces whatever the container
     * held. bottomLayout must not be null here.
     */
    public static void displayAd(ViewGroup bottomLayout, Activity activity, UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(ResourceIds.Layout.ad_unified, null);

        /* Populate the ad view with all the views in it*/
        populateAdView(ad, adView);

        // Add the ad view to the provided layout
        bottomLayout.removeAllViews();
        // Because all old views are removed first, the container holds exactly one ad view.
        // NativeAdLoadListener treats a container with children as already showing an ad.
        bottomLayout.addView(adView);
    }
}
