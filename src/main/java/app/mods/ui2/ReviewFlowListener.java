package app.mods.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.velralin.folking.ui.fragments.AllModsFragment;

import java.util.concurrent.Executor;

import t3.s_2;

import v4.z_2;

/**
 * Runs when the in-app review request finishes. On success it launches the review flow, otherwise
 * it opens the store page for this app.
 */
public final class ReviewFlowListener implements d7.a_2 {
    public final s_2 reviewManager;

    public final AllModsFragment fragment;

    public ReviewFlowListener(s_2 manager, AllModsFragment allModsFragment) {
        this.reviewManager = manager;
        this.fragment = allModsFragment;
    }

    @Override
    public final void a(d7.k_2 task) {
        s_2 reviewManager = this.reviewManager;
        androidx.fragment.app.n_2 host = this.fragment;
        int initialState = AllModsFragment.INITIAL_STATE;
        z_2.f(reviewManager, "$manager");
        z_2.f(host, "this$0");
        z_2.f(task, "task");

        // Any failed request, whatever the cause, falls through to the store page below.
        if (task.e()) {
            Object result = task.d();
            z_2.e(result, "task.result");
            b7.a_2 reviewInfo = (b7.a_2) result;
            Activity activity = host.c0();
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            // The review info supplies the intent that the wrapper activity shows as the review
            // dialog.
            intent.putExtra("confirmation_intent", reviewInfo.b());
            d7.l_2 completionSource = new d7.l_2();
            // The result receiver posts on the manager's handler and completes completionSource
            // once the dialog closes.
            intent.putExtra("result_receiver", new b7.c_2((Handler) reviewManager.b, completionSource));
            activity.startActivity(intent);
            d7.k_2 launchTask = (d7.k_2) completionSource.a;
            z_2.e(launchTask, "manager.launchReviewFlow\u2026reActivity(), reviewInfo)");
            NoOpReviewListener listener = NoOpReviewListener.instance;
            Executor executor = d7.e_2.a;
            // The launch outcome is observed only by a listener that does nothing, so a failed or
            // cancelled review is silently ignored.
            launchTask.b.a(new d7.g_2<>(executor, listener));
            launchTask.c();
        } else {
            try {
                // The market scheme needs a store app to be installed. Without one,
                // ActivityNotFoundException switches to the web URL, which any browser can open.
                host.c0().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(z_2.j("market://details?id=", host.c0().getPackageName()))));
            } catch (ActivityNotFoundException e) {
                host.c0().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(z_2.j("https://play.google.com/store/apps/details?id=", host.c0().getPackageName()))));
            }
        }
    }
}
