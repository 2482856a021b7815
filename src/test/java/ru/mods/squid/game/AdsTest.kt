/*
 * Checks the ads through AdManager and the AdFill switch: the banner loads once after layout at
 * the screen's width in dp, interstitials are tried on alternate calls of showOpenAdIfAllowed, and
 * an open ad is cached while fresh, held on screen until dismissal, and loaded again afterwards.
 */
package ru.mods.squid.game

import android.view.ViewGroup
import app.ads.AdManager
import com.google.android.gms.ads.AdFill
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun theBannerIsLoadedOnceAfterLayoutAtTheAdaptiveWidth() {
        val (activity, list) = launchToList()
        val container = list.binding.banner
        val adView = container.getChildAt(0) as AdView
        waitUntil("the banner load") { adView.loadCount == 1 }
        assertEquals(activity.getString(R.string.banner_ad), adView.adUnitId)
        val metrics = activity.resources.displayMetrics
        // Adaptive width in dp, truncated: 1080 px at density 2.625 gives 411.
        assertEquals((metrics.widthPixels / metrics.density).toInt(), adView.adSize.width)
        // A second layout pass reaches the listener again, but it must not load a second ad.
        container.requestLayout()
        waitUntil("another layout") { !container.isLayoutRequested }
        assertEquals(1, adView.loadCount)
    }

    @Test
    fun everySecondCallTriesTheInterstitial() {
        val (activity, _) = launchToList()
        // Fill is switched on only after launch, so only the calls below can obtain ads.
        AdFill.enabled = true
        AdManager.showOpenAdIfAllowed(activity)
        waitUntil("a quiet looper") { true }
        // The first call leaves no interstitial behind.
        assertNull(AdManager.interstitialAd)
        AdManager.showOpenAdIfAllowed(activity)
        // None was loaded, so StartApp stands in and an interstitial is asked for the next time.
        waitUntil("an interstitial") { AdManager.interstitialAd != null }
        AdManager.showOpenAdIfAllowed(activity)
        AdManager.showOpenAdIfAllowed(activity)
        // By the fourth call the loaded interstitial is on screen.
        assertNotNull(AdFill.showing)
    }

    @Test
    fun aLoadedOpenAdIsFreshIsShownAndIsLoadedAgainOnceDismissed() {
        val (activity, _) = launchToList()
        var shown: Boolean? = null
        AdManager.showOpenAd(activity) { shown = it }
        // With no ad loaded, the callback answers false before showOpenAd returns.
        assertEquals(false, shown)
        AdFill.enabled = true
        var loaded = false
        AdManager.loadOpenAd(activity) { loaded = it }
        waitUntil("the open ad") { loaded }
        // A fresh ad answers at once, with no new load.
        var cached = false
        AdManager.loadOpenAd(activity) { cached = it }
        assertTrue(cached)
        shown = null
        AdManager.showOpenAd(activity) { shown = it }
        assertNotNull(AdFill.showing)
        // The callback waits while the ad is on screen.
        assertNull(shown)
        AdFill.showing!!.onAdDismissedFullScreenContent()
        assertEquals(true, shown)
        cached = false
        AdManager.loadOpenAd(activity) { cached = it }
        // The shown ad was dropped, so this load cannot answer at once.
        assertFalse("dropped after showing", cached)
        waitUntil("a new open ad") { cached }
    }
}
