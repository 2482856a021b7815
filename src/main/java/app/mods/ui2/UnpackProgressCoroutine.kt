/*
 * Animates the progress bar for about five seconds, then restores the action button. The button
 * gets the install label and a ClickHandler with 1 for the same mod file and directory.
 */
package app.mods.ui2

import android.view.View
import com.velralin.folking.data.ModFile
import com.velralin.folking.ui.fragments.ModFragment
import kotlinx.coroutines.delay
import ru.mods.squid.game.R

suspend fun unpackProgress(fragment: ModFragment, modFile: ModFile, dir: String) {
    var progress = 0
    // Covers progress 0 through 100: 101 steps at 53 ms is about 5.35 seconds.
    do {
        fragment.binding.progressBar.progress = progress
        progress++
        delay(53L)
    } while (progress <= 100)

    // Skipped once the fragment has detached, because getString needs an attached fragment.
    if (fragment.isAdded) {
        fragment.binding.actionButton.visibility = View.VISIBLE
        fragment.binding.progressLayout.visibility = View.GONE
        fragment.binding.actionButton.text = fragment.getString(R.string.install_btn)
        fragment.binding.actionButton.setOnClickListener(
            ClickHandler(
                fragment,
                modFile,
                dir,
                1
            )
        )
    }
}
