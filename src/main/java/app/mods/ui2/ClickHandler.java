/*
 * One click listener serves four actions, chosen by kind, and reads its three untyped fields as
 * different types for each action. Kinds 0 and 1 switch the mod screen to its progress view and
 * start an unpack or install coroutine. Kind 2 hands the mod file to an external app through an
 * import URI, and any other kind handles the rate-us sheet. Each branch's casts only hold if the
 * matching constructor built the object.
 */
package app.mods.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.ads.AdManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.velralin.folking.Appl;
import com.velralin.folking.data.ModFile;
import com.velralin.folking.ui.fragments.AllModsFragment;
import com.velralin.folking.ui.fragments.ModFragment;

import dialogs.RateUsDialogBinding;

import kotlin.coroutines.EmptyCoroutineContext;

import ru.mods.squid.game.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 unpack, 1 install, 2 import, and any other value the rating
     * dialog.
     */
    public final int kind;

    /**
     * These are typed as Object because each kind stores different things here; onClick casts them
     * back in each branch.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * Builds a mod-file action; kind must be 0, 1 or 2, since any other value falls into the
     * rating branch and fails the casts there.
     */
    public ClickHandler(ModFragment modFragment, ModFile modFile, String dir, int kind) {
        this.kind = kind;
        this.owner = modFragment;
        this.payload = modFile;
        this.extra = dir;
    }

    public ClickHandler(RateUsDialogBinding rateUsDialogBinding, BottomSheetDialog bottomSheetDialog, AllModsFragment allModsFragment) {
        this.kind = 3;
        this.owner = rateUsDialogBinding;
        this.payload = bottomSheetDialog;
        this.extra = allModsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ModFragment fragment = (ModFragment) owner;
                ModFile modFile = (ModFile) payload;
                String dir = (String) extra;

                AdManager.showOpenAdIfAllowed(fragment.requireActivity());

                // Hide the action buttons and show the progress view at zero before the job
                // starts, so the buttons can't be pressed again while it runs.
                fragment.getBinding().actionsLayout.setVisibility(View.INVISIBLE);
                fragment.getBinding().progressLayout.setVisibility(View.VISIBLE);
                fragment.getBinding().progressText.setText(fragment.getString(R.string.progress_unpack));
                fragment.getBinding().progressBar.setProgress(0);
                // The job runs in the fragment's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnpackModJob(fragment, modFile, dir, null));
                break;
            }
            case 1: {
                ModFragment fragment = (ModFragment) owner;
                ModFile modFile = (ModFile) payload;
                String dir = (String) extra;

                AdManager.showOpenAdIfAllowed(fragment.requireActivity());

                fragment.getBinding().actionsLayout.setVisibility(View.INVISIBLE);
                fragment.getBinding().progressLayout.setVisibility(View.VISIBLE);
                // Same flow as kind 0, but with the install label and job.
                fragment.getBinding().progressText.setText(fragment.getString(R.string.progress_install));
                fragment.getBinding().progressBar.setProgress(0);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InstallModJob(fragment, modFile, dir, null));
                break;
            }
            case 2: {
                ModFragment fragment = (ModFragment) owner;
                ModFile modFile = (ModFile) payload;
                String dir = (String) extra;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("file/*");
                // The import parameter is dir, a slash and the file name, so dir /d with file
                // m.zip gives import=/d/m.zip.
                intent.setData(Uri.parse("minecraft://?import=" + dir + '/' + modFile.getName()));

                try {
                    fragment.requireActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device takes the import scheme.
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                RateUsDialogBinding dialogBinding = (RateUsDialogBinding) owner;
                BottomSheetDialog dialog = (BottomSheetDialog) payload;
                AllModsFragment fragment = (AllModsFragment) extra;
                // Ratings below 4 only get a thank-you toast, so 3.5 gets the toast while 4.0 or
                // more opens the review flow.
                if (dialogBinding.ratingBar.getRating() < 4.0f) {
                    dialog.dismiss();
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.dialog_rate_us_thx), Toast.LENGTH_LONG).show();
                } else {
                    dialog.dismiss();
                    Context fragmentContext = fragment.requireContext();

                    Context applicationContext = fragmentContext.getApplicationContext();
                    Context context = applicationContext == null ? fragmentContext : applicationContext;
                    ReviewManager manager = ReviewManagerFactory.create(context);
                    Task<ReviewInfo> requestTask = manager.requestReviewFlow();
                    ReviewFlowListener flowListener = new ReviewFlowListener(manager, fragment);
                    // The request is asynchronous; once it completes, ReviewFlowListener either
                    // shows the in-app review or opens the store page.
                    requestTask.addOnCompleteListener(flowListener);
                }
                // This runs for both rating outcomes, so the prompt is turned off whatever the
                // user chose.
                Appl.setShowRating(false);
                fragment.clearRatingPreference();
                break;
            }
        }
    }
}
