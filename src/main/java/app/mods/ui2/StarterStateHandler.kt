/*
 * Handles the interstitial load result: a loaded one is shown, otherwise another ad appears and
 * navigation follows.
 */
package app.mods.ui2

import app.ads.AdManager
import com.velralin.folking.ui.fragments.StarterFragment

class StarterStateHandler(private val fragment: StarterFragment) : (Boolean) -> Unit {

    override fun invoke(adLoaded: Boolean) {
        // Set before the isAdded check, so the flag is raised even when the fragment has detached.
        fragment.dataReady = true
        if (fragment.isAdded) {
            when {
                // The two steps run in order, so the fallback ad is requested before leaving.
                !adLoaded -> {
                    AdManager.showStartAppAd(fragment.requireContext())
                    fragment.navigateToAllMods()
                }
                else -> {
                    // StarterRefreshHandler moves on once the interstitial finishes.
                    AdManager.showInterstitial(
                        fragment.requireActivity(),
                        StarterRefreshHandler(fragment)
                    )
                }
            }
        }
    }
}
