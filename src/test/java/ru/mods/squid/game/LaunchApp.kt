/*
 * Prints the list screen rather than asserting anything: the list title, then each carousel's
 * title followed by one line per item. Every item is rendered by creating a fresh view holder in a
 * detached FrameLayout and binding it at that position, so nothing depends on the RecyclerViews
 * having laid out.
 */
package ru.mods.squid.game

import android.widget.FrameLayout
import app.mods.ui.BestModsAdapter
import app.mods.ui.MostPopularAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the stand-in server and the app under Robolectric, lets the
 * splash run through, and prints what the mods list shows.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun start() {
        val (activity, list) = launchToList()
        // This layout only serves as a parent for inflation; it is never attached or shown.
        val parent = FrameLayout(activity)
        println("== ${activity.getString(R.string.app_name)}: ${list.binding.allModTitle.text} ==")
        println("-- ${list.binding.topBestTitle.text}")
        val best = list.binding.bestRecycler.adapter as BestModsAdapter
        for (i in 0 until best.itemCount) {
            val card = best.createViewHolder(parent, 0).also { best.bindViewHolder(it, i) }.binding
            println("  [${card.modTitle.text}] ${card.modPlayers.text}  (${card.playBtn.text})")
        }
        println("-- ${list.binding.mostPopularTitle.text}")
        val popular = list.binding.mostPopularRecycler.adapter as MostPopularAdapter
        for (i in 0 until popular.itemCount) {
            println("  ${popular.createViewHolder(parent, 0).also { popular.bindViewHolder(it, i) }.binding.modTitle.text}")
        }
    }
}
