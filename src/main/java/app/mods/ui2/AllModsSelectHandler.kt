/*
 * Hands each selected mod post to the fragment's openModFragment, with AllModsFragment's companion
 * object as receiver.
 */
package app.mods.ui2

import com.velralin.folking.data.ModPost
import com.velralin.folking.ui.fragments.AllModsFragment

class AllModsSelectHandler(private val fragment: AllModsFragment) : (ModPost) -> Unit {

    override fun invoke(modPost: ModPost) {
        with(AllModsFragment) { fragment.openModFragment(modPost) }
    }
}
