package app.mods.ui2

import app.ads.AdManager
import com.velralin.folking.ui.fragments.StarterFragment

/**
 * Denied: load an interstitial whose result goes to StarterStateHandler. Granted: go straight to
 * the mod list.
 */
class StarterPermissionHandler(private val fragment: StarterFragment) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        // The open ad may answer after the fragment has detached, when requireContext would throw.
        if (!fragment.isAdded) return
        when {
            !granted -> {
                AdManager.loadInterstitial(
                    fragment.requireContext(),
                    StarterStateHandler(fragment)
                )
            }
            else -> {
                fragment.navigateToAllMods()
            }
        }
    }
}
