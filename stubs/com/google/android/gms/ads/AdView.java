// Stand-in for Google Mobile Ads (not served): a banner view that never fills; it only counts loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private int loadCount;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** No network, no fill: the view stays empty; the load is only counted. */
    public void loadAd(AdRequest request) {
        // The real AdView fetches an ad over the network here.
        loadCount++;
    }

    public int getLoadCount() {
        return loadCount;
    }
}
