package app.mods.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.velralin.folking.ui.fragments.AllModsFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when the in-app review request finishes. On success it launches the review flow, otherwise
 * it opens the store page for this app.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;

    public final AllModsFragment fragment;

    public ReviewFlowListener(ReviewManager manager, AllModsFragment allModsFragment) {
        this.reviewManager = manager;
        this.fragment = allModsFragment;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        ReviewManager reviewManager = this.reviewManager;
        androidx.fragment.app.Fragment host = this.fragment;
        int initialState = AllModsFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(reviewManager, "$manager");
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");

        // Any failed request, whatever the cause, falls through to the store page below.
        if (task.isSuccessful()) {
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "task.result");
            ReviewInfo reviewInfo = (ReviewInfo) result;
            Activity activity = host.requireActivity();
            // The review info supplies the intent that the wrapper activity shows as the review
            // dialog.
            Task<Void> launchTask = reviewManager.launchReviewFlow(activity, reviewInfo);
            Intrinsics.checkNotNullExpressionValue(launchTask, "manager.launchReviewFlow\u2026reActivity(), reviewInfo)");
            NoOpReviewListener listener = NoOpReviewListener.instance;
            // The launch outcome is observed only by a listener that does nothing, so a failed or
            // cancelled review is silently ignored.
            launchTask.addOnCompleteListener(listener);
        } else {
            try {
                // The market scheme needs a store app to be installed. Without one,
                // ActivityNotFoundException switches to the web URL, which any browser can open.
                host.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("market://details?id=", host.requireActivity().getPackageName()))));
            } catch (ActivityNotFoundException e) {
                host.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", host.requireActivity().getPackageName()))));
            }
        }
    }
}
