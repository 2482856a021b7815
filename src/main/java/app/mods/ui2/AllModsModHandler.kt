/*
 * Passes every mod post it receives to the fragment's openModFragment, with AllModsFragment's
 * companion in scope.
 */
package app.mods.ui2

import com.velralin.folking.data.ModPost
import com.velralin.folking.ui.fragments.AllModsFragment

class AllModsModHandler(private val fragment: AllModsFragment) : (ModPost) -> Unit {

    override fun invoke(modPost: ModPost) {
        with(AllModsFragment) { fragment.openModFragment(modPost) }
    }
}
