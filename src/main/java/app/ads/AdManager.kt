/*
 * Loads and shows Google Mobile Ads app-open, interstitial and adaptive banner ads, with StartApp
 * as a fallback full-screen ad. One shared object holds the cached app-open ad and its load time,
 * the cached interstitial, and an isAdShowing flag that makes both show methods return early while
 * a full-screen ad is up. The load methods fill the caches and report success through a Boolean
 * callback. The show methods use up a cached ad, clear it on dismissal or failure and start the
 * next load; an empty cache makes a show report false and start a load instead.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.startapp.sdk.adsbase.StartAppAd
import java.util.Date
import kotlin.jvm.internal.Ref
import ru.mods.squid.game.R

object AdManager {
    /**
     * Cached app-open ad, set by loadOpenAd and cleared after it is dismissed or fails to show.
     */
    private var openAd: AppOpenAd? = null

    /**
     * Epoch milliseconds when openAd loaded, or 0 when none; isOpenAdFresh compares it with the
     * current time.
     */
    private var openAdLoadTime = 0L

    /**
     * Built on first use and shared by the open-ad and interstitial loads.
     */
    private val adRequest by lazy { AdRequest.Builder().build() }

    // A loaded app-open ad counts as fresh for four hours
    private val isOpenAdFresh: Boolean
        get() = openAd != null && Date().time - openAdLoadTime < 4 * 3600 * 1000

    /**
     * Set when a full-screen ad reports it is showing, and cleared on dismissal or by
     * showStartAppAd; while it is true, both show methods return without calling their callback.
     */
    private var isAdShowing = false

    /**
     * Alternates on each showOpenAdIfAllowed call: the first call sets it true and returns, and
     * the second shows an ad and resets it.
     */
    private var waitingForAd = false

    var interstitialAd: InterstitialAd? = null

    // Shows an interstitial on every second call
    @JvmStatic
    fun showOpenAdIfAllowed(activity: Activity) {
        if (waitingForAd) {
            // False here means no interstitial was cached, so StartApp shows instead.
            showInterstitial(activity) {
                if (!it) showStartAppAd(activity)
            }
            // Reset before the interstitial's callback can run, so the alternation depends only on
            // the call count, not on whether an ad appeared.
            waitingForAd = false
        } else
            waitingForAd = true
    }

    /**
     * Sizes an anchored adaptive banner to the layout's width in dp, using the screen width when
     * the layout has not been measured yet. It then adds the AdView and hands the rest to a
     * BannerLayoutListener on the layout's global layout events.
     */
    fun loadBannerAd(activity: Activity, adUnitId: String, layout: FrameLayout) {
        val adView = AdView(activity)
        val layoutRef = Ref.BooleanRef()
        val display = activity.windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        var widthPixels = layout.width.toFloat()
        if (widthPixels == 0f) widthPixels = metrics.widthPixels.toFloat()
        // Converts pixels to dp, e.g. 1080 px at density 2.625 gives 411.43, truncated to 411.
        val adWidth = (widthPixels / metrics.density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        layout.addView(adView)
        layout.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(layoutRef, adView, adUnitId, adSize))
    }

    /**
     * Reports true at once if a fresh ad is cached; otherwise loads a portrait app-open ad with
     * the open_ad unit id and reports the outcome.
     */
    fun loadOpenAd(context: Context, onNewAd: (Boolean) -> Unit) {
        if (isOpenAdFresh) {
            onNewAd(true)
            return
        }
        AppOpenAd.load(context, context.getString(R.string.open_ad), adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                openAd = null
                openAdLoadTime = 0L
                onNewAd(false)
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                openAd = ad
                openAdLoadTime = Date().time
                onNewAd(true)
            }
        })
    }

    fun loadInterstitial(context: Context, onNewAd: (Boolean) -> Unit) {
        // An existing interstitial is reused until shown; it is cleared on dismissal or a failed show.
        if (interstitialAd != null) {
            onNewAd(true)
            return
        }
        // Loads with the inter_ad unit id; on failure the cache stays empty and the caller gets
        // false.
        InterstitialAd.load(context, context.getString(R.string.inter_ad), adRequest,

            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                    onNewAd(false)
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    onNewAd(true)
                }

            })
    }

    /**
     * When the cached ad is missing or older than the freshness window, reports false and starts a
     * background load instead of showing.
     */
    fun showOpenAd(activity: Activity, onAdDismissed: (Boolean) -> Unit) {
        if (isAdShowing) return
        if (!isOpenAdFresh) {
            onAdDismissed(false)
            loadOpenAd(activity) {}
            return
        }

        // Attached before show, so dismissal clears the cache, starts the next load and reports
        // true.
        openAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isAdShowing = false
                openAd = null
                loadOpenAd(activity) {}
                onAdDismissed(true)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                // An ad that failed to show is dropped, so the next show loads another.
                openAd = null
                onAdDismissed(false)
            }

            override fun onAdShowedFullScreenContent() {
                isAdShowing = true
            }
        }

        openAd!!.show(activity)
    }

    fun showInterstitial(activity: Activity, onAdDismissed: (Boolean) -> Unit) {
        if (isAdShowing) return
        if (interstitialAd == null) {
            // The refill load starts before the caller hears false, so a later show may find an
            // ad.
            loadInterstitial(activity) {}
            onAdDismissed(false)
            return
        }

        interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isAdShowing = false
                interstitialAd = null
                loadInterstitial(activity) {}
                onAdDismissed(true)
            }

            // A failed show falls back to StartApp and still reports true, so callers treat it as
            // shown and do not try another ad.
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                interstitialAd = null
                showStartAppAd(activity)
                onAdDismissed(true)
            }

            override fun onAdShowedFullScreenContent() {
                isAdShowing = true
            }
        }

        interstitialAd!!.show(activity)
    }

    /**
     * Clears isAdShowing so a later Google ad show is not skipped.
     */
    fun showStartAppAd(context: Context) {
        StartAppAd.showAd(context)
        isAdShowing = false
    }

}
