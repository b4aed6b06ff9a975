/*
 * Video callback that logs when a native ad's video finishes playing, then runs the base
 * behaviour.
 */
package com.ads.manager;

import android.util.Log;

import com.google.android.gms.ads.VideoController;

final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    @Override
    public void onVideoEnd() {
        Log.v("KM", "Video status: Video playback has ended.");
        super.onVideoEnd();
    }
}
