// Stand-in for StartApp SDK (not served): showing an ad does nothing without a network.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    /**
     * Does nothing here; the real SDK shows an ad.
     */
    public static void showAd(Context context) {
    }
}
