package app.mods.network

import com.android.volley.Response
import com.velralin.folking.data.ModList
import com.velralin.folking.ui.fragments.ModFragment
import downloader.OnProgressListener
import downloader.Progress

/**
 * Listener of two jobs: the mod list request, and a mod file download, whose progress moves the
 * mod screen's bar.
 */
class ModStoreListener(private val fragment: ModFragment?) : Response.Listener<ModList>, OnProgressListener {

    /**
     * A listener made this way has no fragment, so onProgress does nothing.
     */
    constructor(@Suppress("UNUSED_PARAMETER") modStore: ModStore) : this(null)

    // ModListRequest publishes the list to ModStore itself and does not hand it on here.
    override fun onResponse(response: ModList) {}

    override fun onProgress(progress: Progress) {
        // An unknown total leaves the bar where it is.
        if (fragment == null || progress.totalBytes <= 0) return
        // This is the share of bytes in percent, worked out in Long before toInt; for example, 512
        // of 2048 bytes gives 25.
        fragment.binding.progressBar.progress = (progress.currentBytes * 100 / progress.totalBytes).toInt()
    }
}
