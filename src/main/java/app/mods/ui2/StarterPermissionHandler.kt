package app.mods.ui2

import app.ads.AdManager
import com.velralin.folking.ui.fragments.StarterFragment

/**
 * No open ad shown: load an interstitial whose result goes to StarterStateHandler. Shown: go
 * straight to the mod list.
 */
class StarterPermissionHandler(private val fragment: StarterFragment) : (Boolean) -> Unit {

    override fun invoke(adShown: Boolean) {
        // The open ad may answer after the fragment has detached, when requireContext would throw.
        if (!fragment.isAdded) return
        when {
            !adShown -> {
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
