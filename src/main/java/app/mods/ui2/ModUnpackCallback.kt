/*
 * Listens for the end of a mod's unpack work and updates the mod fragment to match. An error shows
 * the action button again with an error toast. Success relabels the button for unpacking and wires
 * a ClickHandler with 0.
 */
package app.mods.ui2

import android.view.View
import android.widget.Toast
import com.velralin.folking.data.ModFile
import com.velralin.folking.ui.fragments.ModFragment
import downloader.DownloadError
import downloader.OnDownloadListener
import ru.mods.squid.game.R

class ModUnpackCallback(
    private val fragment: ModFragment,
    private val modFile: ModFile,
    private val dir: String
) : OnDownloadListener {

    override fun onError(error: DownloadError) {
        // Skipped once the fragment has detached, since requireContext would then throw.
        if (fragment.isAdded) {
            fragment.binding.actionButton.visibility = View.VISIBLE
            fragment.binding.progressLayout.visibility = View.GONE
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onDownloadComplete() {
        // The progress layout is hidden and the button shown again, mirroring the error path.
        if (fragment.isAdded) {
            fragment.binding.actionButton.visibility = View.VISIBLE
            fragment.binding.progressLayout.visibility = View.GONE
            fragment.binding.actionButton.text = fragment.getString(R.string.unpack_btn)
            // The new listener replaces any earlier one, so the next tap starts the next step for
            // the same file and directory.
            fragment.binding.actionButton.setOnClickListener(
                ClickHandler(
                    fragment,
                    modFile,
                    dir,
                    0
                )
            )
        }
    }
}
