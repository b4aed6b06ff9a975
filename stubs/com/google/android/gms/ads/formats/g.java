/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A loaded native ad; none is ever made by the stand-in. */
public abstract class g {
    public abstract String a();
    public abstract String c();
    public abstract b d();
    public abstract String e();
    public abstract String f();
    public abstract Double g();
    public abstract String h();
    public abstract String i();
    public abstract com.google.android.gms.ads.i j();

    /** Called with each loaded native ad. */
    public interface a {
        void a(g ad);
    }

    /** An image asset of the ad. */
    public abstract static class b {
        public abstract Drawable a();
    }
}
