/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

/** Ad request. */
public class AdRequest {
    /** Request builder. */
    public static class Builder {
        public Builder addTestDevice(String testDevice) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
