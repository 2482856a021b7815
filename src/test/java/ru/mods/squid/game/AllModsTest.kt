/*
 * Drives the all-mods screen with the server's three posts: both adapters are bound by hand and
 * checked, a card tap opens that post's mod screen, the rating sheet interrupts the second open,
 * and a set emptyResponse ends in the error toast back on the list.
 */
package ru.mods.squid.game

import android.widget.FrameLayout
import app.mods.network.ModStore
import app.mods.ui.BestModsAdapter
import app.mods.ui.MostPopularAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velralin.folking.ui.fragments.AllModsFragment
import com.velralin.folking.ui.fragments.ModFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AllModsTest {
    @Test
    fun bothListsShowThePostsAndACardTapOpensItsMod() {
        val (activity, list) = launchToList()
        val parent = FrameLayout(activity)
        val best = list.binding.bestRecycler.adapter as BestModsAdapter
        // One holder is made and bound per position without a layout pass; the FrameLayout only
        // serves as parent for inflation.
        val cards = (0 until best.itemCount).map { i -> best.createViewHolder(parent, 0).also { best.bindViewHolder(it, i) }.binding }
        assertEquals(listOf("Squid House", "Red Light, Green Light", "Honeycomb Game"), cards.map { it.modTitle.text.toString() })
        // The count text is the post's players value with " players" added.
        assertEquals("${post(101).players} players", cards[0].modPlayers.text.toString())
        val popular = list.binding.mostPopularRecycler.adapter as MostPopularAdapter
        val items = (0 until popular.itemCount).map { i -> popular.createViewHolder(parent, 0).also { popular.bindViewHolder(it, i) }.binding }
        // Compared as sets, so only which posts appear is checked, not their order.
        assertEquals(cards.map { it.modTitle.text.toString() }.toSet(), items.map { it.modTitle.text.toString() }.toSet())

        // Measured and laid out at 2000 px square so the recycler attaches child views; without it
        // getChildAt returns null.
        layOut(list.binding.bestRecycler)
        // The second card, bound to "Red Light, Green Light".
        list.binding.bestRecycler.getChildAt(1).performClick()
        waitUntil("the mod screen") { activity.currentFragment() is ModFragment }
        assertEquals("Red Light, Green Light", (activity.currentFragment() as ModFragment).binding.modTitle.text.toString())
    }

    @Test
    fun theSecondOpenAsksForARatingAndTheThirdOpensAgain() {
        val (activity, list) = launchToList()
        layOut(list.binding.bestRecycler)
        // The play button opens the mod just as a tap on the whole card does.
        list.binding.bestRecycler.getChildAt(0).findViewById<android.view.View>(R.id.playBtn).performClick()
        waitUntil("the mod screen") { activity.currentFragment() is ModFragment }
        activity.onBackPressed()
        waitUntil("the list") { activity.currentFragment() is AllModsFragment }
        val again = activity.currentFragment() as AllModsFragment
        layOut(again.binding.mostPopularRecycler)
        again.binding.mostPopularRecycler.getChildAt(0).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // The second open shows the sheet and leaves the list on screen.
        assertTrue(sheet is BottomSheetDialog && sheet.isShowing)
        assertTrue(activity.currentFragment() is AllModsFragment)
        sheet.dismiss()
        again.binding.mostPopularRecycler.getChildAt(0).performClick()
        // After the sheet is dismissed, the next tap navigates again.
        waitUntil("the mod screen") { activity.currentFragment() is ModFragment }
    }

    @Test
    fun anEmptyResponseShowsTheErrorToast() {
        val (activity, list) = launchToList()
        ModStore.emptyResponse = true
        // openModFragment is reached through AllModsFragment's companion, with the list fragment
        // as receiver.
        with(AllModsFragment) { list.openModFragment(post(101)) }
        waitUntil("the mod screen") { activity.currentFragment() is ModFragment }
        activity.onBackPressed()
        // The flag set before the open is answered with the error toast once the list returns.
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error) }
    }
}
