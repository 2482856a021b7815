/*
 * Follows the splash through its ad chain to the mods list, switching AdFill on or off per test.
 * Without fill both ads fail and the splash is removed from the back stack, so back from the list
 * finishes the activity. With fill the bar reaches 100 while the open ad is up, and the splash
 * stays until the ad is dismissed. A splash paused while its bar finished moves on once resumed,
 * and an open-ad failure arriving after destruction must pass quietly.
 */
package ru.mods.squid.game

import app.ads.AdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdFill
import com.velralin.folking.ui.fragments.AllModsFragment
import com.velralin.folking.ui.fragments.StarterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Test
    fun withNoFillTheChainFallsThroughToTheListAndTheSplashIsPopped() {
        val activity = launchApp().get()
        waitUntil("the mods list") { activity.currentFragment() is AllModsFragment }
        // The open ad and the interstitial both failed to load.
        assertNull(AdManager.interstitialAd)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withFillTheBarReachesHundredBehindTheOpenAdAndItsDismissalLeadsOn() {
        val activity = launchApp(adFill = true).get()
        waitUntil("the open ad") { AdFill.showing != null }
        val splash = activity.currentFragment() as StarterFragment
        waitUntil("a full bar") { splash.progressDone }
        assertEquals(100, splash.view!!.findViewById<android.widget.ProgressBar>(R.id.progressBar).progress)
        assertTrue(activity.currentFragment() is StarterFragment)
        // Dismissing the ad through its callback, as a user would, is what lets the splash move
        // on.
        AdFill.showing!!.onAdDismissedFullScreenContent()
        waitUntil("the mods list") { activity.currentFragment() is AllModsFragment }
    }

    @Test
    fun aSplashPausedWhileTheBarFinishedGoesOnWhenResumed() {
        val controller = launchApp(adFill = true)
        val activity = controller.get()
        waitUntil("the open ad") { AdFill.showing != null }
        val splash = activity.currentFragment() as StarterFragment
        controller.pause()
        waitUntil("a full bar") { splash.progressDone }
        assertTrue(activity.currentFragment() is StarterFragment)
        controller.resume()
        waitUntil("the mods list") { activity.currentFragment() is AllModsFragment }
    }

    @Test
    fun anOpenAdThatFailsAfterTheSplashIsLeftIsIgnored() {
        val controller = launchApp(adFill = true)
        waitUntil("the open ad") { AdFill.showing != null }
        // The activity is torn down first, so the failure below reaches a splash that is no longer
        // active.
        controller.pause().stop().destroy()
        AdFill.showing!!.onAdFailedToShowFullScreenContent(AdError(0, "Internal error.", "com.google.android.gms.ads"))
        // The condition is always true; the test only needs the late failure to be handled without
        // an exception.
        waitUntil("a quiet looper") { true }
    }
}
