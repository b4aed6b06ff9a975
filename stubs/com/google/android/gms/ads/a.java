/* Stand-in for the ad SDK, which is not served here: no ad ever loads. */
package com.google.android.gms.ads;

/** Ad listener: a() loaded, b() closed, a(int) failed to load. */
public abstract class a {
    public void a() {}
    public void b() {}
    public void a(int errorCode) {}
}
