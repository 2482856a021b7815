/*
 * Shows the mod list screen: onCreateView attaches two ModListObserver instances, told apart by an
 * integer, to ModStore's LiveData. It also shows an error toast when ModStore reports an empty
 * response and loads a banner ad into the layout's banner frame. openModFragment runs when a mod
 * is opened. It uses the ratingShown toggle and Appl.showRating to choose between navigating to
 * the mod screen with the post in the arguments and showing a rate-us bottom sheet. Either button
 * on the sheet writes showRating=false to the squidPref preferences. The view binding is built
 * lazily by the inner factory on first access.
 */
package com.velralin.folking.ui.fragments

import app.ads.AdManager
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.AllModsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velralin.folking.Appl
import com.velralin.folking.data.ModPost
import dialogs.RateUsDialogBinding
import ru.mods.squid.game.R
import app.mods.ui2.ClickHandler
import app.mods.ui2.ModListObserver
import app.mods.network.ModStore
import java.io.Serializable

/** Builds the error thrown when a required view is missing from an inflated layout. */
private fun missingView(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

class AllModsFragment : Fragment() {
    // The binding is inflated once per fragment instance, so every later onCreateView call returns
    // the same root view.
    val binding by lazy(AllModsBindingFactory())

    // Starts false, so the first openModFragment call flips it to true and navigates.
    var ratingShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both observers are bound to viewLifecycleOwner, so they stop getting updates when the
        // fragment's view is destroyed.
        ModStore.shuffledPosts.observe(viewLifecycleOwner, ModListObserver(this, 0))
        ModStore.modList.observe(viewLifecycleOwner, ModListObserver(this, 1))
        // emptyResponse is read only here, once per view creation; a later change does not bring
        // up the toast.
        if (ModStore.emptyResponse) Toast.makeText(requireContext(), getString(R.string.error), Toast.LENGTH_LONG).show()

        AdManager.loadBannerAd(requireActivity(), getString(R.string.banner_ad), binding.banner)

        return binding.root
    }

    // Turns the rating prompt off in the squidPref file; the edit extension commits the change
    // with apply by default.
    fun clearRatingPreference() {
        with (requireActivity().getSharedPreferences("squidPref", Context.MODE_PRIVATE) ?: return) {
            edit {
                putBoolean("showRating", false)
            }
        }
    }

    companion object {
        fun AllModsFragment.openModFragment(post: ModPost) {
            // Every second open asks for a rating instead of navigating, when rating is enabled
            ratingShown = !ratingShown
            // The fragment navigates when this call flips ratingShown to true, or when
            // rating is turned off. Otherwise it shows the sheet. With Appl.showRating true, open
            // 1 navigates, open 2 shows the sheet, and open 3 navigates.
            if (ratingShown || !Appl.showRating) {
                // An open ad may be shown just before the navigation starts.
                AdManager.showOpenAdIfAllowed(requireActivity())

                val args = Bundle()
                // The payload goes in under navModPayload, the key ModFragment's arguments read.
                // It is Parcelable when ModPost implements that interface, otherwise Serializable.
                // If ModPost is neither, the bundle stays empty and ModFragment shows its error
                // toast.
                if (Parcelable::class.java.isAssignableFrom(ModPost::class.java)) {
                    args.putParcelable("navModPayload", post as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ModPost::class.java)) {
                    args.putSerializable("navModPayload", post as Serializable)
                }
                findNavController().navigate(R.id.allModsFragment_to_modFragment, args)
                return
            }
            if (!Appl.showRating) return

            // The sheet layout is bound by hand, and any missing child view throws with the
            // resource name of its ID.
            val dialogRoot = layoutInflater.inflate(R.layout.bottom_dialog_rate_us, null, false)
            val dialogText = ViewBindings.findChildViewById<TextView>(dialogRoot, R.id.dialogText)
                ?: throw missingView(dialogRoot, R.id.dialogText)
            val dialogTitle = ViewBindings.findChildViewById<TextView>(dialogRoot, R.id.dialogTitle)
                ?: throw missingView(dialogRoot, R.id.dialogTitle)
            val ratingBar = ViewBindings.findChildViewById<RatingBar>(dialogRoot, R.id.ratingBar)
                ?: throw missingView(dialogRoot, R.id.ratingBar)
            val ratingClose = ViewBindings.findChildViewById<Button>(dialogRoot, R.id.ratingClose)
                ?: throw missingView(dialogRoot, R.id.ratingClose)
            val ratingSubmitBtn = ViewBindings.findChildViewById<Button>(dialogRoot, R.id.ratingSubmitBtn)
                ?: throw missingView(dialogRoot, R.id.ratingSubmitBtn)
            // This cast throws ClassCastException if the sheet layout's root is not a
            // ConstraintLayout.
            val dialogBinding = RateUsDialogBinding(
                dialogRoot as ConstraintLayout,
                dialogText,
                dialogTitle,
                ratingBar,
                ratingClose,
                ratingSubmitBtn
            )
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(dialogBinding.root)

            dialogBinding.ratingSubmitBtn.setOnClickListener {
                // The rating is truncated, so 3.5 stars gives 3 and 0.5 gives 0.
                val stars = dialogBinding.ratingBar.rating.toInt()

                // With no stars chosen (0), the preference stays unchanged and ClickHandler does
                // not run, but the sheet is still dismissed below.
                if (stars in 1..5) {
                    clearRatingPreference()
                    ClickHandler(dialogBinding, dialog, this).onClick(it)
                }

                dialog.dismiss()
            }

            // Closing also turns the prompt off, so after either button the preference holds
            // showRating=false.
            dialogBinding.ratingClose.setOnClickListener {
                AdManager.showOpenAdIfAllowed(requireActivity())
                clearRatingPreference()
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    // Used as the lazy initializer for binding. It inflates fragment_all_mods without a parent and
    // throws if any of the six child views is missing.
    private inner class AllModsBindingFactory : () -> AllModsBinding {
        override fun invoke(): AllModsBinding {
            val root = layoutInflater.inflate(R.layout.fragment_all_mods, null, false)
            val allModTitle = ViewBindings.findChildViewById<TextView>(root, R.id.allModTitle)
                ?: throw missingView(root, R.id.allModTitle)
            val banner = ViewBindings.findChildViewById<FrameLayout>(root, R.id.banner)
                ?: throw missingView(root, R.id.banner)
            val bestRecycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.bestRecycler)
                ?: throw missingView(root, R.id.bestRecycler)
            val mostPopularRecycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.mostPopularRecycler)
                ?: throw missingView(root, R.id.mostPopularRecycler)
            val mostPopularTitle = ViewBindings.findChildViewById<TextView>(root, R.id.mostPopularTitle)
                ?: throw missingView(root, R.id.mostPopularTitle)
            val topBestTitle = ViewBindings.findChildViewById<TextView>(root, R.id.topBestTitle)
                ?: throw missingView(root, R.id.topBestTitle)
            return AllModsBinding(root as ConstraintLayout, allModTitle, banner, bestRecycler, mostPopularRecycler, mostPopularTitle, topBestTitle)
        }
    }
}
