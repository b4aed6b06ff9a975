/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

/** Video controller of a native ad. */
public class VideoController {
    /**
     * Always false here; the SDK reports whether the ad has video.
     */
    public boolean hasVideoContent() { return false; }
    public float getAspectRatio() { return 0f; }
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {}

    /** Video lifecycle callbacks. */
    public static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
