package app.mods.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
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

import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener for four actions chosen by kind. Kinds 0 to 2 hold (fragment, mod file, dir)
 * and kind 3 holds (rating binding, dialog, fragment). The casts in onClick depend on each kind
 * having been built with the matching constructor.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public final Object owner;
    public final Object payload;
    public final Object extra;

    public ClickHandler(ModFragment modFragment, ModFile modFile, String str, int kind) {
        this.kind = kind;
        this.owner = modFragment;
        this.payload = modFile;
        this.extra = str;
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
                ModFragment this$0 = (ModFragment) owner;
                ModFile $modFile = (ModFile) payload;
                String $dir = (String) extra;
                int initialState = ModFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($modFile, "$modFile");
                Intrinsics.checkNotNullParameter($dir, "$dir");

                AdManager adManager = AdManager.instance;
                AdManager.showOpenAdIfAllowed(this$0.requireActivity());

                // Actions are hidden with INVISIBLE rather than GONE, so the layout keeps its
                // space while progress shows over it.
                this$0.getBinding().actionsLayout.setVisibility(4);
                this$0.getBinding().progressLayout.setVisibility(0);
                this$0.getBinding().progressText.setText(this$0.getString(R.string.progress_unpack));
                this$0.getBinding().progressBar.setProgress(0);
                // Starts the unpack job in the fragment's lifecycle scope, so the job ends when
                // the fragment is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnpackModJob(this$0, $modFile, $dir, null));
                break;
            }
            case 1: {
                ModFragment this$0 = (ModFragment) owner;
                ModFile $modFile = (ModFile) payload;
                String $dir = (String) extra;
                int initialState = ModFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($modFile, "$modFile");
                Intrinsics.checkNotNullParameter($dir, "$dir");

                AdManager adManager = AdManager.instance;
                AdManager.showOpenAdIfAllowed(this$0.requireActivity());

                this$0.getBinding().actionsLayout.setVisibility(4);
                this$0.getBinding().progressLayout.setVisibility(0);
                this$0.getBinding().progressText.setText(this$0.getString(R.string.progress_install));
                this$0.getBinding().progressBar.setProgress(0);
                // Same flow as unpacking, but it runs the install job and shows the install
                // progress text.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InstallModJob(this$0, $modFile, $dir, null));
                break;
            }
            case 2: {
                androidx.fragment.app.Fragment this$0 = (ModFragment) owner;
                ModFile $modFile = (ModFile) payload;
                String $dir = (String) extra;
                int initialState = ModFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($modFile, "$modFile");
                Intrinsics.checkNotNullParameter($dir, "$dir");

                Intent intent = new Intent("android.intent.action.VIEW");
                // The flags combine FLAG_ACTIVITY_NEW_TASK with FLAG_GRANT_READ_URI_PERMISSION so
                // the receiving app can read the file.
                intent.setFlags(0x10000001);
                intent.setType("file/*");
                // The import URI is built from dir plus the file name, so it must match the path
                // the file was written to.
                intent.setData(Uri.parse("minecraft://?import=" + $dir + '/' + $modFile.getName()));

                try {
                    this$0.requireActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device takes the import scheme.
                    Toast.makeText(this$0.requireContext(), this$0.getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                RateUsDialogBinding $dialogBinding = (RateUsDialogBinding) owner;
                BottomSheetDialog $dialog = (BottomSheetDialog) payload;
                AllModsFragment this$0 = (AllModsFragment) extra;
                int initialState = AllModsFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter($dialogBinding, "$dialogBinding");
                Intrinsics.checkNotNullParameter($dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Ratings below 4 only get a thank-you toast. Ratings of 4 or more request the
                // in-app review and fall back to the store page when that fails.
                if (((RatingBar) $dialogBinding.ratingBar).getRating() < 4.0f) {
                    $dialog.dismiss();
                    Toast.makeText(this$0.requireContext(), this$0.getString(R.string.dialog_rate_us_thx), Toast.LENGTH_LONG).show();
                } else {
                    $dialog.dismiss();
                    Context fragmentContext = this$0.requireContext();

                    Context applicationContext = fragmentContext.getApplicationContext();
                    // Uses the application context when one exists so the review service does not
                    // hold the fragment's context.
                    Context context = applicationContext == null ? fragmentContext : applicationContext;
                    ReviewManager manager = ReviewManagerFactory.create(context);
                    Task<ReviewInfo> requestTask = manager.requestReviewFlow();
                    Intrinsics.checkNotNullExpressionValue(requestTask, "manager.requestReviewFlow()");
                    ReviewFlowListener flowListener = new ReviewFlowListener(manager, this$0);
                    requestTask.addOnCompleteListener(flowListener);
                }
                // Runs on both branches, so the rate dialog is not offered again after one answer.
                Appl.setShowRating(false);
                this$0.clearRatingPreference();
                break;
            }
        }
    }
}
