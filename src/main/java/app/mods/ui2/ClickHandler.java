package app.mods.ui2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import app.ads.AdManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.velralin.folking.Appl;
import com.velralin.folking.data.ModFile;
import com.velralin.folking.ui.fragments.AllModsFragment;
import com.velralin.folking.ui.fragments.ModFragment;

import java.util.concurrent.Executor;

import ratedialog.RateUsDialogBinding;

import ru.mods.squid.game.R;

import t3.s_2;

import v4.z_2;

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
                z_2.f(this$0, "this$0");
                z_2.f($modFile, "$modFile");
                z_2.f($dir, "$dir");

                AdManager adManager = AdManager.instance;
                AdManager.showOpenAdIfAllowed(this$0.c0());

                // Actions are hidden with INVISIBLE rather than GONE, so the layout keeps its
                // space while progress shows over it.
                this$0.getBinding().actionsLayout.setVisibility(4);
                this$0.getBinding().progressLayout.setVisibility(0);
                this$0.getBinding().progressText.setText(this$0.B(R.string.progress_unpack));
                this$0.getBinding().progressBar.setProgress(0);
                // Starts the unpack job in the fragment's lifecycle scope, so the job ends when
                // the fragment is destroyed.
                e.j_2.e(androidx.appcompat.widget.m_2.b(this$0), null, 0, new UnpackModJob(this$0, $modFile, $dir, null), 3, null);
                break;
            }
            case 1: {
                ModFragment this$0 = (ModFragment) owner;
                ModFile $modFile = (ModFile) payload;
                String $dir = (String) extra;
                int initialState = ModFragment.INITIAL_STATE;
                z_2.f(this$0, "this$0");
                z_2.f($modFile, "$modFile");
                z_2.f($dir, "$dir");

                AdManager adManager = AdManager.instance;
                AdManager.showOpenAdIfAllowed(this$0.c0());

                this$0.getBinding().actionsLayout.setVisibility(4);
                this$0.getBinding().progressLayout.setVisibility(0);
                this$0.getBinding().progressText.setText(this$0.B(R.string.progress_install));
                this$0.getBinding().progressBar.setProgress(0);
                // Same flow as unpacking, but it runs the install job and shows the install
                // progress text.
                e.j_2.e(androidx.appcompat.widget.m_2.b(this$0), null, 0, new InstallModJob(this$0, $modFile, $dir, null), 3, null);
                break;
            }
            case 2: {
                androidx.fragment.app.n_2 this$0 = (ModFragment) owner;
                ModFile $modFile = (ModFile) payload;
                String $dir = (String) extra;
                int initialState = ModFragment.INITIAL_STATE;
                z_2.f(this$0, "this$0");
                z_2.f($modFile, "$modFile");
                z_2.f($dir, "$dir");

                Intent intent = new Intent("android.intent.action.VIEW");
                // The flags combine FLAG_ACTIVITY_NEW_TASK with FLAG_GRANT_READ_URI_PERMISSION so
                // the receiving app can read the file.
                intent.setFlags(0x10000001);
                intent.setType("file/*");
                // The import URI is built from dir plus the file name, so it must match the path
                // the file was written to.
                intent.setData(Uri.parse("minecraft://?import=" + $dir + '/' + $modFile.getName()));

                this$0.c0().startActivity(intent);
                break;
            }
            default: {
                RateUsDialogBinding $dialogBinding = (RateUsDialogBinding) owner;
                BottomSheetDialog $dialog = (BottomSheetDialog) payload;
                AllModsFragment this$0 = (AllModsFragment) extra;
                int initialState = AllModsFragment.INITIAL_STATE;
                z_2.f($dialogBinding, "$dialogBinding");
                z_2.f($dialog, "$dialog");
                z_2.f(this$0, "this$0");
                // Ratings below 4 only get a thank-you toast. Ratings of 4 or more request the
                // in-app review and fall back to the store page when that fails.
                if (((RatingBar) $dialogBinding.ratingBar).getRating() < 4.0f) {
                    $dialog.dismiss();
                    Toast.makeText(this$0.d0(), this$0.B(R.string.dialog_rate_us_thx), Toast.LENGTH_LONG).show();
                } else {
                    $dialog.dismiss();
                    Context fragmentContext = this$0.d0();

                    int wrapperInit = PlayCoreDialogWrapperActivity.b;
                    // Enables the wrapper activity component before a review is requested, because
                    // ReviewFlowListener starts it.
                    z6.o_2.a(fragmentContext.getPackageManager(), new ComponentName(fragmentContext.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                    Context applicationContext = fragmentContext.getApplicationContext();
                    // Uses the application context when one exists so the review service does not
                    // hold the fragment's context.
                    Context context = applicationContext == null ? fragmentContext : applicationContext;
                    s_2 manager = new s_2(new b7.g_2(context));

                    b7.g_2 reviewService = (b7.g_2) manager.a;

                    b7.g_2.c.a(4, "requestInAppReview (%s)", new Object[] { reviewService.b });
                    d7.l_2 completionSource = new d7.l_2();

                    reviewService.a.b(new b7.e_2(reviewService, completionSource, completionSource));

                    d7.k_2 requestTask = (d7.k_2) completionSource.a;
                    z_2.e(requestTask, "manager.requestReviewFlow()");
                    ReviewFlowListener flowListener = new ReviewFlowListener(manager, this$0);
                    Executor executor = d7.e_2.a;
                    requestTask.b.a(new d7.g_2<>(executor, flowListener));
                    requestTask.c();
                }
                // Runs on both branches, so the rate dialog is not offered again after one answer.
                Appl.showRateDialog = false;
                this$0.clearRatingPreference();
                break;
            }
        }
    }
}
