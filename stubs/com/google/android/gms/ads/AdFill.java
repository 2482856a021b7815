// Stand-in only (not part of Google Mobile Ads): lets a test switch fill on and see the ad on screen.
package com.google.android.gms.ads;

public final class AdFill {

    /** Off by default: every load fails with "No fill.". Only a test may switch it on. */
    public static boolean enabled = false;

    /** The callback of the full-screen ad now on screen, so a test can dismiss it like a user. */
    public static FullScreenContentCallback showing;

    private AdFill() {
    }
}
