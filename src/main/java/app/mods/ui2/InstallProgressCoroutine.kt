/*
 * Animates the mod fragment's progress bar for a fixed time, then restyles the screen into its
 * finished state. It switches the colours, hides the progress layout and shows the action button
 * with the open label. The button gets a ClickHandler for the same mod file and directory.
 */
package app.mods.ui2

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.velralin.folking.data.ModFile
import com.velralin.folking.ui.fragments.ModFragment
import kotlinx.coroutines.delay
import ru.mods.squid.game.R

suspend fun installProgress(fragment: ModFragment, modFile: ModFile, dir: String) {
    var progress = 0
    // Runs for progress 0 through 100, which is 101 updates of 33 ms each, about 3.3 seconds in
    // all.
    do {
        fragment.binding.progressBar.progress = progress
        progress++
        delay(33L)
    } while (progress <= 100)

    // The fragment may have detached during the delays, and its resources and getString need it
    // attached.
    if (fragment.isAdded) {
        val squidPink = ResourcesCompat.getColor(fragment.resources, R.color.squid_pink, null)
        val squidPurple = ResourcesCompat.getColor(fragment.resources, R.color.squid_purple, null)
        fragment.binding.rootLayout.setBackgroundColor(squidPink)
        fragment.binding.titleText.setTextColor(squidPurple)
        fragment.binding.subtitleText.setTextColor(squidPurple)
        fragment.binding.progressLayout.visibility = View.GONE
        fragment.binding.actionButton.setBackgroundColor(squidPurple)
        fragment.binding.actionButton.text = fragment.getString(R.string.open_btn)
        fragment.binding.actionButton.visibility = View.VISIBLE
        // Passes 2 here, while unpackProgress passes 1 and ModUnpackCallback passes 0.
        fragment.binding.actionButton.setOnClickListener(
            ClickHandler(
                fragment,
                modFile,
                dir,
                2
            )
        )
    }
}
