/*
 * Inflates the sheet unattached, requires its radio group and download button, and wraps them with
 * the root in a ModDownloadDialogBinding. The group is filled before the sheet is shown, and the
 * download tap gets that same binding, the fragment, the dialog and the post.
 */
package actions

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBindings
import app.mods.ui2.ModDownloadClickListener
import app.mods.ui2.ModFragmentCancelListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velralin.folking.data.ModPost
import com.velralin.folking.ui.fragments.ModFragment
import downloaddialog.ModDownloadDialogBinding
import ru.mods.squid.game.R

/**
 * Install button of the mod screen: opens the download sheet with one choice per file of the post.
 */
class InstallClickListener(private val fragment: ModFragment, private val post: ModPost) : View.OnClickListener {

    override fun onClick(view: View) {
        val root = fragment.layoutInflater.inflate(R.layout.bottom_dialog_download, null, false)
        // A layout without this id fails here, with the resource name in the message, before any
        // dialog exists.
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(root, R.id.radioGroup)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.radioGroup))
        val downloadBtn = ViewBindings.findChildViewById<Button>(root, R.id.downloadBtn)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.downloadBtn))
        // The layout's root must be a LinearLayout, or this cast throws.
        val dialogBinding = ModDownloadDialogBinding(root as LinearLayout, radioGroup, downloadBtn)
        // Each button's id is its file's index, which ModDownloadClickListener reads back.
        post.modFile.files.forEachIndexed { index, file ->
            val button = RadioButton(fragment.requireContext())
            // New buttons start unchecked, so the group reports -1 until the user picks a file.
            button.id = index
            button.text = file.title
            radioGroup.addView(button)
        }
        val dialog = BottomSheetDialog(fragment.requireContext())
        dialog.setContentView(dialogBinding.root)
        // Runs on back or a tap outside the sheet, not when the sheet is closed by dismiss().
        dialog.setOnCancelListener(ModFragmentCancelListener(fragment))
        downloadBtn.setOnClickListener(ModDownloadClickListener(dialogBinding, fragment, dialog, post))
        dialog.show()
    }
}
