/*
 * Tests the rating sheet that appears on the second opening of a mod from the list. openSheet
 * opens post 101, goes back, opens it again, then sets the stars. Submitting with zero stars only
 * closes the sheet and keeps Appl.showRating on. Any rated submit turns it off, with a thank-you
 * toast for a low rating and the store page for a high one. Closing turns it off too and, with
 * fill switched on, lets an interstitial load.
 */
package ru.mods.squid.game

import android.app.Dialog
import android.widget.RatingBar
import app.ads.AdManager
import com.google.android.gms.ads.AdFill
import com.velralin.folking.Appl
import com.velralin.folking.ui.MainActivity
import com.velralin.folking.ui.fragments.AllModsFragment
import com.velralin.folking.ui.fragments.ModFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    /**
     * openSheet sets this, so each test can read strings from and shadow the activity it launched.
     */
    private lateinit var activity: MainActivity

    /** The second open of a mod shows the sheet. */
    private fun openSheet(stars: Float): Dialog {
        val (activity, list) = launchToList()
        this.activity = activity
        with(AllModsFragment) { list.openModFragment(post(101)) }
        waitUntil("the mod screen") { activity.currentFragment() is ModFragment }
        activity.onBackPressed()
        waitUntil("the list") { activity.currentFragment() is AllModsFragment }
        with(AllModsFragment) { (activity.currentFragment() as AllModsFragment).openModFragment(post(101)) }
        // The dialog is read right after the second open, so that open must show the sheet
        // synchronously.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<RatingBar>(R.id.ratingBar).rating = stars
        return sheet
    }

    @Test
    fun submittingNoStarsOnlyClosesTheSheet() {
        val sheet = openSheet(0f)
        sheet.findViewById<android.view.View>(R.id.ratingSubmitBtn).performClick()
        assertFalse(sheet.isShowing)
        // No toast appears at all, and showRating stays true, so the sheet can be offered again.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(Appl.showRating)
    }

    @Test
    fun aLowRatingIsThankedAndNotAskedAgain() {
        val sheet = openSheet(2f)
        sheet.findViewById<android.view.View>(R.id.ratingSubmitBtn).performClick()
        assertFalse(sheet.isShowing)
        assertEquals(activity.getString(R.string.dialog_rate_us_thx), ShadowToast.getTextOfLatestToast())
        assertFalse(Appl.showRating)
    }

    @Test
    fun aHighRatingAsksForTheReviewAndFallsBackToTheStorePage() {
        val sheet = openSheet(5f)
        sheet.findViewById<android.view.View>(R.id.ratingSubmitBtn).performClick()
        assertFalse(sheet.isShowing)
        assertFalse(Appl.showRating)
        // The store intent is started later, so the test polls for it before reading its market
        // URI with the app's package id.
        waitUntil("the store page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("market://details?id=ru.mods.squid.game", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun closingClearsThePreferenceAndGivesTheOpenAdItsChance() {
        val sheet = openSheet(0f)
        AdFill.enabled = true
        // The first open had the first call; this is the second, which tries the interstitial.
        sheet.findViewById<android.view.View>(R.id.ratingClose).performClick()
        assertFalse(sheet.isShowing)
        assertFalse(Appl.showRating)
        waitUntil("an interstitial") { AdManager.interstitialAd != null }
    }
}
