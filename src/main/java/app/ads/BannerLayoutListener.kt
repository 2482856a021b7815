package app.ads

import android.view.ViewTreeObserver
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlin.jvm.internal.Ref

/**
 * Loads the banner the first time its container is laid out; layoutRef records that it was.
 */
class BannerLayoutListener(
    private val layoutRef: Ref.BooleanRef,
    private val adView: AdView,
    private val adUnitId: String,
    private val adSize: AdSize
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Global layout fires on every layout pass, and the flag keeps it to one load per
        // container.
        if (layoutRef.element) return
        layoutRef.element = true
        adView.adUnitId = adUnitId
        adView.setAdSize(adSize)
        adView.loadAd(AdRequest.Builder().build())
    }
}
