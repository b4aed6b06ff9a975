package com.ads.manager;

import android.util.Log;

/**
 * Only logs the end of video playback, then defers to the parent behaviour.
 */
final class VideoEndCallback extends com.google.android.gms.ads.i.a {

    @Override
    public void a() {
        Log.v("KM", "Video status: Video playback has ended.");
        super.a();
    }
}
