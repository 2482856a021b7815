/*
 * Moves to the all-mods screen when called; the shown flag is ignored.
 */
package app.mods.ui2

import com.velralin.folking.ui.fragments.StarterFragment

class StarterRefreshHandler(private val fragment: StarterFragment) : (Boolean) -> Unit {

    override fun invoke(adShown: Boolean) {
        fragment.navigateToAllMods()
    }
}
