package com.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one interstitial at a time as static state; every field is shared by all callers.
 */
public class AdManager {

    private static boolean disableAds;

    /**
     * Resource names are looked up at initialize; either may be null when the string is absent.
     */
    private static String firstAdId, laterAdId;
    private static InterstitialAd interstitialAd;

    private static Application application;

    /**
     * Zero until the first show, so the 60-second gap in isReady is met at once.
     */
    private static long lastShownTime;

    private static int shownCount;

    private static boolean firstAdDone;

    // Checked before showing; nothing here sets it
    private static boolean showSuppressed;

    /**
     * Initializes the interstitial ad with ads enabled.
     * @param application - The Application instance
     */
    public static void initialize(Application application) {
        // The activity argument is passed as null because the full overload never reads it.
        AdManager.initialize(null, application, false);
    }

    /**
     * Initialize AdManager
     * @param activity - not used
     * @param application - The Application Object
     * @param disableAds - true to disable AdMob Ads
     */
    public static void initialize(Activity activity, Application application, boolean disableAds) {
        AdManager.disableAds = disableAds;
        firstAdId = getStringResource(application, "firsttimeadmobad");
        laterAdId = getStringResource(application, "lateradmobad");

        Log.v("KM", "First ad :" + firstAdId + ", Disable Ads=" + disableAds);
        Log.v("KM", "Later ad :" + laterAdId);

        AdManager.application = application;

        firstAdDone = false;
        // Without a first-ad string nothing is created, so interstitialAd stays null and isReady
        // calls initialize again on every check.
        if (firstAdId == null) return;
        interstitialAd = new InterstitialAd(AdManager.application);
        interstitialAd.setAdUnitId(firstAdId);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("406865E600B814D917F9CAEC5B9D78B6")
                .build();
        long now = System.currentTimeMillis();
        Log.v("KM", "Request to Load First Admob");
        // The listener gets the request time so its load callback can log elapsed milliseconds.
        interstitialAd.setAdListener(new FirstAdListener(now));
        interstitialAd.loadAd(adRequest);

        // Reset after the load request, so calling initialize again restarts the count.
        shownCount = 0;
    }

    /**
     * Is Ad Ready to be shown
     * @param application - The application object
     * @return True if AdMob Ad is ready, false if not
     */
    public static boolean isReady(Application application) {

        Log.v("KM", "IsReady - interstitial=" + (interstitialAd != null ? "Not null. loaded = " + interstitialAd.isLoaded() : "null") + ", Time Diff=" + (System.currentTimeMillis() - lastShownTime) + ", disableAds=" + disableAds);
        // Disabled ads report not ready even when an ad is loaded.
        if (disableAds) return false;
        if (interstitialAd == null) {
            // Lazily retries setup, which always re-enables ads since this overload passes false.
            initialize(application);
            return false;
        }
        // Ready only when loaded and more than 60000 ms have passed since the last show; at
        // exactly 60000 it is still false.
        return (interstitialAd.isLoaded() && (System.currentTimeMillis() - lastShownTime) > 60000);
    }

    /**
     * Show AdMob Interstitial ad
     */
    public static void showInterstitial() {
        Log.v("KM", "Show Request");

        // Does nothing before initialize succeeds or while ads are disabled.
        if (interstitialAd == null || disableAds) return;

        // An ad that is not loaded yet is skipped silently; no retry is queued.
        if (!showSuppressed && interstitialAd.isLoaded()) {
            // Show the Admob ad
            Log.v("KM", "Showing admob ad");
            interstitialAd.show();
            shownCount++;
            lastShownTime = System.currentTimeMillis();

            Log.v("KM", "Request to Load After First Admob, Displayed so far :" + shownCount);
            // After a show, the old object is replaced and the later ad id is requested, so every
            // show after the first uses laterAdId.
            interstitialAd = new InterstitialAd(application);
            interstitialAd.setAdUnitId(laterAdId);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("406865E600B814D917F9CAEC5B9D78B6")
                    .build();
            long now = System.currentTimeMillis();
            interstitialAd.setAdListener(new LaterAdListener(now));
            interstitialAd.loadAd(adRequest);
            return;
        }
    }


    /**
     * Looks up a string resource by name.
     * @param app - Application object
     * @param id - Resource name
     * @return the string, or null if it cannot be read
     */
    public static String getStringResource(Application app, String id) {
        // Returns null for any failure, including a missing name, since getIdentifier then yields
        // 0 and getString throws.
        String packageName = app.getPackageName();
        try {
            int resid = app.getResources().getIdentifier(id, "string", packageName);
            Log.v("KM", "Resid = " + resid);
            return app.getString(resid);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showExitDialog(Activity activity) {
        ExitDialog.showExitDialog(activity);
    }

    /**
     * Always reports support; the argument is ignored.
     */
    public static boolean isSupported(Application application) {
        return true;
    }

}
