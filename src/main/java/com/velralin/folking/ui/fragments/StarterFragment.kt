/*
 * Shows a splash screen that starts loading an open ad and fills a progress bar in a coroutine.
 * The bar takes 101 steps of 75 ms, about 7.6 s. When the bar finishes and dataReady is false, the
 * fragment navigates to the mod list. onResume repeats that navigation once progressDone is set.
 * Navigation pops the starter screen off the back stack first, so Back cannot return to it.
 */
package com.velralin.folking.ui.fragments

import app.ads.AdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import binding.StarterBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.mods.squid.game.R
import app.mods.ui2.StarterCheckHandler
import app.mods.ui2.StarterStateHandler

/** Builds the error thrown when a required view is missing from an inflated layout. */
private fun missingView(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

class StarterFragment : Fragment() {
    private val binding by lazy(StarterBindingFactory())

    // If true when the progress loop ends, the loop does not navigate.
    var dataReady = false
    var progressDone = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AdManager.loadOpenAd(requireContext(), StarterCheckHandler(this))
        // lifecycleScope follows the fragment, not its view, so the loop runs until the fragment
        // is destroyed.
        lifecycleScope.launch {
            // Fill the progress bar from 0 to 100, one step every 75 ms
            var progressPercent = 0
            // Values 0 through 100 are shown, each followed by a 75 ms delay, so the loop takes
            // about 7575 ms.
            do {
                binding.progressBar.progress = progressPercent
                progressPercent++
                delay(75)
            } while (progressPercent <= 100)

            progressDone = true
            if (!dataReady) navigateToAllMods()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This check ignores dataReady, so returning to the screen after the bar finished always
        // navigates.
        if (progressDone) navigateToAllMods()
    }

    fun navigateToAllMods() {
        // Returning early avoids looking up the NavController when the fragment is not attached to
        // an activity.
        if (!isAdded) return
        // The inclusive pop removes the starter screen itself before allModsFragment is opened.
        findNavController().popBackStack(R.id.starterFragment, true)
        findNavController().navigate(R.id.allModsFragment)
    }

    companion object {
        fun StarterFragment.observeLoading() {
            AdManager.loadInterstitial(requireContext(), StarterStateHandler(this))
        }
    }

    // Used as the lazy initializer for binding. It inflates fragment_starter without a parent and
    // throws if the progress bar or prepare text is missing.
    private inner class StarterBindingFactory : () -> StarterBinding {
        override fun invoke(): StarterBinding {
            val root = layoutInflater.inflate(R.layout.fragment_starter, null, false)
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar)
                ?: throw missingView(root, R.id.progressBar)
            val starterPrepareText = ViewBindings.findChildViewById<TextView>(root, R.id.starterPrepareText)
                ?: throw missingView(root, R.id.starterPrepareText)
            return StarterBinding(root as ConstraintLayout, progressBar, starterPrepareText)
        }
    }
}
