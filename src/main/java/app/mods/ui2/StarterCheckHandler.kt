/*
 * Reacts to whether the opening ad loaded. If it did not, the fragment keeps watching loading.
 */
package app.mods.ui2

import app.ads.AdManager
import com.velralin.folking.ui.fragments.StarterFragment

class StarterCheckHandler(private val fragment: StarterFragment) : (Boolean) -> Unit {

    override fun invoke(adLoaded: Boolean) {
        if (fragment.isAdded) {
            when {
                // Without a loaded ad, the fragment falls back to its companion-scoped
                // observeLoading.
                !adLoaded -> with(StarterFragment) { fragment.observeLoading() }
                else -> {
                    // Marked ready before showing the open ad; StarterPermissionHandler gets the
                    // outcome.
                    fragment.dataReady = true
                    AdManager.showOpenAd(
                        fragment.requireActivity(),
                        StarterPermissionHandler(fragment)
                    )
                }
            }
        }
    }
}
