/*
 * Shows one mod taken from the navigation arguments: its title, player count, header image and an
 * HTML description with embedded images. The install button is hidden when the mod has no files
 * and otherwise hands clicks to InstallClickListener. With no payload, the screen only shows an
 * error toast next to the back button and banner ad. When the fragment is destroyed, it cancels
 * each non-null task in the shared DownloadQueue. For each one it sets the status, cancels its
 * future, posts a cancel delivery, schedules temp-file cleanup and drops the task from the queue.
 */
package com.velralin.folking.ui.fragments

import actions.InstallClickListener
import app.ads.AdManager
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import binding.ModBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velralin.folking.Appl
import downloader.DownloadQueue
import executors.ExecutorCore
import html.HtmlImageGetter
import ru.mods.squid.game.R
import app.mods.ui2.BackClickListener
import app.mods.ui2.ModFragmentArgs
import storage.StorageUtils
import storage.TempFileCleanup
import tasks.CancelDelivery

/** Builds the error thrown when a required view is missing from an inflated layout. */
private fun missingView(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

class ModFragment : Fragment() {
    // The binding is inflated once per fragment instance, so later onCreateView calls reuse the
    // same root view.
    val binding by lazy(ModBindingFactory())

    // Holds the arguments set by AllModsFragment.openModFragment; navModPayload is null when no
    // post was stored there.
    private val navArgs: ModFragmentArgs by navArgs<ModFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The back button is wired before the payload check, so it works even when the payload is
        // missing.
        binding.btnBack.setOnClickListener(BackClickListener(this))

        navArgs.navModPayload?.let {
            binding.modTitle.text = it.title.text
            binding.topBarModTitle.text = it.title.text
            // The player count is formatted through the mod_players string resource using the
            // application context.
            binding.modPlayers.text = Appl.getAppContext().getString(R.string.mod_players, it.players)
            binding.modImage.setImageURI(it.headImage)

            // The shared image getter loads pictures embedded in the HTML description
            HtmlImageGetter.instance = HtmlImageGetter(requireContext())
            // html, mode and textView are set before Html.fromHtml runs, because the same instance
            // is passed to that call as its ImageGetter. The instance is replaced each time the
            // view is created.
            HtmlImageGetter.instance.html = it.content.text
            HtmlImageGetter.instance.mode = 1
            HtmlImageGetter.instance.textView = binding.modDescription
            // No tag handler is passed, so Html only handles the tags it supports by default.
            binding.modDescription.text = Html.fromHtml(HtmlImageGetter.instance.html, HtmlImageGetter.instance, null)

            // The listener below is attached even when the button is hidden.
            if (it.modFile.files.isEmpty()) {
                binding.modInstallBtn.visibility = View.GONE
            }

            binding.modInstallBtn.setOnClickListener(InstallClickListener(this, it))
        } ?: Toast.makeText(requireContext(), getString(R.string.error), Toast.LENGTH_LONG).show()

        // The banner ad loads whether or not a payload was present.
        AdManager.loadBannerAd(requireActivity(), getString(R.string.banner_ad), binding.banner)

        return binding.root
    }

    // Runs in onDestroy rather than onDestroyView, so queued downloads keep running while only the
    // view is gone.
    override fun onDestroy() {
        // Cancel every download still tracked by the queue
        val queue = DownloadQueue.getInstance()

        for ((_, task) in queue.requests) {
            if (task == null) continue
            task.status = 5

            // cancel(true) interrupts the running work when it has already started; a null future
            // is skipped.
            task.future?.cancel(true)
            // Cancel notification goes through the callback executor, while temp-file deletion
            // runs on the background executor. That keeps the file work off the thread running
            // onDestroy.
            ExecutorCore.getInstance().supplier.callbackExecutor.execute(CancelDelivery(task))

            // The temp file's path is built from the task's target directory and file name.
            val tempPath = StorageUtils.tempPath(task.dirPath, task.fileName)
            val id = task.downloadId
            ExecutorCore.getInstance().supplier.backgroundExecutor.execute(TempFileCleanup(id, tempPath))

            queue.requests.remove(id)
        }

        super.onDestroy()
    }

    // Used as the lazy initializer for binding. It inflates fragment_mod without a parent and
    // throws if any of the fourteen child views is missing.
    private inner class ModBindingFactory : () -> ModBinding {
        override fun invoke(): ModBinding {
            val root = layoutInflater.inflate(R.layout.fragment_mod, null, false)
            val banner = ViewBindings.findChildViewById<FrameLayout>(root, R.id.banner)
                ?: throw missingView(root, R.id.banner)
            val btnBack = ViewBindings.findChildViewById<ImageView>(root, R.id.btnBack)
                ?: throw missingView(root, R.id.btnBack)
            val modDescription = ViewBindings.findChildViewById<TextView>(root, R.id.modDescription)
                ?: throw missingView(root, R.id.modDescription)
            val modDescriptionTitle = ViewBindings.findChildViewById<TextView>(root, R.id.modDescriptionTitle)
                ?: throw missingView(root, R.id.modDescriptionTitle)
            val modImage = ViewBindings.findChildViewById<SimpleDraweeView>(root, R.id.modImage)
                ?: throw missingView(root, R.id.modImage)
            val modImageWrap = ViewBindings.findChildViewById<CardView>(root, R.id.modImageWrap)
                ?: throw missingView(root, R.id.modImageWrap)
            val modInstallBtn = ViewBindings.findChildViewById<Button>(root, R.id.modInstallBtn)
                ?: throw missingView(root, R.id.modInstallBtn)
            val modPlayers = ViewBindings.findChildViewById<TextView>(root, R.id.modPlayers)
                ?: throw missingView(root, R.id.modPlayers)
            val modTitle = ViewBindings.findChildViewById<TextView>(root, R.id.modTitle)
                ?: throw missingView(root, R.id.modTitle)
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar)
                ?: throw missingView(root, R.id.progressBar)
            val progressCard = ViewBindings.findChildViewById<FrameLayout>(root, R.id.progressCard)
                ?: throw missingView(root, R.id.progressCard)
            val progressText = ViewBindings.findChildViewById<TextView>(root, R.id.progressText)
                ?: throw missingView(root, R.id.progressText)
            val topBar = ViewBindings.findChildViewById<FrameLayout>(root, R.id.topBar)
                ?: throw missingView(root, R.id.topBar)
            val topBarModTitle = ViewBindings.findChildViewById<TextView>(root, R.id.topBarModTitle)
                ?: throw missingView(root, R.id.topBarModTitle)
            return ModBinding(
                root as ConstraintLayout,
                banner,
                btnBack,
                modDescription,
                modDescriptionTitle,
                modImage,
                modImageWrap,
                modInstallBtn,
                modPlayers,
                modTitle,
                progressBar,
                progressCard,
                progressText,
                topBar,
                topBarModTitle
            )
        }
    }
}
